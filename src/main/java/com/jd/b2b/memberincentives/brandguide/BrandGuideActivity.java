/*
 * Shows brand guide content in a two-column list under a pull-to-refresh layout.
 * BrandGuidePresenter does the loading through BrandGuideContract. refresh fetches the brand
 * center. Its callback stores the banner entries and, when a second entry exists, requests page
 * one of that entry's elements. The elements callback then fills the grid and ends the refresh or
 * load-more. The activity owns both lists and passes the same list objects to BrandGuideAdapter,
 * so it changes them in place and then notifies the adapter. page, pageCount and isLoadMore carry
 * the paging state between onLoadMore and the elements callback.
 */
package com.jd.b2b.memberincentives.brandguide;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.component.router.RouterCallback;
import com.jd.b2b.component.widget.DividerGridItemDecoration;
import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.memberincentives.model.MemberBrandCenterModel;
import com.jd.b2b.memberincentives.model.MemberBrandElementsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/brandguide")
public class BrandGuideActivity extends MyActivity implements View.OnClickListener, RouterCallback, LoadMoreRecyclerView.OnLoadListener, BrandGuideContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View titleBar;
    private BrandGuideContract.Presenter presenter;
    private PtrClassicFrameLayout pullScrollview;
    private LoadMoreRecyclerView recyclerView;
    private BrandGuideAdapter adapter;
    /**
     * Shared with the adapter by reference. It is refilled with clear and addAll rather than
     * reassigned, because a new list object would not be seen by the adapter.
     */
    private List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> bannerElements;
    private List<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> memberBrandElemnts;
    //当前页码
    private int page = 1;
    //总页数
    private int pageCount = 1;
    //是否处于加载更多模式
    private boolean isLoadMore;
    /**
     * Id of the brand center entry at index 1, reused for every element page request, including
     * load-more.
     */
    private int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6937, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_guide_layout);
        titleBar = findViewById(R.id.layout_titlebar_model);
        TextView tv_title_model_text = (TextView) titleBar.findViewById(R.id.tv_title_model_text);
        ImageView iv_title_model_back = (ImageView) titleBar.findViewById(R.id.ib_title_model_back);
        iv_title_model_back.setOnClickListener(this);
        tv_title_model_text.setText("大牌爱会员");
        initIconBack();
        pullScrollview = (PtrClassicFrameLayout) findViewById(R.id.pull_scrollview);
        pullScrollview.setLastUpdateTimeRelateObject(this);
        pullScrollview.disableWhenHorizontalMove(true);
        // Pulling down reruns the full load from the brand center, not only the element list.
        pullScrollview.setPtrHandler(new PtrDefaultHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (PatchProxy.proxy(new Object[]{ptrFrameLayout}, this, changeQuickRedirect, false, 6948, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                refresh();
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 6947, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        bannerElements = new ArrayList<>();
        memberBrandElemnts = new ArrayList<>();
        adapter = new BrandGuideAdapter(this, bannerElements, memberBrandElemnts);
        // Two spans per row; the lookup below decides how many spans each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6949, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Grid items (view type 2) take one span, so two sit side by side. The banner and
                // user-info rows take both spans and fill the width.
                return adapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 6950, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6951, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is at its top. The title bar
                // is therefore hidden over the banner and appears once the user scrolls down.
                if (!recyclerView.canScrollVertically(-1)) {
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadListener(this);
        // The initial load needs the adapter and recycler view set up above, because refresh
        // resets the recycler view's state.
        refresh();
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is created on the first refresh and reused for every later request.
        if (presenter == null) {
            presenter = new BrandGuidePresenter(this);
        }
        // Resetting these makes the next elements callback replace the grid instead of appending
        // to it.
        page = 1;
        isLoadMore = false;
        recyclerView.resetViewStatus();
        presenter.getMemberBrandCenter();
    }

    private void initIconBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView iv_back = (ImageView) findViewById(R.id.icon_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6952, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6940, new Class[]{View.class}, Void.TYPE).isSupported && R.id.ib_title_model_back == v.getId()) {
            onBackPressed();
        }
    }

    /**
     * Stores the info in the adapter without notifying it, so the user-info row shows it at its
     * next rebind.
     */
    @Override
    public void refreshUserInfo(MemberBrandCenterModel.DataBean.UserInfoBean userInfoBean) {
        if (PatchProxy.proxy(new Object[]{userInfoBean}, this, changeQuickRedirect, false, 6941, new Class[]{MemberBrandCenterModel.DataBean.UserInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setUserInfoBean(userInfoBean);
    }

    @Override
    public void refreshMemberBrandCenter(List<MemberBrandCenterModel.DataBean.MemberBrandCentersBean> memberBrandCenterBeans) {
        if (PatchProxy.proxy(new Object[]{memberBrandCenterBeans}, this, changeQuickRedirect, false, 6942, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current banners and grid in place and only ends the
        // pull-to-refresh spinner.
        if (memberBrandCenterBeans != null) {
            bannerElements.clear();
            bannerElements.addAll(memberBrandCenterBeans);
            // The banner row binds entry 0, but the grid content comes from entry 1. With fewer
            // than two entries, or a null second entry, no element request is made and the grid
            // keeps its old items.
            if (memberBrandCenterBeans.size() > 1 && memberBrandCenterBeans.get(1) != null) {
                id = memberBrandCenterBeans.get(1).id;
                page = 1;
                // In this branch, adapter notification and refresh completion are left to
                // refreshMemberBrandElements.
                presenter.getMemberBrandElements(id, page);
            } else {
                adapter.notifyDataSetChanged();
                if (pullScrollview != null) {
                    pullScrollview.refreshComplete();
                }
            }
        } else {
            if (pullScrollview != null) {
                pullScrollview.refreshComplete();
            }
        }
    }


    @Override
    public void refreshMemberBrandElements(List<MemberBrandElementsModel.DataBean.MemberBrandElemntsBean> memberBrandElemntsBeans, int pageCount) {
        if (PatchProxy.proxy(new Object[]{memberBrandElemntsBeans, new Integer(pageCount)}, this, changeQuickRedirect, false, 6943, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the paging state as it is and only closes the load-more footer.
        if (memberBrandElemntsBeans != null) {
            // After each successful load, page holds the next page to request; after page 1 it
            // becomes 2.
            page += 1;
            this.pageCount = pageCount;
            // A load-more appends to the existing items, while a refresh clears them first so the
            // grid holds only the new page 1.
            if (isLoadMore) {
                isLoadMore = false;
                recyclerView.loadMoreComplete();
            } else {
                memberBrandElemnts.clear();
            }
            memberBrandElemnts.addAll(memberBrandElemntsBeans);
            adapter.notifyDataSetChanged();
        } else if (isLoadMore) {
            isLoadMore = false;
            recyclerView.loadMoreComplete();
        }
        // Runs on every path, so the pull-to-refresh header closes after both a refresh and a
        // load-more.
        if (pullScrollview != null) {
            pullScrollview.refreshComplete();
        }
    }

    /**
     * Gives the presenter access to the hosting activity through the View contract.
     */
    @Override
    public MyActivity getMyActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0], MyActivity.class);
        if (result.isSupported) {
            return (MyActivity) result.result;
        }
        return (MyActivity) this.getThisActivity();
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests pages while page is within pageCount. For example, with pageCount 3 after page
        // 1, page is 2, so pages 2 and 3 are fetched. Once page reaches 4, the list shows its
        // no-more state with an empty hint.
        if (pageCount >= page) {
            // Set before the request so the elements callback appends the new items and closes the
            // load-more footer.
            isLoadMore = true;
            presenter.getMemberBrandElements(id, page);
        } else {
            recyclerView.setNoMoreHint("");
            recyclerView.noMore();
        }
    }

    /**
     * Reloads everything from page 1 when notified through RouterCallback.
     */
    @Override
    public void onLoginRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refresh();
    }
}
