package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

/**
 * Tells the chat page whether text is being read aloud.
 */
public class TtsStatusCallback extends ModelSdkBase {
    public String params;
    public String iconId;

    public TtsStatusCallback(String params, String iconId) {
        super("ttsStatusCallback", 200);
        this.params = params;
        this.iconId = iconId;
    }
}
