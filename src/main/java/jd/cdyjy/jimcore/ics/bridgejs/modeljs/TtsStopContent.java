package jd.cdyjy.jimcore.ics.bridgejs.modeljs;

/**
 * nativeStopReadChatContent: stop reading aloud.
 */
public class TtsStopContent extends ModelJsBase {

}
