/*
 * Responds to a gift checkbox changing state by checking the selection against the adapter's
 * limits, updating the shared CartInfoItem and quantity TextView, and posting messages to the
 * adapter's handler. Selecting an unavailable gift, or a gift past the limit reported by
 * isRadioButton or isOverMaxNum, unchecks the box again. After the branch, a message with what 1
 * carries the new selected total in arg1. For accepted changes, a second message follows: what 130
 * for a selection or 131 for a clearing, with the item as obj and the promotion id in its data
 * bundle.
 */
package com.jd.b2b.adapter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.modle.CartInfoItem;
import com.weltetia.common.utils.cj;

class GiftsProductViewPagerAdapter$addOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Buttons enabled or disabled as the selection changes; a null button is skipped.
     */
    private ImageView product_num_reduce;
    private ImageView product_num_add;
    /**
     * Shared with the cell and with the plus/minus listener; this listener writes its check type
     * and quantity.
     */
    private CartInfoItem element;
    private TextView product_et_num;

    final GiftsProductViewPagerAdapter adapter;

    public GiftsProductViewPagerAdapter$addOnCheckedChangeListener(GiftsProductViewPagerAdapter adapter, ImageView product_num_reduce, ImageView product_num_add, TextView product_et_num, CartInfoItem element) {
        this.adapter = adapter;
        this.product_num_reduce = product_num_reduce;
        this.product_num_add = product_num_add;
        this.element = element;
        this.product_et_num = product_et_num;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (element == null) {
            return;
        }
        boolean isNeedManZeng = false;
        try {
            if (isChecked) {
                // 获取商品可参与状态
                if (element.getAvailable() != 1) {//该商品不符合要求
                    // An unavailable gift cannot be selected. The box is unchecked again and no
                    // promotion message is sent, but the total message below still goes out.
                    v.setChecked(false);
                } else {
                    if (product_num_reduce != null) {
                        product_num_reduce.setEnabled(true);
                    }
                    if (product_num_add != null) {
                        product_num_add.setEnabled(true);
                    }

                    // Example: with a maximum of 2 and two other gifts already checked,
                    // isOverMaxNum returns true, so this selection is undone and its check type
                    // reset to 0.
                    if (adapter.isRadioButton() || adapter.isOverMaxNum()) {
                        cj.a("超出可领取数量哦");
                        v.setChecked(false);
                        if (element != null) {
                            element.setCheckType(0);
                        }
                    } else {
                        if (element != null) {
                            if (!TextUtils.isEmpty(product_et_num.getText())) {
                                // A quantity of 0, as left by an earlier clearing, becomes 1 so a
                                // selected gift counts at least once. Non-numeric text makes
                                // Integer.valueOf throw, which ends the callback before any
                                // message is sent.
                                int num = Integer.valueOf(product_et_num.getText().toString());
                                if (num == 0) {
                                    num = num + 1;
                                }
                                element.setNum(num);
                                product_et_num.setText(String.valueOf(num));
                            }
                            element.setCheckType(1);
                        }
                        isNeedManZeng = true;
                    }
                }

            } else {
                if (product_num_reduce != null) {
                    product_num_reduce.setEnabled(false);
                }
                if (product_num_add != null) {
                    product_num_add.setEnabled(false);
                }
                if (element != null) {
                    // Clearing resets both the quantity and the check type to 0 before the total
                    // is recomputed below.
                    element.setNum(0);
                    element.setCheckType(0);
                }

                // An unavailable gift also gets its checkbox disabled and sends no promotion
                // message.
                if (element.getAvailable() != 1) {
                    v.setEnabled(false);
                } else {
                    isNeedManZeng = true;
                }

            }
            if (element != null) {
                Message msg = new Message();
                msg.what = 1;
                // Computed after the item was updated, so the total already reflects this change.
                msg.arg1 = adapter.getTotalSelecedNumber();
                adapter.handler.sendMessage(msg);

                if (isNeedManZeng) {
                    Bundle bundle = new Bundle();

                    // The promotion id goes into the bundle only when it is set; otherwise the
                    // bundle is sent empty.
                    if (adapter.manzengsuitvos != null && adapter.manzengsuitvos.getPromotion() != null
                            && !TextUtils.isEmpty(adapter.manzengsuitvos.getPromotion().getPromoId())) {
                        bundle.putString("promotionId", adapter.manzengsuitvos.getPromotion().getPromoId());
                    }

                    // The check type set above picks the message: 1 sends what 130, 0 sends what
                    // 131.
                    if (element != null && element.getCheckType() == 1) {
                        Message msg1 = new Message();
                        msg1.obj = element;
                        msg1.what = 130;//加
                        msg1.setData(bundle);
                        adapter.handler.sendMessage(msg1);
                    } else if (element != null && element.getCheckType() == 0) {
                        Message msg2 = new Message();
                        msg2.obj = element;
                        msg2.setData(bundle);
                        msg2.what = 131;  //减
                        adapter.handler.sendMessage(msg2);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

}
