/*
 * Shows a dialog where the user edits the total price of one goods line. The field is prefilled
 * with the stored total or, failing that, unit price times quantity. The constructor inflates the
 * layout and calls initView, which binds the views, seeds the price field and attaches three
 * listeners. A text watcher keeps the currency label beside the typed amount, the OK handler
 * parses the amount into the GoodsNum and hands both objects to OnUpdateClickListener, and a
 * cancel handler closes the dialog. Each method body runs only when PatchProxy does not report the
 * call as supported.
 */
package com.jd.psi.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.lib.common.ViewUtils;
import com.jd.psi.R;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.utils.BigDecimalInputFilter;
import com.jd.psi.utils.CommonUtil;
import com.jd.psi.utils.NumberFormatUtil;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * 修改总价
 */
public class TotalPriceDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textCancle;
    private TextView textOk;
    private TextView tvGoodsName;
    private TextView tvGoodsNum;
    private TextView tvOriginalPrice;
    private EditText etRevisedPrice;
    private TextView tvOriginalPriceMoney;
    /**
     * Objects owned by the caller; goodsNum is changed in place, both when a missing total is
     * seeded and when OK is accepted, so the caller sees the new total through its own reference.
     */
    private IbGoods ibGoods;
    private GoodsNum goodsNum;
    /**
     * May be null, in which case OK still stores the price on goodsNum and closes the dialog.
     */
    private OnUpdateClickListener mListener;

    /**
     * Called once on a valid OK, after goodsNum already holds the new total; cancel, the back key
     * and a failed parse never call it.
     */
    public interface OnUpdateClickListener {
        void onUpdatePrice(IbGoods ibGoods, GoodsNum goodsNum);
    }

    public TotalPriceDialog(@NonNull Context context, IbGoods ibGoods, GoodsNum goodsNum, OnUpdateClickListener onUpdateClickListener) {
        super(context, R.style.Dialog);
        this.ibGoods = ibGoods;
        this.goodsNum = goodsNum;
        this.mListener = onUpdateClickListener;
        setContentView(R.layout.dialog_total_price);
        // Touches outside are ignored, but setCancelable(true) still lets the back key close the
        // dialog without notifying the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Must follow setContentView, since initView looks up every view in that layout.
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8809, new Class[0], Void.TYPE).isSupported) {
            tvGoodsName = findViewById(R.id.tv_goods_name);
            tvGoodsNum = findViewById(R.id.tv_goods_num);
            tvOriginalPrice = findViewById(R.id.tv_original_price);
            etRevisedPrice = findViewById(R.id.et_revised_price);
            tvOriginalPriceMoney = findViewById(R.id.goods_checkout_counter_payment_tv_money);
            textOk = findViewById(R.id.text_ok);
            textCancle = findViewById(R.id.text_cancle);

            etRevisedPrice.setFocusableInTouchMode(true);
            etRevisedPrice.requestFocus();
            // BigDecimalInputFilter limits what can be typed, but OK still guards against a string
            // that does not parse.
            etRevisedPrice.setFilters(new InputFilter[]{new BigDecimalInputFilter()});
            tvGoodsName.setText(ibGoods.getGoodsName());
            if (goodsNum != null) {
                tvGoodsNum.setText("" + goodsNum.getGoodsNum());
                // The original total is unit price times quantity; for example, 2.50 with quantity
                // 4 gives 10.00 before formatting.
                tvOriginalPrice.setText(NumberFormatUtil.formatMoneyM(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum().intValue()))));
                if (goodsNum.getTotalPrice() == null) {
                    // Seeding a missing total here means it stays on goodsNum even if the user
                    // later cancels.
                    goodsNum.setTotalPrice(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsNum.getGoodsNum().intValue())));
                }
                etRevisedPrice.setText(NumberFormatUtil.formatMoney(goodsNum.getTotalPrice()));

                if (!TextUtils.isEmpty(etRevisedPrice.getText().toString().trim())) {
                    // Places the cursor after the prefilled amount so typing continues from its
                    // end.
                    etRevisedPrice.setSelection(etRevisedPrice.getText().toString().trim().length());
                }
                tvOriginalPriceMoney.setVisibility(View.VISIBLE);
                // Estimates the prefilled text's width at 14dp and sets the label's margin from it
                // plus 2 px, the same offset the watcher recomputes on every edit.
                int characterWidth = ViewUtils.getCharacterWidth(etRevisedPrice.getText().toString(), DeviceUtils.Dp2Px(getContext(), 14));
                ViewUtils.setMargins(tvOriginalPriceMoney, 0, 0, characterWidth + 2, 0);
            }

            etRevisedPrice.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false,
                            8810, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (TextUtils.isEmpty(s)) {
                            // An empty field hides the currency label rather than leaving it
                            // beside nothing.
                            tvOriginalPriceMoney.setVisibility(View.GONE);
                        } else {
                            TextPaint paint = etRevisedPrice.getPaint();
                            String inputPriceStr = etRevisedPrice.getText().toString();
                            int textWidth;
                            // Measures the real rendered width with the field's paint when it is
                            // available, and otherwise falls back to the same 14dp estimate used
                            // at setup.
                            if (paint != null && !TextUtils.isEmpty(inputPriceStr)) {
                                textWidth = (int) paint.measureText(inputPriceStr);
                            } else {
                                textWidth = ViewUtils.getCharacterWidth(inputPriceStr, DeviceUtils.Dp2Px(getContext(), 14));
                            }
                            ViewUtils.setMargins(tvOriginalPriceMoney, 0, 0, textWidth + 2, 0);
                            tvOriginalPriceMoney.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            textOk.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            8811, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String inputPriceStr = etRevisedPrice.getText().toString().trim();
                        // Empty or whitespace-only input shows the hint toast and keeps the dialog
                        // open.
                        if (inputPriceStr.isEmpty()) {
                            ToastUtils.showToast(getContext().getString(R.string.psi_input_price_hint));
                        } else {
                            CommonUtil.hideSoftInput(etRevisedPrice, getContext());
                            try {
                                // A NumberFormatException here shows a toast and keeps the dialog
                                // open, with the keyboard already hidden.
                                BigDecimal decimalPrice = new BigDecimal(inputPriceStr);
                                if (goodsNum != null) {
                                    goodsNum.setTotalPrice(decimalPrice);
                                }
                                if (mListener != null) {
                                    mListener.onUpdatePrice(ibGoods, goodsNum);
                                }
                                // Dismissal comes last, so the listener runs while the dialog is
                                // still showing.
                                TotalPriceDialog.this.dismiss();
                            } catch (NumberFormatException e) {
                                ToastUtils.showToast("格式错误");
                            }
                        }

                    }
                }
            });

            textCancle.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8812, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CommonUtil.hideSoftInput(etRevisedPrice, getContext());
                        TotalPriceDialog.this.dismiss();
                    }
                }
            });
        }
    }

}
