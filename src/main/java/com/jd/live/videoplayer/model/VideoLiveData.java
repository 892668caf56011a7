/*
 * Fields start as empty strings, empty arrays, zero or "0", and the parse methods only overwrite
 * them, so a page can read any field before an answer arrives. The four server parsers share the
 * private data() gate, which decides success and sets mErrorMsg before any field is touched.
 * parseLiveParaResponse rebuilds each array together with its count, so counts and array lengths
 * stay equal.
 */
package com.jd.live.videoplayer.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a live room page knows about its room and viewer: the viewer's sign-in (pin, erp, token),
 * the room's parameters (stream, extra cameras, praise and double-tap pictures, texts), its info
 * (status: 0 not started, 1 live, 2-4 over, 10 anchor away) and the prize draw. Each parse method
 * reads one server answer ({"code":"0","data":{...}}); a failed answer leaves its message in
 * mErrorMsg, a good one clears it.
 */
public class VideoLiveData {
    public String mTalkStr = "";
    public String mPnShow = "";
    public String mLiveTitle = "";
    public String mHeadPicUrl = "";

    public String mPin = "";
    public String mOriginPin = "";
    public String mNickName = "";
    public String mRealName = "";
    public String mErp = "";
    public String mTimestamp = "";
    public String mToken = "";
    public String mLiveId = "";
    public String mErrorMsg = "";

    public String mLivePlayURL = "";
    public int mMirrorNum;
    public String mMainMirrorName = "";
    public String[] mSceneNameArr = new String[0];
    public String[] mSceneUrlArr = new String[0];
    public String[] mPaiseImgList = new String[0];
    public int mMaxPaiseNum;
    public boolean mDoubleClickSW;
    public String[] mDoubleClickUrl = new String[0];
    public long[] mDoubleClickTime = new long[0];
    public int mMaxClickNum;
    public String mComeStr = "";

    public String mLiveStatus = "";
    public String mLiveBeginTime = "";
    public String mLiveIsPrize = "0";

    public String mLotteryID = "";
    public String mWinner = "";
    public String mPass = "";
    public String mPrizeName = "";
    public String mPrizeDesc = "";

    /** The sign-in handed over by the host app ("token") and the room to open ("param", may be null). */
    public void parseJDMEPara(JSONObject token, JSONObject param) {
        mPin = token.optString("pin");
        // mOriginPin and mNickName are seeded from the same values as mPin and mRealName but are
        // separate fields.
        mOriginPin = mPin;
        mErp = token.optString("erp");
        mTimestamp = token.optString("timestamp");
        mToken = token.optString("token");
        mRealName = token.optString("realName");
        mNickName = mRealName;
        if (param != null) {
            // The current liveId is kept when param has no "liveId" key.
            mLiveId = param.optString("liveId", mLiveId);
        }
    }

    public void parseLiveParaResponse(JSONObject response) {
        JSONObject data = data(response);
        if (data == null) {
            return;
        }
        mLiveId = data.optString("liveId", mLiveId);
        // playUrl becomes "" when it is missing, whereas the id and the texts below keep their
        // previous values.
        mLivePlayURL = data.optString("playUrl");
        mMainMirrorName = data.optString("mainSceneName");
        JSONArray scenes = data.optJSONArray("scenes");
        // A missing array gives 0 and empties both name and URL arrays; two scenes give arrays of
        // length 2.
        mMirrorNum = scenes == null ? 0 : scenes.length();
        mSceneNameArr = new String[mMirrorNum];
        mSceneUrlArr = new String[mMirrorNum];
        for (int i = 0; i < mMirrorNum; i++) {
            mSceneNameArr[i] = scenes.optJSONObject(i).optString("name");
            mSceneUrlArr[i] = scenes.optJSONObject(i).optString("url");
        }
        mPaiseImgList = strings(data.optJSONArray("praiseImages"));
        mMaxPaiseNum = mPaiseImgList.length;
        JSONArray doubleClicks = data.optJSONArray("doubleClicks");
        mMaxClickNum = doubleClicks == null ? 0 : doubleClicks.length();
        // The switch is on when there is at least one entry. For example, [{"url":"a","count":3}]
        // gives mMaxClickNum 1, url "a" and time 3, and a missing count reads as 0.
        mDoubleClickSW = mMaxClickNum > 0;
        mDoubleClickUrl = new String[mMaxClickNum];
        mDoubleClickTime = new long[mMaxClickNum];
        for (int i = 0; i < mMaxClickNum; i++) {
            mDoubleClickUrl[i] = doubleClicks.optJSONObject(i).optString("url");
            mDoubleClickTime[i] = doubleClicks.optJSONObject(i).optLong("count");
        }
        mComeStr = data.optString("comeText", mComeStr);
        mTalkStr = data.optString("talkText", mTalkStr);
        mPnShow = data.optString("pnShow", mPnShow);
    }

    public void parseLiveInfoResponse(JSONObject response) {
        JSONObject data = data(response);
        if (data == null) {
            return;
        }
        // A missing status becomes ""; isPrize falls back to "0", not to its previous value.
        mLiveStatus = data.optString("status");
        mLiveTitle = data.optString("title", mLiveTitle);
        mLiveBeginTime = data.optString("beginTime");
        mLiveIsPrize = data.optString("isPrize", "0");
        mHeadPicUrl = data.optString("headPicUrl", mHeadPicUrl);
    }

    public void parseLatestPrizeResponse(JSONObject response) {
        JSONObject data = data(response);
        if (data != null) {
            mLotteryID = data.optString("lotteryId");
        }
    }

    public void parseUserSendPrizeResponse(JSONObject response) {
        JSONObject data = data(response);
        if (data != null) {
            mWinner = data.optString("winner");
            mPass = data.optString("pass");
            mPrizeName = data.optString("prizeName");
            mPrizeDesc = data.optString("prizeDesc");
        }
    }

    /** The answer's data, or null with mErrorMsg set when the server refused. */
    private JSONObject data(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        // This refuses a null response, a code other than "0", or a missing data object. For
        // example, {"code":"1","data":{"message":"busy"}} sets mErrorMsg to "busy", while code "0"
        // with no data sets "no answer".
        if (response == null || !"0".equals(response.optString("code")) || data == null) {
            mErrorMsg = data == null ? "no answer" : data.optString("message", "error");
            return null;
        }
        // Success clears any message left by an earlier failed answer.
        mErrorMsg = "";
        return data;
    }

    private static String[] strings(JSONArray array) {
        // A null array gives an empty array. optString turns non-string entries into text, so 5
        // becomes "5".
        String[] strings = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i);
        }
        return strings;
    }
}
