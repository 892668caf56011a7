/*
 * Runs a camera QR and barcode scanning screen on top of an inherited capture activity, and routes
 * each decoded text by the caller's "from" mode and by the text's prefix. A decoded text can be
 * returned as an activity result, sent as authorization parameters, looked up as a product
 * barcode, redeemed as a prefixed coupon code, or opened as a web page. Network replies come back
 * through listener objects. Each reply either navigates onward (often finishing this screen) or
 * shows a toast and schedules a new preview and decode 1.5 seconds later. The class also
 * implements the frame interface the HTTP layer calls; its pool builder sets request cookies and
 * registers each pool for the destroy callback. Most methods with a body first offer the call to
 * the hot-fix patch proxy and return early when a patch handles it.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.component.base.BaseModel;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.auth.activity.ScanCodeSuccessActivity;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.modle.CityQuickWinModle;
import com.jd.b2b.thirdbuiness.beiquan.auth.BeiquanActivity;
import com.jd.zxing.client.android.CaptureActivity;
import com.jd.zxing.client.android.ViewfinderView;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IPauseListener;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.hybridsquad.android.library.CropHelper;
import org.json.JSONException;

/**
 * 扫描页面
 */
@Route(path = "/app/scancode")
public class ScanCodeActivity extends CaptureActivity implements IMyActivity {
    /**
     * Patch hook that every PatchProxy.proxy call in this class reads; it is assigned by the
     * patching library, never by code here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caller mode taken from the "from" intent extra in onCreate, and 0 when there is no extra;
     * onCreate, onResume and handleResult branch on the values 153, 102, 222 and 101.
     */
    private int from;
    private SurfaceView surfaceView;
    /**
     * Prefix that marks coupon codes, which handleResult hands to doBtrCityQuickWinCode once the
     * earlier checks have not matched.
     */
    private static final String BTR_CSKY_PREFIX = "BTR_CSKY_";

