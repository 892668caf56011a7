/*
 * Shows a paged goods list for adding items toward free shipping, with a horizontal strip of type
 * tabs and a footer showing the total and how much more is needed. The presenter fetches list
 * pages for current_type, and they come back through initGoodsListOtherDate, which builds the tabs
 * from the first page. Cart totals come back through updateTakeFree. Tapping a tab stores its id
 * in current_type and reloads from page 1, and formatLayoutTitleList then recolors the tabs and
 * scrolls the strip. Totals are fetched again on every resume and after each successful add to
 * cart.
 */
package com.jd.b2b.goodlist.takefreegoodslist;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.modle.TakeFeeMoney;
import com.jd.b2b.modle.TitlListEntity;
import com.jd.b2b.modle.WareInfoListEntity;
import com.weltetia.common.utils.JSONObjectProxy;

public class TakeFreeGoodsListFragment extends BaseGoodsListFragment<TakeFreeGoodsListPresenter> implements View.OnClickListener, ITakeFreeView {
    /**
     * Type id sent with every list request; it starts from the launch arguments and changes when a
     * tab is tapped.
     */
    private int current_type = 0;
    private View layout_jiajiagou;
    private TextView text_jiajiagou;
    private TextView text_jiajiagou_tips;
    private TextView text_jiajiagou_goutwuche;
    private HorizontalScrollView layout_title_list_scroll;
    private LinearLayout layout_title_list_linear;

    public static TakeFreeGoodsListFragment newInstance(Bundle bundle) {
        TakeFreeGoodsListFragment newFragment = new TakeFreeGoodsListFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goodslist_takefee;
    }

    @Override
    public void loadDate(boolean isRefresh) {
        // Styling runs on every load, so a tapped tab is highlighted when its reload starts; on
        // the very first load the strip has no children yet.
        presenter.loadData(isRefresh, current_type);
        formatLayoutTitleList();
    }

    @Override
    public void findWidgets() {
        // Arguments come from the activity's intent extras; a missing "type" key yields 0.
        current_type = getArguments().getInt("type");
        layout_jiajiagou = rootView.findViewById(R.id.layout_jiajiagou);
        text_jiajiagou = rootView.findViewById(R.id.text_jiajiagou);
        text_jiajiagou_tips = rootView.findViewById(R.id.text_jiajiagou_tips);
        text_jiajiagou_goutwuche = rootView.findViewById(R.id.text_jiajiagou_goutwuche);
        text_jiajiagou_goutwuche.setOnClickListener(this);
        layout_title_list_scroll = rootView.findViewById(R.id.layout_title_list_scroll);
        layout_title_list_linear = rootView.findViewById(R.id.layout_title_list_linear);
        // Kept hidden until the first page of data builds the tabs.
        layout_title_list_scroll.setVisibility(View.GONE);
    }

    @Override
    public void onAddCartSucess(int[] start_location) {
        super.onAddCartSucess(start_location);
        // Totals are fetched again so the footer counts the item just added, then a small image
        // flies from the tapped position to text_jiajiagou_goutwuche.
        presenter.getOwnGoodsTotalMoney();
        ImageView buyImg = (ImageView) LayoutInflater.from(getActivity()).inflate(
                R.layout.round_buy_layout, null);
        ParabolicAnimation.startAnim(getActivity(), buyImg, text_jiajiagou_goutwuche, start_location);
    }

