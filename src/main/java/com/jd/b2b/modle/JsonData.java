/*
 * Returns a response's data object, or null; a null argument throws NullPointerException.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class JsonData {
    public JSONObjectProxy getJsonData(JSONObjectProxy json) {
        return json.getJSONObjectOrNull("data");
    }
}
