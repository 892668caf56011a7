/*
 * Pairs a tag with a JSON string. The JSON string can be set directly or built from a String map
 * through mapToJson.
 */
package performance.jd.jdreportperformance.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordModel {


    private String tag = "";

    private String json = "";



    /**
     * Each key and value is concatenated onto "", so a null key or value becomes the text "null".
     * An empty map yields "{}". A null map throws inside the outer try, and the method returns "".
     */
    public static String mapToJson(HashMap<String, String> params) {
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = "";
                String value = "";
                try {
                    key += entry.getKey();
                    String errres = entry.getValue();
                    value += errres;
                    if (null != value) {
                        jsonObject.put(key, value);
                    }
                } catch (ClassCastException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonStr;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Replaces any previously set JSON string.
     */
    public void setJsonFromMap(HashMap<String, String> map) {
        this.json = mapToJson(map);
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
