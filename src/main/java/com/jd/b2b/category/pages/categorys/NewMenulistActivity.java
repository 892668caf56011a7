/*
 * Shows a two-level category browser: an expandable list of top-level categories with their
 * sub-categories as children, beside a fragment area that lists goods for the chosen category.
 * Category data is requested through HttpUtil.getCatelogysdata and arrives in Catelogyslinstener,
 * which stores the list and defers setData to build the adapter; a login broadcast repeats that
 * request. Selection state lives in groupPos, childPos and the static cid: group expansion, child
 * clicks, resume and the shop-switch broadcast all end in translateFragment, which resolves a cid
 * through getCid and swaps in a CategoryGoodListFragment. A category chosen on another screen
 * arrives as DataManager's two category levels, which setSelectedCategoryLever maps to list
 * positions, and subcategory lists delivered later by event bus or handler message are attached to
 * the group whose cid matches. Most methods first offer the call to PatchProxy and return its
 * result early when it reports isSupported.
 */
package com.jd.b2b.category.pages.categorys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.activity.SearchActivity;
import com.jd.b2b.category.entity.EntityCategoryInfo;
import com.jd.b2b.category.enventbus.CategoryEvenBus;
import com.jd.b2b.category.pages.categorys.adapter.NewCategoryAdapter;
import com.jd.b2b.category.pages.goodlist.CategoryGoodListFragment;
import com.jd.b2b.category.pages.goodlist.CategoryGoodListFragmentPersenter;
import com.jd.b2b.category.response.ResponseCategorys;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.ParamMapBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.BroadCastUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.frame.TabBarButton;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.SearchKeyWordBean;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import jd.cdyjy.jimcore.ics.utils.EventBusUtils;

/**
 * 新分类
 */

public class NewMenulistActivity extends MyActivity implements View.OnClickListener {
    
    /**
     * Passed to every PatchProxy.proxy call of the activity itself; each anonymous and inner class
     * below declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExpandableListView listViewCategory;
    private NewCategoryAdapter adapter;
    /**
     * Top-level categories from the last successful response, null before the first one. Each
     * entry's catelogys holds its children and may be null or empty until onEventMainThread or the
     * SETSUBCATEGORY message fills it.
     */
    private ArrayList<EntityCategoryInfo> categoryList;
    /**
     * Not attached here; the delayed check in setData decides whether it is shown under the list.
     */
    private View footerView;
    
    /**
     * Begun afresh on each translateFragment call and committed only when a cid resolves and the
     * activity is not finishing.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Static, so the cid shown last outlives this instance within the process; the empty string
     * means nothing has been shown. Child clicks compare against it to skip reloading the same
     * category, and subcategory deliveries use it to find their group.
     */
    public static String cid = "";
    
    private TabBarButton cartTabButton;
    /**
     * Static index of the expanded group, with the same lifetime as cid; written by group
     * expansion, child clicks and setSelectedCategoryLever.
     */
    public static int groupPos = 0;
    /**
     * Index of the selected child inside groupPos, or -99 when only the group itself is selected;
     * getCid treats any negative value as the group, and translateFragment picks the fragment type
     * from it.
     */
    private int childPos = -99;
    
