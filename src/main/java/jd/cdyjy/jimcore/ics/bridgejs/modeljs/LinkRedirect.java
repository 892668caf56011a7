/*
 * Carries the link of a linkRedirect call inside its data object.
 */
package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * linkRedirect: opens a link.
 */
public class LinkRedirect extends ModelJsBase {
    public Data data;

    public static class Data {
        public String link;
    }
}
