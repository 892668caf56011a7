package logo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the device's logo (eid) from the answer; without one the answer is malformed.
 */
public class EidResponseParser implements ResponseParser<LogoResult> {
    @Override
    public LogoResult parse(JSONObject data) throws LogoJsonException {
        try {
            LogoResult result = new LogoResult();
            result.content = data.getString("eid");
            return result;
        } catch (JSONException e) {
            throw new LogoJsonException(ErrorCode.JSON_FORMAT_ERROR);
        }
    }
}
