/*
 * Shows the promotion goods list for 满减 activities. After the base class handles the money
 * summary, it puts bottomTitle into the tips text. It then shows text_lijian with bottomStepTitle,
 * or hides it when that title is empty.
 */
package com.jd.b2b.goodlist.promotiongoodslist.fullcut;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.b2b.goodlist.bean.PromotionMoney;
import com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FullCutFragment extends PromotionGoodsListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null bundle leaves the fragment with no arguments rather than an empty Bundle.
     */
    public static FullCutFragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 4052, new Class[]{Bundle.class}, FullCutFragment.class);
        if (result.isSupported) {
            return (FullCutFragment) result.result;
        }
        FullCutFragment fragment = new FullCutFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void uploadMoney(PromotionMoney promotionMoney) {
        if (PatchProxy.proxy(new Object[]{promotionMoney}, this, changeQuickRedirect, false, 4053, new Class[]{PromotionMoney.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, so the tips text set on the next line is what remains if
        // the base also writes it.
        super.uploadMoney(promotionMoney);
        text_promiton_tips.setText(promotionMoney.bottomTitle);

        // TextUtils.isEmpty treats null and "" alike. Either one hides text_lijian with GONE,
        // which also frees its layout space.
        if (!TextUtils.isEmpty(promotionMoney.bottomStepTitle)) {
            text_lijian.setVisibility(View.VISIBLE);
            text_lijian.setText(promotionMoney.bottomStepTitle);
        } else {
            text_lijian.setVisibility(View.GONE);
        }

    }
}