    /**
     * Receives listeners through addDestroyListener, including every pool built by
     * getHttpGroupaAsynPool(setting). onDestroy notifies them and then nulls the list, so later
     * additions are dropped by the null check.
     */
    private ArrayList<IDestroyListener> destroyListenerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 444, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the layout before the findViewById calls, which would otherwise return null and
        // make the casts and setHint fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_layout);
        // 扫描框
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // 摄像头
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        ((ImageView) findViewById(R.id.ib_title_model_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 459, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resets the inherited inactivity timer before closing, as the other exit paths in
                // this class do.
                resetInactivityTimer();
                finish();
            }
        });
        // If there is no intent, from stays 0, and handleResult then falls through to the general
        // prefix-based routing.
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from", 0);
        }
        // Mode 153 shows a hint asking for the store administrator's QR code; onResume also
        // records a different page-view tag for this mode.
        if (from == 153) {
            viewfinderView.setHint("请将店铺管理员的二维码置于框内完成扫描");
        }
        // Hands mhandler to the viewfinder so that messages it sends arrive in
        // mhandler.handleMessage; message 100 opens the gallery.
        viewfinderView.setHandler(mhandler);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records tracking before super.onResume, using "Setting_BindShops" in mode 153 and
        // "Scan_Main" otherwise.
        TrackUtil.onResume(this);
        if (from == 153) {
            TrackUtil.saveNewJDPV("Setting_BindShops");
        } else {
            TrackUtil.saveNewJDPV("Scan_Main");
        }
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is inherited. If the preview surface already exists, the camera starts at
        // once. Otherwise this activity registers as the holder callback so the camera can start
        // when the surface is created.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is the legacy surface type that camera preview needs on old Android
            // versions; newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        savePV();
        TrackUtil.saveJDPV("");
    }

    public void savePV() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up a reference id mapped to this class's name and saves a page view only when the
        // lookup is non-empty.
        String refid = PVutils.ismap(getClass().getName());
        if (!TextUtils.isEmpty(refid)) {
            PVutils.savePV(refid);
        }
    }

    @Override
    public void handleResult(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null text is ignored and scanning is not restarted from this method.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Modes 153 and 102 accept only links starting with "http"; any other text is discarded
        // and scanning restarts after the delay. Because these modes are checked first, a
        // StoreAuth text in them is also discarded.
        if (from == 153 || from == 102) {
            if (text.startsWith("http")) {
                scanAuthOrGroundService(text);
            } else {
                resetInactivityTimer();
                restartPreviewAndDecode();
            }
        } else if (from == 222) {
            // Mode 222 returns the raw text under the "result" extra with result code 222 and
            // closes; mode 101 below does the same with code 101.
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(222, intent);
            finish();
        } else if (from == 101) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(101, intent);
            finish();
        } else if (text.startsWith("StoreAuth://P00100001?body=")) {
            if (!SkipToMyshopBiz.isSkipBybPin(this, false)) {
                BeiquanActivity.gotoActivity(this, text);
                finish();
            }
        } else if (text.startsWith("http")) {
            scanAuthOrGroundService(text);
        } else if (text.startsWith(BTR_CSKY_PREFIX)) {
            doBtrCityQuickWinCode(text);
        } else {
            // Any remaining text is treated as a product barcode; the lookup reply goes to
            // Datalinstener.
            HttpUtil.getBarcode(new Datalinstener(), this, text);
        }
    }

    private void scanAuthOrGroundService(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] result = parseBpinCpin(text);
        if (TextUtils.isEmpty(result[0]) || TextUtils.isEmpty(result[1])) {
            H5ContainerHelper.getInstance().toMWithLogin(text, "", true, 0, false);
            resetInactivityTimer();
            finish();
        } else {
            AuthRequest.authQrcodeScan(new ScanQrcodeListener(), this, result[0], result[1]);
        }
    }

    private String[] parseBpinCpin(String authUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authUrl}, this, changeQuickRedirect, false, 449, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] pin = new String[2];
        // Takes the text after the last '?'. When there is no '?', lastIndexOf gives -1, so the
        // whole string is used.
        String param = authUrl.substring(authUrl.lastIndexOf("?") + 1, authUrl.length());
        String[] split = param.split("&");
        // Keys are matched by prefix, so "bpinX=v" also fills pin[0], and a later match overwrites
        // an earlier one. A key that never appears leaves its slot null, which TextUtils.isEmpty
        // treats as empty.
        for (String s : split) {
            if (s.startsWith("bpin")) {
                // The limit -1 keeps an empty value, so "bpin=" gives "". For "bpin=a=b" only "a"
                // is kept.
                pin[0] = s.split("=", -1)[1];
            }
            if (s.startsWith("parentCpin")) {
                pin[1] = s.split("=", -1)[1];
            }
        }
        return pin;
    }

    /**
     * 扫码授权结果监听
     */
    public class ScanQrcodeListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 465, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only replies whose code is 0 are processed.
            if (response.getCode() == 0) {
                JSONObjectProxy jsonObject = response.getJSONObject();
                if (jsonObject != null) {
                    try {
                        // Both fields are read with getString, which throws JSONException when
                        // "data", "code" or "message" is missing; the catch below then restarts
                        // scanning.
                        String code = jsonObject.getJSONObject("data").getString("code");
                        String message = jsonObject.getJSONObject("data").getString("message");
                        // Code 101 shows the message and opens the shop screen with argument 1.
                        // Code 102 does the same with 0. Code 103 opens the success screen. Any
                        // other code shows the message and closes.
                        if (code.equals("103") || code.equals("102") || code.equals("101")) {
                            if (code.equals("101")) {
                                ToastUtils.showToast(message);
                                MyShopActivity.startSelfActivity(ScanCodeActivity.this, 1, false);
                            } else if (code.equals("102")) {
                                ToastUtils.showToast(message);
                                MyShopActivity.startSelfActivity(ScanCodeActivity.this, 0, false);
                            } else {
                                ScanCodeSuccessActivity.gotoActivity(ScanCodeActivity.this, 1);
                            }
                            finish();
                        } else {
                            ToastUtils.showToast(message);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resetInactivityTimer();
                        restartPreviewAndDecode();
                    }
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {
        }
    }

    public class Datalinstener implements HttpGroup.OnCommonListener {
        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 463, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Navigation happens only when data.success is true and data.status is present. Every
            // path that does not return reaches the "未找到商品" toast at the end, followed by a
            // delayed restart.
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                JSONObjectProxy dataObj = jsonObject.getJSONObjectOrNull("data");
                if (dataObj != null) {
                    Integer status = dataObj.getIntOrNull("status");
                    Boolean success = dataObj.getBooleanOrNull("success");
                    if (success != null && success && status != null) {
                        switch (status) {
                            case 1: { //单品
                                // Status 1 needs a non-empty wareId, which is passed as skuId to
                                // the product detail screen. The scanner is neither finished nor
                                // restarted after this.
                                String wareId = dataObj.getStringOrNull("wareId");
                                if (!TextUtils.isEmpty(wareId)) {
                                    Intent intent = new Intent(ScanCodeActivity.this, ProductDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("skuId", wareId);
                                    bundle.putInt("fromType", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    resetInactivityTimer();
                                    return;
                                }
                                break;
                            }
                            case 2: { // 单码多品
                                String barcode = dataObj.getStringOrNull("barcode");
                                String skuName = dataObj.getStringOrNull("skuName");
                                String showmsg = dataObj.getStringOrNull("showmsg");
                                String skuImgUrl = dataObj.getStringOrNull("skuImgUrl");
                                String wareInfoList = dataObj.getStringOrNull("wareInfoList");
                                // Status 2 requires non-empty skuName and showmsg. barcode,
                                // skuImgUrl and wareInfoList are forwarded even when null.
                                if (skuName != null && skuName.length() > 0 && showmsg != null
                                        && showmsg.length() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("barcode", barcode);
                                    bundle.putString("skuName", skuName);
                                    bundle.putString("showmsg", showmsg);
                                    bundle.putString("skuImgUrl", skuImgUrl);
                                    bundle.putString("wareInfoList", wareInfoList);
                                    bundle.putString("title", "扫码订货");
                                    bundle.putInt("from_type", 8);
                                    bundle.putInt("title_type", 1);
                                    Intent intent = new Intent(ScanCodeActivity.this,
                                            GoodsListActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    resetInactivityTimer();
                                    return;
                                }
                                break;
                            }
                            case 3: { // 无结果
                                String barcode3 = dataObj.getStringOrNull("barcode");
                                String showmsg3 = dataObj.getStringOrNull("showmsg");
                                // Status 3 requires both barcode and showmsg to be non-empty
                                // before it opens the no-result screen.
                                if (barcode3 != null && barcode3.length() > 0 && showmsg3 != null
                                        && showmsg3.length() > 0) {
                                    Intent intent = new Intent(ScanCodeActivity.this,
                                            ScanNoResultActivity.class);
                                    intent.putExtra("barcode", barcode3);
                                    intent.putExtra("showmsg", showmsg3);
                                    startActivity(intent);
                                    resetInactivityTimer();
                                    return;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
            ToastUtils.showToast("未找到商品");
            resetInactivityTimer();
            restartPreviewAndDecode();
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 464, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed barcode request closes the screen instead of rescanning.
            resetInactivityTimer();
            finish();
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {

        }
    }

    /**
     * 添加监听器
     */
    @Override
    public void addDestroyListener(IDestroyListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 450, new Class[]{IDestroyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once onDestroy has run the list is null, so listeners added afterwards are silently
        // ignored.
        if (destroyListenerList != null) {
            destroyListenerList.add(listener);
        }
    }

    @Override
    public void addResumeListener(IResumeListener listener) {
    }

    @Override
    public void addPauseListener(IPauseListener listener) {
    }

    @Override
    public void post(final Runnable r) {
    }

    @Override
    public void removeDestroyListener(IDestroyListener listener) {
    }

    @Override
    public void removeResumeListener(IResumeListener listener) {
    }

    @Override
    public void removePauseListener(IPauseListener listener) {
    }

    @Override
    public void onShowModal() {
    }

    @Override
    public void onHideModal() {
    }

    @Override
    public void startActivityInFrame(Intent intent) {
    }

    @Override
    public void startActivityForResultNoException(Intent intent, int requestCode) {
    }

    @Override
    public void startActivityForResultNoExceptionStatic(Activity activity, Intent intent, int requestCode) {
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public void startActivityNoException(Intent intent) {

    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 451, new Class[0], HttpGroup.class);
        // Delegates with type 1000 unless a patch supplies the pool.
        return proxy.isSupported ? (HttpGroup) proxy.result : getHttpGroupaAsynPool(1000);
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 452, new Class[]{Integer.TYPE}, HttpGroup.class);
        if (proxy.isSupported) {
            return (HttpGroup) proxy.result;
        }
        // Builds a default setting bound to this activity with the given type, then defers to the
        // setting-based builder, which adds cookies and registration.
        HttpGroup.HttpGroupSetting defaultSetting = new HttpGroup.HttpGroupSetting();
        defaultSetting.setMyActivity(this);
        defaultSetting.setType(type);
        return getHttpGroupaAsynPool(defaultSetting);
    }

    @Override
    public String getStringFromPreference(String key) {
        return null;
    }

    public HttpGroup getHttpGroupaAsynPool(HttpGroup.HttpGroupSetting setting) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{setting}, this, changeQuickRedirect, false, 453, new Class[]{HttpGroup.HttpGroupSetting.class}, HttpGroup.class);
        if (proxy.isSupported) {
            return (HttpGroup) proxy.result;
        }
        // A new pool is created on every call; none is cached.
        HttpGroup.HttpGroupaAsynPool ePool = new HttpGroup.HttpGroupaAsynPool(setting);

        // 客户端 cookie 设置
        String wsKey = "";
        // wsKey is the login helper's A2 value, or an empty string when there is no helper. It is
        // always put into the cookie map.
        if (ClientUtils.getWJLoginHelper() != null) {
            wsKey = ClientUtils.getWJLoginHelper().getA2();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("wsKey", wsKey);

        // 首页 AB 测试标识
        String abTest = PreferenceUtil.getString("zgb_homepage_abtest");
        // The A/B-test flag is added to the cookies only when the stored preference is non-empty.
        if (!TextUtils.isEmpty(abTest)) {
            map.put("zgb_homepage_abtest", abTest);
        }

        // The cookie map is installed through the static HttpGroup.setCookieMap before the pool is
        // returned.
        HttpGroup.setCookieMap(map);
        // Registers the pool so that onDestroy calls its onDestroy along with the other listeners.
        addDestroyListener(ePool);

        return ePool;
    }

    @Override
    public void putBooleanToPreference(String key, Boolean value) {

    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent) {

    }

    @Override
    public void post(Runnable r, int delayMillis) {

    }

    @Override
    public void gotoLoginActivity(HttpGroup.HttpRequest request, boolean canAutoLogin, boolean customVerify) {
        // Unless a patch handles the call, this always navigates to the "/login/main" route.
        if (!PatchProxy.proxy(new Object[]{request, new Byte(canAutoLogin ? (byte) 1 : (byte) 0), new Byte(customVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 454, new Class[]{HttpGroup.HttpRequest.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            ARouter.getInstance().build("/login/main").navigation();
        }
    }

    @Override
    public void openActivity(String s, String s1, String s2, HashMap<String, String> hashMap, boolean b, String s3) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void gotoAuthentication() {

    }

    @Override
    public boolean onHttpError() {
        return false;
    }

    @Override
    public void gotoMeActivity() {

    }

    @Override
    public void gotoMyshopFromResponse() {

    }

    @Override
    public void popAuthDeleteDialog() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls super first, then notifies each non-null listener, then nulls the list so later
        // registrations are dropped.
        super.onDestroy();
        if (destroyListenerList != null) {
            for (IDestroyListener listener : destroyListenerList) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
        }
        destroyListenerList = null;
    }

    @Override
    public String getJDPVId() {
        return "";
    }

    // 从相册选择图片
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 458, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Message 100 records a click, sets the crop parameters to neither crop nor compress,
            // refreshes their URI, and opens the gallery with request code 127. mCropParams is
            // inherited.
            switch (msg.what) {
                case 100:
                    TrackUtil.saveJDClick("zgb_201705101|77");
                    mCropParams.enable = false;
                    mCropParams.compress = false;
                    mCropParams.refreshUri();
                    Intent pickIntent = CropHelper.buildGalleryIntent(mCropParams);
                    startActivityForResult(pickIntent, 127);
                    break;
                default:
                    break;
            }
        }
    };

    // 城市快赢券扫码，成功后进入结果页
    private void doBtrCityQuickWinCode(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 457, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a login helper that has both user info and an A2 value. Otherwise the login
        // route opens and this screen closes.
        if (ClientUtils.getWJLoginHelper() != null && ClientUtils.getWJLoginHelper().isExistsUserInfo() && ClientUtils.getWJLoginHelper().isExistsA2()) {
            HttpUtil.doCityQuickWin(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 461, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Type type = new TypeToken<BaseModel<CityQuickWinModle>>() {
                    }.getType();
                    // Gson returns null for an empty body, which the checks below handle.
                    BaseModel<CityQuickWinModle> baseModel = new Gson().fromJson(response.getString(), type);
                    // Success requires the top-level code "0" and non-null data. Only resultCode 0
                    // or 888 opens the result screen and finishes.
                    if (baseModel != null && !TextUtils.isEmpty(baseModel.code) && "0".equals(baseModel.code) && baseModel.data != null) {
                        if (baseModel.data.resultCode == 0 || baseModel.data.resultCode == 888) {// resultCode 为 0 或 888 都跳转到结果页
                            CityQuickWinScanCodeResultActivity.lunchActivity(ScanCodeActivity.this, baseModel.data);
                            resetInactivityTimer();
                            finish();
                            return;
                        } else if (baseModel.data.resultCode == 3 || baseModel.data.resultCode == -1) {

                        } else {
                        }
                    }
                    // Every other outcome shows data.message when present, otherwise a generic
                    // network toast, and then schedules a rescan.
                    if (baseModel != null && baseModel.data != null && !TextUtils.isEmpty(baseModel.data.message)) {
                        ToastUtils.showToast(baseModel.data.message);
                    } else {
                        ToastUtils.showToast("您的网络在开小差哦");
                    }
                    resetInactivityTimer();
                    restartPreviewAndDecode();
                }

                @Override
                public void onError(HttpGroup.HttpError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 462, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On a network error, scanning restarts after the delay and the generic
                    // network toast is shown.
                    resetInactivityTimer();
                    restartPreviewAndDecode();
                    ToastUtils.showToast("您的网络在开小差哦");
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }
            }, this, text);
        } else {
            // Without a logged-in session, the code is not sent; the login screen opens and the
            // scanner closes.
            ARouter.getInstance().build("/login/main").navigation();
            resetInactivityTimer();
            finish();
        }
    }

    private void restartPreviewAndDecode() {
        // Failure paths call this so the user can scan again without leaving the screen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 扫码失败后延迟重新开启预览与解码
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After 1500 ms, the restart message is posted to the inherited decode handler.
                // This is skipped if getHandler() returns null at that moment.
                if (getHandler() != null)
                    getHandler().sendEmptyMessage(R.id.restart_preview);
            }
        }, 1500);
    }
}
