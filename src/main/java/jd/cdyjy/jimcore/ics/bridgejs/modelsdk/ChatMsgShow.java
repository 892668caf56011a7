package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * showMessage: messages for the chat page to show.
 */
public class ChatMsgShow extends ModelSdkBase {
    public ArrayList<Result> result;

    public ChatMsgShow() {
    }

    public ChatMsgShow(String method, int code, ArrayList<Result> result) {
        super(method, code);
        this.result = result;
    }

    /** One message: its packet text (data), its type and how it shows. */
    public static class Result implements Serializable {
        public String data;
        public String type;
        public Info info;

        public Result() {
        }

        public Result(String data, String type, Info info) {
            this.data = data;
            this.type = type;
            this.info = info;
        }

        public static class Info implements Serializable {
            public int state;
            public String createFrom;
            /** 0 sent by the user, 1 received. */
            public int direction;
            public int readed;
            public String localUrlPath;
            public String localThumbnailPath;
            public int width;
            public int height;
            public String venderId;
            public String groupId;
            public String entry;
            public String pid;
            public String orderId;

            public Info() {
            }

            public Info(int state, String createFrom, int direction, int readed, String localUrlPath,
                        String localThumbnailPath, int width, int height) {
                this.state = state;
                this.createFrom = createFrom;
                this.direction = direction;
                this.readed = readed;
                this.localUrlPath = localUrlPath;
                this.localThumbnailPath = localThumbnailPath;
                this.width = width;
                this.height = height;
            }
        }
    }
}
