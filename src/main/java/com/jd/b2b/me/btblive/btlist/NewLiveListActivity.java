/*
 * Shows a screen that inflates the live-list layout and puts a fixed title string into the title
 * bar's text view. The activity registers itself as the click listener of the title bar's back
 * button.
 */
package com.jd.b2b.me.btblive.btlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewLiveListActivity extends CompatibleBaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a Robust patch has taken over this method, PatchProxy reports it as supported and
        // all of the setup below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5822, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_live_layout);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title_model_text);
        textView.setText("掌柜必修课");
    }

    @Override
    public void onClick(View v) {
    }
}
