package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;

/**
 * The answer to the page's deleteItem call.
 */
public class ChatListDelCallBack extends ModelSdkBase {
    public String callback;
    public String message;
    public Result result;

    public ChatListDelCallBack(String callback, int code, String message, Result result) {
        super("deleteItemCallback", code);
        this.callback = callback;
        this.message = message;
        this.result = result;
    }

    public static class Result implements Serializable {
        public String venderId;

        public Result(String venderId) {
            this.venderId = venderId;
        }
    }
}
