/*
 * Shows one training video. The fragment stores the video id and room id as arguments, creates a
 * LiveDetailFragmentPresenter in initView and asks it to load by video id in loadData. Through the
 * ILiveDetailFragmentView methods, loaded data fills the title, introduction, shop level line and
 * an HTML syllabus, and a BeanVedio is then built and handed to the base class's initVedioView. An
 * error instead toasts the message and closes the host activity. Login details are read from the
 * ClientUtils login helper each time a message bean is built.
 */
package com.jd.b2b.me.btblive.btdetail;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.btblive.btdetail.presenter.LiveDetailFragmentPresenter;
import com.jd.b2b.me.btblive.btlist.bean.EntityLiveTrainingVideo;
import com.jd.b2b.me.live.libvedio.BaseVedioFragment;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.bean.BeanVedioMsg;
import com.jd.b2b.me.live.libvedio.ltmp.LibVedioManager;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.ToastUtils;

/**
 * 直播培训视频详情
 */

public class LiveDetailFragment extends BaseVedioFragment implements ILiveDetailFragmentView {

    private LiveDetailFragmentPresenter presenter;
    private TextView text_title;
    private TextView text_descripty;
    private WebView webview;
    private TextView text_vedio_lv;

    public static LiveDetailFragment newInstance(String videoId,String roomId) {
        LiveDetailFragment liveDetailFragment = new LiveDetailFragment();
        Bundle bundle = new Bundle();
        // The key is spelled vedioId here and must match the lookup in loadData; the activity's
        // own extra is named videoId.
        bundle.putString("vedioId", videoId);
        bundle.putString("roomId", roomId);
        liveDetailFragment.setArguments(bundle);
        return liveDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_btlivedetail;
    }

    @Override
    public void initView() {
        super.initView();
        presenter = new LiveDetailFragmentPresenter(this);
        text_title = rootView.findViewById(R.id.text_title);
        text_descripty = rootView.findViewById(R.id.text_descripty);
        webview = rootView.findViewById(R.id.webview);
        text_vedio_lv = rootView.findViewById(R.id.text_vedio_lv);
    }

    @Override
    public void loadData() {
        // Relies on presenter having been created in initView, and on arguments set by
        // newInstance.
        presenter.loadData(getArguments().getString("vedioId"));
    }

    @Override
    public MyActivity getBaseActivity() {
        // The cast assumes the host is a MyActivity, as LiveDetailActivity is; returns null when
        // the fragment is detached.
        return (MyActivity) getActivity();
    }

    @Override
    public BeanVedioMsg getBeanVedioMsg() {
        // Room id here comes from the fragment arguments, whereas setVedioData takes it from the
        // loaded video.
        BeanVedioMsg beanVedioMsg = new BeanVedioMsg();
        beanVedioMsg.pin = ClientUtils.getWJLoginHelper().getPin();
        beanVedioMsg.nickname = ClientUtils.getWJLoginHelper().getUserAccount();
        beanVedioMsg.A2 = ClientUtils.getWJLoginHelper().getA2();
        beanVedioMsg.appid = LibVedioManager.getInstance().getLibVedioSDK().getAppId();
        beanVedioMsg.clientVersion = StatisticsReportUtil.getSoftwareVersionName();
        beanVedioMsg.roomID = getArguments().getString("roomId");

        return beanVedioMsg;
    }

    @Override
    public void setVedioData(EntityLiveTrainingVideo mliveTrainingVideo) {
        text_title.setText(mliveTrainingVideo.videoTitle);
        if (TextUtils.isEmpty(mliveTrainingVideo.videoIntroduce)) {
            text_descripty.setVisibility(View.GONE);
        }
        text_descripty.setText(mliveTrainingVideo.videoIntroduce);
        // The level line is shown only when level names exist, with a fixed shop-level label
        // prefixed.
        if (TextUtils.isEmpty(mliveTrainingVideo.getLevelNames())) {
            text_vedio_lv.setVisibility(View.GONE);
        } else {
            text_vedio_lv.setVisibility(View.VISIBLE);
            text_vedio_lv.setText("店铺等级: "+mliveTrainingVideo.getLevelNames());
        }
        paraseHtmlContent(mliveTrainingVideo);
        BeanVedio beanVedio = new BeanVedio();

        beanVedio.url = mliveTrainingVideo.mqVideoUrl;
        beanVedio.url_start = mliveTrainingVideo.defImgUrl;
        beanVedio.vedio_title = mliveTrainingVideo.videoTitle;
        beanVedio.vedio_roomId = mliveTrainingVideo.roomId;
        beanVedio.playType = mliveTrainingVideo.playType;
        beanVedio.status = mliveTrainingVideo.status;
        // A playType of 0 leaves beanVedioMsg null; any other type attaches login and room
        // details.
        if(beanVedio.playType != 0){
            BeanVedioMsg beanVedioMsg = new BeanVedioMsg();
            beanVedioMsg.pin = ClientUtils.getWJLoginHelper().getPin();
            beanVedioMsg.nickname = ClientUtils.getWJLoginHelper().getUserAccount();
            beanVedioMsg.A2 = ClientUtils.getWJLoginHelper().getA2();
            beanVedioMsg.appid = LibVedioManager.getInstance().getLibVedioSDK().getAppId();
            beanVedioMsg.clientVersion = StatisticsReportUtil.getSoftwareVersionName();
            beanVedioMsg.roomID = mliveTrainingVideo.roomId;

            beanVedio.beanVedioMsg = beanVedioMsg;
        }
        initVedioView(beanVedio);
    }

    private void paraseHtmlContent(EntityLiveTrainingVideo mliveTrainingVideo) {
        // Syllabus HTML is rendered with JavaScript off, and with zoom gestures on but no zoom
        // buttons.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode permits some mixed HTTP and HTTPS content; the setting only
			// exists from LOLLIPOP on.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
        StringBuilder html = new StringBuilder();
        // The style is prepended so syllabus images shrink to the view width and keep their aspect
        // ratio.
        html.append(" <style>img{max-width: 100% ;height: auto !important;}</style>");
        html.append(mliveTrainingVideo.syllabus);
        webview.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void showPageError(String message) {
        ToastUtils.showToast(message);
        // Finishes the host only if attached and not already finishing, so an error arriving after
        // detach just shows the toast.
        if(getActivity() != null && !getActivity().isFinishing()){
            getActivity().finish();
        }
    }
}
