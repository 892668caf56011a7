/*
 * Shows promotion goods with a bottom bar holding the running total, a promotion tip and a cart
 * shortcut, plus a collapsible header describing the promotion. The presenter loads list pages
 * through loadDate and fetches promotion totals on each onResume and after each successful
 * add-to-cart. The totals come back through uploadMoney, which fills the bar and header and posts
 * the cart count on EventBus for the hosting activity. The showButtom argument, read in onCreate,
 * decides whether the bottom bar is visible and whether the add-to-cart animation targets the
 * bar's cart text or the activity's cart view.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.bean.EventPromotionNums;
import com.jd.b2b.goodlist.bean.PromotionMoney;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

public class PromotionGoodsListFragment extends BaseGoodsListFragment<PromotionGoodsListPresenter> implements View.OnClickListener, IPromotionView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView text_promotion_heji_price, text_promiton_tips;
    private TextView text_promotion_goutwuche;
    public TextView text_lijian;
    /**
     * These header views, like image_tips_right, are looked up in uploadMoney rather than
     * findWidgets, so they stay null until the first totals arrive.
     */
    private TextView text_toptips, text_toptips_des;
    /**
     * Fallback header text used when the server sends no top title.
     */
    String topTips;
    boolean showButtom;
    private ImageView image_tips_right;
    /**
     * Header expansion state; starts expanded and flips on each tap of the arrow icon.
     */
    private boolean isShow = true;

    public static PromotionGoodsListFragment newInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 3984, new Class[]{Bundle.class}, PromotionGoodsListFragment.class);
        if (result.isSupported) {
            return (PromotionGoodsListFragment) result.result;
        }
        PromotionGoodsListFragment fragment = new PromotionGoodsListFragment();
        // Without a bundle the fragment gets no arguments, and onCreate's read then throws and is
        // caught.
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3985, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // If getArguments() is null, the exception is caught, leaving topTips null and showButtom
        // at its field default of false.
        try {
            topTips = getArguments().getString("topTips");
            showButtom = getArguments().getBoolean("showButtom",true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onAddCartSucess(int[] startLocation) {
        if (PatchProxy.proxy(new Object[]{startLocation}, this, changeQuickRedirect, false, 3986, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAddCartSucess(startLocation);
        // Refreshes totals so the bar and cart count reflect the added item; the presenter skips
        // this if a totals request is already running.
        presenter.loadPremationMonty();
        // 动画
        ImageView animationView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.round_buy_layout, null);
        // The animation target follows showButtom: the bar's cart text when the bar is shown,
        // otherwise the host activity's cart view.
        if(showButtom) {
            ParabolicAnimation.startAnim(getActivity(), animationView, text_promotion_goutwuche, startLocation);
        }else{
            // The cast fails if the host is not a MyActivity; that and any other exception is
            // printed, and no animation runs.
            try{
                View shopCartView = ((MyActivity) getActivity()).getCartView();
                if(null!=shopCartView){
                    ParabolicAnimation.startAnim(getActivity(), animationView, shopCartView, startLocation);
                }
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion_goodslist;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        presenter.loadPremationMonty();
    }

    @Override
    public void findWidgets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        text_promotion_heji_price = (TextView) rootView.findViewById(R.id.text_promotion_heji_price);
        text_promotion_goutwuche = (TextView) rootView.findViewById(R.id.text_promotion_goutwuche);
        text_promiton_tips = (TextView) rootView.findViewById(R.id.text_promiton_tips);
        text_lijian = (TextView) rootView.findViewById(R.id.text_lijian);
        text_promotion_goutwuche.setOnClickListener(this);
        // The tips header stays hidden until uploadMoney decides whether the promotion has
        // anything to show.
        rootView.findViewById(R.id.layout_tips).setVisibility(View.GONE);

        setEnablePullToRefresh(false);


        // Relies on onCreate having already read showButtom from the arguments.
        if(!showButtom){
            rootView.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // Only the bottom-bar cart text registers this listener; it opens the shopping cart
            // route through ARouter.
            case R.id.text_promotion_goutwuche:
                //购物车
                ARouter.getInstance().build("/shoppingcart/shoppingcart").navigation();
                break;
        }
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new PromotionGoodsListPresenter(this);
    }

    @Override
    public void loadDate(boolean isResume) {
        if (PatchProxy.proxy(new Object[]{new Byte(isResume ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3991, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When isResume is true, the presenter restarts from page 1.
        presenter.loadData(isResume);
    }

    @Override
    public void uploadMoney(PromotionMoney bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3992, new Class[]{PromotionMoney.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity uses this count only when it shows its own cart view.
        EventBus.getDefault().post(new EventPromotionNums(bean.cartNum));
        text_promotion_heji_price.setText(bean.originTotalAmount);
        // Shown first, then hidden again below when neither a top title nor a time description is
        // present.
        rootView.findViewById(R.id.layout_tips).setVisibility(View.VISIBLE);
        image_tips_right = (ImageView) rootView.findViewById(R.id.image_tips_right);
        text_toptips = (TextView) rootView.findViewById(R.id.text_toptips);
        text_toptips_des = (TextView) rootView.findViewById(R.id.text_toptips_des);
        text_promiton_tips.setText(Html.fromHtml(bean.bottomTitle));
        if (TextUtils.isEmpty(bean.topTitle) && TextUtils.isEmpty(bean.actTimeDesc)) {
            rootView.findViewById(R.id.layout_tips).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.layout_tips).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.actTimeDesc)) {
            // Hidden here when there is no time description; only updateTitle makes it visible
            // again.
            rootView.findViewById(R.id.text_toptips_des).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.topTitle)) {
            // Falls back to the launch's topTips, which is null if the arguments were missing.
            text_toptips.setText(topTips);
        } else {
            text_toptips.setText(Html.fromHtml(bean.topTitle));
        }
        text_toptips_des.setText(TextUtils.isEmpty(bean.actTimeDesc) ? "" : Html.fromHtml(bean.actTimeDesc));
        // Each call replaces the previous listener, so repeated totals loads do not stack toggles;
        // each tap flips isShow and redraws the header.
        image_tips_right.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3994, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                isShow = !isShow;
                updateTitle();
            }
        });
    }

    /**
     * Expanded shows the up arrow, a title of up to two lines and the description; collapsed shows
     * the down arrow, one line and no description. Since isShow starts true, the first tap
     * collapses.
     */
    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            image_tips_right.setImageResource(R.drawable.full_skuids_tips_up);
            text_toptips.setMaxLines(2);
            text_toptips_des.setVisibility(View.VISIBLE);
        } else {
            image_tips_right.setImageResource(R.drawable.full_skuids_tips_down);
            text_toptips.setMaxLines(1);
            text_toptips_des.setVisibility(View.GONE);
        }
    }
}
