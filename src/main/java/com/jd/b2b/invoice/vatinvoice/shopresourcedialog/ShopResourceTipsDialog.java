/*
 * Activity shown as a centered dialog that asks a newly registered user to complete shop
 * certification. showActDialog starts it from a given context. onCreate centers the window,
 * inflates the shared dialog layout and fills in the title, message and button labels. The
 * positive button opens ShopResourceActivity and closes the prompt; the negative button only
 * closes it.
 */
package com.jd.b2b.invoice.vatinvoice.shopresourcedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShopResourceTipsDialog extends Activity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_title;
    private TextView tv_message;
    private Button negativeButton;
    private Button positiveButton;

    public static void showActDialog(Context context)
    {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{context} ,null,changeQuickRedirect,true,5011, new Class[]{Context.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Launches this class as a separate activity instead of showing a Dialog, so the prompt
        // follows the activity lifecycle.
        context.startActivity(new Intent(context, ShopResourceTipsDialog.class));
    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{savedInstanceState} ,this,changeQuickRedirect,false,5012, new Class[]{Bundle.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Setting gravity on the window places the dialog-sized layout in the middle of the
        // screen.
        getWindow().setGravity(Gravity.CENTER);
        super.onCreate(savedInstanceState);
        // dialog_base must contain the title, message, negativeButton and positiveButton ids that
        // initView looks up; a missing one makes findViewById return null and the following call
        // throw.
        setContentView(R.layout.dialog_base);
        initView();
    }

    private void initView()
    {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,5013, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        tv_title = (TextView)findViewById(R.id.title);
        tv_title.setText("提示");
        tv_message = (TextView)findViewById(R.id.message);
        tv_message.setText("您好，您已经完成了掌柜宝注册！立刻完善您的店铺认证信息并提交增票资质信息后，您可对购买的商品开具增票");
        negativeButton = (Button)findViewById(R.id.negativeButton);
        positiveButton = (Button)findViewById(R.id.positiveButton);
        positiveButton.setText("完善店铺资料");
        negativeButton.setText("稍后再看");
        negativeButton.setOnClickListener(this);
        // This activity handles both buttons, and onClick tells them apart by view id.
        positiveButton.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v} ,this,changeQuickRedirect,false,5014, new Class[]{View.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Clicks from views with any other id are ignored.
        switch (v.getId())
        {
            case R.id.negativeButton:
                finish();
                break;
            case R.id.positiveButton:
                // The certification screen is started first, while this activity is still alive to
                // act as the context, and the prompt is then closed.
                ShopResourceActivity.gotoActivity(this);
                finish();
                break;
        }
    }
}
