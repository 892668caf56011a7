package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * getCacheMsgData: a page of the local history.
 */
public class CacheMsgDataGet extends ModelJsBase {
    public Data data;

    public static class Data {
        public int page;
        public int count;
    }
}
