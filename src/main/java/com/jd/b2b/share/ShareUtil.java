/*
 * Shows a bottom share sheet, or shares straight to one named channel, after filling defaults into
 * a ShareInfo. Both entry points run setShareInfo first. It fills empty text fields, rewrites one
 * fixed address, stamps a millisecond transaction id and stores any listener under that id. The
 * chosen channel then goes to doShare, which sends it to WeChat, QQ, the clipboard or the QR-code
 * editing screen and records tracking clicks. Results come back through shareComplete, shareError
 * and shareShareCancel keyed by that transaction id. The static SkuId, From and StrategyId fields
 * are shared state that callers set before a share so tracking events carry the right page and
 * ids.
 */
package com.jd.b2b.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.jd.b2b.R;
import com.jd.b2b.activity.EditShareActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.HttpGroupUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers share one listener map and one set of tracking fields.
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";
    public static final String F_WEIXIN = "weixin";
    public static final String F_QZONE = "qzone";
    public static final String F_QQ = "qq";
    public static final String F_WEIBO = "weibo";
    /**
     * Maps a transaction id from setShareInfo to its CallbackListener. getCallbackListener removes
     * the entry it reads, so a stored listener serves one result callback at most.
     */
    private static HashMap<String, Object> mCallbackList = new HashMap<String, Object>();

    /**
     * Must equal the first element of the Qrcode row in getChannels, because doShare and the
     * dialog grid match channel names exactly.
     */
    private static final String qrcodeChannel = "Qrcode";


    /**
     * The tracking fields start as empty strings, so the equals checks on From in the cancel
     * handlers and doShare do not meet null unless a setter is given null.
     */
    private static String SkuId = "";

    private static String From = "";

    private static String StrategyId = "";

    public interface CallbackListener {
        void onComplete(Object o);

        void onError(String errorMessage);

        void onCancel();
    }

    public static void showShareDialog(IMyActivity act, ShareInfo info) {
        showShareDialog(act, info, null);
    }

    /**
     * An empty URL stops the share with a toast before any state changes. When a virtual-sale SKU
     * object is present, Qrcode is appended to the comma-separated channel list unless the list
     * already contains it, compared case-insensitively. For example, "Wxfriends,CopyLink" becomes
     * "Wxfriends,CopyLink,Qrcode".
     */
    public static void showShareDialog(IMyActivity act, ShareInfo info, CallbackListener listener) {
        if (TextUtils.isEmpty(info.getUrl())) {
            ToastUtils.showToast(R.string.share_cant_empty);
            return;
        }
        if (info.getVirtualSaleSkuVo() != null) {
            String channels = info.getChannels();
            if (!channels.toLowerCase().contains(qrcodeChannel.toLowerCase())) {
                info.setChannels(channels + "," + qrcodeChannel);
            }
        }
        // setShareInfo has to run before the dialog is built, so the dialog and doShare see the
        // filled defaults and the transaction id.
        setShareInfo(info, listener);
        alertDialog(info);
    }

    /**
     * Skips the dialog entirely. The channel must be one of the exact names doShare compares, such
     * as "Wxfriends" or "CopyLink"; any other name reaches only the tracking code.
     */
    public static void sendShare(ShareInfo info, String channel, CallbackListener listener) {
        if (TextUtils.isEmpty(info.getUrl())) {
            ToastUtils.showToast(R.string.share_cant_empty);
            return;
        }
        setShareInfo(info, listener);
        doShare(info, channel);
    }

    /**
     * The transaction id picks the listener stored by setShareInfo. An unknown id gets the
     * toast-only fallback, so the call never sees a null listener.
     */
    public static void shareComplete(String transaction, Object o) {
        CallbackListener listener = getCallbackListener(transaction);
        listener.onComplete(o);
    }

    /**
     * The listener's onError receives errorCode; errorMessage is not passed on.
     */
    public static void shareError(String transaction, String errorCode, String errorMessage) {
        CallbackListener listener = getCallbackListener(transaction);
        listener.onError(errorCode);
    }

    /**
     * Only the transaction id is used here, to pick the listener before calling onCancel.
     */
    public static void shareCancel(String transaction, String errorMessage) {
        CallbackListener listener = getCallbackListener(transaction);
        listener.onCancel();
    }

    /**
     * 检查分享图片是否符合分享图片尺寸
     *
     * @param info
     * @param imageMaxKb
     */
    public static void checkShareLogo(ShareInfo info, int imageMaxKb) {
        // The default bundled icon replaces the logo when there are no logo bytes or their length
        // exceeds imageMaxKb. The byte array length is compared directly with imageMaxKb, and the
        // same limit is handed to setShareLogoDefault.
        if (info.getShareLogoBytes() == null || info.getShareLogoBytes().length > imageMaxKb) {
            String extra = info.getEventFrom();
            if (extra != null) {
                String event = info.getEventFrom();
            }
            int resourceId = R.drawable.share_default_icon;
            Drawable defaultShareLogo = B2bApp.getInstance().getResources().getDrawable(resourceId);
            info.setShareLogoDefault(((BitmapDrawable) defaultShareLogo).getBitmap(), imageMaxKb);
        }
        // Runs after any fallback, so the toast appears only if the logo bytes are still larger
        // than the limit.
        if (info.getShareLogoBytes().length > imageMaxKb) {
            ToastUtils.showToast("The share image is too big.");
        }
    }

    public static String getShareUrl(String url, String channel) {
        url = addShareUrlParam(url, "resourceType", "jdapp_share");
        url = addShareUrlParam(url, "resourceValue", channel);
        url = addShareUrlParam(url, "utm_source", "androidapp");
        url = addShareUrlParam(url, "utm_medium", "appshare");
        url = addShareUrlParam(url, "utm_campaign", "t_335139774");
        url = addShareUrlParam(url, "utm_term", channel);
        return url;
    }

    private static String addShareUrlParam(String url, String name, String value) {
        // This is a substring test on the whole URL, so the name appearing anywhere, in the path
        // or inside another value, counts as present. The first added parameter gets "?" when the
        // URL has none; later ones get "&".
        if (!url.contains(name)) {
            // 没有
            url += url.contains("?") ? "&" : "?";
            url += name + "=" + value;
        }
        return url;
    }

    /**
     * The order of these steps matters. Title and summary get their resource defaults first,
     * because the WeChat texts copy the summary and the normal text joins title, summary and the
     * URL with ShareMore tracking parameters.
     */
    public static void setShareInfo(ShareInfo info, CallbackListener listener) {
        if (TextUtils.isEmpty(info.getTitle())) {
            info.setTitle(B2bApp.getInstance().getResources().getString(R.string.app_name));
        }
        if (TextUtils.isEmpty(info.getSummary())) {
            info.setSummary(B2bApp.getInstance().getResources().getString(R.string.share_defaut_summary));
        }
        if (TextUtils.isEmpty(info.getWxcontent())) {
            info.setWxcontent(info.getSummary());
        }
        if (TextUtils.isEmpty(info.getWxMomentsContent())) {
            info.setWxMomentsContent(info.getSummary());
        }
        if (TextUtils.isEmpty(info.getNormalText())) {
            info.setNormalText(info.getTitle() + " " + info.getSummary() + " " + getShareUrl(info.getUrl(), "ShareMore"));
        }
        // 替换短地址
        info.setUrl(info.getUrl().replace("http://short.example/aaaaaa", "http://share.example/bbbbbb"));
        // The normal text was built from the URL before the URL itself was rewritten, so it needs
        // the same replacement on its own.
        info.setNormalText(info.getNormalText().replace("http://short.example/aaaaaa", "http://share.example/bbbbbb"));
        // The id is the current time in milliseconds as a string. A second setShareInfo in the
        // same millisecond yields the same id and its listener takes over that key.
        String transaction = String.valueOf(System.currentTimeMillis());
        info.setTransaction(transaction);
        // With no listener nothing is stored, and later result callbacks fall back to the
        // toast-only listener in getCallbackListener.
        if (listener != null) {
            mCallbackList.put(transaction, listener);
        }
    }

    /**
     * Uses the given Activity as the context for both the dialog and the adapter; otherwise it
     * matches the private overload. All view work runs inside the Runnable handed to
     * AppConfig.postOnUiThread.
     */
    public static void alertDialog(final Activity context, final ShareInfo shareInfo) {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context, R.style.fill_order_dialog);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Setting gravity and then calling onWindowAttributesChanged pins the sheet to the
                // bottom of the screen.
                params.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(params);
                View view = ImageUtil.inflate(R.layout.share_layout, null);
                // The sheet spans the full width reported by DPIUtil and is 290 dp tall.
                int height = DPIUtil.dip2px(290.0f);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DPIUtil.getWidth(), height);
                dialog.setContentView(view, lp);
                // The same list feeds both the adapter and the click handler, so a grid position
                // indexes straight into it to find the row's channel name.
                final List<Map<String, Object>> channelSet = getChannels(shareInfo.getChannels());
                GridView channels = (GridView) dialog.findViewById(R.id.share_layout_channels);
                SimpleAdapter adapter = new SimpleAdapter(context, channelSet, R.layout.share_layout_item, new String[]{"image", "text"}, new int[]{R.id.share_layout_item_img, R.id.share_layout_item_text});
                channels.setAdapter(adapter);
                channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View v, int index, long l) {
                        Map<String, Object> map = channelSet.get(index);
                        String channel = map.get("channel").toString();
                        // The dialog is dismissed before sharing starts, so it is already closed
                        // when doShare opens another screen or app.
                        dialog.dismiss();
                        doShare(shareInfo, channel);
                    }
                });

                dialog.findViewById(R.id.share_to_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling records a tracking click only when From is
                        // "ProductDetail_ProductMain". The SkuId goes both into the JSON event
                        // parameter and into the plain map.
                        if(ShareUtil.getFrom().equals("ProductDetail_ProductMain"))
                        {
                            ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder()
                                    .setEventId("ProductDetail_CancelShare")
                                    .setPageId("ProductDetail_ProductMain");
                            HashMap<String, String> eventParam = new HashMap<String, String>();
                            eventParam.put("SkuId", ShareUtil.getSkuId());
                            HashMap  <String, String> map_new = new HashMap<String, String>();
                            map_new.put("SkuId", ShareUtil.getSkuId());
                            builder.setEventParam(ParamMapBuilder.buildJson(eventParam))
                                    .setMap(map_new);
                            TrackUtils.saveNewJDClick(builder);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * The path used by showShareDialog. It takes AppConfig.getCurActivity() at run time as the
     * context for both the dialog and the adapter, so the sheet attaches to whichever activity is
     * current when the Runnable runs.
     */
    private static void alertDialog(final ShareInfo shareInfo) {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppConfig.getCurActivity(), R.style.fill_order_dialog);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                dialog.onWindowAttributesChanged(params);
                View view = ImageUtil.inflate(R.layout.share_layout, null);
                int height = DPIUtil.dip2px(290.0f);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DPIUtil.getWidth(), height);
                dialog.setContentView(view, lp);
                final List<Map<String, Object>> channelSet = getChannels(shareInfo.getChannels());
                GridView channels = (GridView) dialog.findViewById(R.id.share_layout_channels);
                SimpleAdapter adapter = new SimpleAdapter(AppConfig.getCurActivity(), channelSet, R.layout.share_layout_item, new String[]{"image", "text"}, new int[]{R.id.share_layout_item_img, R.id.share_layout_item_text});
                channels.setAdapter(adapter);
                channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View v, int index, long l) {
                        // A grid position maps to channelSet because the adapter was built from
                        // that same list.
                        Map<String, Object> map = channelSet.get(index);
                        String channel = map.get("channel").toString();
                        dialog.dismiss();
                        doShare(shareInfo, channel);
                    }
                });

                dialog.findViewById(R.id.share_to_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same cancel tracking as the public overload: only for
                        // "ProductDetail_ProductMain", with SkuId in both the JSON parameter and
                        // the map.
                        if(ShareUtil.getFrom().equals("ProductDetail_ProductMain"))
                        {
                            ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder()
                                    .setEventId("ProductDetail_CancelShare")
                                    .setPageId("ProductDetail_ProductMain");
                            HashMap<String, String> eventParam = new HashMap<String, String>();
                            eventParam.put("SkuId", ShareUtil.getSkuId());
                            HashMap  <String, String> map_new = new HashMap<String, String>();
                            map_new.put("SkuId", ShareUtil.getSkuId());
                            builder.setEventParam(ParamMapBuilder.buildJson(eventParam))
                                    .setMap(map_new);
                            TrackUtils.saveNewJDClick(builder);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Rows come out in the fixed order of the table below, not in the order of the channels
     * string, and only names matched exactly by a comma split are kept. "CopyLink,Wxfriends"
     * yields Wxfriends then CopyLink, while " CopyLink" with a leading space matches nothing.
     */
    private static List<Map<String, Object>> getChannels(String channels) {
        List<Map<String, Object>> result;

        List<Object[]> infos = new ArrayList<Object[]>();
        infos.add(new Object[]{"Wxfriends", R.drawable.share_to_wx_friend_icon, R.string.share_to_wx_friends});
        infos.add(new Object[]{"Wxmoments", R.drawable.share_to_wx_circle_icon, R.string.share_to_wx_friends_circle});
        infos.add(new Object[]{"QQfriends", R.drawable.share_to_qq_friend_icon, R.string.share_to_qq_friends});
        infos.add(new Object[]{"QQzone", R.drawable.share_to_qzone_icon, R.string.share_to_qzone});
        infos.add(new Object[]{"CopyLink", R.drawable.share_to_cplink_icon, R.string.share_to_copylink});
        infos.add(new Object[]{"Qrcode", R.drawable.share_qrcode_img, R.string.share_to_qrcode});

        result = new ArrayList<Map<String, Object>>();
        List<String> channelSet = Arrays.asList(channels.split(","));
        for (int i = 0; i < infos.size(); ++i) {
            Object[] info = infos.get(i);
            if (channelSet.contains(info[0])) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("channel", info[0]);
                map.put("image", info[1]);
                // The string resource id is stored boxed in an Object array, so it is turned back
                // into an int through toString and parseInt.
                map.put("text", B2bApp.getInstance().getString(Integer.parseInt(info[2].toString())));
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Downloads the icon only when there is no logo bitmap but there is an icon URL; otherwise the
     * share runs at once. Every branch of onEnd, and onError too, runs shareSend, so the share
     * goes ahead with or without the icon.
     */
    private static void loadImageShare(final ShareInfo shareInfo, final int shareIconSize, final Runnable shareSend) {
        if (shareInfo.getShareLogo() == null && !TextUtils.isEmpty(shareInfo.getIconUrl())) {
            HttpGroup.OnCommonListener shareIconListener = new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (httpResponse == null) {
                        shareSend.run();
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode reads only the image dimensions, which are used to
                        // choose a sample size before the full decode.
                        options.inJustDecodeBounds = true;
                        File file = httpResponse.getSaveFile();
                        final byte[] data;
                        // The response holds either a saved file or in-memory bytes. A null data
                        // is used below to tell which source to decode again.
                        if (file != null) { // 文件形式读取
                            BitmapFactory.decodeFile(file.getPath(), options);
                            data = null;
                        } else { // 读取内存
                            data = httpResponse.getInputData();
                            if (data == null) {
                                shareSend.run();
                                return;
                            }
                            BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        }
                        int width0 = options.outWidth;
                        int height0 = options.outHeight;
                        // The sample size divides the longer side by the target size. A 600x400
                        // image with size 120 gives Math.round(600/120.0f) = 5.
                        if (width0 > height0) {
                            options.inSampleSize = Math.round((float) width0 / (float) shareIconSize);
                        } else {
                            options.inSampleSize = Math.round((float) height0 / (float) shareIconSize);
                        }
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap;
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        } else { // 文件形式读取
                            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                        }
                        // If the decode fails, the logo stays as it was and the share still
                        // proceeds.
                        if (bitmap != null) {
                            shareInfo.setShareLogo(bitmap);
                        }
                        shareSend.run();
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    shareSend.run();
                }
            };
            // The request uses a 5-second connect timeout and a single attempt. The other numeric
            // settings are passed to HttpGroup as given.
            HttpGroup.HttpSetting shareIcon = new HttpGroup.HttpSetting();
            shareIcon.setUrl(shareInfo.getIconUrl());
            shareIcon.setConnectTimeout(5000);
            shareIcon.setAttempts(1);
            shareIcon.setCacheMode(0);
            shareIcon.setType(5000);
            shareIcon.setListener(shareIconListener);
            shareIcon.setNeedShareImage(false);
            HttpGroupUtils.getHttpGroupaAsynPool(5000).add(shareIcon);
        } else {
            shareSend.run();
        }
    }

    /**
     * Dispatch uses exact channel names, and the WeChat and QQ branches also need their check() to
     * pass. If no branch runs, nothing is shared, but the tracking below still runs. Both WeChat
     * branches wait for the icon at size 120; Wxfriends passes true and Wxmoments passes false to
     * doWXShare.
     */
    private static void doShare(final ShareInfo shareInfo, final String channel) {
        if (channel.equals("Wxfriends") && WeixinUtil.check()) {
            loadImageShare(shareInfo, 120, new Runnable() {
                @Override
                public void run() {
                    WeixinUtil.doWXShare(shareInfo, true, null);
                }
            });
        } else if (channel.equals("Wxmoments") && WeixinUtil.check()) {
            loadImageShare(shareInfo, 120, new Runnable() {
                @Override
                public void run() {
                    WeixinUtil.doWXShare(shareInfo, false, null);
                }
            });
        } else if (channel.equals("QQfriends") && QQUtil.check()) {
            QQUtil.shareToQQ(shareInfo);
        } else if (channel.equals("QQzone") && QQUtil.check()) {
            QQUtil.shareToQZone(shareInfo);
        } else if (channel.equals("CopyLink")) {
            // Copies the already rewritten URL as plain text labelled "URI", not the composed
            // normal text.
            ClipboardManager clipboard = (ClipboardManager) AppConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("URI", shareInfo.getUrl());
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast("\u590d\u5236\u6210\u529f");
        }
        else if(channel.equals(qrcodeChannel))
        {
            // Opens the editing screen with the virtual-sale SKU object. showShareDialog offers
            // this channel only when that object is non-null, but sendShare does no such check.
            EditShareActivity.gotoActivity(AppConfig.getCurActivity(),shareInfo.getVirtualSaleSkuVo());
        }
        // Tracking runs after the dispatch whatever its outcome. ShareTo comes from
        // getTrackShareTo, and SkuId goes into both the map and the JSON event parameter.
        if(From.equals("ProductDetail_ProductMain"))
        {
            ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder()
                    .setEventId("ProductDetail_ShareMethod")
                    .setPageId("ProductDetail_ProductMain");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("SkuId", getSkuId());
            builder.setMap(map);
            HashMap<String, String> eventParam = new HashMap<String, String>();
            eventParam.put("SkuId", getSkuId());
            eventParam.put("ShareTo", getTrackShareTo(channel));
            builder.setEventParam(ParamMapBuilder.buildJson(eventParam));
            TrackUtils.saveNewJDClick(builder);
        }
        // The Daily_Seckill event puts StrategyId into the map and passes its event parameters as
        // a plain map, not built JSON.
        if(From.equals("Daily_Seckill"))
        {
            ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder()
                    .setEventId("Daily_Seckill_Share")
                    .setPageId("Daily_Seckill").addMapParam("strategy_id", StrategyId);
            HashMap<String, String> eventParam = new HashMap<String, String>();
            eventParam.put("ShareTo", getTrackShareTo(channel));
            builder.setEventParam(eventParam);
            TrackUtils.saveNewJDClick(builder);
        }

    }

    /**
     * Turns channel names into tracking labels. Any other name, Qrcode included, gives null.
     */
    private static String getTrackShareTo(String channel)
    {
        String ShareTo = null;
        if(channel.equals("Wxfriends"))
        {
            ShareTo = "WeChat";
        }
        else if(channel.equals("Wxmoments"))
        {
            ShareTo = "Moments";
        }
        else if(channel.equals("QQfriends"))
        {
            ShareTo = "QQ";
        }
        else if(channel.equals("QQzone"))
        {
            ShareTo = "QQzone";
        }
        else if(channel.equals("CopyLink"))
        {
            ShareTo = "CopyUrl";
        }
        return ShareTo;
    }

    /**
     * Reads and removes the stored listener, so a repeat callback for the same id gets the
     * fallback. The fallback shows success, failure or cancel toasts and is never null.
     */
    private static CallbackListener getCallbackListener(String transaction) {
        CallbackListener listener;
        if (mCallbackList.containsKey(transaction)) {
            listener = (CallbackListener) mCallbackList.get(transaction);
            mCallbackList.remove(transaction);
        } else {
            listener = new CallbackListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtils.showToast(R.string.share_success);
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtils.showToast(R.string.share_failed);
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast(R.string.share_cancel);
                }
            };
        }
        return listener;
    }

    /**
     * Read by the tracking events in the dialog cancel handlers and doShare; set it before the
     * share starts.
     */
    public static String getSkuId() {
        return SkuId;
    }

    public static void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public static String getFrom() {
        return From;
    }

    /**
     * Decides which tracking events fire. Only "ProductDetail_ProductMain" and "Daily_Seckill" are
     * acted on; any other value records nothing.
     */
    public static void setFrom(String from) {
        From = from;
    }

    /**
     * Used only by the Daily_Seckill share event in doShare.
     */
    public static void setStrategyId(String strategyId){
        StrategyId = strategyId;
    }
}
