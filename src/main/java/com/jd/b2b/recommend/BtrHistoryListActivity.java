/*
 * Shows the recommendation history as a paged list, or an empty or network-error panel, and lets
 * the user retry or go back. onCreate builds the views and asks for page 1. getHistoryList sends
 * the request. Its listener moves each callback onto the main thread, then either hands a usable
 * page to setAdapter or shows the no-data panel. Load-more requests come back through
 * onLoadMoreRequested as curPage + 1. curPage only advances when a page returns items, so the
 * adapter and curPage together hold the paging state.
 */
package com.jd.b2b.recommend;

import android.os.Looper;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.recommend.adapter.BtrHistoryListAdapter;
import com.jd.b2b.recommend.vo.BtrHistoryVo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BtrHistoryListActivity extends MyActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Robust patch hook used at the top of every method below: when PatchProxy reports the call as
     * supported, a patch has handled it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    BtrHistoryListAdapter btrListAdapter;
    RecyclerView btrRecyclerview;
    View noDataLayout;

    /**
     * The last page number that returned at least one item, starting at 1. Load-more asks for the
     * page after it, and setAdapter reads it to choose between replacing and appending rows.
     */
    int curPage =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7462, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_activity_history_list);
        initViews();
        // The first load always asks for page 1; the adapter does not exist until that response
        // arrives with items.
        getHistoryList(1);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((TextView) (findViewById(R.id.tv_title_model_text))).setText("历史清单");
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);

        noDataLayout = findViewById(R.id.no_network);
        btrRecyclerview = (RecyclerView) findViewById(R.id.btr_history_recyclerview);
        // No adapter is set here, so the list stays empty until setAdapter first runs.
        btrRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Its one caller here passes a non-null, successful vo with a non-empty list, and sets curPage
     * to the requested page first. The first call creates and binds the adapter. Later calls
     * replace the rows when curPage is 1 and append them otherwise, then close the adapter's
     * load-more state.
     */
    private void setAdapter(BtrHistoryVo vo){
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7467, new Class[]{BtrHistoryVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(vo == null || !vo.isSuccess())){
            if (btrListAdapter == null){
                btrListAdapter = new BtrHistoryListAdapter(vo.getRecommendList());
                btrListAdapter.bindToRecyclerView(btrRecyclerview);
                // Load-more is wired only when the first response reports pageCount above 0;
                // otherwise the list never asks for more pages.
                if (vo.getPageCount() > 0) {
                    btrListAdapter.setOnLoadMoreListener(this, btrRecyclerview);
                }
                // Returning skips the load-more block below, which the first page does not need
                // because nothing was loading yet.
                return;
            }else {
                // curPage is back at 1 only after a page-1 reload, such as the retry button, so
                // the old rows are replaced rather than extended.
                if (curPage == 1){
                    btrListAdapter.setNewData(vo.getRecommendList());
                }else {
                    btrListAdapter.addData(vo.getRecommendList());
                }
            }
        }
        // pageCount > 0 leaves load-more enabled for the next scroll; otherwise loadMoreEnd(true)
        // stops it and hides the load-more footer.
        if (btrListAdapter != null && btrListAdapter.isLoading()) {
            if (vo.getPageCount() > 0) {
                btrListAdapter.loadMoreComplete();
            } else {
                btrListAdapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Swaps the list for the no-data panel. An empty or null hint selects the network-error look
     * with a retry button; any other text is shown as an empty-list message.
     */
    public void initNoDataView(String hintText) {
        if (PatchProxy.proxy(new Object[]{hintText}, this, changeQuickRedirect, false, 7468, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        btrRecyclerview.setVisibility(View.GONE);
        ImageView image = (ImageView) noDataLayout.findViewById(R.id.image_item);
        TextView text = (TextView) noDataLayout.findViewById(R.id.text);
        TextView textSuggestion = (TextView) noDataLayout.findViewById(R.id.text1);
        TextView gotomain = (TextView) noDataLayout.findViewById(R.id.gotomain);

        // Only onError passes null; onEnd always passes a non-empty string, so it never reaches
        // this branch.
        if (TextUtils.isEmpty(hintText)) {
            image.setImageResource(R.drawable.ic_empty_network);
            text.setText("您的网络异常");
            textSuggestion.setVisibility(View.VISIBLE);
            gotomain.setVisibility(View.VISIBLE);
            // The retry button is routed to onClick, which restores the list and requests page 1
            // again.
            gotomain.setOnClickListener(this);
        }else {
            image.setImageResource(R.drawable.ic_empty_buylist);
            text.setText(hintText);
            textSuggestion.setVisibility(View.GONE);
            gotomain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7469, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()){
            case R.id.ib_title_model_back:
                onBackPressed();
                break;
            case R.id.gotomain:
                noDataLayout.setVisibility(View.GONE);
                btrRecyclerview.setVisibility(View.VISIBLE);
                // Requesting page 1 with an existing adapter makes setAdapter replace its rows,
                // because curPage is set to 1 on success.
                getHistoryList(1);
                break;
            default:
                break;
        }
    }

    /**
     * The page number is captured by the listener, so each callback knows which request it answers
     * and updates curPage only when that page has items.
     */
    public void getHistoryList(final int page){
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 7470, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpUtil.getBtrHistory(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                // HttpGroup calls back on its worker thread; the list needs the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    post(() -> onEnd(httpResponse));
                    return;
                }
                // Inside the listener, this is the anonymous listener, while changeQuickRedirect
                // is the activity's static field.
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7472, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObjectProxy object = httpResponse.getJSONObject();
                String message = null;
                if (object != null){

                    // The data field holds a JSON string that is parsed into the view object. A
                    // missing field or a failed parse leaves vo null and falls through to the
                    // empty handling.
                    BtrHistoryVo vo = GsonUtil.GsonToBean(object.getStringOrNull("data"), BtrHistoryVo.class);
                    // A success flag with an empty or null list is handled like a failure, so an
                    // empty first page shows the panel instead of a blank list.
                    if (vo != null && vo.isSuccess() &&
                            (vo.getRecommendList() != null && vo.getRecommendList().size() > 0)){
                        curPage = page;
                        setAdapter(vo);
                        return;
                    }

                    // The server message, when present, replaces the default hint on page 1.
                    if (vo != null){
                        message = vo.getMessage();
                    }
                }

                // Only page 1 may take over the screen. An empty later page keeps the rows already
                // shown, and curPage stays where it was, so the next load-more asks for the same
                // page again.
                if (page == 1){
                    initNoDataView(TextUtils.isEmpty(message)?"仅显示7天之内的推荐清单":message);
                }
                // Ends the spinner without calling loadMoreEnd, which leaves load-more enabled.
                if (btrListAdapter != null && btrListAdapter.isLoading()) {
                    btrListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    post(() -> onError(httpError));
                    return;
                }
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7473, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed load-more just stops the spinner. curPage is unchanged, so scrolling
                // again retries that page; for example, with curPage 2 a failed request for page 3
                // is repeated.
                if (btrListAdapter != null && btrListAdapter.isLoading()) {
                    btrListAdapter.loadMoreComplete();
                }

                // A page-1 failure passes null to show the network-error panel and its retry
                // button.
                if (page == 1){
                    initNoDataView(null);
                }

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        },this, page);
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: after pages 1 and 2 have both returned items, curPage is 2 and this requests
        // page 3.
        getHistoryList(curPage +1);
    }
}
