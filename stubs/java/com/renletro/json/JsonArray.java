/* Replacement for com.renletro.json.JsonArray (the card-reader SDK's JSON array). */
package com.renletro.json;

import java.util.ArrayList;

public class JsonArray extends ArrayList<Object> {
    public JsonObject getObject(int index) {
        return (JsonObject) get(index);
    }

    public String toJsonString() {
        return Json.toJsonString(this);
    }
}
