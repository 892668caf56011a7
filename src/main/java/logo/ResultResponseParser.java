/*
 * Copies the data object's "result" value into a ResponseResult. optString gives an empty string
 * for a missing key, so parse throws no LogoJsonException.
 */
package logo;

import org.json.JSONObject;

/**
 * Reads the blacklist check's result.
 */
public class ResultResponseParser implements ResponseParser<ResponseResult> {
    @Override
    public ResponseResult parse(JSONObject data) {
        ResponseResult result = new ResponseResult();
        result.result = data.optString("result");
        return result;
    }
}
