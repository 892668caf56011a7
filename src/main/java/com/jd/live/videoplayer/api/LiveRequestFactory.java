package com.jd.live.videoplayer.api;

import android.net.Uri;

import com.weltetia.common.config.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The addresses of the live room's requests on the app's server: its parameters (stream, cameras,
 * praise pictures), its info (status, title, start time), the latest prize draw, and the viewer's
 * draw. Each names the room and carries the viewer's erp, timestamp and token.
 */
public final class LiveRequestFactory {
    private LiveRequestFactory() {
    }

    public static String buildLiveParameterReq(String liveId, String erp, String timestamp, String token) {
        return url("live.parameter", liveId, erp, timestamp, token, null, null);
    }

    public static String buildLiveInfoReq(String liveId, String erp, String timestamp, String token) {
        return url("live.info", liveId, erp, timestamp, token, null, null);
    }

    public static String buildLatestPrizeReq(String liveId, String erp, String timestamp, String token) {
        return url("live.latestPrize", liveId, erp, timestamp, token, null, null);
    }

    public static String buildStartPrizeReq(String liveId, String erp, String timestamp, String token, String pin,
            String lotteryId) {
        return url("live.startPrize", liveId, erp, timestamp, token, pin, lotteryId);
    }

    private static String url(String function, String liveId, String erp, String timestamp, String token, String pin,
            String lotteryId) {
        JSONObject body = new JSONObject();
        try {
            body.putOpt("liveId", liveId).putOpt("erp", erp).putOpt("timestamp", timestamp).putOpt("token", token)
                    .putOpt("pin", pin).putOpt("lotteryId", lotteryId);
        } catch (JSONException ignored) {
        }
        return Configuration.getScheme() + Configuration.TUAN_URL + "/" + function + "?body="
                + Uri.encode(body.toString());
    }
}
