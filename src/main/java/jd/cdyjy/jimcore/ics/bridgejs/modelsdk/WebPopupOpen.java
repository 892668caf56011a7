package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;

/**
 * Opens a popup in the chat page with a message.
 */
public class WebPopupOpen extends ModelSdkBase {
    public Result result;

    public WebPopupOpen(String method, Result result) {
        super(method, 200);
        this.result = result;
    }

    public static class Result implements Serializable {
        public String msg;

        public Result(String msg) {
            this.msg = msg;
        }
    }
}
