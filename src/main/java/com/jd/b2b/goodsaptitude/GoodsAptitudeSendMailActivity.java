/*
 * Collects an email address and asks the presenter to send the qualification files for the orderId
 * and skuIds from the launching Intent. A TextWatcher enables submit only while
 * InvoiceUtil.checkEmail accepts the current text. Submit calls presenter.sendEmail with the
 * field's text and hides the keyboard. A success callback shows a toast and closes the screen. A
 * failure callback shows the message as a toast and leaves the screen open for another try.
 */
package com.jd.b2b.goodsaptitude;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.InvoiceUtil;
import com.jd.b2b.component.util.SoftInputWindowUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodsaptitude.model.GoodsAptitudeListModel;
import com.weltetia.common.utils.ToastUtils;

public class GoodsAptitudeSendMailActivity extends MyActivity implements View.OnClickListener, GoodsAptitudeContract.View {

    private EditText mEmail;
    private Button mBtnSubmit;

    private GoodsAptitudePresenter presenter;

    private String orderId;
    private String skuIds;

    public static void openActivity(Context context, Intent intent) {
        if (null == intent)
            intent = new Intent();
        intent.setClass(context, GoodsAptitudeSendMailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_aptitude_send_mail);

        ImageView ivBackImg = (ImageView) findViewById(R.id.ib_title_model_back);
        ivBackImg.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_model_text);
        tvTitle.setText("输入邮箱");

        mEmail = (EditText)findViewById(R.id.email);
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field itself rather than s; mBtnSubmit is assigned further down,
                // so the watcher depends on no text change firing before that assignment.
                if (InvoiceUtil.checkEmail(mEmail.getText().toString())) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Until the first edit, the button's enabled state is whatever the layout gives it.
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        Intent intent = getIntent();
        if (null != intent) {

            orderId = intent.getStringExtra("orderId");
            skuIds = intent.getStringExtra("skuIds");
        }

        // No request starts here; the presenter is used only when submit is pressed.
        presenter = new GoodsAptitudePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if(R.id.ib_title_model_back == v.getId()){//返回键
            onBackPressed();
        } else if (R.id.btn_submit == v.getId()) {
            // The request is queued asynchronously, so the keyboard hides at once and the result
            // arrives later through onSendEmailSuccess or onFail.
            presenter.sendEmail(orderId, mEmail.getText().toString(), skuIds);
            SoftInputWindowUtils.hideInputWindow(mEmail, this);
        }
    }

    @Override
    public MyActivity getMyActivity() {
        return (MyActivity) this.getThisActivity();
    }

    @Override
    public void refreshUI(GoodsAptitudeListModel.DataBean data) {

    }

    @Override
    public void onSendEmailSuccess() {

        ToastUtils.showToast("已提交请求，请稍后去邮箱查看");
        // finish runs only after success, returning to the screen that opened this one.
        finish();
    }

    @Override
    public void onFail(String message) {

        // The screen stays open, and the entered address is kept for a retry.
        ToastUtils.showToast(message);
    }
}
