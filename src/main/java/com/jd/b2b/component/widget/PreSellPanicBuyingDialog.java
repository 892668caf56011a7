/*
 * Presents a purchase-quantity picker for a presale item inside the base dialog shell, then checks
 * the chosen quantity with the server and opens the order page on success. onCreate lets the base
 * inflate the body through setContentView(), which caches it in view, then looks up the widgets
 * and fills them from wareInfo. The plus and minus buttons step the number in the edit text
 * through getNum and keep their enabled state in line with minPurchaseNum and limitedNum. checkNum
 * enforces those bounds, resetting the text and showing a toast when one is crossed. doConfirm
 * rounds the typed value to a multiple of getMultBuyNum, rechecks it, dismisses and sends the
 * validation request.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.b2b.R;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity;
import com.jd.b2b.modle.PreSaleValidateModel;
import com.jd.b2b.modle.ProductObject;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreSellPanicBuyingDialog extends PreSellBaseDialog implements PreSellBaseDialog.ClickListenerInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private View view;
    private EditText mGoodsNum;
    private ImageView mGoodsImage;
    private TextView mGoodsSerialNum,mGoodsXG;//编号、箱规
    private TextView mGoodsPrice;
    private ImageView mDeleteView;
    private ImageView mAddView;
    /**
     * May be null; with a null preSaleSkuInfo, checkNum puts no bounds on the quantity.
     */
    private ProductObject.WareInfo wareInfo;
    private TextView tv_2;

    public PreSellPanicBuyingDialog(@NonNull Context context, ProductObject.WareInfo wareInfo) {
        super(context);
        this.mContext = context;
        this.wareInfo = wareInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2908, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate runs init, which calls setContentView() twice; each call reinflates and
        // reassigns view, so view ends up holding the second instance, the one actually added to
        // the frame, and it is only non-null after this line.
        super.onCreate(savedInstanceState);

        // Registering itself sends the base's confirm and cancel clicks to doConfirm and doCancel.
        this.setClickListener(this);
        if (null != view) {
            mGoodsImage = (ImageView) view.findViewById(R.id.image);
            mGoodsSerialNum = (TextView) view.findViewById(R.id.goods_num);
            mGoodsXG = (TextView) view.findViewById(R.id.goods_xianggui);
            mGoodsPrice = (TextView) view.findViewById(R.id.goods_price);
            mGoodsNum = (EditText) view.findViewById(R.id.et_num);
            mDeleteView = (ImageView) view.findViewById(R.id.delete);
            mAddView = (ImageView) view.findViewById(R.id.add);
            tv_2 = (TextView) view.findViewById(R.id.tv_2);

            // These use this class's own clickListener, which handles the delete and add IDs; the
            // base listener handles only confirm and cancel.
            mDeleteView.setOnClickListener(new clickListener());
            mAddView.setOnClickListener(new clickListener());
            initData();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != wareInfo) {
            Glide.with(mContext).load(wareInfo.getImagePath()).placeholder(R.drawable.icon_default_goods)
                    .error(R.drawable.icon_default_goods).into(mGoodsImage);
            mGoodsSerialNum.setText(wareInfo.getSkuId());
            // A package size of "-" is treated like an empty one, and both it and tv_2 are hidden.
            if (!TextUtils.isEmpty(wareInfo.getPackageSize()) && !wareInfo.getPackageSize().equals("-")) {
                tv_2.setVisibility(View.VISIBLE);
                mGoodsXG.setVisibility(View.VISIBLE);
                mGoodsXG.setText(wareInfo.getPackageSize());
            }else{
                tv_2.setVisibility(View.GONE);
                mGoodsXG.setVisibility(View.GONE);
            }
            // Without preSaleSkuInfo, the price, the counter buttons and the starting quantity
            // keep their layout values.
            if (null != wareInfo.preSaleSkuInfo) {
                mGoodsPrice.setText(wareInfo.getJdPrice());
                mDeleteView.setEnabled(false);
                mDeleteView.setBackgroundResource(R.drawable.common_counter_reduce_disable);  //减号变色
                // Starting at minPurchaseNum, the lowest value checkNum accepts, is why minus
                // begins disabled; plus is left in its layout state.
                mGoodsNum.setText(wareInfo.preSaleSkuInfo.minPurchaseNum + "");//先扫默认最小限购数量
            }
        }

    }

    @Override
    View setContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2910, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_pre_sell_panic_buying, null);

        return view;
    }

    @Override
    String setTitle() {
        return "预售抢购";
    }

    @Override
    String setConfirmText() {
        return "确定";
    }

    @Override
    public void doConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wareInfo != null) {
            try {
                // Empty input counts as 0, which fails a positive minPurchaseNum in checkNum and
                // resets the text to that minimum.
                String numStr = mGoodsNum.getText().toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    numStr = "0";
                }
                // Example: with getMultBuyNum() 6, a typed 14 becomes 12 and a typed 4 becomes 6;
                // the rounded value, not the typed one, is checked and sent.
                final int num = checkNumIsMultipleBaseNum(Integer.parseInt(numStr), wareInfo.getMultBuyNum());
                // checkNum rounds again, which leaves an already rounded value unchanged; a false
                // result keeps the dialog open with the corrected text.
                if (checkNum(num)) {
                    if (isShowing()) {
                        dismiss();
                    }
                    // mContext is cast to MyActivity here, so the dialog must be built with such a
                    // context; num and wareInfo are captured for the callback.
                    HttpUtil.preSaleValidate(wareInfo.getSkuId(), num, wareInfo.skuType,
                            wareInfo.activityType, (MyActivity) mContext, new HttpGroup.OnCommonListener() {
                                @Override
                                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                                }

                                @Override
                                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                                    if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 2914, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A null model or null data ends the callback with no feedback
                                    // to the user.
                                    PreSaleValidateModel model = GsonUtil.GsonToBean(httpResponse.getString(), PreSaleValidateModel.class);
                                    if (model != null && model.data != null) {
                                        if (model.data.success) {
                                            // On success, the rounded quantity plus the SKU's id,
                                            // skuType and activityType are passed to
                                            // RealOrderDetailActivity as extras.
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, RealOrderDetailActivity.class);
                                            intent.putExtra("num", num);
                                            intent.putExtra("skuId", wareInfo.getSkuId());
                                            intent.putExtra("skuType", wareInfo.skuType);
                                            intent.putExtra("activityType", wareInfo.activityType);
                                            mContext.startActivity(intent);
                                        } else {
                                            if (!TextUtils.isEmpty(model.data.message)) {
                                                ToastUtils.showToast(model.data.message);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(HttpGroup.HttpError httpError) {
                                }
                            });
                }
            } catch (NumberFormatException e) {
                // Reached when the text is not a valid int, for example when it has too many
                // digits; the dialog stays open and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when wareInfo exists and the rounded quantity lies within minPurchaseNum
     * and limitedNum, where a limitedNum of 0 means no upper bound. Without preSaleSkuInfo, any
     * quantity passes. On failure it rewrites the text to the bound that was crossed and sets both
     * counter buttons to match.
     */
    private boolean checkNum(int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 2912, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (null != wareInfo) {
            num = checkNumIsMultipleBaseNum(num, wareInfo.getMultBuyNum());//对传进来的num处理
            if (null != wareInfo.preSaleSkuInfo) {
                // Example: with minPurchaseNum 5, a num of 3 shows a toast and sets the text to 5,
                // enabling plus and disabling minus.
                if (num < wareInfo.preSaleSkuInfo.minPurchaseNum) {
                    ToastUtils.showToast("不能少于" + wareInfo.preSaleSkuInfo.minPurchaseNum + "件");
                    mGoodsNum.setText(wareInfo.preSaleSkuInfo.minPurchaseNum + "");
                    mAddView.setEnabled(true);
                    mAddView.setBackgroundResource(R.drawable.ic_shopping_cart_plus);
                    mDeleteView.setEnabled(false);
                    mDeleteView.setBackgroundResource(R.drawable.common_counter_reduce_disable);
                    return false;
                }
                // Example: with limitedNum 20, a num of 25 resets the text to 20, disables plus
                // and enables minus.
                if (wareInfo.preSaleSkuInfo.limitedNum != 0 && num > wareInfo.preSaleSkuInfo.limitedNum) {
                    ToastUtils.showToast("太多了，给其他掌柜留点吧，最多能定" + wareInfo.preSaleSkuInfo.limitedNum + "件");
                    mGoodsNum.setText(wareInfo.preSaleSkuInfo.limitedNum + "");
                    mAddView.setEnabled(false);
                    mAddView.setBackgroundResource(R.drawable.common_counter_add_disable);
                    mDeleteView.setEnabled(true);
                    mDeleteView.setBackgroundResource(R.drawable.ic_shopping_cart_minus);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 点击数量时，检查数量是否是起售数量的整数倍
     *
     * @param num 输入框中输入的数量
     * @return 调整后的数量
     */
    private int checkNumIsMultipleBaseNum(int num, int multBuyNum) {
        // Non-positive input becomes 0. Otherwise, when multBuyNum is positive, values up to
        // multBuyNum become multBuyNum and larger ones are rounded down to a multiple. With
        // multBuyNum 6, 4 gives 6, 12 stays 12 and 14 gives 12; with multBuyNum 0 or less, the
        // input is returned unchanged.
        if (num <= 0) {
            num = 0;
        } else if (multBuyNum > 0) {
            if (num <= multBuyNum) {
                num = multBuyNum;
            } else { //num>multBuyNum时，效验是否是multBuyNum的整数倍
                if (num % multBuyNum == 0) {
                } else {
                    num = multBuyNum * (num / multBuyNum);
                }
            }
        }
        return num;
    }

    @Override
    public void doCancel() {

    }

    /**
     * Reads the edit text and returns it plus or minus one without writing it back; empty text
     * counts as 0, so it gives 1 or -1.
     */
    private int getNum(boolean isAdd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isAdd ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2913, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            String numStr = mGoodsNum.getText().toString().trim();
            int num = 0;
            if (!TextUtils.isEmpty(numStr)) {
                num = Integer.parseInt(numStr);
            }
            num = isAdd ? num + 1 : num - 1;
            return num;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparsable text yields 10000000 for add and -1 for delete, which checkNum then pulls
            // back to limitedNum or minPurchaseNum when that bound is set.
            return isAdd ? 10000000 : -1;
        }
    }

    private class clickListener implements View.OnClickListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2915, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (v.getId()) {
                case R.id.delete:
                    // Example with minPurchaseNum 5 and limitedNum 20: text 6 gives num 5, which
                    // re-enables plus, writes 5 and disables minus.
                    int num = getNum(false);//往左边递减一次
                    if (null != wareInfo && null != wareInfo.preSaleSkuInfo
                            && (num < wareInfo.preSaleSkuInfo.limitedNum || wareInfo.preSaleSkuInfo.limitedNum == 0)) { //数量未达到最大限购数
                        mAddView.setEnabled(true);//选中
                        mAddView.setBackgroundResource(R.drawable.ic_shopping_cart_plus);
                    }
                    // When num falls below minPurchaseNum, the text is not written here, and
                    // checkNum below resets it to the minimum.
                    if (null != wareInfo && null != wareInfo.preSaleSkuInfo) {
                        if (wareInfo.preSaleSkuInfo.minPurchaseNum == 0 && num > 0) {
                            mGoodsNum.setText(num + "");
                        } else if (num > wareInfo.preSaleSkuInfo.minPurchaseNum) { //点一次没问题，那默认的最小数量减掉一件已经比了最小限购已经小了，不设置
                            mGoodsNum.setText(num + "");
                        } else if (num == wareInfo.preSaleSkuInfo.minPurchaseNum) { //点到了最小限购数量，减号不可选中
                            mGoodsNum.setText(num + "");
                            mDeleteView.setEnabled(false);
                            mDeleteView.setBackgroundResource(R.drawable.common_counter_reduce_disable);
                        }
                    }
                    // The text keeps the stepped value, and rounding to getMultBuyNum happens only
                    // inside checkNum's comparison and at confirm.
                    checkNum(num);
                    break;
                case R.id.add:
                    // Example with minPurchaseNum 5 and limitedNum 20: text 19 gives num 20, which
                    // enables minus, writes 20 and disables plus.
                    num = getNum(true); //往右边递增一次
                    if (null != wareInfo && null != wareInfo.preSaleSkuInfo
                            && num > wareInfo.preSaleSkuInfo.minPurchaseNum) {//递增以前数量不为默认最小限购数量
                        mDeleteView.setEnabled(true);//减号选中
                        mDeleteView.setBackgroundResource(R.drawable.ic_shopping_cart_minus);
                    }
                    if (null != wareInfo && null != wareInfo.preSaleSkuInfo) {
                        if (wareInfo.preSaleSkuInfo.limitedNum == 0) {//无限购数量
                            mGoodsNum.setText(num + "");
                        } else {
                            // A num above limitedNum is not written here; checkNum then resets the
                            // text to limitedNum.
                            if (num < wareInfo.preSaleSkuInfo.limitedNum) {//递增之后数量未达到最大限购数量
                                mGoodsNum.setText(num + "");
                            } else if (num == wareInfo.preSaleSkuInfo.limitedNum) { //点一次之后，数量到达最大限购，加号不可以选中
                                mGoodsNum.setText(num + "");
                                mAddView.setBackgroundResource(R.drawable.common_counter_add_disable);
                                mAddView.setEnabled(false);
                            }
                        }
                    }
                    checkNum(num);
                    break;
                default:
                    break;
            }
        }
    }
}
