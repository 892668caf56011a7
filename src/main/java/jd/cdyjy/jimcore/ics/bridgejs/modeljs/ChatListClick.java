package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * toChat: opens the chat of a session in the list.
 */
public class ChatListClick extends ModelJsBase {
    public Data data;

    public static class Data {
        public String entry;
        public String venderId;
        public String groupId;
        public String pid;
        public String appId;
        public String sessionType;
        public String avatar;
        public String venderName;
        public String venderLabel;
    }
}