    @Override
    public int getMax_flag_nums() {
        return 3;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.text_jiajiagou_goutwuche:
                getActivity().finish();
                break;

        }
    }

    /**
     * Width of the first tab in pixels; it stays 0 until that tab has been laid out, and it is
     * used as the scroll step per tab.
     */
    private int widthOne = 0;
    /**
     * Set to the selected tab's index minus one, so the strip scrolls to put the tab before the
     * selected one near the left edge.
     */
    private int current_index = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the totals are fresh after returning from
        // another screen.
        presenter.getOwnGoodsTotalMoney();
    }

    @Override
    public void initGoodsListOtherDate(JSONObjectProxy json, int page) {
        WareInfoListEntity listEntity = new WareInfoListEntity(json);
        // Tabs are built only from the first page; later pages leave the strip as it is.
        if (page <= 1) {
            layout_title_list_scroll.setVisibility(View.VISIBLE);
            layout_title_list_linear.removeAllViews();
            for (int i = 0; i < listEntity.getTitleList().size(); i++) {
                TitlListEntity entity = listEntity.getTitleList().get(i);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_takefee_goodeslist_title, null);
                TextView text_takefee_title = v.findViewById(R.id.text_takefee_title);
                text_takefee_title.setText(entity.description);
                // The tab's type id is stored as its tag; the click handler below and
                // formatLayoutTitleList both read it back.
                v.setTag(entity.id);
                LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                titleLayoutParams.rightMargin = DeviceUtils.Dp2Px(getContext(), 4);
                titleLayoutParams.leftMargin = DeviceUtils.Dp2Px(getContext(), 4);
                titleLayoutParams.topMargin = DeviceUtils.Dp2Px(getContext(), 7);
                titleLayoutParams.bottomMargin = DeviceUtils.Dp2Px(getContext(), 7);
                layout_title_list_linear.addView(v, titleLayoutParams);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil.saveNewJDClick("ShoppingCart_PriceTab", "", "ShoppingCart_BuyTogether_FreeShipping", "凑单免运费页", null);
                        // Selecting a tab switches the list type and reloads from page 1.
                        current_type = Integer.valueOf(view.getTag().toString());
                        loadDate(true);
                    }
                });
            }
            formatLayoutTitleList();
        }
    }

    private void formatLayoutTitleList() {
        for (int i = 0; i < layout_title_list_linear.getChildCount(); i++) {
            try {
                TextView textView = (TextView) layout_title_list_linear.getChildAt(i);
                // A child that is not a TextView, or whose tag is not an Integer, throws here, and
                // the catch below skips it without styling it.
                if (((Integer) textView.getTag()).intValue() == current_type) {
                    // For example, with the selected tab at index 3 and widthOne at 120 px,
                    // current_index becomes 2 and the strip scrolls to x = 240.
                    current_index = i - 1;
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.product_red));
                    textView.setBackgroundResource(R.drawable.button_bg_red);
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_textcolor));
                    textView.setBackgroundResource(R.drawable.button_bg_gray);
                }
                if (i == 0) {
                    // Measure the first tab's width once laid out, then scroll to the selected tab
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener is removed first, so each registration fires only once.
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            widthOne = textView.getWidth();
                            layout_title_list_scroll.smoothScrollTo(current_index * widthOne, 0);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once the width is known, later calls scroll at once; every tab is stepped by the first
        // tab's width, so the position is exact only when all tabs share that width.
        if (widthOne != 0) {
            layout_title_list_scroll.smoothScrollTo(current_index * widthOne, 0);
        }
    }


    @Override
    public void initPresenter() {
        presenter = new TakeFreeGoodsListPresenter(this);
    }

    @Override
    public void updateTakeFree(TakeFeeMoney total) {
        text_jiajiagou.setText(total.proprietaryTotalAmount);
        // If either fee field is empty, the server's tips text is shown as it is; otherwise the
        // sentence is built here.
        if (TextUtils.isEmpty(total.feeJian) || TextUtils.isEmpty(total.feeMan)) {
            text_jiajiagou_tips.setText(total.feeTips);
        } else {
            String tips = "此单满" + total.feeMan + "元免运费，当前还差";

            // With feeMan "99" and feeJian "20" the prefix is 14 characters long, so the span
            // covers indices 14 to 16, exactly "20", and only the missing amount turns red.
            int numStartIndex = tips.length();
            tips += total.feeJian;
            int numEndIndex = tips.length();
            tips += "元";
            SpannableString ss = new SpannableString(tips);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_B_highlight_color_red));
            ss.setSpan(foregroundColorSpan, numStartIndex, numEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text_jiajiagou_tips.setText(ss);
        }
    }

    @Override
    public boolean canLoadMorePageData() {
        // Paging stops once 100 items are loaded or the page counter passes pageCount; if the
        // server returns the 10 items a page it is asked for, the cap ends loading after page 10.
        if (mListData.size() < 100 && presenter.page <= presenter.pageCount) {
            return true;
        }
        return false;
    }


}
