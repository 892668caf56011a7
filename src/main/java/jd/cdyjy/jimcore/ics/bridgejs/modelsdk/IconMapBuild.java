package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.util.Map;

/**
 * buildIconMap: the smiley codes and their pictures, for the chat page.
 */
public class IconMapBuild extends ModelSdkBase {
    public Map<String, String> data;

    public IconMapBuild(String method, Map<String, String> data) {
        super(method, 200);
        this.data = data;
    }
}
