/*
 * Shows, as a dialog during registration, the user agreement, privacy policy and order-sharing
 * notices, and asks the user to agree or disagree. onCreateView builds the notice text with
 * underlined, clickable names for the three documents. Tapping a name opens the app's web view
 * route with that document's URL and title. Agree only dismisses the dialog, while disagree also
 * finishes the host activity. Both set a flag that callers can read through isDismiss().
 */
package com.jd.b2b.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.newchannel.core.dialog.AnimatedDialogFragment;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RegistPrivacyFragment extends AnimatedDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String shareUrl = "https://in.m.shop.example/help/app/order_sharing_info.html";
    private static final String privacyUrl = "https://in.m.shop.example/help/app/private_policy.html";
    /**
     * Used only when CommonVariables.PROTOCOL_Url_JD is empty when the view is created.
     */
    private static final String registUrl = "https://m.shop.example//help/app/register.html";
    private TextView agreement;
    private TextView notice;
    private TextView disagree;
    private TextView agree;
    /**
     * Set only by dissMissFragment, so a dismissal that goes around that method leaves it false.
     */
    private boolean isDismiss = false;
    private String registerAgreementUrl;

    public RegistPrivacyFragment() {
        mAnimationStyle = 64;
        mCanceledOnTouchOutside = false;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5538, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
        }
        View view = inflater.inflate(R.layout.regist_privacy_layout, container, false);
        agreement = (TextView) view.findViewById(R.id.regist_agreement);
        // The agreement URL is chosen each time the view is built, so it reflects PROTOCOL_Url_JD
        // at that moment and not when the fragment was constructed.
        if (!TextUtils.isEmpty(CommonVariables.PROTOCOL_Url_JD)) {
            registerAgreementUrl = CommonVariables.PROTOCOL_Url_JD;
        } else {
            registerAgreementUrl = registUrl;
        }
        // Each of the three document names gets its own MyClickableSpan, holding the URL to open
        // and the title for the web page.
        SpannableStringBuilder agreementText =
                new SpanUtils()
                        .append("点击同意即表示您已阅读并同意")
                        .append("《京东掌柜宝用户服务协议》").setUnderline().setClickSpan(new MyClickableSpan(registerAgreementUrl, "京东掌柜宝用户服务协议"))
                        .append("与")
                        .append("《京东隐私政策》").setUnderline().setClickSpan(new MyClickableSpan(privacyUrl, "京东隐私政策"))
                        .append("并将您的订单信息共享给为完成此订单所必须的第三方合作方。关于")
                        .append("《订单共享与安全》").setUnderline().setClickSpan(new MyClickableSpan(shareUrl, "订单共享与安全"))
                        .create();
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick and
        // the document names would not be clickable.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(agreementText);

        SpannableStringBuilder noticeText =
                new SpanUtils()
                        .append("在您注册成为京东掌柜宝用户的过程中，您需要完成我们的注册流程并通过点击同意的形式在线签署以下协议，")
                        .append("请您务必仔细阅读、充分理解协议中的条款内容后再点击同意（尤其是以粗体并下划线标识的条款，因为这些条款可能会明确您应履行的义务或对您的权利有所限制）：")
                        .setUnderline().setBold()
                        .create();
        notice = (TextView) view.findViewById(R.id.regist_notice);
        notice.setText(noticeText);
        disagree = (TextView) view.findViewById(R.id.regist_disagree);
        agree = (TextView) view.findViewById(R.id.regist_agree);
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5539, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The two checks are independent, but a view has only one id, so at most one branch
            // runs per click.
            if (v.getId() == R.id.regist_disagree) {
                dissMissFragment();
                getActivity().finish();
            }
            if (v.getId() == R.id.regist_agree) {
                dissMissFragment();
            }
        }

    }

    /**
     * An inner class, not a static one, so onClick can call the fragment's getResources().
     */
    private class MyClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        String url;
        String title;

        public MyClickableSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5541, new Class[]{View.class}, Void.TYPE).isSupported) {
                //点击后控件背景色(默认会有灰色背景，覆盖其它设置的背景)
                ((TextView) v).setHighlightColor(getResources().getColor(android.R.color.transparent));
                // The web view route receives url, title and isAdd=true in the bundle, plus
                // needLogin=false set separately on the route.
                Bundle bundle = new Bundle();
                bundle.putString("url", this.url);
                bundle.putBoolean("isAdd", true);
                bundle.putString("title", this.title);
                ARouter.getInstance().build("/app/webview").with(bundle).withBoolean("needLogin", false).navigation();

            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 5542, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                // super applies the default link styling first, which includes the underline, and
                // then the colour set below replaces the default link colour.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff5745")); //设置前景色
                ds.clearShadowLayer();
            }
        }
    }

    public void dissMissFragment() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5540, new Class[0], Void.TYPE).isSupported) {
            // Dismisses first, then records it so that isDismiss() reports true afterwards.
            dismiss();
            isDismiss = true;
        }
    }

    public boolean isDismiss() {
        return isDismiss;
    }
}
