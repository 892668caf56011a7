/*
 * Lists the goods qualifications of one order. onCreate binds the views, reads orderId and asks a
 * GoodsAptitudePresenter, with this activity as its view, to fetch the list. The presenter answers
 * through refreshUI on the main thread. refreshUI turns wareInfos into groups through GroupModel
 * and shows them in a new ExpandableAdapter laid out by a three-column GroupedGridLayoutManager.
 * It also uses messageType to choose between a dismissible top tip and a full no-data panel.
 * Tapping a group header toggles that group open or closed, and tapping a child hands its group
 * and child positions to the adapter's showDetail.
 */
package com.jd.b2b.goodsaptitude;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.grouprecyclerviewadapter.BaseViewHolder;
import com.jd.b2b.adapter.grouprecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodsaptitude.model.GoodsAptitudeListModel;

import java.util.ArrayList;

public class GoodsAptitudeListActivity extends MyActivity implements View.OnClickListener, GoodsAptitudeContract.View {

    /**
     * These codes are compared as strings with the server's messageType.
     */
    private static final String MESSAGE_TYPE_NOT_FOUND = "1";   //整单无资质
    private static final String MESSAGE_TYPE_ALL_RETURN = "2";  //整单资质已归还
    private static final String MESSAGE_TYPE_PART_FOUND = "3";  //部分商品有资质
    private static final String MESSAGE_TYPE_OVER_TIME = "4";   //超时

    private RelativeLayout top_tip_view;

    private TextView tvTips;
    private ImageView iconClose;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private ImageView iconNoData;
    private TextView tvNoDataTip1;
    private TextView tvNoDataTip2;

    private String orderId;

    /**
     * Created once in onCreate and holds this activity as its view for the lifetime of the screen.
     */
    private GoodsAptitudePresenter presenter;

    private ExpandableAdapter adapter;

    /**
     * Replaced on each refreshUI that carries a non-empty wareInfos list.
     */
    private ArrayList<ExpandableGroupEntity> groups;

    public static void openActivity(Context context, Intent intent) {
        if (null == intent)
            intent = new Intent();
        intent.setClass(context, GoodsAptitudeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_aptitude_list);
        ImageView ivBackImg = (ImageView) findViewById(R.id.ib_title_model_back);
        ivBackImg.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_model_text);
        tvTitle.setText("商品资质");
        top_tip_view = (RelativeLayout) findViewById(R.id.top_tip_view);
        tvTips = (TextView) top_tip_view.findViewById(R.id.tv_tips);
        iconClose = (ImageView) top_tip_view.findViewById(R.id.icon_close);
        iconClose.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        iconNoData = (ImageView) noDataLayout.findViewById(R.id.icon_no_data);
        tvNoDataTip1 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip1);
        tvNoDataTip2 = (TextView) noDataLayout.findViewById(R.id.tv_nodata_tip2);

        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
        }

        // The request starts only after every view field is bound, because refreshUI writes to
        // them.
        presenter = new GoodsAptitudePresenter(this);
        presenter.getGoodsAptitudeList(orderId);
    }

    @Override
    public void onClick(View v) {
        if(R.id.ib_title_model_back == v.getId()){//返回键
            onBackPressed();
        } else if (R.id.icon_close == v.getId()) {//关闭顶部提示语
            top_tip_view.setVisibility(View.GONE);
        }
    }

    @Override
    public MyActivity getMyActivity() {
        // The presenter calls this to reach the activity's async HTTP pool.
        return (MyActivity) this.getThisActivity();
    }

    @Override
    public void onSendEmailSuccess() {

    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void refreshUI(GoodsAptitudeListModel.DataBean data) {

        // A null or empty list leaves the RecyclerView without an adapter; the message is handled
        // separately, so a list and a tip or panel can appear together.
        if (null != data.wareInfos && data.wareInfos.size() > 0) {

            groups = GroupModel.getExpandableGroups(data.wareInfos);
            refreshGroupData();
        }

        if (!TextUtils.isEmpty(data.message)) {

            // Only type "3" keeps the list screen and shows the top tip; every other type, a null
            // one included, falls to the no-data panel.
            if (MESSAGE_TYPE_PART_FOUND.equals(data.messageType)) {

                top_tip_view.setVisibility(View.VISIBLE);
                tvTips.setText(data.message);
            } else {

                noDataLayout.setVisibility(View.VISIBLE);


                // Only types "2" and "4" swap the panel icon; for other types the layout's icon
                // stays.
                if (MESSAGE_TYPE_ALL_RETURN.equals(data.messageType) || MESSAGE_TYPE_OVER_TIME.equals(data.messageType)) {

                    iconNoData.setImageResource(R.drawable.icon_no_data);
                }

                // The text is split at its first ASCII comma, so "a,b" gives tip1 "a" and tip2
                // "b"; a full-width comma does not match, and with no comma neither tip text is
                // set.
                int index = data.message.indexOf(",");
                if (index > -1) {

                    try {

                        tvNoDataTip1.setText(data.message.substring(0, index));
                        tvNoDataTip2.setText(data.message.substring(index + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvNoDataTip1.setText(data.message);
                    }
                }
            }
        }
    }

    private void refreshGroupData() {
        // A fresh adapter is built on every refresh, and both listeners are attached to it before
        // it is set on the RecyclerView.
        adapter = new ExpandableAdapter(this, groups, orderId);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

                // The same header tap collapses an expanded group and expands a collapsed one.
                ExpandableAdapter adapter1 = (ExpandableAdapter)adapter;
                if (adapter1.isExpand(groupPosition)){
                    adapter1.collapseGroup(groupPosition);
                }else{
                    adapter1.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                ((ExpandableAdapter)adapter).showDetail(groupPosition, childPosition);
            }
        });

        recyclerView.setAdapter(adapter);
        // The span count is 3, and the manager is given the adapter it lays out.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, 3, adapter);
        recyclerView.setLayoutManager(layoutManager);


    }
}
