/*
 * Shows the goods list for an add-price-buy promotion and tracks whether the total has reached the
 * promotion threshold. The threshold (manAmount) comes from each page of list data and the total
 * (originTotalAmount) from uploadMoney. Either update reruns initManeOrNotMane, which sets
 * money_is_full, the tip text and the button label. Clicking the button opens F_APBSelectGoodsList
 * as a fragment, passing the request params, the first listed SKU, the full flag and the
 * threshold.
 */
package com.jd.b2b.goodlist.promotiongoodslist.addpricebuy;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.NoDoubleClickUtils;
import com.jd.b2b.goodlist.bean.PromotionMoney;
import com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListFragment;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.F_APBSelectGoodsList;
import com.weltetia.common.utils.JSONObjectProxy;

import java.text.DecimalFormat;

/**
 * 加价购商品列表
 */
public class AddPriceBuyFragment extends PromotionGoodsListFragment {

    /**
     * Set only by initManeOrNotMane. It stays false until both amounts parse and the total reaches
     * the threshold, and it keeps its previous value if parsing fails.
     */
    private boolean money_is_full = false;
    private TextView text_jiajiagou_huangoushangpin;
    //满多少金额
    public String manAmount;
    public String originTotalAmount;
    private boolean needToNextPage;//是否需要直接弹出弹出

    public static AddPriceBuyFragment newInstance(Bundle bundle) {

        AddPriceBuyFragment fragment = new AddPriceBuyFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void findWidgets() {
        super.findWidgets();
        text_jiajiagou_huangoushangpin = (TextView) rootView.findViewById(R.id.text_jiajiagou_huangoushangpin);
        text_jiajiagou_huangoushangpin.setOnClickListener(this);
        // Assumes arguments were set, which newInstance does only for a non-null bundle.
        needToNextPage = getArguments().getBoolean("needToNextPage");
    }

    @Override
    public void initGoodsListOtherDate(JSONObjectProxy jsonObject,int page) {
        super.initGoodsListOtherDate(jsonObject,page);
        manAmount = jsonObject.getStringOrNull("manAmount");
        initManeOrNotMane();
        // Opens the selection automatically only on the first page, so later page loads do not
        // reopen it. money_is_full has just been recomputed above.
        if(page==1 &&needToNextPage && money_is_full) {
            rootView.findViewById(R.id.text_jiajiagou_huangoushangpin).performClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion_goodslist_addpricebuy;
    }

    @Override
    public void uploadMoney(PromotionMoney promotionMoney) {
        super.uploadMoney(promotionMoney);
        originTotalAmount = promotionMoney.originTotalAmount;
        initManeOrNotMane();
    }


    private void initManeOrNotMane() {

        // With no total yet, the total is treated as 0.00, so the tip shows the whole threshold as
        // the shortfall.
        if (TextUtils.isEmpty(originTotalAmount))
            originTotalAmount = "0.00";

        text_promotion_heji_price.setText(originTotalAmount);
        try {
            float fAmount = Float.valueOf(originTotalAmount);
            // A null or non-numeric manAmount makes Float.valueOf throw. The catch then leaves the
            // flag, the tip and the button label unchanged.
            float fManAmount = Float.valueOf(manAmount);
            if (fAmount >= fManAmount) {//满足
                money_is_full = true;
                text_promiton_tips.setText(getString(R.string.add_price_buy_hejitips_1));
                text_jiajiagou_huangoushangpin.setText("换购商品");
            } else {//不满
                money_is_full = false;
                // Example: a threshold of 99 and a total of 80.5 give a shortfall of 18.50.
                String chaAmount = new DecimalFormat("0.00")
                        .format(fManAmount - fAmount);
                String tips = String.format(getString(R.string.add_price_buy_hejitips), chaAmount);
                text_promiton_tips.setText(tips);
                text_jiajiagou_huangoushangpin.setText("查看换购");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_jiajiagou_huangoushangpin:
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Tracking depends on whether the threshold is met. It runs before the
                // double-click check, so rapid repeat taps are still recorded.
                if (money_is_full) {
                    TrackUtil.saveJDClick("zgb_201705101|51");
                } else {
                    TrackUtil.saveJDClick("zgb_201705101|52");
                }

                if (NoDoubleClickUtils.isDoubleClick())
                    return;

                String skuId;
                // The selection dialog needs a SKU from the list, so nothing opens while the list
                // is empty.
                if (mListData.size() != 0) {
                    skuId = mListData.get(0).getSkuId();
                } else {
                    return;
                }

                F_APBSelectGoodsList fragment = F_APBSelectGoodsList.newInstance(getArguments().getString
                        ("toParams"), skuId, money_is_full, manAmount);
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.add(fragment, "F_APBActivitiesGoodsList");
                // Allowing state loss lets the add go through even after the activity state is
                // saved, but the transaction may then be lost on restore.
                transaction.commitAllowingStateLoss();
                break;
        }
    }
}
