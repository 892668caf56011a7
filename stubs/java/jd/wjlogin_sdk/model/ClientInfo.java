/* Stand-in for the sign-in service SDK (wjlogin): what the app tells the service about itself. */
package jd.wjlogin_sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    private final JSONObject values = new JSONObject();
    private short dwAppID;

    private void put(String name, Object value) {
        try {
            values.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return values;
    }

    public short getDwAppID() {
        return dwAppID;
    }

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
        put("dwAppID", dwAppID);
    }

    public void setClientType(String v) { put("clientType", v); }

    public void setOsVer(String v) { put("osVer", v); }

    public void setDwAppClientVer(String v) { put("dwAppClientVer", v); }

    public void setScreen(String v) { put("screen", v); }

    public void setAppName(String v) { put("appName", v); }

    public void setArea(String v) { put("area", v); }

    public void setUuid(String v) { put("uuid", v); }

    public void setDwGetSig(int v) { put("dwGetSig", v); }

    public void setDeviceId(String v) { put("deviceId", v); }

    public void setSimSerialNumber(String v) { put("simSerialNumber", v); }

    public void setDeviceBrand(String v) { put("deviceBrand", v); }

    public void setDeviceModel(String v) { put("deviceModel", v); }

    public void setDeviceName(String v) { put("deviceName", v); }

    public void setReserve(String v) { put("reserve", v); }
}
