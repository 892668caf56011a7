package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * renderList: the sessions for the chat-list page, each with its unread count.
 */
public class ChatListShow extends ModelSdkBase {
    public ArrayList<Result> result;

    public static class Result implements Serializable {
        public String venderId;
        public String venderName;
        public String venderLabel;
        public String avatar;
        public String appId;
        public String groupId;
        public String pid;
        public String sessionType;
        public String clientType;
        public String online;
        public String msg;
        public int state;
        public int count;
    }
}
