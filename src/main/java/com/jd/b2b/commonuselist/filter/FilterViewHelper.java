/*
 * Drives a filter bar with two drop-down pickers (categories and brands) and two toggle buttons,
 * and reports the combined choice as a FilterModel. Clicks on the bar go to onClick. It either
 * opens the shared overlay through refreshFloatView, toggles a flag, resets the working list or
 * submits it. Submits and toggles both end in onFilterRefresh, which updates the bar labels and
 * calls Listener.onFilterResult. Each picker keeps three lists: the list as supplied, a working
 * list bound to its adapter, and the last confirmed list, with copyList moving data between them.
 * Every method first offers its call to PatchProxy through changeQuickRedirect and returns the
 * patched result when it is supported.
 */
package com.jd.b2b.commonuselist.filter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initView as the click listener for the four bar views and for the overlay's reset
 * and submit buttons, so a single onClick dispatches by view id.
 */
public class FilterViewHelper implements View.OnClickListener {

    /**
     * Patch hook. When it is non-null, each method calls PatchProxy.proxy first and skips its own
     * body if the result is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values 0 and 1 choose which list the shared overlay shows; 2 and 3 only tell onFilterRefresh
     * which toggle to flip.
     */
    private static final int FILTER_TYPE_CATEGORY = 0;
    private static final int FILTER_TYPE_BRAND = 1;
    private static final int FILTER_TYPE_STOCK = 2;
    private static final int FILTER_TYPE_PROMOTION = 3;

    /**
     * Events sent to FilterViewEvent: the first* values come from the category picker, the second*
     * values from the brand picker, and promotion and stock from the two toggles.
     */
    public enum EventType {
        firstEntry, firstEntrySelected, firstEntryReset, firstEntryConfirm, secondEntry, secondEntrySelected, secondEntryReset, secondEntryConfirm, promotion, stock;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface FilterViewEvent {
        /**
         * Confirm events pass ids then names, selected events pass the adapter's two values, and
         * the other events pass nothing.
         */
        void callback(EventType type, String... params);
    }

    public interface Listener {
        /**
         * Receives the same FilterModel instance on every call, updated in place.
         */
        void onFilterResult(FilterModel model);
    }

