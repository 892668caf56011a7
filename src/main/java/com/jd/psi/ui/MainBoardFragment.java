/*
 * A dashboard page that shows three home amounts (sales, profit, purchase) from a HomeDetailDataVo
 * passed in through fragment arguments. The create factory stores the data, onCreateView binds the
 * views and attaches listeners, and onActivityCreated fills the text via setData. A toggle hides
 * the amounts or shows them again, subject to PermissionHelper. Tapping an amount opens
 * PSIReportFormActivity with report type 1, 2 or 3.
 */
package com.jd.psi.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.psi.R;
import com.jd.psi.bean.home.HomeDetailDataVo;
import com.jd.psi.ui.report.PSIReportFormActivity;
import com.weltetia.common.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * @desc 看板页面的fragment
 */
public class MainBoardFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys written by create. setData and onClick read back only KEY_ARG_HOME_DATA.
     */
    private static final String KEY_ARG_INDEX = "index";
    private static final String KEY_ARG_HOME_DATA = "home_data";

    /**
     * 主页金额大看板的控件们
     */
    private TextView mSaledAmount;
    private TextView mProfitAmount;
    private TextView mPurchaseAmount;

    private LinearLayout mSaledAmountLayout;
    private LinearLayout mProfitLayout;
    private LinearLayout mPurchaseAmountLayout;

    private ToggleButton mDisplaySwitch;


    /**
     * Passes the data through arguments instead of fields, so it survives when Android recreates
     * the fragment. A null data value is allowed, in which case setData shows the zero text.
     */
    public static MainBoardFragment create(int index, HomeDetailDataVo data) {
        MainBoardFragment fragment = new MainBoardFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ARG_INDEX, index);
        args.putSerializable(KEY_ARG_HOME_DATA, data);
        fragment.setArguments(args);
        return fragment;

    }


    @Nullable @Override public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                                 @Nullable final Bundle savedInstanceState) {
        View boardView = inflater.inflate(R.layout.item_psi_main_board, container, false);

        // Views must be bound here, before returning, because setData in onActivityCreated and the
        // listeners use these fields without null checks.
        initViewByIndex(boardView);
        return boardView;
    }

    @Override public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so the text fields exist when setData
        // writes to them.
        setData();
    }


    /**
     * 初始化看板上的控件
     *
     * @param boardView
     */
    private void initViewByIndex(View boardView) {
        mSaledAmount = (TextView) boardView.findViewById(R.id.psi_sales_amount);
        mProfitAmount = (TextView) boardView.findViewById(R.id.psi_profit);
        mPurchaseAmount = (TextView) boardView.findViewById(R.id.psi_purchase);

        mSaledAmountLayout = (LinearLayout) boardView.findViewById(R.id.psi_sales_amount_layout);
        mProfitLayout = (LinearLayout) boardView.findViewById(R.id.psi_profit_layout);
        mPurchaseAmountLayout = (LinearLayout) boardView.findViewById(R.id.psi_purchase_layout);

        mDisplaySwitch = (ToggleButton) boardView.findViewById(R.id.amount_display_switch);

        // The toggle listener is attached before setData runs. If setData's setChecked(false)
        // changes the state, the listener runs and its unchecked branch writes the same hide text
        // again.
        setListeners();
    }

    /**
     * Picks one of three displays: hidden placeholders without permission, formatted amounts when
     * data exists, or zero text otherwise. The last branch leaves the toggle untouched.
     */
    private void setData() {
        final Bundle args = getArguments();

        //没有权限，直接显示占位
        if (!PermissionHelper.getInstance().hasShowDataPermission()) {
            mSaledAmount.setText(R.string.hide_amount);
            mProfitAmount.setText(R.string.hide_amount);
            mPurchaseAmount.setText(R.string.hide_amount);

            //切换为隐藏状态
            mDisplaySwitch.setChecked(false);
        } else if (args != null && args.getSerializable(KEY_ARG_HOME_DATA) != null) {
            HomeDetailDataVo data = (HomeDetailDataVo) args.getSerializable(KEY_ARG_HOME_DATA);

            // A null amount leaves whatever text the layout already had. Two-decimal half-up
            // rounding gives, for example, 12.345 → "12.35" and 3 → "3.00".
            if (data.getSalesAmount() != null) {
                mSaledAmount.setText(String.valueOf(data.getSalesAmount().setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
            if (data.getProfit() != null) {
                mProfitAmount.setText(String.valueOf(data.getProfit().setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
            if (data.getPurchase() != null) {
                // Purchase is shown as a whole number: longValue drops the fraction without
                // rounding, so 7.9 shows as "7".
                mPurchaseAmount.setText(String.valueOf(data.getPurchase().longValue()));
            }
        } else {
            mSaledAmount.setText(R.string.zero_amount_without_symbol);
            mProfitAmount.setText(R.string.zero_amount_without_symbol);
            mPurchaseAmount.setText(R.string.zero_amount_without_symbol);
        }
    }

    private void setListeners() {
        mSaledAmountLayout.setOnClickListener(this);
        mProfitLayout.setOnClickListener(this);
        mPurchaseAmountLayout.setOnClickListener(this);

        mDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the toggle on without permission calls setChecked(false). That re-enters
                // this listener with isChecked false, so the placeholders are rewritten after the
                // toast.
                if (isChecked) {
                    if (PermissionHelper.getInstance().hasShowDataPermission()) {
                        setData();
                    } else {
                        mDisplaySwitch.setChecked(false);
                        ToastUtils.showToast(R.string.psi_no_permission_tip);
                    }
                } else {
                    // Hiding only replaces the text; the data stays in the arguments, so checking
                    // the toggle again restores it through setData.
                    mSaledAmount.setText(R.string.hide_amount);
                    mProfitAmount.setText(R.string.hide_amount);
                    mPurchaseAmount.setText(R.string.hide_amount);
                }
            }
        });
    }

    /**
     * Returns silently when there is no data. When data exists but permission is missing, it shows
     * the toast instead, so the data check comes first.
     */
    @Override public void onClick(final View v) {
        Bundle args = getArguments();
        HomeDetailDataVo data = null;
        if (args != null && args.getSerializable(KEY_ARG_HOME_DATA) != null) {
            data = (HomeDetailDataVo) args.getSerializable(KEY_ARG_HOME_DATA);
        }
        if (data == null) {
            return;
        }
        if (!PermissionHelper.getInstance().hasShowDataPermission()) {
            ToastUtils.showToast(R.string.psi_no_permission_tip);
            return;
        }

        // Ids 1, 2 and 3 map to sales, profit and purchase. An id that matches none of the three
        // layouts keeps the default of 1.
        int reportType = 1;
        int id = v.getId();
        if (id == R.id.psi_sales_amount_layout) {  // 销售额
            reportType = 1;
            saveJDClick("zgb_2017102519|6");
        } else if (id == R.id.psi_profit_layout) {
            reportType = 2;
            saveJDClick("zgb_2017102519|7");
        } else if (id == R.id.psi_purchase_layout) {
            reportType = 3;
            saveJDClick("zgb_2017102519|8");
        }
        // getActivity is null once the fragment is detached, so the report is opened only while it
        // is attached.
        if (getActivity() != null) {
            PSIReportFormActivity.launchActivity(getActivity(), data, reportType);
        }
    }


    /**
     * Catches any failure from the tracking call so that it cannot stop onClick from opening the
     * report.
     */
    private void saveJDClick(String eventId) {
        try {
            TrackUtil.saveJDClick(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
