package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

/**
 * Tells the chat page that reading aloud is ready.
 */
public class TtsReadyCallback extends ModelSdkBase {
    public String params;

    public TtsReadyCallback(String params) {
        super("ttsReadyCallback", 200);
        this.params = params;
    }
}