    /**
     * Filter state handed to Listener. cids and brandIds hold comma-separated ids, or "-1" or an
     * empty string for no choice; the two flags are "1" or "0".
     */
    public static class FilterModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cids;
        public String brandIds;
        public String promotionFlag;
        public String stockFlag;
        public FilterModel() {

        }
        /**
         * For example, cids "-1", brandIds "", stockFlag "0" and promotionFlag "0" gives true,
         * while stockFlag "1" alone makes it false.
         */
        public boolean isDefault(){
            if (changeQuickRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1339, new Class[]{}, boolean.class);
                if (result.isSupported) {
                    return ((Boolean)result.result).booleanValue();
                }
            }
            if ((TextUtils.isEmpty(cids) || cids.equals("-1"))
                    &&  (TextUtils.isEmpty(brandIds) || brandIds.equals("-1"))
                    && (TextUtils.isEmpty(stockFlag) ||stockFlag.equals("0"))
                    && (TextUtils.isEmpty(promotionFlag) ||promotionFlag.equals("0"))
                    ){
                return true;
            }
            return false;
        }
    }

    private Activity activity;
    private View rootView;
    private Listener listener;
    private FilterViewEvent filterViewEvent;
    private View filterLayout;
    private View floatView;
    private View tvCategoryLayout;
    private View tvBrandLayout;
    private TextView tvCategory;
    private TextView tvBrand;
    private TextView tvCuxiao;
    private TextView tvYouhuo;
    private TextView btnReset;
    private TextView btnSubmit;
    private ImageView arrowCategory;
    private ImageView arrowBrand;
    private View animationView;
    private TextView noData;

    private RecyclerView categoryRecyclerView;
    private CommonUseListCategoryAdapter categoryAdapter;
    private CommonUseListCategoryAdapter brandAdapter;

    /**
     * Lists as handed to initCategoryView and initBrandView; Reset restores the working lists from
     * these.
     */
    private List<CommonUseListCategoryAdapter.CategoryModel> originCategoryList = new ArrayList<>();
    private List<CommonUseListCategoryAdapter.CategoryModel> originBrandList = new ArrayList<>();
    /**
     * Working lists bound to the adapters, changed by the user's taps before Submit. copyList
     * refills them in place, so the adapters keep holding the same list objects.
     */
    private List<CommonUseListCategoryAdapter.CategoryModel> categoryList = new ArrayList<>();
    private List<CommonUseListCategoryAdapter.CategoryModel> brandList = new ArrayList<>();

    /**
     * Last submitted selection. Reopening a picker copies it back into the working list, so taps
     * that were never submitted are dropped.
     */
    private List<CommonUseListCategoryAdapter.CategoryModel> confirmCategoryList = new ArrayList<>();
    private List<CommonUseListCategoryAdapter.CategoryModel> confirmBrandList = new ArrayList<>();

    /**
     * Labels shown on the bar (a single selected name or a count label); empty or null means the
     * default label is shown.
     */
    private String categoryFilterResult = "";
    private String brandFilterResult = "";
    /**
     * Comma-separated ids from the last submit, which become filterModel.cids and brandIds.
     */
    private String categoryFilterParams = "";
    private String brandFilterParams = "";
    /**
     * The active picker or toggle; it starts at 0, the category picker.
     */
    private int filterType;
    private Animation animationFadeIn, animationFadeOut, animationSlideIn, animationSlideOut, animationRotateShow, animationRotateHide;
    /**
     * Reused for every Listener call rather than recreated.
     */
    private FilterModel filterModel = new FilterModel();


    public View getFilterLayout() {
        return filterLayout;
    }

    /**
     * Views are looked up only when the activity is alive and rootView is given. Otherwise every
     * view field stays null, and the other methods, which use those fields without checks, must
     * not be called.
     */
    public FilterViewHelper(Activity activity,View view, Listener listener, FilterViewEvent event) {
        this.activity = activity;
        this.rootView = view;
        this.listener = listener;
        this.filterViewEvent = event;
        if (this.activity != null && !this.activity.isFinishing() && this.rootView != null) {
            init();
        }
    }

    private void init() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // filter_layout must exist in rootView; its parent hosts the overlay.
        filterLayout = this.rootView.findViewById(R.id.filter_layout);
        floatView = LayoutInflater.from(activity).inflate(R.layout.fragment_common_use_list_category, null);
        // Taps on the overlay that its children don't consume close it.
        floatView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1334, new Class[]{View.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                hideFloatView();
            }
        });
        noData = floatView.findViewById(R.id.no_data);
        animationView = floatView.findViewById(R.id.animation_view);
        // The overlay is placed below the bar and fills the parent only when that parent is a
        // RelativeLayout. With any other parent it is inflated but never added.
        View parentView = (View) filterLayout.getParent();
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.filter_layout);
            ((RelativeLayout) parentView).addView(floatView, layoutParams);
        }
        initView();
        initAnimation();
    }

    private void initView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        tvCategoryLayout = filterLayout.findViewById(R.id.tv_category_layout);
        tvBrandLayout = filterLayout.findViewById(R.id.tv_brand_layout);
        tvCategory = filterLayout.findViewById(R.id.tv_category);
        tvBrand = filterLayout.findViewById(R.id.tv_brand);
        arrowCategory = filterLayout.findViewById(R.id.arrow_category);
        arrowBrand = filterLayout.findViewById(R.id.arrow_brand);
        tvCuxiao = filterLayout.findViewById(R.id.tv_cuxiao);
        tvYouhuo = filterLayout.findViewById(R.id.tv_youhuo);
        categoryRecyclerView = floatView.findViewById(R.id.category_recycler_view);
        btnReset = floatView.findViewById(R.id.btn_reset);
        btnSubmit = floatView.findViewById(R.id.btn_submit);
        tvCategoryLayout.setOnClickListener(this);
        tvBrandLayout.setOnClickListener(this);
        tvCuxiao.setOnClickListener(this);
        tvYouhuo.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Both pickers share this RecyclerView as a three-column grid; refreshData swaps the
        // adapter.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    private void initAnimation() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        animationFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        animationFadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        animationSlideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_top);
        animationSlideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);
        animationRotateShow = AnimationUtils.loadAnimation(activity, R.anim.rotate_top_to_bottom);
        animationRotateHide = AnimationUtils.loadAnimation(activity, R.anim.rotate_bottom_to_top);
        // Keeps each arrow at its end rotation after the animation, so an open picker's arrow
        // stays turned.
        animationRotateShow.setFillAfter(true);
        animationRotateHide.setFillAfter(true);
    }

    /**
     * Reset clears the label and restores the working list from the original list, then redraws.
     * It needs the matching initCategoryView or initBrandView to have run first, because it calls
     * that adapter. Types 2 and 3 do nothing.
     */
    private void initFilterData(int type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1323, new Class[]{Integer.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        switch (type) {
            case FILTER_TYPE_CATEGORY:
                // Only the label is cleared; categoryFilterParams keeps the last submitted ids
                // until the next Submit.
                categoryFilterResult = "";
                try {
                    copyList(categoryList, originCategoryList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                categoryAdapter.notifyDataSetChanged();
                break;
            case FILTER_TYPE_BRAND:
                brandFilterResult = "";
                try {
                    copyList(brandList, originBrandList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                brandAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when a picker opens. It drops unsubmitted taps by copying the confirmed list into the
     * working list, then binds the matching adapter, then shows noData when that list is empty.
     */
    private void refreshData() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1324, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        switch (filterType) {
            case FILTER_TYPE_CATEGORY:
                try {
                    copyList(categoryList, confirmCategoryList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                categoryRecyclerView.setAdapter(categoryAdapter);

                if(categoryList !=null && categoryList.size()>0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }

                break;
            case FILTER_TYPE_BRAND:
                try {
                    copyList(brandList, confirmBrandList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                categoryRecyclerView.setAdapter(brandAdapter);
                if(brandList !=null && brandList.size()>0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1325, new Class[]{View.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The category and brand tabs open, switch or close the overlay. The two toggles set
        // filterType so that onFilterRefresh flips the right one.
        if (R.id.tv_category_layout == view.getId()) {
            refreshFloatView(FILTER_TYPE_CATEGORY);
            if (filterViewEvent != null) {
                filterViewEvent.callback(EventType.firstEntry);
            }
        } else if (R.id.tv_brand_layout == view.getId()) {
            refreshFloatView(FILTER_TYPE_BRAND);
            if (filterViewEvent != null) {
                filterViewEvent.callback(EventType.secondEntry);
            }
        } else if (R.id.tv_cuxiao == view.getId()) {
            filterType = FILTER_TYPE_PROMOTION;
            onFilterRefresh();
            if (filterViewEvent != null) {
                filterViewEvent.callback(EventType.promotion);
            }
        } else if (R.id.tv_youhuo == view.getId()) {
            filterType = FILTER_TYPE_STOCK;
            onFilterRefresh();
            if (filterViewEvent != null) {
                filterViewEvent.callback(EventType.stock);
            }
        } else if (R.id.btn_reset == view.getId()) {
            // Reset restores only the working list; nothing reaches the Listener until Submit.
            initFilterData(filterType);
            if (filterType == FILTER_TYPE_CATEGORY) {
                if (filterViewEvent != null) {
                    filterViewEvent.callback(EventType.firstEntryReset);
                }
            } else {
                if (filterViewEvent != null) {
                    filterViewEvent.callback(EventType.secondEntryReset);
                }
            }
        } else if (R.id.btn_submit == view.getId()) {
            // array holds {label, ids, names}. For example, selecting cids 5 and 9 named A and B
            // gives ids "5,9" and names "A,B". With nothing selected all three are null, and
            // TextUtils.isEmpty later treats that as no filter.
            if (filterType == FILTER_TYPE_CATEGORY) {
                String[] array = getResult(categoryList);
                categoryFilterResult = array[0];
                categoryFilterParams = array[1];
                if (filterViewEvent != null) {
                    filterViewEvent.callback(EventType.firstEntryConfirm, array[1], array[2]);
                }
            } else {
                String[] array = getResult(brandList);
                brandFilterResult = array[0];
                brandFilterParams = array[1];
                if (filterViewEvent != null) {
                    filterViewEvent.callback(EventType.secondEntryConfirm, array[1], array[2]);
                }
            }
            // Submit ends the same way as a toggle: it closes the overlay, saves the confirmed
            // list and notifies the Listener.
            onFilterRefresh();
        }
    }

    /**
     * Builds filterModel from the stored params and the toggle states, and updates the bar. It
     * runs after every Submit and every toggle tap, so both flags match the toggles' current state
     * whichever one changed.
     */
    private void onFilterRefresh() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1326, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        hideFloatView();
        // Empty params become "-1", a value that isDefault treats as no filter.
        filterModel.cids = TextUtils.isEmpty(categoryFilterParams) ?"-1":categoryFilterParams;
        filterModel.brandIds = TextUtils.isEmpty(brandFilterParams)?"-1":brandFilterParams;

        switch (filterType) {
            case FILTER_TYPE_CATEGORY:
                tvCategory.setText(TextUtils.isEmpty(categoryFilterResult) ? "全部分类" : categoryFilterResult);
                tvCategory.setSelected(!TextUtils.isEmpty(categoryFilterResult));
                // Confirming a category clears the brand choice on the bar, in filterModel and in
                // the stored brand result and params. Brand ids from an earlier pick are therefore
                // not sent with the new category set.
                tvBrand.setText("全部品牌");
                tvBrand.setSelected(false);
                filterModel.brandIds = "";
                brandFilterResult = "";
                brandFilterParams = "";
                try {
                    // The working list becomes the confirmed one, so reopening the picker shows
                    // what was submitted.
                    copyList(confirmCategoryList, categoryList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            case FILTER_TYPE_BRAND:
                tvBrand.setText(TextUtils.isEmpty(brandFilterResult) ? "全部品牌" : brandFilterResult);
                tvBrand.setSelected(!TextUtils.isEmpty(brandFilterResult));
                try {
                    copyList(confirmBrandList, brandList);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            case FILTER_TYPE_STOCK:
                // Flips on each tap: the first tap selects, the second clears.
                tvYouhuo.setSelected(!tvYouhuo.isSelected());
                break;
            case FILTER_TYPE_PROMOTION:
                tvCuxiao.setSelected(!tvCuxiao.isSelected());
                break;
            default:
                break;
        }
        // Flags come from the views' selected state: "1" when selected, "0" otherwise.
        filterModel.stockFlag = tvYouhuo.isSelected() ? "1" : "0";
        filterModel.promotionFlag = tvCuxiao.isSelected() ? "1" : "0";
        if (listener != null) {
            listener.onFilterResult(filterModel);
        }
    }

    // Returns {display text, comma-separated ids, comma-separated names} of the selected items.
    private String[] getResult(List<CommonUseListCategoryAdapter.CategoryModel> list) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1327, new Class[]{List.class}, String[].class);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        // Entries stay null when nothing is selected.
        String[] data = new String[3];
        StringBuilder paramName = new StringBuilder("");
        StringBuilder paramValue = new StringBuilder("");
        int index = 0;
        // data[0] ends as the last selected name. With more than one selection it is replaced by
        // the prefix plus the count, so three selections give the prefix followed by 3.
        for (CommonUseListCategoryAdapter.CategoryModel model : list) {
            if (model.isSelected) {
                data[0] = model.cname;
                // Each value gets a leading comma, and substring(1) later drops the first one,
                // turning ",5,9" into "5,9".
                paramValue.append(",").append(model.cid);
                paramName.append(",").append(model.cname);
                index++;
            }
        }
        if (index > 1) {
            data[0] = "已选" + index;
        }
        if (paramValue.length() > 0) {
            data[1] = paramValue.substring(1);
        }
        if (paramName.length() > 0) {
            data[2] = paramName.substring(1);
        }
        return data;
    }

    /**
     * Tapping the tab of the picker already open closes it. Otherwise type becomes current, its
     * list is reloaded, and the overlay is shown or switched. filterType is set before refreshData
     * and showFloatView because both read it.
     */
    private void refreshFloatView(int type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1328, new Class[]{Integer.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (type == filterType && floatView.getVisibility() == View.VISIBLE) {
            hideFloatView();
        } else {
            filterType = type;
            refreshData();
            showFloatView();
        }
    }

    /**
     * From hidden, it fades the overlay in, slides its panel down and turns the active arrow. When
     * the overlay is already visible (switching tabs), it turns the new tab's arrow and turns the
     * other arrow back without replaying the fade.
     */
    private void showFloatView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (floatView.getVisibility() == View.GONE) {
            floatView.setVisibility(View.VISIBLE);
            floatView.startAnimation(animationFadeIn);
            animationView.startAnimation(animationSlideIn);
            if (filterType == FILTER_TYPE_CATEGORY) {
                arrowCategory.startAnimation(animationRotateShow);
            } else {
                arrowBrand.startAnimation(animationRotateShow);
            }
        } else if (filterType == FILTER_TYPE_CATEGORY) {
            arrowCategory.startAnimation(animationRotateShow);
            arrowBrand.startAnimation(animationRotateHide);
        } else {
            arrowCategory.startAnimation(animationRotateHide);
            arrowBrand.startAnimation(animationRotateShow);
        }
    }

    /**
     * Does nothing when already hidden. Otherwise it starts the slide and fade out, sets the
     * overlay GONE, clears the inactive arrow and rotates the active arrow back.
     */
    private void hideFloatView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (floatView.getVisibility() == View.VISIBLE) {
            animationView.startAnimation(animationSlideOut);
            floatView.startAnimation(animationFadeOut);
            floatView.setVisibility(View.GONE);
            if (filterType == FILTER_TYPE_CATEGORY) {
                arrowBrand.clearAnimation();
                arrowCategory.startAnimation(animationRotateHide);
            } else {
                arrowCategory.clearAnimation();
                arrowBrand.startAnimation(animationRotateHide);
            }
        }
    }

    /**
     * Seeds all three category lists with clones of categories and builds the adapter over
     * categoryList. A null argument is ignored and earlier data is kept. The adapter is bound at
     * once, so whichever of initCategoryView and initBrandView runs last fills the grid until
     * refreshData rebinds it.
     */
    public void initCategoryView(List<CommonUseListCategoryAdapter.CategoryModel> categories) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{categories}, this, changeQuickRedirect, false, 1331, new Class[]{List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (categories == null) {
            return;
        }
        try {
            copyList(originCategoryList, categories);
            copyList(categoryList, categories);
            copyList(confirmCategoryList, categories);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        categoryAdapter = new CommonUseListCategoryAdapter(categoryList, new CommonUseListCategoryAdapter.CategorySelectedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(String... params) {
                if (changeQuickRedirect != null) {
                  PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1335, new Class[]{String[].class}, Void.TYPE);
                  if (result.isSupported) {
                      return;
                  }
                }
                if (filterViewEvent != null) {
                    // Forwards the adapter's first two params, so the adapter must pass at least
                    // two.
                    filterViewEvent.callback(EventType.firstEntrySelected, params[0], params[1]);
                }
            }
        });
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Same as initCategoryView for brands. Its adapter reports secondEntrySelected instead of
     * firstEntrySelected.
     */
    public void initBrandView(List<CommonUseListCategoryAdapter.CategoryModel> brands) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{brands}, this, changeQuickRedirect, false, 1332, new Class[]{List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (brands == null) {
            return;
        }
        try {
            copyList(originBrandList, brands);
            copyList(brandList, brands);
            copyList(confirmBrandList, brands);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        brandAdapter = new CommonUseListCategoryAdapter(brandList, new CommonUseListCategoryAdapter.CategorySelectedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(String... params) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1336, new Class[]{String[].class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                if (filterViewEvent != null) {
                    filterViewEvent.callback(EventType.secondEntrySelected, params[0], params[1]);
                }
            }
        });
        // Replaces any adapter set by initCategoryView on the shared grid.
        categoryRecyclerView.setAdapter(brandAdapter);
    }

    /**
     * Clears dest and refills it with the clone() of each src entry instead of the same
     * references. dest stays the same list object, so an adapter bound to it keeps working. If
     * clone throws partway, dest holds only the entries copied so far, and callers just print the
     * trace.
     */
    private void copyList(List<CommonUseListCategoryAdapter.CategoryModel> dest, List<CommonUseListCategoryAdapter.CategoryModel> src) throws CloneNotSupportedException {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, src}, this, changeQuickRedirect, false, 1333, new Class[]{List.class, List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        dest.clear();
        for (CommonUseListCategoryAdapter.CategoryModel model : src) {
            dest.add(model.clone());
        }
    }
}
