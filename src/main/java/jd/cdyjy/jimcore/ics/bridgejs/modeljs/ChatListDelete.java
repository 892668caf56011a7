package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * deleteItem: removes a session from the list.
 */
public class ChatListDelete extends ModelJsBase {
    public Data data;

    public static class Data {
        public String venderId;
        public String appId;
    }
}
