/*
 * Hosts two invoice tabs in one container and switches between them with a radio group: the
 * centralized-invoicing fragment and the invoice-history fragment. Each fragment is created the
 * first time its tab is chosen, then hidden or shown rather than replaced. While the first tab is
 * active, the title-bar "筛选" label opens a time-range popup. The chosen range is handed to the
 * centralized fragment, and the label flips to "取消" until the popup is dismissed. A successful
 * invoice application switches the view to the history tab through onInvoiceApplySuccess.
 */
package com.jd.b2b.invoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.util.AllScreenUtil;
import com.jd.b2b.component.util.ApplicationCache;
import com.jd.b2b.invoice.dialog.CentralizedInvoiceTipDialog;
import com.jd.b2b.invoice.fragment.CentralizedInvoiceFragment;
import com.jd.b2b.invoice.fragment.InvoiceHistoryFragment;
import com.jd.b2b.invoice.timeselect.SelectTimeView;
import com.jd.newchannel.core.utils.ScreenUtils;

/**
 * @Description 集中开票列表
 */
public class CentralizedInvoiceListActivity extends CompatibleBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    RadioGroup tabRg;
    TextView timeFilterTv;
    ImageView tipBtn;

    PopupWindow selectTimeWin;

    CentralizedInvoiceFragment centralizedInvoiceFragment;
    InvoiceHistoryFragment invoiceHistoryFragment;


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CentralizedInvoiceListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centralized_invoice_list);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        TextView midText = (TextView) findViewById(R.id.tv_title_model_text);
        midText.setText("集中开票");
        timeFilterTv = (TextView) findViewById(R.id.change_account);
        timeFilterTv.setText("筛选");
        tipBtn = (ImageView) findViewById(R.id.iv_tip_btn);
        tabRg = (RadioGroup) findViewById(R.id.rg_tab);

        timeFilterTv.setOnClickListener(this);
        tipBtn.setOnClickListener(this);
        tabRg.setOnCheckedChangeListener(this);
        // Fragments are looked up by the same class-name tags that onTabChanged adds them with, so
        // fragments restored after recreation are reused instead of being added a second time.
        centralizedInvoiceFragment = (CentralizedInvoiceFragment) getSupportFragmentManager()
                .findFragmentByTag(CentralizedInvoiceFragment.class.getName());
        invoiceHistoryFragment = (InvoiceHistoryFragment) getSupportFragmentManager()
                .findFragmentByTag(InvoiceHistoryFragment.class.getName());

        // Starts on the first tab. This also adds the centralized fragment on first launch,
        // because neither lookup above finds anything yet.
        onTabChanged(R.id.rb1);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            // The label text doubles as the popup's open/closed state. Clicking "取消" only resets
            // the label here, and the popup's dismiss listener also resets it.
            case R.id.change_account:
                if (timeFilterTv.getText().toString().equals("筛选")) {
                    selPayWay();
                    timeFilterTv.setText("取消");
                } else {
                    timeFilterTv.setText("筛选");
                }
                break;
            case R.id.iv_tip_btn:
                CentralizedInvoiceTipDialog.showDialog(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onTabChanged(checkedId);
    }

    /**
     * Any id other than rb1 is treated as the history tab. The filter and tip buttons are only
     * visible on the first tab, since the filter only applies to the centralized fragment.
     */
    private void onTabChanged(int checkedId) {
        if (checkedId == R.id.rb1) {
            timeFilterTv.setVisibility(View.VISIBLE);
            tipBtn.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (centralizedInvoiceFragment == null) {
                centralizedInvoiceFragment = CentralizedInvoiceFragment.newInstance();
                transaction.add(R.id.container, centralizedInvoiceFragment, CentralizedInvoiceFragment.class.getName());
            }

            // Hiding rather than removing the other fragment keeps its views and loaded data alive
            // for when the user switches back.
            if (invoiceHistoryFragment != null) {
                transaction.hide(invoiceHistoryFragment);
            }
            transaction.show(centralizedInvoiceFragment);
            transaction.commit();
        } else {
            timeFilterTv.setVisibility(View.GONE);
            tipBtn.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (invoiceHistoryFragment == null) {
                invoiceHistoryFragment = InvoiceHistoryFragment.newInstance();
                transaction.add(R.id.container, invoiceHistoryFragment, InvoiceHistoryFragment.class.getName());
            }

            if (centralizedInvoiceFragment != null) {
                transaction.hide(centralizedInvoiceFragment);
            }
            transaction.show(invoiceHistoryFragment);
            transaction.commit();
        }
    }

    /**
     * Checking rb2 fires onCheckedChanged, which runs onTabChanged and creates the history
     * fragment if needed. refreshData is only called when the fragment already existed before this
     * call.
     */
    public void onInvoiceApplySuccess() {
        if (invoiceHistoryFragment != null) {
            tabRg.check(R.id.rb2);
            invoiceHistoryFragment.refreshData();
        } else {
            tabRg.check(R.id.rb2);
        }
    }

    /**
     * Shows the time-range picker, seeded with the centralized fragment's current start and end
     * times, as a popup below the title bar. Returns without a popup if that fragment has not been
     * created.
     */
    private void selPayWay() {
        if (centralizedInvoiceFragment == null) {
            return;
        }
        SelectTimeView selectTimeView = new SelectTimeView(this,
                centralizedInvoiceFragment.getStartTime(),
                centralizedInvoiceFragment.getEndTime());

        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (AllScreenUtil.isAllScreenDevice(this)) {
            titleBarHeight = getResources().getDimensionPixelSize(R.dimen.all_screen_title_bar_height);
        }

        // The popup height is the screen height minus the title bar, minus the cached notch height
        // when the cached notch flag is true. For example, screen 2340, bar 132 and notch 80 give
        // 2128. A missing notch height counts as 0.
        int realWindowHeight = ScreenUtils.getScreenHeight() - titleBarHeight;
        Boolean hasNotch = (Boolean) ApplicationCache.getInstance().get("hasNotch");
        Integer notchHeight = (Integer) ApplicationCache.getInstance().get("notchHeight");
        notchHeight = notchHeight == null ? 0 : notchHeight;

        if (hasNotch != null && hasNotch) {
            realWindowHeight -= notchHeight;
        }


        selectTimeWin = new PopupWindow(selectTimeView, ViewGroup.LayoutParams.MATCH_PARENT, realWindowHeight, true);
        // A focusable, outside-touchable popup with a translucent dark background dims the content
        // below the title bar.
        selectTimeWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        selectTimeWin.setOutsideTouchable(true);
        selectTimeWin.setFocusable(true);

        selectTimeView.setwin(selectTimeWin);
        selectTimeWin.showAsDropDown(findViewById(R.id.layout_titlebar_model));

        // Restores the "筛选" label however the popup closes, so the next click reopens it.
        selectTimeWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timeFilterTv.setText("筛选");
            }
        });

        selectTimeView.setOnTimeSelectedListener(new SelectTimeView.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String startTime, String endTime) {
                // The fragment is checked again because the callback runs later, when the user
                // picks a range.
                if (centralizedInvoiceFragment != null) {
                    centralizedInvoiceFragment.setFilterTime(startTime, endTime);
                }

            }
        });
    }
}
