/*
 * Builds a grid of home-page actions, two per row, from nested horizontal LinearLayouts separated
 * by 0.5dp divider views. updateActionViews rebuilds everything from a list, padding the last row
 * with a blank cell. Each cell reports its flat index through an AdapterView.OnItemClickListener.
 * Only the (Context, AttributeSet) constructor fills in the six default actions; the other
 * constructors leave the layout empty until updateActionViews is called.
 */
package com.jd.psi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.psi.R;
import com.jd.psi.bean.home.HomePageAction;

import java.util.ArrayList;
import java.util.List;

public class HomeActionsLayout extends LinearLayout {
    /**
     * Cells per row; the row count and each cell's flat index are both derived from it.
     */
    private static final int DEFAULT_COLUMN_NUM = 2;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public HomeActionsLayout(Context context) {
        super(context);
    }

    public HomeActionsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating from XML fills the default six actions, giving three rows.
        updateActionViews(getHomePageActions());
    }

    public HomeActionsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateActionViews(List<HomePageAction> actions) {
        //清理所有的动作
        removeAllViews();
        //每行两列，计算行数
        int count;
        // Ceiling division: 6 actions give 3 rows, while 5 give 3 rows with a blank last cell. An
        // empty list gives 0 rows and only clears the views; a null list throws
        // NullPointerException.
        if (actions.size() % DEFAULT_COLUMN_NUM == 0) {
            count = actions.size() / DEFAULT_COLUMN_NUM;
        } else {
            count = actions.size() / DEFAULT_COLUMN_NUM + 1;
        }
        for (int i = 0; i < count; i++) {
            //创建横向的Layout
            LinearLayout linearLayout = new LinearLayout(getContext());
            for (int j = 0; j < DEFAULT_COLUMN_NUM; j++) {
                // 多余的button设置为空白
                HomePageAction action = null;
                // Flat index is row * 2 + column, e.g. row 2, column 1 maps to action 5.
                if ((i * DEFAULT_COLUMN_NUM + j) < actions.size()) {
                    action = actions.get(i * DEFAULT_COLUMN_NUM + j);
                }
                // Blank cells still get a click listener with their flat index, so a click there
                // reports a position at or past actions.size().
                addColum(linearLayout, action, i * DEFAULT_COLUMN_NUM + j);
                // Dividers go only between columns, never after the last one.
                if (j != DEFAULT_COLUMN_NUM - 1) {
                    addVerticalDivider(linearLayout);
                }
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weight lets the rows share extra space evenly.
            layoutParams.weight = 1f;
            addView(linearLayout,layoutParams);
            // No divider after the last row.
            if(i != count - 1){
                addHorizontalDivider(this);
            }
        }
    }
    private View addColum(LinearLayout parent,HomePageAction action,int i){
        View colum = inflate(getContext(), R.layout.item_psi_main_board_action,null);
        ImageView ivActionIcon = (ImageView) colum.findViewById(R.id.item_action_icon);
        TextView tvActionName = (TextView) colum.findViewById(R.id.item_action_name);
        ImageView noActionIcon = (ImageView) colum.findViewById(R.id.item_no_data);
        // An action with an empty title is shown as blank, the same as a missing action.
        if (action == null || TextUtils.isEmpty(action.getTitle())) {
            noActionIcon.setVisibility(VISIBLE);
            ivActionIcon.setVisibility(GONE);
            tvActionName.setVisibility(GONE);
        } else {
            noActionIcon.setVisibility(GONE);
            ivActionIcon.setVisibility(VISIBLE);
            tvActionName.setVisibility(VISIBLE);
            ivActionIcon.setImageResource(action.getResId());
            tvActionName.setText(action.getTitle());
        }
        colum.setOnClickListener(new OnCustomClickListener(i));
        // Weight 1 on every cell splits each row evenly between the columns.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        parent.addView(colum, layoutParams);
        return colum;
    }
    private void addHorizontalDivider(LinearLayout parent){
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,DensityUtil.dip2px(getContext(),0.5f));
        view.setBackgroundColor(getResources().getColor(R.color.dividing_line_color));
        parent.addView(view,layoutParams);
    }
    private void addVerticalDivider(LinearLayout parent){
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(getContext(),0.5f)
                ,ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(getResources().getColor(R.color.dividing_line_color));
        parent.addView(view,layoutParams);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Six fixed entries in display order: 收银, 收货, 库存, 销售记录, 收货单, 报表.
     */
    private static final List<HomePageAction> getHomePageActions() {

        HomePageAction checkout = new HomePageAction(R.drawable.ic_action_checkout, "收银");
        HomePageAction purchase = new HomePageAction(R.drawable.ic_action_purchase, "收货");
        HomePageAction storage = new HomePageAction(R.drawable.ic_action_storage, "库存");
        HomePageAction salesHistory = new HomePageAction(R.drawable.ic_action_sales_history, "销售记录");
        HomePageAction checkBill = new HomePageAction(R.drawable.ic_action_check_bill, "收货单");
        HomePageAction report = new HomePageAction(R.drawable.ic_action_report, "报表");

        List<HomePageAction> actions = new ArrayList<>();
        actions.add(checkout);
        actions.add(purchase);
        actions.add(storage);
        actions.add(salesHistory);
        actions.add(checkBill);
        actions.add(report);
        return actions;
    }

    /**
     * Captures the cell's flat index when the cell is built, so later list changes need a rebuild
     * through updateActionViews.
     */
    private class OnCustomClickListener extends OnceClick {
        private final int mPosition;
        private OnCustomClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onOnceClick(View v) {
            if (mOnItemClickListener != null) {
                // The parent argument is null and the id is 0L; callers should rely only on the
                // view and position.
                mOnItemClickListener.onItemClick(null, v, mPosition, 0L);
            }
        }
    }
}
