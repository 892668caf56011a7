package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * nativeDownloadMessage: fetch the template of a message.
 */
public class NativeDownLoadMsg extends ModelJsBase {
    public Data data;

    public static class Data {
        public String msgId;
    }
}
