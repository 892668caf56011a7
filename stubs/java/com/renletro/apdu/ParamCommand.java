/* Stand-in for com.renletro.apdu.ParamCommand (the card-reader SDK's command carrying named values): not available here.
   Its data is the values as JSON text. */
package com.renletro.apdu;

import com.renletro.json.Json;
import com.renletro.json.JsonObject;

import java.nio.charset.StandardCharsets;

public class ParamCommand extends ApduCommand {
    private final JsonObject params = new JsonObject();

    public ParamCommand put(String key, Object value) {
        params.set(key, value);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public int getCode() {
        return getResultCode();
    }

    @Override
    public byte[] getData() {
        return params.toJsonString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public ApduCommand setData(byte[] data) {
        params.clear();
        params.putAll((JsonObject) Json.parse(new String(data, StandardCharsets.UTF_8)));
        return this;
    }
}
