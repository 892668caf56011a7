package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;

/**
 * A call from the app to the chat page: the page's method and a status code.
 */
public class ModelSdkBase implements Serializable {
    public String method;
    public int code;

    public ModelSdkBase() {
    }

    public ModelSdkBase(String method, int code) {
        this.method = method;
        this.code = code;
    }
}
