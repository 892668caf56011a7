package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * nativeReadChatContent: text to read aloud.
 */
public class TtsContent extends ModelJsBase {
    public String data;
}
