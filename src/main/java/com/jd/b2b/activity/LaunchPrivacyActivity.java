/*
 * Shows a launch-time privacy consent screen whose text contains a tappable, underlined policy
 * title that opens the policy page in WebViewActivity. Declining only pops an AlertDialogFragment
 * and leaves the user on this screen. Agreeing records acceptance through JdAuthConfig, starts
 * GuideActivity and finishes this screen. gotoActivity starts it from whatever activity AppConfig
 * reports as current.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.webview.WebViewActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchPrivacyActivity extends MyActivity implements View.OnClickListener {
    /**
     * Patch hook read by every PatchProxy.proxy guard in this class; while no guard reports
     * isSupported, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView agreement;
    private TextView disagree;
    private TextView agree;

    public static void gotoActivity() {
        // AppConfig.getCurActivity() serves as both the Intent context and the launcher, so it
        // must be non-null whenever this is called.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent it = new Intent(AppConfig.getCurActivity(), LaunchPrivacyActivity.class);
        AppConfig.getCurActivity().startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 242, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_privacy);
        agreement = (TextView) findViewById(R.id.agreement);

        // The text is built from three appended runs; setUnderline and setClickSpan come right
        // after the second append, so only the policy title is underlined and clickable.
        SpannableStringBuilder spannableString = new SpanUtils().append("如您同意")
                .append("《京东隐私政策》").setUnderline()
                .setClickSpan(new ClickableSpan() {
                    // On tap, the TextView highlight is made transparent so no colored selection
                    // box is drawn over the span, then the policy page opens in WebViewActivity
                    // with the title as its heading.
                    @Override
                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 244, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        WebViewActivity.gotoActivity(LaunchPrivacyActivity.this, "https://policy.example/help/app/private_policy.html", "京东隐私政策");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 245, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // super applies the default link color and underline first; the color is
                        // then overridden with a fixed value and any shadow cleared, so the
                        // underline stays but the default link color does not.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#ff5745"));
                        ds.clearShadowLayer();
                    }
                })
                .append("，请点击“同意”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。").create();
        // LinkMovementMethod routes touches to the ClickableSpan; without it the span is drawn but
        // taps do nothing.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(spannableString);
        disagree = (TextView) findViewById(R.id.privacy_disagree);
        agree = (TextView) findViewById(R.id.privacy_agree);
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 243, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Declining shows a one-button dialog whose click handler is empty, so nothing is recorded
        // and the consent screen stays open.
        if (v.getId() == R.id.privacy_disagree) {
            AlertDialogFragment af = AlertDialogFragment.newInstance(R.layout.launch_privacy_dialog_alert, "您需同意《京东隐私政策》\n方可使用本软件", "知道了");
            af.setOnDialogButtonClickListener(new AlertDialogFragment.OnDialogButtonClickListener() {
                @Override
                public void onButtonClick(int index) {
                }
            });
            af.show(getSupportFragmentManager());
        }
        if (v.getId() == R.id.privacy_agree) {
            JdAuthConfig.setAcceptLaunchPrivacy();
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            // finish() takes this screen off the back stack, so pressing Back in GuideActivity
            // does not return to the consent text.
            finish();
        }
    }
}
