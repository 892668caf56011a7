/*
 * Holds a sendMessage call whose data carries a type and a body of rating fields.
 */
package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * sendMessage: a rating of the chat.
 */
public class MessageSendEva extends ModelJsBase {
    public Data data;

    public static class Data {
        public String type;
        public Body body;
    }

    /**
     * Every rating field, score included, is kept as a string, as it arrives in the JSON.
     */
    public static class Body {
        public String appId;
        public String groupId;
        public String venderId;
        public String score;
        public String evaluate;
        public String evaqId;
        public String pid;
        public String proVer;
        public String sessionType;
    }
}
