/*
 * Shows a customer-service contact screen with a title bar, a QQ text with a copy button, and
 * phone and hours fields. initView binds the views and then starts a request through
 * HttpUtil.getPhone with a PhoneListener. When the response parses into a Contact that has data,
 * the phone and time texts are filled inside a Runnable passed to post. The back button finishes
 * the activity.
 */
package com.jd.b2b.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Contact;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * In each method here, a PatchProxy check that reports isSupported skips the method's own body.
 */
public class ContactServiceActivity extends MyActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView qq_text;
    private TextView time_text;
    private TextView phone_num;
    private TextView tv_title_model_text;
    private TextView copy;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 149, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service_layout);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
        copy = (TextView) findViewById(R.id.copy);
        qq_text = (TextView) findViewById(R.id.qq_text);
        time_text = (TextView) findViewById(R.id.time_text);
        phone_num = (TextView) findViewById(R.id.phone_num);
        // The copy button puts the text qq_text shows at click time on the system clipboard.
        copy.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 152, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is the android.content ClipboardManager, whose setText stores plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(qq_text.getText());
            }
        });

        tv_title_model_text.setText("联系客服");
        // The request is sent only after all views are bound, since PhoneListener writes to
        // phone_num and time_text.
        HttpUtil.getPhone(new PhoneListener(), this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 151, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back button id is handled here; the copy button has its own listener.
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the contact request. Only onEnd acts, so after an error the phone and time
     * views keep the text from the layout.
     */
    public class PhoneListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onEnd(HttpGroup.HttpResponse response){
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 153, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {        return;    }
            JSONObjectProxy object = response.getJSONObject();
            // A response with no JSON body, or a Contact whose data is null, changes nothing on
            // screen.
            if (object != null) {
                final Contact contact = new Contact(object);
                if (contact.getData() != null) {
                    // The view updates run in the Runnable given to post rather than directly in
                    // this callback.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                            phone_num.setText(contact.getData().getContactTel());
                            time_text.setText(contact.getData().getContactTime());
                        }
                    });
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }
}