    /**
     * The what code of the handler message that carries a subcategory ArrayList in obj.
     */
    public static final int SETSUBCATEGORY = 990;
    /**
     * When true, the next onPause leaves DataManager's category levels alone and resets the flag,
     * so the skip applies to one pause only.
     */
    private boolean isOpenAndNoClear = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 991, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initView must run before the category request so listViewCategory and its listeners
        // exist when setData is reached; the shop-switch receiver, the event bus and the login
        // receiver registered here are all released in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulist_new);
        initView();
        initTitleView();
        setShowLoginButton(true);
        setShowShoppingCartView(false);
        BroadCastUtils.registerSwitchShopBroadcast(this, mSwitchReceiver);
        HttpUtil.getCatelogysdata(new Catelogyslinstener(), this);
        EventBusUtils.register(this);
        registerLoginBroadcast();
    }
    
    /**
     * Receives a subcategory list for the category currently shown. It is attached to the group
     * whose cid equals the static cid, which is the group or child last passed to
     * translateFragment; if no group matches, the list is dropped. Selection is then recomputed
     * from DataManager.
     */
    public void onEventMainThread(CategoryEvenBus event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 992, new Class[]{CategoryEvenBus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null && event.categoryInfos != null) {
            ArrayList<EntityCategoryInfo> categoryInfos = event.categoryInfos;
            
            for (int i = 0; categoryList != null && i < categoryList.size(); i++) {
                EntityCategoryInfo entityCategoryInfo = categoryList.get(i);
                if (entityCategoryInfo != null && !TextUtils.isEmpty(cid) && cid.equals(String.valueOf(entityCategoryInfo.cid))) {
                    entityCategoryInfo.catelogys = categoryInfos;
                    break;
                }
            }
            setSelectedCategoryLever(categoryList);
            // The fragment is replaced only while a second-level id is pending, since only then
            // can the new child list change which category is shown.
            if (DataManager.getInstance().getCategoryLever2() != 0) {
                translateFragment(groupPos, childPos);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                
                // groupPos is static and set from several places, so the scroll to it is kept
                // within the current group count.
                int groupCount = adapter.getGroupCount();
                if (groupPos < groupCount) {
                    listViewCategory.setSelectedGroup(groupPos);
                }
            }
        }
    }
    
    // 分类切换监听
    private BroadcastReceiver mSwitchReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1008, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Re-runs translateFragment with the current positions, so a fresh
            // CategoryGoodListFragment replaces the one shown after the shop changes.
            if ("com.jd.b2b.SWITCH_SHOP_ITEM".equalsIgnoreCase(intent.getAction())) {
                translateFragment(groupPos, childPos);
            }
        }
    };
    
    private void registerLoginBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // reach mReceiver; a plain Context.sendBroadcast with this action does not.
        IntentFilter filer = new IntentFilter("com.jd.b2b.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filer);
    }
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1007, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // After login the category tree is fetched again; the response rebuilds the adapter
            // through setData over the new list, so selection flags on the old list are discarded.
            HttpUtil.getCatelogysdata(new Catelogyslinstener(), NewMenulistActivity.this);
        }
    };
    
    private void unRegisterLoginBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        TrackUtil.saveJDClick("zgb_201609081|35", "分类", "", null);
        // Runs only when categories are loaded and another screen left a first-level id in
        // DataManager. The levels are cleared once resolved, except when the matched group has no
        // children yet while a second-level id waits, so a later subcategory delivery can still
        // select the child.
        if (categoryList != null && DataManager.getInstance().getCategoryLever1() != 0) {
            setSelectedCategoryLever(categoryList);
            boolean isClean = setSelectedCategoryLever(categoryList);
            translateFragment(groupPos, childPos);
            if (isClean) {
                DataManager.getInstance().setCategoryLever(0, 0);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusUtils.unRegister(this);
        BroadCastUtils.unRegisterSwitchShopBroadcast(this, mSwitchReceiver);
        unRegisterLoginBroadcast();
        
    }
    
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Outside the one-pause skip, leaving the screen drops any pending category levels, so a
        // later resume does not reapply an old selection.
        if (isOpenAndNoClear) {
            isOpenAndNoClear = false;
        } else {
            DataManager.getInstance().setCategoryLever(0, 0);
        }
    }
    
    /**
     * Shows goods for a group when position is negative, or for one of its children otherwise. The
     * call ends without effect when the adapter is missing, groupPos is out of range, or no cid
     * resolves; any exception thrown while expanding or committing also ends it without effect.
     */
    public void translateFragment(int groupPos, int position) {
        if (PatchProxy.proxy(new Object[]{groupPos, position}, this, changeQuickRedirect, false, 998, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null || groupPos >= adapter.getGroupCount()) {
            return;
        }
        try {
            if (groupPos < adapter.getGroupCount()) {
                // Only a closed group is expanded. Expanding one runs onGroupExpand, which resets
                // childPos to -99 and calls this method again for the group itself; the caller's
                // childPos is put back afterwards.
                if (!listViewCategory.isGroupExpanded(groupPos)) {
                    int pendingChildPos = childPos;
                    listViewCategory.expandGroup(groupPos);
                    childPos = pendingChildPos;
                }
            }
            // A new transaction per call; returning early below leaves it uncommitted.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            
            // With categoryList null no cid is resolved here, and the replace below uses the
            // static cid left by an earlier call.
            if (categoryList != null) {
                // Example: groupPos 1 with position -99 gives group 1's own cid, and position 3
                // gives the cid of its fourth child; a child index past the end of its list gives
                // "" and nothing is committed.
                String cid = getCid(groupPos, position);
                if ("".equals(cid)) {
                    return;
                } else {
                    NewMenulistActivity.cid = cid;
                    if (categoryList != null && categoryList.size() > groupPos) {
                        EntityCategoryInfo categoryInfo = categoryList.get(groupPos);
                        if (categoryInfo != null) {
                            MaindianUtil.saveMaidian("category", ("category_" + categoryInfo.cid));
                        }
                    }
                    
                }
            }
            // The cid used below is the static field just updated. The type follows the childPos
            // field, not the position argument: the nested call from onGroupExpand sees -99 and
            // shows TYPE_1, then the outer call, after childPos is put back, replaces it with a
            // TYPE_2 fragment for the child.
            if (!isFinishing()) {
                int type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_1;
                if (childPos != -99) {
                    type = CategoryGoodListFragmentPersenter.CATEGOTY_TYPE_2;
                }
                fragmentTransaction.replace(R.id.fragment, CategoryGoodListFragment.newInstance(cid, type));
                // commitAllowingStateLoss lets the replacement go through even after the
                // activity's state has been saved, as when the shop-switch broadcast arrives while
                // the screen is in the background.
                fragmentTransaction.commitAllowingStateLoss();
            }
            
        } catch (Exception exception) {
        
        }
        
    }
    
    /**
     * Resolves a category id for a list position without changing any state; a negative position
     * means the group itself. A null list, a null entry or an out-of-range index at either level
     * gives "", which translateFragment treats as nothing to show.
     */
    private String getCid(int groupPos, int position) {
        String cid = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupPos, position}, this, changeQuickRedirect, false, 999, new Class[]{int.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ArrayList<EntityCategoryInfo> categoryList = this.categoryList;
        if (categoryList != null && categoryList.size() > groupPos) {
            EntityCategoryInfo categoryInfo = categoryList.get(groupPos);
            if (categoryInfo != null) {
                
                if (position < 0) {
                    cid = "" + categoryInfo.cid;
                } else {
                    ArrayList<EntityCategoryInfo> catelogys = categoryInfo.catelogys;
                    if (catelogys != null && catelogys.size() > position) {
                        
                        EntityCategoryInfo categoryInfo2 = catelogys.get(position);
                        if (categoryInfo2 != null) {
                            cid = "" + categoryInfo2.cid;
                        }
                    }
                }
            }
        }
        return cid;
    }
    
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listViewCategory = (ExpandableListView) findViewById(R.id.menu_list);
        listViewCategory.setGroupIndicator(null);// 去掉自专带的图标
        // Child taps go to stvClickEvent, which records both positions before calling
        // translateFragment.
        listViewCategory.setOnChildClickListener(stvClickEvent);
        listViewCategory.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onGroupExpand(int groupPosition) {
                if (PatchProxy.proxy(new Object[]{groupPosition}, this, changeQuickRedirect, false, 1009, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // categoryList is read without a null check; groups can be expanded only after
                // setData has built the adapter from a loaded list.
                EntityCategoryInfo info = categoryList.get(groupPosition);
                if (info != null) {
                    // The first-level name and id stored here feed the tracking maps read right
                    // below and by later child-click reports.
                    DataManager.getInstance().setCategory_FirstName(info.name);
                    DataManager.getInstance().setCategory_FirstId("" + info.cid);
                    // 分类一级页点击上报:Category_First
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder()
                            .setEventParam(ParamMapBuilder.buildJson(DataManager.getInstance().getCateMap(null)))
                            .setEventId("Category_First").setPageId("CategoryList_Main")
                            .setPageNameDesc("分类列表页")
                            .setMap(DataManager.getInstance().getCateMdMap(null)));
                }
                // Only one group stays open: the others collapse, and childPos resets to -99 so
                // the group's own goods load. A programmatic expandGroup from translateFragment
                // also lands here.
                groupPos = groupPosition;
                if (adapter != null) {
                    int count = adapter.getGroupCount();
                    for (int i = 0; i < count; i++) {
                        if (i != groupPosition) {
                            listViewCategory.collapseGroup(i);// 展开一个就收起其他
                        }
                    }
                }
                childPos = -99;
                translateFragment(groupPosition, childPos);
                
            }
        });
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.classification_layout_list_footer, null);
    }
    
    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.ib_title_model_back).setVisibility(View.GONE);
        TextView searchTips = (TextView) findViewById(R.id.search_tips);
        // The hint shows DataManager's stored search keyword when one exists; otherwise the
        // layout's own hint stays.
        if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getKeyword()))
            searchTips.setHint(getSearchKeyWordBeen().getKeyword());
    }
    
    private void setData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // A new adapter is built over categoryList on every successful response, so this method
        // can run more than once, and each run also reassigns the search button listener.
        adapter = new NewCategoryAdapter(this, categoryList);
        listViewCategory.setAdapter(adapter);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1011, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TrackUtil.saveNewJDClick("Search_Search", "", "CategoryList_Main", "分类页", null);
                Intent intent2 = new Intent(NewMenulistActivity.this, SearchActivity.class);
                // The keyword shown as the hint is handed to the search screen;
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing SearchActivity
                // in the task instead of stacking another.
                if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getKeyword())) {
                    intent2.putExtra("keyword", getSearchKeyWordBeen().getKeyword());
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                
            }
        });
        
        // Pending DataManager levels are mapped to positions before the first fragment is shown;
        // with none pending, groupPos keeps its static value and childPos its current one.
        setSelectedCategoryLever(categoryList);
        translateFragment(groupPos, childPos);
        // Only above API 19, the footer check runs 500 ms after setup.
        if (Build.VERSION.SDK_INT > 19) {
            // 列表最后一项可见时去掉底部视图，否则重新加上
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listViewCategory == null || adapter == null) {
                        return;
                    }
                    // Example: with 8 groups and last visible position 7, the whole list fits and
                    // the footer is dropped; otherwise it is removed first so addFooterView never
                    // adds it a second time.
                    if (listViewCategory.getLastVisiblePosition() == adapter.getGroupCount() - 1) {
                        if (footerView != null) {
                            listViewCategory.removeFooterView(footerView);
                        }
                    } else {
                        if (footerView != null) {
                            listViewCategory.removeFooterView(footerView);
                            listViewCategory.addFooterView(footerView);
                        }
                    }
                }
            }, 500);
            
        }
    }
    
    /**
     * Maps DataManager's first- and second-level ids onto groupPos, childPos and the entries'
     * isSelect flags. Returns true at once when both levels are zero, without touching flags.
     * Returns false only when the matched group has no children yet but a second-level id waits,
     * telling callers to keep the levels for a later subcategory delivery. The list must be
     * non-null whenever a level is set.
     */
    private boolean setSelectedCategoryLever(ArrayList<EntityCategoryInfo> categoryList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{categoryList}, this, changeQuickRedirect, false, 1003, new Class[]{ArrayList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isClean = true;
        if (DataManager.getInstance().getCategoryLever1() == 0 && DataManager.getInstance().getCategoryLever2() == 0) {
            return isClean;
        }
        for (int i = 0; i < categoryList.size(); i++) {
            EntityCategoryInfo entityCategoryInfo = categoryList.get(i);
            // Non-matching groups are deselected, but the break and early return below stop the
            // loop, so groups after the match keep their old flags in those two cases.
            if (entityCategoryInfo.cid == DataManager.getInstance().getCategoryLever1()) {//第一级分类一致
                groupPos = i;
                entityCategoryInfo.isSelect = true;
                ArrayList<EntityCategoryInfo> arrayList = entityCategoryInfo.catelogys;
                if (arrayList == null || arrayList.size() == 0) { // 为空
                    // 一级分类没有子集只返回一级分类id
                    if (DataManager.getInstance().getCategoryLever2() != 0) {
                        isClean = false;
                    }
                    break;
                } else {
                    // 一级分类有子集
                    if (DataManager.getInstance().getCategoryLever2() == 0) { // 二级分类为空
                        childPos = -99; // 只选择一级分类
                        return isClean;
                    }
                    
                }
                
                // Example: if the second-level id equals child 2's cid, that child is selected and
                // childPos becomes 2 while the others are cleared; if no child matches, childPos
                // keeps its previous value.
                for (int j = 0; arrayList != null && j < arrayList.size(); j++) {
                    EntityCategoryInfo entityCategoryInfo1 = arrayList.get(j);
                    if (!TextUtils.isEmpty(entityCategoryInfo1.cid + "")
                            && entityCategoryInfo1.cid == DataManager.getInstance().getCategoryLever2()) {
                        entityCategoryInfo1.isSelect = true;
                        childPos = j;
                    } else {
                        entityCategoryInfo1.isSelect = false;
                    }
                }
                
            } else {
                entityCategoryInfo.isSelect = false;
            }
        }
        return isClean;
    }
    
    public class Catelogyslinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1015, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Any exception from parsing or from reading rc lands in the catch below and shows
                // the generic failure toast.
                ResponseCategorys rc = GsonUtil.GsonToBean(httpResponse.getString(), ResponseCategorys.class);
                
                if (!rc.dataIsSucess()) {
                    ToastUtils.showToast(rc.getMessage());
                } else {
                    // The list is replaced here, and setData is deferred through the activity's
                    // post, so the adapter is built over the new list after this callback returns.
                    categoryList = rc.data.catelogys;
                    post(() -> setData());
                }
                
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                ToastUtils.showToast("获取数据失败");
            }
            
        }
        
        @Override
        public void onError(HttpGroup.HttpError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1016, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                return;
            }
            // A network error only shows a toast; categoryList and the adapter keep whatever they
            // held.
            ToastUtils.showToast("获取数据失败");
        }
        
        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        }
        
    }
    
    ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this,
                    changeQuickRedirect, false, 1010,
                    new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Tapping the child whose cid is already shown does nothing and consumes the click;
            // the comparison uses the static cid, so it also matches a category shown by an
            // earlier instance.
            if (cid.equals(getCid(groupPosition, childPosition))) {
                return true;
            }
            // Both positions are stored before translateFragment, so later resumes and shop
            // switches reload this child.
            groupPos = groupPosition;
            childPos = childPosition;
            translateFragment(groupPosition, childPosition);
            
            // The adapter returns the clicked entry or null; the second-level tracking data is
            // updated only for a non-null entry.
            EntityCategoryInfo entityCategoryInfo = adapter.clickItem(groupPosition, childPosition);
            if (entityCategoryInfo == null) {
                return true;
            }
            DataManager.getInstance().setCategory_SecondName(entityCategoryInfo.name);
            DataManager.getInstance().setCategory_SecondId("" + entityCategoryInfo.cid);
            // 分类二级页点击上报:Category_Second
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder()
                    .setEventParam(ParamMapBuilder.buildJson(DataManager.getInstance().getCateMap(null)))
                    .setEventId("Category_Second").setPageId("CategoryList_Main")
                    .setPageNameDesc("分类列表页")
                    .setMap(DataManager.getInstance().getCateMdMap(null)));
            return true;
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1004, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back does not finish the activity: it broadcasts the "com.b2b:setCurrentIndex" action
        // with index 0 system-wide and consumes the key; all other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 发送切换消息
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 1005, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the shopping-cart layout id is handled; the cart screen is opened with needback set
        // to true.
        switch (arg0.getId()) {
            case R.id.layout_shoppingcart:
                TrackUtil.saveJDClick("zgb_201607142|43");
                Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                intent.putExtra("needback", true);
                startActivity(intent);
                break;
            
            default:
                break;
        }
    }
    
    /**
     * Reads the cart count from the response and forwards it as arg1 of handler message 129; an
     * empty count becomes 0, and errors and a missing data object are ignored.
     */
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1014, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                CarNum carNum = new CarNum(jsonObjectProxy);
                if (carNum.getData() != null) {
                    Message message = new Message();
                    message.what = 129;
                    String cartNum = carNum.getData().getCartNum();
                    message.arg1 = Integer.parseInt(TextUtils.isEmpty(cartNum) ? "0" : cartNum);
                    // The handler is built with the activity, so it is bound to the looper of the
                    // thread that created the activity, and setShoppingCartNum runs there.
                    handler.sendMessage(message);
                }
            }
        }
        
        @Override
        public void onError(HttpGroup.HttpError error) {
            
        }
        
        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {
            
        }
    }
    
    /**
     * Dispatches on what: 0 rebuilds the list through setData, 129 shows the cart count, 122 plays
     * the add-to-cart animation, and SETSUBCATEGORY attaches a subcategory list.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1013, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setData();
                    break;
                case 129:
                    setShoppingCartNum(msg.arg1);
                    break;
                case 122:
                    ImageView mBuyImg = null;
                    {
                        // A fresh ball view is inflated each time and animated from the x_loc and
                        // y_loc extras toward cartTabButton; until setCartTabButton has been
                        // called nothing is animated.
                        mBuyImg = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.round_buy_layout, null);
                        int mLoc[] = {msg.getData().getInt("x_loc"), msg.getData().getInt("y_loc")};
                        if (cartTabButton != null)
                            ParabolicAnimation.startAnim(NewMenulistActivity.this, mBuyImg, cartTabButton, mLoc);
                    }
                    break;
                case SETSUBCATEGORY:
                    ArrayList<EntityCategoryInfo> obj = (ArrayList<EntityCategoryInfo>) msg.obj;
                    
                    // Before categories load, the subcategory list is dropped and the pending
                    // levels stay in DataManager.
                    if (categoryList == null)
                        return;
                    for (EntityCategoryInfo entityCategoryInfo : categoryList) {
                        if (!TextUtils.isEmpty(cid) && cid.equals(String.valueOf(entityCategoryInfo.cid))) {
                            entityCategoryInfo.catelogys = obj;
                            break;
                        }
                    }
                    
                    setSelectedCategoryLever(categoryList);
                    // Unlike onEventMainThread, this path is gated on the first level and clears
                    // both levels right after showing the fragment, whether or not the child was
                    // found.
                    if (DataManager.getInstance().getCategoryLever1() != 0) {
                        translateFragment(groupPos, childPos);
                        DataManager.getInstance().setCategoryLever(0, 0);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        int groupCount = adapter.getGroupCount();
                        if (groupPos < groupCount) {
                            listViewCategory.setSelectedGroup(groupPos);
                        }
                    }
                    
                    break;
                default:
                    break;
            }
        }
        
    };
    
    /**
     * Stores the target used by handler message 122.
     */
    public void setCartTabButton(TabBarButton c) {
        cartTabButton = c;
    }
    
    private SearchKeyWordBean getSearchKeyWordBeen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], SearchKeyWordBean.class);
        if (result.isSupported) {
            return (SearchKeyWordBean) result.result;
        }
        // Gives DataManager's stored keyword, or null when none is stored.
        if (DataManager.getInstance().getSearchKeyword() != null)
            return DataManager.getInstance().getSearchKeyword();
        else
            return null;
    }
    
}
