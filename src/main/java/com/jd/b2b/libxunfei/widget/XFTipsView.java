/*
 * A relative layout that inflates one tips layout and switches between four panels during voice
 * input: speech too short, loading, recognized text, and a shared panel that either reports no
 * detected speech or prompts the user to move up to cancel. Each public show method makes one
 * panel visible and hides the rest, and showInitPager, run by every constructor, hides all four.
 * The two prompts on the shared panel rebuild rows of help phrases from the list given to
 * setSpeedHelpData and start the frame and row animations, while the other show methods stop them.
 * The isStartAnmation flag, set in startAnim and cleared in stopAnima, keeps the rows from being
 * rebuilt while an animation runs.
 */
package com.jd.b2b.libxunfei.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.libxunfei.utils.LibXFUtils;
import com.laomao.libxf.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 说话时的各种提示
 */
public class XFTipsView extends RelativeLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; a method returns at once
     * without running its own body when that call reports isSupported, and isShowLoading then
     * returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View layout_xf_result;//展示结果的布局
    private TextView text_xf_result;//展示结果的
    private View layout_xf_nospeech;//没有检测到语音布局
    private TextView text_libxf_nocheckspeech;//没有检测到语音---文字提醒
    private TextView text_libxf_canclesearch;//上移取消---文字提醒
    private ImageView image_libxf_wifi;//说话的动画
    private View layout_xf_loading;//loading的布局
    private ProgressBar pbar_xf_loading;//loading
    private View layout_xf_talktooshort;//说话时间太短的布局
    private LinearLayout lv_libxf_thisspeek;
    private AnimationDrawable animationDrawable_speeching;//播放动画的帧

    /**
     * initView must run before showInitPager, because showInitPager and its stopAnima use the
     * views that initView looks up; the other two constructors keep the same order.
     */
    public XFTipsView(Context context) {
        super(context);
        initView();
        showInitPager();
    }

    public XFTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        showInitPager();
    }

    public XFTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        showInitPager();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.inflate(getContext(), R.layout.libxf_tipsview, this);
        layout_xf_result = findViewById(R.id.layout_xf_result);
        text_xf_result = (TextView) findViewById(R.id.text_xf_result);
        layout_xf_nospeech = findViewById(R.id.layout_xf_nospeech);
        text_libxf_nocheckspeech = (TextView) findViewById(R.id.text_libxf_nocheckspeech);
        lv_libxf_thisspeek = (LinearLayout) findViewById(R.id.lv_libxf_thisspeek);
        text_libxf_canclesearch = (TextView) findViewById(R.id.text_libxf_canclesearch);
        image_libxf_wifi = (ImageView) findViewById(R.id.image_libxf_wifi);
        layout_xf_loading = findViewById(R.id.layout_xf_loading);
        pbar_xf_loading = (ProgressBar) findViewById(R.id.pbar_xf_loading);
        layout_xf_talktooshort = findViewById(R.id.layout_xf_talktooshort);
        // The cast needs the layout's image to carry an AnimationDrawable; any other drawable
        // throws ClassCastException while the view is built.
        animationDrawable_speeching = (AnimationDrawable) image_libxf_wifi.getDrawable();
    }

    /**
     * Holds the caller's list itself, so changes the caller makes later appear the next time the
     * rows are rebuilt.
     */
    private ArrayList<String> mListSpeedHelpData;//语音帮助的数据

    public void setSpeedHelpData(ArrayList<String> listSpeedHelpData) {
        if (PatchProxy.proxy(new Object[]{listSpeedHelpData}, this, changeQuickRedirect, false, 5374, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListSpeedHelpData = listSpeedHelpData;
        // The header is inserted into the caller's own list, and only when that list is non-empty;
        // a null or empty list leaves no rows, so the prompts show just the animation. Each call
        // with the same non-empty list inserts another header, so two calls turn ["a"] into
        // [header, header, "a"].
        if (mListSpeedHelpData != null && listSpeedHelpData.size() > 0) {
            listSpeedHelpData.add(0, "试试这样说");
        }
    }

    public void cancleSpeechTimeTooShort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "cancleSpeechTimeTooShort");
        // Like showSpeedResult and showSpeechLoading, this shows one panel, hides the other three
        // and stops the animations, which lets the next prompt rebuild the help rows.
        layout_xf_talktooshort.setVisibility(VISIBLE);
        layout_xf_loading.setVisibility(GONE);
        layout_xf_nospeech.setVisibility(GONE);
        layout_xf_result.setVisibility(GONE);
        stopAnima();
    }

    public void showSpeedResult(String resultStr) {
        if (PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 5376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "showSpeedResult");
        layout_xf_result.setVisibility(VISIBLE);
        layout_xf_talktooshort.setVisibility(GONE);
        layout_xf_nospeech.setVisibility(GONE);
        layout_xf_loading.setVisibility(GONE);
        text_xf_result.setText(resultStr);
        stopAnima();
    }

    public void showSpeechLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "showSpeechLoading");
        layout_xf_loading.setVisibility(VISIBLE);
        layout_xf_talktooshort.setVisibility(GONE);
        layout_xf_nospeech.setVisibility(GONE);
        layout_xf_result.setVisibility(GONE);
        stopAnima();
    }

    public void showNoCheckVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "showNoCheckVoice");
        layout_xf_nospeech.setVisibility(VISIBLE);
        layout_xf_talktooshort.setVisibility(GONE);
        layout_xf_loading.setVisibility(GONE);
        layout_xf_result.setVisibility(GONE);
        // showNoCheckVoice and showMoveUpToCancle share the nospeech panel and differ only in
        // which text shows and whether the speaking image is visible; neither calls stopAnima, so
        // switching between them while an animation runs keeps the current rows.
        text_libxf_nocheckspeech.setVisibility(VISIBLE);
        text_libxf_canclesearch.setVisibility(GONE);
        image_libxf_wifi.setVisibility(GONE);
        initSpeedHelperListView(true);
    }

    public void showMoveUpToCancle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "showMoveUpToCancle");
        layout_xf_nospeech.setVisibility(VISIBLE);
        layout_xf_talktooshort.setVisibility(GONE);
        layout_xf_loading.setVisibility(GONE);
        layout_xf_result.setVisibility(GONE);
        text_libxf_nocheckspeech.setVisibility(GONE);
        text_libxf_canclesearch.setVisibility(VISIBLE);
        image_libxf_wifi.setVisibility(VISIBLE);
        initSpeedHelperListView(false);
    }

    public void showInitPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "showInitPager");
        layout_xf_nospeech.setVisibility(GONE);
        layout_xf_talktooshort.setVisibility(GONE);
        layout_xf_loading.setVisibility(GONE);
        layout_xf_result.setVisibility(GONE);
        stopAnima();
    }

    //是否正在播放动画
    private boolean isStartAnmation = false;

    /**
     * 开启动画
     */
    private void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "startAnim");
        isStartAnmation = true;
        animationDrawable_speeching.start();
        lv_libxf_thisspeek.startLayoutAnimation();
    }

    /**
     * 停止动画
     */
    private void stopAnima() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("xx", "stopAnima");
        isStartAnmation = false;
        animationDrawable_speeching.stop();
        //下次再进行实施动画的时候需要重新set一次动画
        lv_libxf_thisspeek.setLayoutAnimation(null);
        // startAnim is only reached from initSpeedHelperListView right after this method, so a
        // fresh controller is always installed when startLayoutAnimation runs and the rows animate
        // from the start.
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getContext(), R.anim.libxf_listanim_item));
        lv_libxf_thisspeek.setLayoutAnimation(controller);
    }

    //暂时缓存一下当前状态
    private boolean isShowingNoCheckVoice = false;

    //当前列表上挂着的布局监听
    private ViewTreeObserver.OnGlobalLayoutListener mHelpListLayoutListener;

    /**
     * Rebuilds the help rows and starts both animations, except while an animation is already
     * running, when it returns and leaves the rows as they are.
     */
    private void initSpeedHelperListView(boolean isNoCheckVoice) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNoCheckVoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5383, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isNoCheckVoice) {
            isShowingNoCheckVoice = true;
        } else if (isShowingNoCheckVoice) {//如果原来正在显示没有检测到语音的状态
            isShowingNoCheckVoice = false;
        }
        // Only stopAnima clears the flag, so the first prompt after any other state builds the
        // rows and later prompts before a stop reuse them.
        if (isStartAnmation) {
            return;
        }
        stopAnima();
        lv_libxf_thisspeek.removeAllViews();
        if (mListSpeedHelpData == null || mListSpeedHelpData.size() == 0) {
            startAnim();
            return;
        }
        // Each row is counted as Dp2Px(29) pixels tall; onGlobalLayout divides the list height by
        // this value to decide how many rows fit.
        final int current_height = LibXFUtils.Dp2Px(getContext(), 29);
        for (int i = 0; i < mListSpeedHelpData.size(); i++) {
            View listitem = LayoutInflater.from(getContext()).inflate(R.layout.libxf_listitem_adapterspeechhelper, null);
            TextView textView = (TextView) listitem.findViewById(R.id.text);
            // Index 0 is the header that setSpeedHelpData inserts, so only that row gets the bold,
            // dark, normal-size styling.
            if (i == 0) {//第一个的话特殊设置一下大小，颜色，字体(粗体)
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_normal));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textView.setText(mListSpeedHelpData.get(i));
            lv_libxf_thisspeek.addView(listitem);
        }
        // The listener runs on every later layout pass until the rows are rebuilt, when it is
        // replaced. It only removes rows and never adds them back.
        if (mHelpListLayoutListener != null) {
            lv_libxf_thisspeek.getViewTreeObserver().removeGlobalOnLayoutListener(mHelpListLayoutListener);
        }
        mHelpListLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {//按条目高度等分，只保留放得下的条目
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int h = lv_libxf_thisspeek.getHeight();
                int n = h / current_height;
                // A leftover larger than Dp2Px(20) keeps one partly visible row. If the two calls
                // give 29 and 20, a 100 px list gives n = 3 with remainder 13, so three rows stay;
                // a 110 px list leaves 23, so n becomes 4.
                if (h % current_height > LibXFUtils.Dp2Px(getContext(), 20)) {
                    n++;
                }
                // Rows come off the end, so the header at index 0 stays while n is at least 1; a
                // height of 0 gives n = 0 and removes every row.
                while (lv_libxf_thisspeek.getChildCount() > n && lv_libxf_thisspeek.getChildCount() > 0) {
                    lv_libxf_thisspeek.removeViewAt(lv_libxf_thisspeek.getChildCount() - 1);
                }
            }
        };
        lv_libxf_thisspeek.getViewTreeObserver().addOnGlobalLayoutListener(mHelpListLayoutListener);
        startAnim();
    }

    public boolean isShowLoading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only from showSpeechLoading until the next call to another show method, since each
        // of those hides the loading panel.
        return layout_xf_loading.getVisibility() == VISIBLE;
    }
}
