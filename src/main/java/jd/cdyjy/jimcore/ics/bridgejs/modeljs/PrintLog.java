package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * printLog: a line for the log.
 */
public class PrintLog extends ModelJsBase {
    public String data;
}
