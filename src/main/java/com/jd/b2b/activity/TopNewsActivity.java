/*
 * Shows a ranking detail screen: onCreate inflates the layout, and init reads the launching
 * Intent's extras (template type, page type, title, top image). translateFragment then puts a
 * TopNewsModelListFragment into R.id.content and gives it the same extras. The fragment gets the
 * activity's handler and posts messages through it. These messages start the add-to-cart flying
 * animation, set the cart badge, or, on page type 1, supply the page title and share data.
 * onResume sizes the status-bar spacer and requests the cart count, and CartNumListener turns the
 * reply into a handler message. Each method first offers its call to PatchProxy and returns early
 * when a patch handles it.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.fragment.TopNewsModelListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.share.ShareInfo;
import com.jd.b2b.share.ShareUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 排名详情
 */
public class TopNewsActivity extends MyActivity implements View.OnClickListener {
    /**
     * Robust hot-patch hook: when a patch is loaded, PatchProxy.proxy can route a method call to
     * it, and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MODEL_NO_IMAGE = 1; // 样式1
    public static final int MODEL_HAVE_IMAGE = 2; // 样式2

    View layout_titlebar_model;
    View layout_titlebar_model_transparent;
    TextView tv_title_model_text;

    RelativeLayout topBinner;   // 广告轮播位
    ImageView top_image;

    private FragmentTransaction fragmentTransaction;
    /**
     * Stays 0 when the Intent has no extras; 0 matches neither constant, so translateFragment
     * takes its default branch.
     */
    private int templateType = 0;
    /**
     * Read from the "type" extra; only the value 1 changes behaviour, leaving the title blank
     * until the handler's 131 case fills it.
     */
    private int pagetype = 0;

