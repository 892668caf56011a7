/*
 * Lists the goods of an order or cart passed in by the caller. gotoActivity packs the items, a
 * tips message and a title into the intent. onCreate then runs initView, which sets the title bar,
 * and initData, which reads the items and binds them to the list through GoodListInOrderAdapter.
 * Closing, from the title back button or the system back key, goes through backAction, which plays
 * a slide-out transition.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.GoodListInOrderAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class GoodDetailActivity extends MyActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 顶部UI
     */
    private RelativeLayout layout_good_detail_titlebar;
    /**
     * list UI
     */
    private ListView list_good_detail;
    /**
     * 提示条
     */
    private TextView detail_tips;
    /**
     * 订单UI
     */
    private GoodListInOrderAdapter goodListAdapter;

    /**
     * Items read from the intent extras. Null when the extra is absent, which leaves the list and
     * tips empty.
     */
    private List<CartInfoItem> cartInfoItems;

    /**
     * msg and title are stored with putSerializable, but they are still String values, so
     * getStringExtra reads them back in initView and initData.
     */
    public static void gotoActivity(Activity context, ArrayList<CartInfoItem> items, String msg, String title) {
        if (!PatchProxy.proxy(new Object[]{context, items, msg, title}, null, changeQuickRedirect,
                true, 181, new Class[]{Activity.class, ArrayList.class, String.class, String.class},
                Void.TYPE).isSupported) {
            Intent intent = new Intent(context, GoodDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartInfoItems", items);
            bundle.putSerializable("msg", msg);
            bundle.putSerializable("title", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        if (!PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 182, new Class[]{
                Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(arg0);

            setContentView(R.layout.activity_good_detail);
            init();
        }
    }

    /**
     * 页面初始化
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 183, new Class[]{
                }, Void.TYPE).isSupported) {
            initView();
            initData();
        }
    }

    /**
     * 初始化显示组件
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 184, new Class[]{
                }, Void.TYPE).isSupported) {
            layout_good_detail_titlebar = findViewById(R.id.layout_titlebar_model);
            TextView yaolan = layout_good_detail_titlebar.findViewById(R.id.tv_title_model_text);
            View back = layout_good_detail_titlebar.findViewById(R.id.ib_title_model_back);
            back.setOnClickListener(this);
            // An empty or missing title falls back to the default goods-list heading.
            String title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                yaolan.setText("商品清单");
            } else {
                yaolan.setText(title);
            }
            detail_tips = findViewById(R.id.detail_tips);
            list_good_detail = findViewById(R.id.list_good_detail);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 185, new Class[]{
                }, Void.TYPE).isSupported) {
            // The tips text and adapter are set only when items were passed. An empty list still
            // gets an adapter, just with no rows.
            if (getIntent() != null && getIntent().getExtras() != null) {
                cartInfoItems = (List<CartInfoItem>) getIntent().getExtras().getSerializable("cartInfoItems");
            }
            if (cartInfoItems != null) {
                detail_tips.setText(getIntent().getStringExtra("msg"));
                setValues();
            }
        }
    }

    /**
     * 初始化List
     */
    private void setValues() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 186, new Class[]{
                }, Void.TYPE).isSupported) {
            // The adapter is given the same list object read from the intent.
            goodListAdapter = new GoodListInOrderAdapter(this, cartInfoItems);
            list_good_detail.setAdapter(goodListAdapter);
        }
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 187, new Class[]{
                View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.ib_title_model_back:
                    backAction();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finishes with a left-to-right slide, the reverse of the one gotoActivity plays on entry.
     */
    private void backAction() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 188, new Class[]{}, Void.TYPE).isSupported) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key also ends in backAction, so it plays the same slide transition as
        // the title back button.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 189, new Class[]{}, Void.TYPE).isSupported) {
            super.onBackPressed();
            backAction();
        }
    }
}
