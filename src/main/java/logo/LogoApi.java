/*
 * Sends each request body to one of four endpoints and turns the JSON reply into a typed result.
 * Every call goes through sendRequest. It fetches the response text, ResponseEnvelope checks the
 * status and extracts the "data" object, and the supplied parser maps that object to a
 * LogoResponse. A non-200 status surfaces as LogoStateException, malformed JSON as
 * LogoJsonException.
 */
package logo;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * （网络请求的类）
 *
 */
public class LogoApi {

    private static final String TAG = "LogoNetHelper";

    /**
     * 创建logo数据
     *
     * @param context
     * @param xmlString
     * @return String logo String
     * @throws IOException
     */
    public static String fetchLogo(Context context, String xmlString)
            throws IOException, LogoJsonException {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "createLogo:" + xmlString);
        }

        // The cast needs EidResponseParser to return a LogoResult; any other LogoResponse type
        // would fail here with a ClassCastException.
        LogoResult responseResult = (LogoResult) sendRequest(context,
                ApiUrls.GET_EID_URL, xmlString, new EidResponseParser());

        return responseResult.content;
    }

    /**
     * 判断是否是黑名单
     *
     * @param context
     * @param xmlString
     * @return ResponseResult result of check
     * @throws IOException
     */
    public static ResponseResult checkBlackList(Context context,
                                                String xmlString) throws IOException, LogoJsonException {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "is BlackList:" + xmlString);
        }

        // The parser's result is returned as is, so its concrete type must be ResponseResult for
        // this cast to hold.
        return (ResponseResult) sendRequest(context,
                ApiUrls.IS_BLACKLIST_URL, xmlString, new ResultResponseParser());
    }

    /**
     * @param context
     * @param xmlString
     * @return boolean true when ok
     * @throws IOException
     */
    public static boolean uploadBlackList(Context context, String xmlString)
            throws IOException, LogoJsonException {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "uploadBlack:" + xmlString);
        }

        // The parsed value is thrown away; the call succeeds only if sendRequest does not throw,
        // so this method either returns true or throws.
        sendRequest(context, ApiUrls.DEAL_BLACKLIST_URL, xmlString, new PlaceholderParser());

        return true;
    }

    /**
     * @param context
     * @param xmlString
     * @return boolean true when ok
     * @throws IOException
     */
    public static boolean report(Context context, String xmlString)
            throws IOException, LogoJsonException {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "report:" + xmlString);
        }

        // Same pattern as uploadBlackList: the result is ignored, and any failure arrives as an
        // exception.
        sendRequest(context, ApiUrls.ERROR_MSG_URL, xmlString, new PlaceholderParser());

        return true;
    }

    /**
     * 通用的接口请求
     *
     * @param context
     * @param urlString
     * @param xmlString
     * @param parser
     * @return LogoResponse
     * @throws IOException
     * @throws LogoJsonException
     */
    private static LogoResponse sendRequest(Context context,
                                            String urlString, String xmlString, ResponseParser<? extends LogoResponse> parser)
            throws IOException, LogoJsonException {
        // http
        String responseString = NetworkHelper.request(context, urlString, xmlString);
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "urlString=" + urlString + ",response="
                    + responseString);
        }

        // parse effect json data.
        return parser.parse(new ResponseEnvelope(responseString).data);
    }


    /**
     * Unwraps a reply shaped like {"statuscode":..., "data":{...}} or {"statuscode":...,
     * "message":...}.
     */
    static class ResponseEnvelope {
        JSONObject data;

        public ResponseEnvelope(String responseString) throws LogoStateException, LogoJsonException {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                int statuscode = jsonObject.getInt("statuscode");
                // For example, {"statuscode":500,"message":"busy"} takes the else branch and
                // throws LogoStateException with message "[S500]busy".
                if (statuscode == 200) {
                    data = jsonObject.getJSONObject("data");
                } else {
                    String message = jsonObject.getString("message");
                    if (DebugConfig.DEBUG) {
                        Log.e(TAG, "http fail :" + message);
                    }
                    // LogoStateException is an IOException, not a JSONException, so it passes
                    // through the catch below untouched.
                    throw new LogoStateException(statuscode, message);
                }
            } catch (JSONException e) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace();
                }
                throw new LogoJsonException(
                        ErrorCode.JSON_FORMAT_ERROR);
            }
        }
    }

}