    private String topimg;
    private ShareInfo shareInfo;
    private RelativeLayout rlShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 633, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topnews_layout);
        // init must come after setContentView because every view it looks up lives in that layout.
        init();
        setShowLoginButton(true);
        setShowShoppingCartView(true);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        layout_titlebar_model = findViewById(R.id.layout_titlebar_model);
        layout_titlebar_model_transparent = findViewById(R.id.layout_titlebar_model_transparent);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        findViewById(R.id.ib_title_model_back_transparent).setOnClickListener(this);

        tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);

        // When extras are missing, the fields keep their defaults and translateFragment is still
        // called, with a null Bundle that becomes the fragment's arguments.
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                templateType = b.getInt("templateType", MODEL_NO_IMAGE);
                pagetype = b.getInt("type", 0);

                topimg = b.getString("topimg", "");
                if (pagetype == 1) {
                    tv_title_model_text.setText("");
                } else {
                    // getString returns the fallback name only when the "title" key is absent or
                    // null; an empty string passes through and blanks the title.
                    String title = b.getString("title", "掌柜宝");
                    if (tv_title_model_text != null)
                        tv_title_model_text.setText(title);
                }
            }
            translateFragment(b);
        }
    }

    /**
     * Every templateType value currently gives the same result: the normal title bar is shown, the
     * transparent one is hidden, and a new TopNewsModelListFragment, wired to handler and given b
     * as its arguments, replaces whatever is in R.id.content. Any exception is printed and
     * swallowed, so the screen stays open even without its list.
     */
    public void translateFragment(Bundle b) {
        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 635, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // 创建manager对象
        try {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (templateType) {
                case MODEL_NO_IMAGE:
                    layout_titlebar_model.setVisibility(View.VISIBLE);
                    layout_titlebar_model_transparent.setVisibility(View.GONE);
                    TopNewsModelListFragment fragment = TopNewsModelListFragment.newInstance();
                    // The handler is attached before the commit, so it is in place before any of
                    // the fragment's lifecycle callbacks run.
                    fragment.setHandler(handler);
                    fragment.setArguments(b);
                    // The commit is skipped while the activity is finishing.
                    // commitAllowingStateLoss still commits after onSaveInstanceState, but the
                    // change can be lost if that state is later restored.
                    if (!isFinishing()) {
                        fragmentTransaction.replace(R.id.content, fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    break;
                case MODEL_HAVE_IMAGE:
                    layout_titlebar_model.setVisibility(View.VISIBLE);
                    layout_titlebar_model_transparent.setVisibility(View.GONE);
                    TopNewsModelListFragment fragment2 = TopNewsModelListFragment.newInstance();
                    fragment2.setHandler(handler);
                    fragment2.setArguments(b);
                    if (!isFinishing()) {
                        fragmentTransaction.replace(R.id.content, fragment2);
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    break;
                default:
                    layout_titlebar_model.setVisibility(View.VISIBLE);
                    layout_titlebar_model_transparent.setVisibility(View.GONE);
                    TopNewsModelListFragment fragment3 = TopNewsModelListFragment.newInstance();
                    fragment3.setHandler(handler);
                    fragment3.setArguments(b);
                    if (!isFinishing()) {
                        fragmentTransaction.replace(R.id.content, fragment3);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    break;
            }
            switch (templateType) {
                case MODEL_NO_IMAGE:
                    break;
                case MODEL_HAVE_IMAGE:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Created by a field initialiser, so it exists before onCreate and is bound to the thread that
     * constructs the activity; translateFragment hands it to the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 639, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads the start point from the message Bundle's "x_loc" and "y_loc" (0 when
                // absent) and flies a freshly inflated round image from there to the cart view.
                case 122:
                    int x = msg.getData().getInt("x_loc");
                    int y = msg.getData().getInt("y_loc");
                    ImageView goods = (ImageView) LayoutInflater.from(TopNewsActivity.this.getApplicationContext()).inflate(R.layout.round_buy_layout, null);
                    int[] start_location = new int[] { x, y };
                    ParabolicAnimation.startAnim(TopNewsActivity.this, goods, getCartView(), start_location);
                    break;
                // Sets the cart badge from arg1; CartNumListener.onEnd sends this message with the
                // parsed count.
                case 129:
                    setShoppingCartNum(msg.arg1);
                    break;
                // Acts only on page type 1 and expects msg.obj to be a Map whose "shareInfo" value
                // is JSON that GsonUtil turns into shareInfo. Share parsing runs before the title
                // check. An empty title shows the default name and logs nothing; a non-empty one
                // is shown and recorded as a page view through TrackUtil.
                case 131:
                    if (pagetype == 1 && tv_title_model_text != null) {

                      Map<String,String> map = (Map<String, String>) msg.obj;
                      String title = map.get("title");
                      String shareinfoStr = map.get("shareInfo");

                    shareInfo = GsonUtil.GsonToBean(shareinfoStr,ShareInfo.class);
                    showShare();

                        if (TextUtils.isEmpty(title)) {
                            tv_title_model_text.setText("掌柜宝");
                        } else {
                            tv_title_model_text.setText(title);
                            TrackUtil.saveJDPV("0024", title, new HashMap<String, String>());
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // These lookups run on each resume; nothing is resized when top_layout_transparent is
        // absent.
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.top_layout_transparent);
        RelativeLayout mTitleModelLayoutTransparent = (RelativeLayout) findViewById(R.id.layout_titlebar_model_transparent);
        if (mRelativeLayout != null) {
            int statusBarHeight1 = ScreenUtils.getStatusHeight(this);

            // On API 19 and up, the spacer becomes a full-width strip exactly as tall as the
            // status bar. Below that, the transparent title bar is set to 64dp minus the status
            // bar: if 64dp converts to 192 px and the bar is 72 px, it gets 120 px.
            if (Build.VERSION.SDK_INT >= 19) {

                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight1);
                mRelativeLayout.setLayoutParams(linearParams);
            } else {

                if (mTitleModelLayoutTransparent != null) {
                    mTitleModelLayoutTransparent.getLayoutParams().height = DensityUtil.dip2px(this, 64) - statusBarHeight1;
                }
            }
        }

        // Asked on every resume, so the badge is refreshed whenever the screen returns to the
        // foreground; the reply arrives in CartNumListener.
        HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 637, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both back buttons close the screen. The share row gets this listener only in showShare
        // and opens the dialog with the shareInfo parsed by the handler.
        switch (v.getId()) {
            case R.id.ib_title_model_back:
            case R.id.ib_title_model_back_transparent:
                finish();
                break;
            case R.id.rl_share:
                ShareUtil.showShareDialog(this, shareInfo, null);
                break;
        }
    }
    /**
     * Reveals the share row and attaches the click listener only when all five share fields
     * (title, summary, url, moments content, wx content) are non-empty; otherwise the row stays as
     * the layout defines it.
     */
    private void showShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(shareInfo.getTitle()) && !TextUtils.isEmpty(shareInfo.getSummary()) && !TextUtils.isEmpty(shareInfo.getUrl()) && !TextUtils.isEmpty(shareInfo.getWxMomentsContent()) && !TextUtils.isEmpty(
                shareInfo.getWxcontent())) {

            rlShare = (RelativeLayout) findViewById(R.id.rl_share);
            rlShare.setVisibility(View.VISIBLE);
            rlShare.setOnClickListener(this);
        }
    }
    /**
     * Callback for the cart-count request. onReady and onError do nothing, so a failed request
     * leaves the badge unchanged.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CartNumListener() {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 640, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObject = response.getJSONObject();
            if (jsonObject != null) {
                CarNum carnum = new CarNum(jsonObject);
                if (carnum.getData() != null) {
                    // The count is posted to handler rather than set directly, so the badge update
                    // runs on the thread that created the activity.
                    Message msg = new Message();
                    msg.what = 129;
                    String cartNum = carnum.getData().getCartNum();
                    // An empty or null count becomes 0; otherwise the text is parsed, so "5" gives
                    // arg1 = 5.
                    msg.arg1 = Integer.parseInt(TextUtils.isEmpty(cartNum) ? "0" : cartNum);
                    handler.sendMessage(msg);
                }
            }

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }
    }
}
