/*
 * Asks for a positive price for one named goods item in a modal dialog that can't be cancelled,
 * and hands the parsed BigDecimal to the caller's listener. The constructor sets the layout before
 * initView, so the views exist when the listeners are wired. Keyboard actions are routed to the
 * same OK click handler, which validates the text. Empty, non-positive or unparseable input each
 * show a toast and never reach the listener.
 */
package com.jd.psi.ui.goods.updategoods;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.utils.BigDecimalInputFilter;
import com.jd.psi.utils.CommonUtil;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import java.math.BigDecimal;

public class UpdatePriceDialog extends Dialog {
    private OnUpdateClickListener mListener;
    private String goodsName;
    private EditText etPrice;
    private TextView textGoodsName;
    private TextView textOk;

    /**
     * The listener may be null. Valid input then only hides the keyboard.
     */
    public UpdatePriceDialog(@NonNull Context context, String goodsName, OnUpdateClickListener mListener) {
        super(context, R.style.Dialog);
        this.goodsName = goodsName;
        this.mListener = mListener;
        // Must come before initView, because its findViewById calls look up views in this layout.
        setContentView(R.layout.dialog_price_zero);
        setCancelable(false);
        initView();
    }

    private void initView() {
        etPrice = findViewById(R.id.ed_price);
        textGoodsName = findViewById(R.id.text_goods_name);
        textOk = findViewById(R.id.text_ok);
        textGoodsName.setText(goodsName);
        etPrice.setFocusableInTouchMode(true);
        etPrice.requestFocus();
        etPrice.setFilters(new InputFilter[]{new BigDecimalInputFilter()});
        // Posted rather than called directly, so the keyboard is requested after the focus request
        // above has been handled by the view's message queue.
        etPrice.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showSoftInput(etPrice, getContext());
            }
        });
        etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next, Done or a hardware Enter key-down all trigger the OK path. Returning true
                // consumes the action. Enter key-up returns false, so one press leads to one
                // click.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    textOk.performClick();
                    return true;
                }
                return false;
            }
        });
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = etPrice.getText().toString().trim();
                if (price.isEmpty()) {
                    ToastUtils.showToast("请输入零售价");
                    return;
                }
                // The keyboard is hidden before validation, so it closes even when the value is
                // then rejected.
                CommonUtil.hideSoftInput(etPrice, getContext());
                try {
                    BigDecimal decimal = new BigDecimal(price);
                    Log.d("UpdatePriceDialog", "price:" + decimal);
                    // compareTo ignores scale, so "0" and "0.00" are both rejected, and so is
                    // "-1". "12.50" reaches the listener as 12.50.
                    if (decimal.compareTo(BigDecimal.ZERO) > 0) {
                        Log.d("UpdatePriceDialog", "price:");
                        if (mListener != null) {
                            mListener.onUpdatePrice(decimal);
                        }
                    } else {
                        ToastUtils.showToast("零售价必须大于0");
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("格式错误");
                }
            }
        });
    }

    /**
     * Receives only prices strictly greater than zero.
     */
    public interface OnUpdateClickListener {
        void onUpdatePrice(BigDecimal price);
    }
}
