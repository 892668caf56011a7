package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

/**
 * A parsed reply handed to the listeners of com.jd.b2b.listener: the reply's code and the model
 * built from it.
 */
public class BaseModle {
    private final int code;
    private final Object data;

    public BaseModle(JSONObjectProxy json, Object data) {
        Integer value = json.getIntOrNull("code");
        this.code = value == null ? -1 : value;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
