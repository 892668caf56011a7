package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

/**
 * Closes the chat page's floating layer.
 */
public class FloatingLayerClose extends ModelSdkBase {
    public String params;
    public String iconId;

    public FloatingLayerClose(String params, String iconId) {
        super("closeFloatingLayer", 200);
        this.params = params;
        this.iconId = iconId;
    }
}
