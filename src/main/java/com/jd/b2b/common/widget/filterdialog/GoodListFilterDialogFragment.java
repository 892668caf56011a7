/*
 * Shows a right-hand filter dialog over a goods list where the user picks up to MAX_SELECTED
 * brands, a price range, an in-stock toggle and a promotion toggle, then hands the result to a
 * FilterBrandsFinishlistener as a string map. showFilterDialog builds the fragment with the brand
 * data and listener; onCreateView inflates the layout, and initView wires every control and reads
 * its starting values from the FilterManager singleton. Brand taps edit selectedlisttmp, a working
 * copy of FilterManager's selection, and only confirm writes it back; reset clears FilterManager
 * at once and reports the defaults. A brand whose id is -999 opens WholeBrandDialogFragment, which
 * calls back through onselectedfinish and clickTransparentView. Each method first asks PatchProxy
 * whether a replacement body is supported through changeQuickRedirect and, if so, returns that
 * result instead.
 */
package com.jd.b2b.common.widget.filterdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.NoDoubleClickUtils;
import com.jd.b2b.component.widget.WholeBrandDialogFragment;
import com.jd.b2b.modle.FilterBrandObj;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListFilterDialogFragment extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, WholeBrandDialogFragment.SelectedFinishlistener {

    public static final int SELECTED = 1, UNSELECTED = 2;
    /**
     * Cap on the size of selectedlisttmp, enforced only in onItemClick; it is static and
     * non-final, so changing it affects every instance.
     */
    public static int MAX_SELECTED = 5;
    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * On confirm the map carries brandIds, priceMin, priceMax, stockFlag and promotionFlag; after
     * reset it carries only stockFlag and promotionFlag.
     */
    public interface FilterBrandsFinishlistener {
        public void onselectedfinish(Map<String, String> fitlerMap);
    }

    private View mMenuView;
    private GridView brand;
    private EditText minprice, maxprice;
    private View transparent_layout;
    private LinearLayout selected_layout;

    /**
     * Static, so each constructor replaces it with an empty map and getAllBrands then refills it
     * for this dialog's groups.
     */
    public static HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Reallocated by getAllBrands with one slot per group.
     */
    public static String[] letters;//存放存在的汉语拼音首字母
    private FilterBrandObj fitlerBrandObj;//过滤条件信息对象
    private Context context;
    /**
     * Created in initView and reused: confirm overwrites its keys, and reset clears it before
     * writing the two flags.
     */
    private Map<String, String> fitlerMap;
    private FilterBrandsFinishlistener listener;
    TextView reset_btn;
    TextView confirm_btn;
    private FilterGridBrandAdapter adapter;
    private View brandLayout;
    List<FilterBrandObj.ListBean> allbrands;
    /**
     * Working copy of the chosen brand ids; the same list object is handed to
     * FilterGridBrandAdapter, and each edit here is followed by notifyDataSetChanged. It reaches
     * FilterManager only on confirm.
     */
    private List<Integer> selectedlisttmp = new ArrayList<>();

    public static void showFilterDialog(Activity activity, FilterBrandObj filterBrandObj,
                                        FilterBrandsFinishlistener listener) {
        if (PatchProxy.proxy(new Object[]{activity, filterBrandObj, listener}, null, changeQuickRedirect, true, 1218, new Class[]{Activity.class, FilterBrandObj.class, FilterBrandsFinishlistener.class}, Void.TYPE).isSupported) {
            return;
        }
        GoodListFilterDialogFragment fragment = new GoodListFilterDialogFragment(
                activity, filterBrandObj, listener);

        // commitAllowingStateLoss lets the add run even after the activity has saved its state,
        // instead of throwing, with the risk that the add is lost if that state is restored.
        FragmentTransaction mFragTransaction = activity.getFragmentManager().beginTransaction();
        mFragTransaction.add(fragment, "FilterDialogFragment");
        mFragTransaction.commitAllowingStateLoss();
    }

    /**
     * No-arg constructor used when the framework recreates the fragment: context, listener and
     * brand data stay null, so initView falls back to getActivity, builds no adapter and hides the
     * promotion toggle, and confirm or reset notify nobody.
     */
    public GoodListFilterDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoodListFilterDialogFragment(Context context, FilterBrandObj filterBrandObj,
                                        FilterBrandsFinishlistener listener) {
        this.context = context;
        this.listener = listener;
        this.fitlerBrandObj = filterBrandObj;
        // Start from the last confirmed selection so the user edits a copy; leaving through the
        // transparent area never touches FilterManager's list.
        selectedlisttmp.clear();
        selectedlisttmp.addAll(FilterManager.getInstance().getSelectedlist());
        // A fresh map per dialog, so group positions from an earlier brand list do not linger.
        alphaIndexer = new HashMap<>();
        alphaIndexer.clear();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1219, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // This must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns; requesting a feature after content is added throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimRightInAndOut);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuView = inflater.inflate(R.layout.filter_popwindow_layout, container);
        initView(mMenuView);
        return mMenuView;
    }

    private View jd_service_instock;
    private TextView jd_service_instock_text;
    private View jd_service_promotion;
    private TextView jd_service_promotion_text;

    /**
     * 初始化界面
     */
    private void initView(View mMenuView) {

        if (PatchProxy.proxy(new Object[]{mMenuView}, this, changeQuickRedirect, false, 1220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Covers the no-arg constructor path, where context was never set.
        if (context == null) {
            context = getActivity();
        }
        brandLayout = mMenuView.findViewById(R.id.brand_txt_layout);
        reset_btn = (TextView) mMenuView.findViewById(R.id.reset_btn);
        confirm_btn = (TextView) mMenuView.findViewById(R.id.confirm_btn);
        brand = (GridView) mMenuView.findViewById(R.id.brand);
        selected_layout = (LinearLayout) mMenuView.findViewById(R.id.selected_layout);
        minprice = (EditText) mMenuView.findViewById(R.id.minprice);
        maxprice = (EditText) mMenuView.findViewById(R.id.maxprice);
        transparent_layout = mMenuView.findViewById(R.id.transparent_layout);

        mMenuView.findViewById(R.id.divider).setOnClickListener(this);
        // The adapter exists only when there is a shown brand list; otherwise it stays null, which
        // is why every later refresh checks it.
        if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
            adapter = new FilterGridBrandAdapter(context, fitlerBrandObj.getShowBrandList(), selectedlisttmp);
            brand.setAdapter(adapter);
            updateBrandLayoutVisibility();
        }
        // Pre-fill with the prices from the last confirm.
        minprice.setText(FilterManager.getInstance().getMinprice());
        maxprice.setText(FilterManager.getInstance().getMaxprice());
        brand.setOnItemClickListener(this);
        reset_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        transparent_layout.setOnClickListener(this);

        // Must come before updateSelectedBrands below, which matches selected ids against this
        // flattened list; it also fills letters and alphaIndexer.
        allbrands = getAllBrands();
        fitlerMap = new HashMap<>();
        minprice.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1235, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) minprice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(minprice, 0);
            }
        });

        maxprice.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1236, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) maxprice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(maxprice, 0);
            }
        });

        // Tapping empty parts of the panel closes the keyboard and normalises the price fields
        // through hideSoftWindow.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideSoftWindow();
            }
        });


        if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
            updateSelectedBrands(allbrands, selectedlisttmp);
        }

        // 已登录且有B pin时才可填写价格
        if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo() && JdAuthConfig.isHasBpin()) {
            minprice.setEnabled(true);
            maxprice.setEnabled(true);
        } else {
            minprice.setEnabled(false);
            maxprice.setEnabled(false);
        }

        minprice.setOnKeyListener(new View.OnKeyListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1238, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) return ((Boolean) patchProxyResult.result).booleanValue();
                boolean defaultRet = false;
                // Action value 1 is KeyEvent.ACTION_UP, so only the release of Enter closes the
                // keyboard and is consumed; the key-down still passes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && 1 == event.getAction()) {
                    hideSoftWindow();
                    defaultRet = true;
                }
                return defaultRet;
            }

        });
        maxprice.setOnKeyListener(new View.OnKeyListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1239, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) return ((Boolean) patchProxyResult.result).booleanValue();
                boolean defaultRet = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && 1 == event.getAction()) {
                    hideSoftWindow();
                    defaultRet = true;
                }
                return defaultRet;
            }

        });

        jd_service_instock = mMenuView.findViewById(R.id.jd_service_instock);
        jd_service_instock.setOnClickListener(this);
        jd_service_instock_text = (TextView) mMenuView.findViewById(R.id.jd_service_instock_text);
        jd_service_promotion = mMenuView.findViewById(R.id.jd_service_promotion);
        jd_service_promotion.setOnClickListener(this);
        jd_service_promotion_text = (TextView) mMenuView.findViewById(R.id.jd_service_promotion_text);
        // The promotion toggle appears only when brand data exists and its promotionSearchFlag is
        // set.
        jd_service_promotion.setVisibility(fitlerBrandObj == null || !fitlerBrandObj.promotionSearchFlag ? View.GONE : View.VISIBLE);
        // Paint both toggles from FilterManager's current pending flags.
        initJinKanYouHuo();
        initPromotionFlag();
    }

    //控制品牌筛选是否隐藏
    private void updateBrandLayoutVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the brand header when the adapter has no cells; every caller has already checked
        // that the adapter is non-null.
        if (adapter.getCount() == 0)
            brandLayout.setVisibility(View.GONE);
        else
            brandLayout.setVisibility(View.VISIBLE);
    }

    private void initJinKanYouHuo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked style (white text on the highlighted background) when FilterManager's pending
        // in-stock flag is set, grey otherwise; this runs at setup, after each toggle and after
        // reset.
        if (FilterManager.getInstance().isUndeterminedInstockFlag()) {
            jd_service_instock.setBackgroundResource(R.drawable.filter_brand_bg);
            jd_service_instock_text.setText("✓ 仅看有货");
            jd_service_instock_text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            jd_service_instock.setBackgroundResource(R.drawable.filter_brand_bg_gray);
            jd_service_instock_text.setText("仅看有货");
            jd_service_instock_text.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));

        }

    }

    private void initPromotionFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a login ticket and user info, the toggle is drawn with the disabled background
        // whatever the flag holds; the click handler still flips the flag, and confirm still sends
        // it.
        if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
            if (FilterManager.getInstance().isUndeterminedPromotionFlag()) {
                jd_service_promotion.setBackgroundResource(R.drawable.filter_brand_bg);
                jd_service_promotion_text.setText("✓ 促销");
                jd_service_promotion_text.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                jd_service_promotion.setBackgroundResource(R.drawable.filter_brand_bg_gray);
                jd_service_promotion_text.setText("促销");
                jd_service_promotion_text.setTextColor(context.getResources().getColor(R.color.font_A_assistant_color_black));
            }
        } else {
            jd_service_promotion.setBackgroundResource(R.drawable.filter_brand_disable_bg_gray);
            jd_service_promotion_text.setText("促销");
            jd_service_promotion_text.setTextColor(context.getResources().getColor(R.color.gery_888888));
        }
    }


    private void hideSoftWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard, then normalises the price text, reading both fields once before any
        // change. Worked cases: min "" with max "50" gives min "0"; min "000" becomes "0"; max
        // "00" becomes "0". Text that Integer.valueOf cannot parse, such as a value above
        // Integer.MAX_VALUE, throws NumberFormatException, which is caught and skips the remaining
        // steps.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mMenuView.getWindowToken(), 0);
            if (minprice != null && maxprice != null) {
                String min = minprice.getText().toString();
                String max = maxprice.getText().toString();
                if (!TextUtils.isEmpty(max)) {
                    int maxInt = Integer.valueOf(max);
                    if (maxInt > 0 && TextUtils.isEmpty(min))
                        minprice.setText("0");
                }
                if (!TextUtils.isEmpty(min)) {
                    int minInt = Integer.valueOf(min);
                    if (minInt == 0)
                        minprice.setText("0");
                }
                if (!TextUtils.isEmpty(max)) {
                    int maxInt = Integer.valueOf(max);
                    if (maxInt == 0)
                        maxprice.setText("0");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1225, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The divider also uses this listener but has no case here, so its clicks do nothing; the
        // transparent area dismisses without saving anything.
        switch (view.getId()) {
            case R.id.transparent_layout:
                dismiss();
                break;
            case R.id.confirm_btn:
                setConfirm_btn();
                break;
            case R.id.reset_btn:
                setReset_btn();
                break;
            case R.id.jd_service_instock:
                TrackUtil.saveJDClick("zgb_201705101|44");
                // Flips FilterManager's pending flag immediately, then redraws; confirm reads the
                // flag back when it builds the map.
                FilterManager.getInstance().changeUndeterminedInstockFlag();
                initJinKanYouHuo();
                break;
            case R.id.jd_service_promotion:
                TrackUtil.saveJDClick("zgb_201705101|45");
                FilterManager.getInstance().changeUndeterminedPromotionFlag();
                initPromotionFlag();
                break;
        }
    }


    private void setConfirm_btn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards a confirm that arrives before initView has run.
        if (fitlerMap == null)
            fitlerMap = new HashMap<String, String>();
        try {
            // Normalise first so the prices read below include any filled-in "0"; the views stay
            // readable after dismiss.
            hideSoftWindow();
            dismiss();
            // Join the ids with commas, e.g. [12, 40] gives "12,40", and an empty selection gives
            // "".
            StringBuffer sb = new StringBuffer();
            int i = 0;
            for (; i < selectedlisttmp.size(); i++) {
                sb.append(String.valueOf(selectedlisttmp.get(i)));
                if (i < selectedlisttmp.size() - 1)
                    sb.append(",");
            }
            fitlerMap.put("brandIds", sb.toString());

            String minstr = minprice.getText().toString();
            String maxstr = maxprice.getText().toString();

            // Prices are sent exactly as the fields hold them, empty strings included, and become
            // the next dialog's pre-fill.
            fitlerMap.put("priceMin", minstr);
            fitlerMap.put("priceMax", maxstr);

            FilterManager.getInstance().setMinprice(minstr);
            FilterManager.getInstance().setMaxprice(maxstr);

            // Flags are sent as "1" or "0" from FilterManager's pending toggle state.
            if (FilterManager.getInstance().isUndeterminedInstockFlag())
                fitlerMap.put("stockFlag", "1");
            else
                fitlerMap.put("stockFlag", "0");
            if (FilterManager.getInstance().isUndeterminedPromotionFlag())
                fitlerMap.put("promotionFlag", "1");
            else
                fitlerMap.put("promotionFlag", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception above is only logged; the selection is still saved and the listener still
        // receives whatever keys were put before the failure.
        FilterManager.getInstance().setSelectedlist(selectedlisttmp);

        if (listener != null) {
            listener.onselectedfinish(fitlerMap);
        }
    }

    private void setReset_btn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing FilterManager first makes the two redraws below, and the flag values written at
        // the end, reflect the cleared state.
        FilterManager.getInstance().clear();

        initJinKanYouHuo();
        initPromotionFlag();
        minprice.setText("");
        maxprice.setText("");
        selectedlisttmp.clear();
        // Non-null here because initView created it; after clearing it holds only the two flags,
        // with no brandIds or prices.
        fitlerMap.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateBrandLayoutVisibility();
        }
        if (selected_layout != null) {
            selected_layout.removeAllViews();
        }


        if (FilterManager.getInstance().isUndeterminedInstockFlag())
            fitlerMap.put("stockFlag", "1");
        else
            fitlerMap.put("stockFlag", "0");
        if (FilterManager.getInstance().isUndeterminedPromotionFlag())
            fitlerMap.put("promotionFlag", "1");
        else
            fitlerMap.put("promotionFlag", "0");
        // The listener is told at once, but the dialog stays open.
        if (listener != null) {
            listener.onselectedfinish(fitlerMap);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1228, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Ignores positions beyond the shown brand list.
        if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null && fitlerBrandObj.getShowBrandList().size() > position) {

            // Rapid repeat taps are dropped.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            hideSoftWindow();
            FilterBrandObj.ListBean brand = fitlerBrandObj.getShowBrandList().get(position);
            // An item with id -999 opens the full brand dialog instead of toggling a brand.
            if (brand.getBrandId() != -999) {
                if (selectedlisttmp.contains(brand.getBrandId())) {
                    selectedlisttmp.remove(brand.getBrandId());

                } else {
                    // Adds an id only while under MAX_SELECTED: with 5 ids already held, a sixth
                    // tap shows a toast and leaves the list unchanged, while tapping an id already
                    // held removes it.
                    if (selectedlisttmp.size() >= MAX_SELECTED) {
                        ToastUtils.showToast("最多选择5个哦~");
                    } else {
                        selectedlisttmp.add(brand.getBrandId());
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    updateBrandLayoutVisibility();
                }
                // Rebuild the summary line from allbrands, so the names follow brand-list order.
                updateSelectedBrands(allbrands, selectedlisttmp);
            } else {
                // The full brand dialog gets the flattened list and reports back to this fragment
                // through SelectedFinishlistener.
                WholeBrandDialogFragment dialog = new WholeBrandDialogFragment(context, allbrands, GoodListFilterDialogFragment.this);
                FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();
                mFragTransaction.add(dialog, "WholeBrandDialogFragment");
                mFragTransaction.commitAllowingStateLoss();
            }

        }

    }


    /**
     * 获取全部品牌信息，将各分组的品牌合并为一个列表，
     * 同时记录各分组首字母及其在列表中的位置
     */
    @SuppressWarnings("unchecked")
    private List<FilterBrandObj.ListBean> getAllBrands() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1229, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<FilterBrandObj.ListBean>) patchProxyResult.result;
        }
        // Example: group A with 3 brands and group B with 2 give a 5-item list, letters {A, B},
        // and alphaIndexer A→0, B→5-2=3, the index of B's first brand.
        List<FilterBrandObj.ListBean> brandList = new ArrayList<>();

        if (fitlerBrandObj != null && fitlerBrandObj.getWholelist() != null) {
            List<FilterBrandObj.FilterBrandList> wholewrapperlist = fitlerBrandObj.getWholelist();
            // Sized to the group count; a null group leaves its slot null and gets no alphaIndexer
            // entry.
            letters = new String[wholewrapperlist.size()];
            if (wholewrapperlist != null && wholewrapperlist.size() > 0) {
                FilterBrandObj.FilterBrandList wrapper = null;
                for (int i = 0; i < wholewrapperlist.size(); i++) {
                    wrapper = wholewrapperlist.get(i);
                    if (wrapper != null) {
                        List<FilterBrandObj.ListBean> templist = wrapper.getList();
                        String name = wrapper.getName();
                        if (templist != null && templist.size() > 0) {
                            for (int j = 0; j < templist.size(); j++) {
                                FilterBrandObj.ListBean filterBrand = templist.get(j);
                                if (filterBrand != null) {
                                    // Only index 0 of each group carries the initials, so a null
                                    // first entry leaves that group without any.
                                    if (j == 0)
                                        filterBrand.setInitials(name);// 只给每组第一个品牌设置首字母
                                    brandList.add(filterBrand);
                                }

                            }
                        }
                        letters[i] = wrapper.getName();
                        if (i == 0)
                            alphaIndexer.put(wrapper.getName(), 0);
                        else
                            alphaIndexer.put(wrapper.getName(), brandList.size() - (templist != null ? templist.size() : 0));
                    }
                }
            }
        }
        return brandList;
    }

    //更新已选择的品牌列表UI
    private void updateSelectedBrands(List<FilterBrandObj.ListBean> list, List<Integer> selectedlistIds) {
        if (PatchProxy.proxy(new Object[]{list, selectedlistIds}, this, changeQuickRedirect, false, 1230, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no brands to match against, the old summary is left in place.
        if (selected_layout != null && list != null && list.size() > 0) {
            selected_layout.removeAllViews();
            List<FilterBrandObj.ListBean> tlist = new ArrayList<>();
            // Walks the brand list rather than the id list, so the order follows the brands, and
            // ids with no matching brand are dropped.
            for (int i = 0; i < list.size(); i++) {
                FilterBrandObj.ListBean temp = list.get(i);
                if (temp != null && selectedlistIds.contains(temp.getBrandId())) {
                    tlist.add(temp);
                }
            }
            addSelectedView(tlist);
        }
    }

    private void addSelectedView(List<FilterBrandObj.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1231, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing for an empty selection; the caller has already cleared the layout.
        if (list == null || list.size() == 0)
            return;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            FilterBrandObj.ListBean brand = list.get(i);
            // Names are joined by a comma and two spaces, e.g. "A,  B", and shown as one
            // right-aligned line, cut with an ellipsis at the end.
            if (i < list.size() - 1) {
                sb.append(brand.getBrandName() + ",  ");
            } else {
                sb.append(brand.getBrandName());
            }
        }

        if (!TextUtils.isEmpty(sb)) {

            TextView tv = new TextView(context);
            tv.setText(sb.toString());
            tv.setGravity(Gravity.RIGHT);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(context.getResources().getColor(R.color.font_B_highlight_color_red));
            tv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setSingleLine();
            params.setMargins(0, 0, 5, 0);
            selected_layout.addView(tv, params);
        }

    }

    //弹出全部品牌之后选择回调接口
    @Override
    public void onselectedfinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the selection from FilterManager's whole-list entry rather than selectedlisttmp,
        // then replaces selectedlisttmp with it, so the grid and a later confirm match the
        // summary; MAX_SELECTED is not applied on this path.
        updateSelectedBrands(allbrands, FilterManager.getInstance().getSelectedwholelist());
        synchronizeSelected();
    }

    private void synchronizeSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectedlisttmp.clear();
        selectedlisttmp.addAll(FilterManager.getInstance().getSelectedwholelist());
        if (adapter != null) {

            adapter.notifyDataSetChanged();
            updateBrandLayoutVisibility();
        }

    }

    @Override
    public void clickTransparentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tapping the full brand dialog's transparent area closes this filter dialog too, without
        // confirming.
        dismiss();
    }

}
