/*
 * Runs a side filter dialog for a goods list, with a brand grid, a min/max price pair and two
 * service toggles (in stock, promotion), and turns the choices into a string map for a
 * FilterBrandsFinishlistener. Edits are staged in the static selectedlisttmp and the
 * undetermined*Flag fields, which are seeded from GoodsListActivity statics. They are copied back
 * to those statics only when confirm runs setConfirm_btn; reset clears both sides and reports at
 * once. Tapping the -999 item opens a WholeBrandDialogFragment over the flattened list from
 * getAllBrands, which answers through onselectedfinish or clickTransparentView and
 * GoodsListActivity.selectedwholelist. Each method body first offers the call to PatchProxy and
 * runs its own code only when the returned result is not supported.
 */
package com.jd.b2b.component.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.adapter.GridBrandAdapter;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.NoDoubleClickUtils;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.modle.FilterBrandObj;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SelectedFinishlistener so the full brand dialog it opens can report back; onClick
 * serves the reset and confirm buttons, the backdrop and both service toggles.
 */
public class FilterDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, WholeBrandDialogFragment.SelectedFinishlistener {
    /**
     * Read by every PatchProxy.proxy call in this class, including the anonymous listeners, which
     * declare no field of their own and so use this static one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by getAllBrands: maps each group name to the index of that group's first brand in the
     * flattened allbrands list. It is static and replaced by each constructor call.
     */
    public static HashMap<String, Integer> alphaIndexer;
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 2;
    /**
     * Group names in wholelist order, rebuilt by getAllBrands; the slot for a null group stays
     * null.
     */
    public static String[] letters;
    /**
     * Pending brand ids. The constructor seeds it from GoodsListActivity.selectedlist, onItemClick
     * and synchronizeSelected edit it, and only confirm copies it back. Being static, it is
     * cleared by the constructor of any later instance.
     */
    public static List<Integer> selectedlisttmp;
    TextView reset_btn;
    TextView confirm_btn;
    private Context context;
    /**
     * Upper bound checked in onItemClick before adding a brand; removing a brand is never blocked
     * by it.
     */
    public static int MAX_SELECTED = 5;
    private GridView brand;
    /**
     * Flattened brands of every wholelist group, built once in initView.
     */
    List<FilterBrandObj.ListBean> allbrands;
    private LinearLayout selected_layout;
    private GridBrandAdapter adapter;
    /**
     * Map handed to the listener. It is created in initView and cleared only by setReset_btn, so
     * keys from an earlier confirm in the same dialog remain unless overwritten.
     */
    private Map<String, String> fitlerMap;
    private EditText minprice, maxprice;
    private View transparent_layout;
    private View mMenuView;
    private View anchor;
    private FilterBrandsFinishlistener listener;
    private FilterBrandObj fitlerBrandObj;
    /**
     * Staged toggle states; they reach GoodsListActivity only in the confirm branch of onClick.
     */
    private boolean undeterminedInstockFlag = false;
    private boolean undeterminedPromotionFlag = false;
    private View brandLayout;
    private View jdServiceInstock;
    private TextView jdServiceInstockText;
    private View jdServicePromotion;
    private TextView jdServicePromotionText;

    static {
        selectedlisttmp = new ArrayList<>();
    }

    /**
     * Handed to GridBrandAdapter in initView; handleMessage only tells SELECTED from UNSELECTED by
     * msg.what.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2714, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SELECTED:
                        break;
                    case UNSELECTED:
                        break;
                }
            }
        }

        ;
    };

    /**
     * Used when the framework re-creates the fragment; context, anchor, listener and
     * fitlerBrandObj then stay null.
     */
    public FilterDialogFragment() {
    }

    /**
     * Seeds the staged selection from GoodsListActivity.selectedlist and starts a fresh
     * alphaIndexer. It must run before initView, which fills that map through getAllBrands.
     */
    @SuppressLint("ValidFragment")
    public FilterDialogFragment(Context context, View anchor, FilterBrandObj fitlerBrandObj, FilterBrandsFinishlistener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        this.fitlerBrandObj = fitlerBrandObj;
        selectedlisttmp.clear();
        selectedlisttmp.addAll(GoodsListActivity.selectedlist);
        alphaIndexer = new HashMap<>();
        alphaIndexer.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy handles the call, its result is returned in place of the inflated view.
        PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2688, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy_result.isSupported) {
            return (View) proxy_result.result;
        }
        // The window gets no title, the AnimRightInAndOut animation and a fully transparent
        // background, so only the inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimRightInAndOut);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mMenuView = inflater.inflate(R.layout.filter_popwindow_layout, container);
        initView(mMenuView);
        return mMenuView;
    }

    private void initView(View mMenuView) {
        if (!PatchProxy.proxy(new Object[]{mMenuView}, this, changeQuickRedirect, false, 2689, new Class[]{View.class}, Void.TYPE).isSupported) {
            brandLayout = mMenuView.findViewById(R.id.brand_txt_layout);
            reset_btn = (TextView) mMenuView.findViewById(R.id.reset_btn);
            confirm_btn = (TextView) mMenuView.findViewById(R.id.confirm_btn);
            brand = (GridView) mMenuView.findViewById(R.id.brand);
            selected_layout = (LinearLayout) mMenuView.findViewById(R.id.selected_layout);
            minprice = (EditText) mMenuView.findViewById(R.id.minprice);
            maxprice = (EditText) mMenuView.findViewById(R.id.maxprice);
            transparent_layout = mMenuView.findViewById(R.id.transparent_layout);
            mMenuView.findViewById(R.id.divider).setOnClickListener(this);

            // The grid gets an adapter only when a show list exists; otherwise adapter stays null,
            // which is why later callers check it.
            if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
                adapter = new GridBrandAdapter(context, fitlerBrandObj.getShowBrandList(), handler);
                brand.setAdapter(adapter);
                updateBrandLayoutVisibility();
            }

            // Restores the last confirmed prices kept in GoodsListActivity.
            minprice.setText(GoodsListActivity.minprice);
            maxprice.setText(GoodsListActivity.maxprice);

            brand.setOnItemClickListener(this);
            reset_btn.setOnClickListener(this);
            confirm_btn.setOnClickListener(this);
            transparent_layout.setOnClickListener(this);

            // Built after the adapter so updateSelectedBrands below can map staged ids to names;
            // this call also fills letters and alphaIndexer.
            allbrands = getAllBrands();
            fitlerMap = new HashMap<>();

            minprice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2709, new Class[]{View.class}, Void.TYPE).isSupported) {
                        InputMethodManager imm = (InputMethodManager) minprice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(minprice, 0);
                    }
                }
            });
            maxprice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2710, new Class[]{View.class}, Void.TYPE).isSupported) {
                        InputMethodManager imm = (InputMethodManager) maxprice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(maxprice, 0);
                    }
                }
            });

            // Tapping empty space in the panel closes the keyboard and tidies the prices through
            // hideSoftWindow.
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2711, new Class[]{View.class}, Void.TYPE).isSupported) {
                        hideSoftWindow();
                    }
                }
            });

            // 如果外面传进来的品牌列表为空，则不计算当前页面的品牌列表
            if (fitlerBrandObj != null && fitlerBrandObj.getShowBrandList() != null) {
                updateSelectedBrands(allbrands, selectedlisttmp);
            }
            // Price fields accept input only when the login helper has both A2 and user info and
            // JdAuthConfig.isHasBpin() is true. Otherwise they still show the restored values.
            if (!ClientUtils.getWJLoginHelper().isExistsA2() || !ClientUtils.getWJLoginHelper().isExistsUserInfo() || !JdAuthConfig.isHasBpin()) {
                minprice.setEnabled(false);
                maxprice.setEnabled(false);
            } else {
                minprice.setEnabled(true);
                maxprice.setEnabled(true);
            }

            minprice.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, 2712, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy_result.isSupported) {
                        return (Boolean) proxy_result.result;
                    }
                    // Acts on key release only (action 1 is KeyEvent.ACTION_UP), so one Enter
                    // press is handled once; returning true consumes it.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && 1 == event.getAction()) {
                        //处理事件
                        hideSoftWindow();
                        return true;
                    }
                    return false;
                }
            });
            // Same Enter handling as the minprice field.
            maxprice.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, 2713, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy_result.isSupported) {
                        return (Boolean) proxy_result.result;
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER && 1 == event.getAction()) {
                        //处理事件
                        hideSoftWindow();
                        return true;
                    }
                    return false;
                }
            });

            // Staged flags start from the confirmed values in GoodsListActivity, before
            // initJDServicesStyle paints them.
            undeterminedInstockFlag = GoodsListActivity.isJDServiceInstockChecked;
            undeterminedPromotionFlag = GoodsListActivity.isJDServicePromotionChecked;
            jdServiceInstock = mMenuView.findViewById(R.id.jd_service_instock);
            jdServiceInstock.setOnClickListener(this);
            jdServiceInstockText = (TextView) mMenuView.findViewById(R.id.jd_service_instock_text);
            jdServicePromotion = mMenuView.findViewById(R.id.jd_service_promotion);
            jdServicePromotion.setOnClickListener(this);
            jdServicePromotionText = (TextView) mMenuView.findViewById(R.id.jd_service_promotion_text);
            initJDServicesStyle();
            // The promotion toggle is shown only when the brand object exists and its
            // promotionSearchFlag is set.
            jdServicePromotion.setVisibility(fitlerBrandObj == null || !fitlerBrandObj.promotionSearchFlag ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides the brand header when the adapter has no items; callers must already hold a non-null
     * adapter.
     */
    private void updateBrandLayoutVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], Void.TYPE).isSupported) {
            if (adapter.getCount() == 0) {
                brandLayout.setVisibility(View.GONE);
            } else {
                brandLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Paints both toggles from the staged flags. When not logged in, the promotion toggle gets the
     * disabled look whatever undeterminedPromotionFlag holds.
     */
    private void initJDServicesStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2691, new Class[0], Void.TYPE).isSupported) {
            if (undeterminedInstockFlag) {
                setJDServiceInStockCheckedStyle();
            } else {
                setJDServiceInStockUncheckedStyle();
            }
            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                if (undeterminedPromotionFlag) {
                    setJDServicePromotionCheckedStyle();
                } else {
                    setJDServicePromotionUncheckedStyle();
                }
            } else {
                setJdServicePromotionNotLoginStyle();
            }
        }
    }

    /**
     * Paints both toggles as unchecked (promotion disabled when logged out) without touching the
     * flags; setReset_btn sets the flags afterwards.
     */
    private void resetJDServicesStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2692, new Class[0], Void.TYPE).isSupported) {
            setJDServiceInStockUncheckedStyle();
            if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                setJDServicePromotionUncheckedStyle();
            } else {
                setJdServicePromotionNotLoginStyle();
            }
        }
    }

    /**
     * Checked look: filled background, a tick before the label and white text; the unchecked
     * setters reverse all three.
     */
    private void setJDServiceInStockCheckedStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2693, new Class[0], Void.TYPE).isSupported) {
            jdServiceInstock.setBackgroundResource(R.drawable.filter_brand_bg);
            jdServiceInstockText.setText("✓ 仅看有货");
            jdServiceInstockText.setTextColor(AppConfig.getContext().getResources().getColor(R.color.white));
        }
    }

    private void setJDServiceInStockUncheckedStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2694, new Class[0], Void.TYPE).isSupported) {
            jdServiceInstock.setBackgroundResource(R.drawable.filter_brand_bg_gray);
            jdServiceInstockText.setText("仅看有货");
            jdServiceInstockText.setTextColor(AppConfig.getContext().getResources().getColor(R.color.font_A_assistant_color_black));
        }
    }

    /**
     * Disabled look used while logged out; onClick ignores promotion taps in that state.
     */
    private void setJdServicePromotionNotLoginStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported) {
            jdServicePromotion.setBackgroundResource(R.drawable.filter_brand_disable_bg_gray);
            jdServicePromotionText.setText("促销");
            jdServicePromotionText.setTextColor(AppConfig.getContext().getResources().getColor(R.color.gery_888888));
        }
    }

    private void setJDServicePromotionCheckedStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2696, new Class[0], Void.TYPE).isSupported) {
            jdServicePromotion.setBackgroundResource(R.drawable.filter_brand_bg);
            jdServicePromotionText.setText("✓ 促销");
            jdServicePromotionText.setTextColor(AppConfig.getContext().getResources().getColor(R.color.white));
        }
    }

    private void setJDServicePromotionUncheckedStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2697, new Class[0], Void.TYPE).isSupported) {
            jdServicePromotion.setBackgroundResource(R.drawable.filter_brand_bg_gray);
            jdServicePromotionText.setText("促销");
            jdServicePromotionText.setTextColor(AppConfig.getContext().getResources().getColor(R.color.font_A_assistant_color_black));
        }
    }

    /**
     * Closes the keyboard, then tidies the price text. Both values are read once before any
     * change. An empty minimum becomes "0" when the maximum is positive, and a field that parses
     * to zero is rewritten as "0". Example: min "" with max "200" gives min "0"; min "00" gives
     * "0".
     */
    private void hideSoftWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2698, new Class[0], Void.TYPE).isSupported) {
            try {
                InputMethodManager imm = (InputMethodManager) mMenuView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mMenuView.getWindowToken(), 0);
                if (maxprice != null && minprice != null) {
                    String minpricetmp = minprice.getText().toString();
                    String maxpricetmp = maxprice.getText().toString();
                    // Integer.valueOf throws NumberFormatException on non-digits or values beyond
                    // int range; the catch below then skips the remaining rules.
                    if (!TextUtils.isEmpty(maxpricetmp) && Integer.valueOf(maxpricetmp).intValue() > 0 && TextUtils.isEmpty(minpricetmp)) {
                        minprice.setText("0");
                    }
                    if (!TextUtils.isEmpty(minpricetmp) && Integer.valueOf(minpricetmp).intValue() == 0) {
                        minprice.setText("0");
                    }
                    if (!TextUtils.isEmpty(maxpricetmp) && Integer.valueOf(maxpricetmp).intValue() == 0) {
                        maxprice.setText("0");
                    }
                }
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2699, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (v.getId()) {
                case R.id.reset_btn:
                    setReset_btn();
                    break;
                case R.id.confirm_btn:
                    // Staged toggles are committed first, because setConfirm_btn reads the
                    // GoodsListActivity statics to fill stockFlag and promotionFlag.
                    GoodsListActivity.isJDServiceInstockChecked = undeterminedInstockFlag;
                    GoodsListActivity.isJDServicePromotionChecked = undeterminedPromotionFlag;
                    setConfirm_btn();
                    break;
                // Backdrop tap closes without applying. The confirmed selectedlist is emptied only
                // while isClickConfirmBtn is false, while selectedwholelist is always cleared.
                case R.id.transparent_layout:
                    dismiss();
                    if (!GoodsListActivity.isClickConfirmBtn) {
                        GoodsListActivity.selectedlist.clear();
                    }
                    GoodsListActivity.selectedwholelist.clear();
                    break;

                case R.id.jd_service_instock:
                    // Each tap is tracked, then flips the staged flag and repaints; nothing
                    // reaches GoodsListActivity until confirm.
                    TrackUtil.saveJDClick("zgb_201705101|44");
                    if (undeterminedInstockFlag) {
                        undeterminedInstockFlag = false;
                        setJDServiceInStockUncheckedStyle();
                    } else {
                        undeterminedInstockFlag = true;
                        setJDServiceInStockCheckedStyle();
                    }
                    break;
                case R.id.jd_service_promotion:
                    // The tap is tracked even when logged out; in that case the flag and the style
                    // stay unchanged.
                    TrackUtil.saveJDClick("zgb_201705101|45");
                    // 判断登陆然后设置对应的样式
                    if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
                        if (undeterminedPromotionFlag) {
                            undeterminedPromotionFlag = false;
                            setJDServicePromotionUncheckedStyle();
                        } else {
                            undeterminedPromotionFlag = true;
                            setJDServicePromotionCheckedStyle();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Commits the staged state and builds the filter map. hideSoftWindow runs first so the tidied
     * prices are read. The dialog is dismissed before the map is built, and the listener receives
     * the map afterwards.
     */
    private void setConfirm_btn() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2700, new Class[0], Void.TYPE).isSupported) {
            try {
                hideSoftWindow();
                dismiss();
                GoodsListActivity.selectedlist.clear();
                // The staged ids become the confirmed selection, and isClickConfirmBtn then lets
                // backdrop dismissals keep it.
                GoodsListActivity.selectedlist.addAll(selectedlisttmp);

                GoodsListActivity.selectedwholelist.clear();
                GoodsListActivity.isClickConfirmBtn = true;
                if (fitlerMap == null) {
                    fitlerMap = new HashMap<>();
                }
                // Joins ids with commas in list order, e.g. [12, 34] gives "12,34"; an empty
                // selection gives an empty string, which is still stored under brandIds.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < GoodsListActivity.selectedlist.size(); i++) {
                    sb.append(String.valueOf(GoodsListActivity.selectedlist.get(i)));
                    if (i < GoodsListActivity.selectedlist.size() - 1) {
                        sb.append(",");
                    }
                }
                fitlerMap.put("brandIds", sb.toString());
                try {
                    if (maxprice != null && minprice != null) {
                        String minpricetmp = minprice.getText().toString();
                        String maxpricetmp = maxprice.getText().toString();
                        // With one field empty, a positive maximum alone maps priceMin to "0" plus
                        // that maximum, and a positive minimum alone sets only priceMin. Any other
                        // case adds no price key.
                        if (TextUtils.isEmpty(minpricetmp) || TextUtils.isEmpty(maxpricetmp)) {
                            if (!TextUtils.isEmpty(maxpricetmp) && Integer.valueOf(maxpricetmp).intValue() > 0 && TextUtils.isEmpty(minpricetmp)) {
                                fitlerMap.put("priceMax", maxpricetmp);
                                fitlerMap.put("priceMin", "0");
                            } else if (!TextUtils.isEmpty(minpricetmp) && Integer.valueOf(minpricetmp).intValue() > 0 && TextUtils.isEmpty(maxpricetmp)) {
                                fitlerMap.put("priceMin", minpricetmp);
                            }
                        } else {
                            // Both filled: if both parse to zero no price key is added; otherwise
                            // the smaller value becomes priceMin. Example: min "500" with max
                            // "100" stores priceMin "100" and priceMax "500", and swaps the two
                            // fields on screen.
                            int priceMin = 0;
                            int priceMax = 0;
                            try {
                                priceMin = Integer.parseInt(minpricetmp);
                                priceMax = Integer.parseInt(maxpricetmp);
                            } catch (NumberFormatException e) {
                                // Rethrown so the outer NumberFormatException catch skips saving
                                // the prices to GoodsListActivity; the flags and the listener call
                                // below still run.
                                throw e;
                            }
                            if (priceMin != 0 || priceMax != 0) {
                                if (priceMin == priceMax) {
                                    fitlerMap.put("priceMin", minpricetmp);
                                    fitlerMap.put("priceMax", maxpricetmp);
                                } else if (priceMin > priceMax) {
                                    fitlerMap.put("priceMin", maxpricetmp);
                                    fitlerMap.put("priceMax", minpricetmp);
                                    minprice.setText(maxpricetmp);
                                    maxprice.setText(minpricetmp);
                                } else {
                                    fitlerMap.put("priceMin", minpricetmp);
                                    fitlerMap.put("priceMax", maxpricetmp);
                                }
                            }
                        }
                        // The field text, after any swap, becomes the remembered price for the
                        // next dialog.
                        GoodsListActivity.minprice = minprice.getText().toString();
                        GoodsListActivity.maxprice = maxprice.getText().toString();
                    }
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Flags come from the GoodsListActivity statics, which onClick sets just before
                // this method runs.
                if (GoodsListActivity.isJDServiceInstockChecked) {
                    fitlerMap.put("stockFlag", "1");
                } else {
                    fitlerMap.put("stockFlag", "0");
                }

                if (GoodsListActivity.isJDServicePromotionChecked) {
                    fitlerMap.put("promotionFlag", "1");
                } else {
                    fitlerMap.put("promotionFlag", "0");
                }

                if (listener != null) {
                    listener.onselectedfinish(fitlerMap);
                }
                // The tracking event carries stockFlag, the price bounds and brandIds;
                // fitlerMap.get returns null for a price key that was never set.
                TrackUtil.saveNewJDClick("SearchResult_SearchFilter_OkButton", new MaiDianJsonUtils()
                        .put("jdService", fitlerMap.get("stockFlag"))
                        .put("PriceRangeMin", fitlerMap.get("priceMin"))
                        .put("PriceRangeMax", fitlerMap.get("priceMax"))
                        .put("BrandId", fitlerMap.get("brandIds")).toString(), "Search_SearchResult", "搜索结果页", null);

            } catch (Exception e) {
                // Any other exception is printed and swallowed; by then the dialog is already
                // dismissed.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Clears the prices, both selections, the map and the toggles, on screen and in
     * GoodsListActivity, then reports at once without closing the dialog. The listener receives
     * only stockFlag "0" and promotionFlag "0", because both flags were just set to false.
     */
    private void setReset_btn() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2701, new Class[0], Void.TYPE).isSupported) {
            minprice.setText("");
            maxprice.setText("");
            GoodsListActivity.selectedwholelist.clear();
            GoodsListActivity.selectedlist.clear();
            selectedlisttmp.clear();
            fitlerMap.clear();
            GoodsListActivity.isClickConfirmBtn = false;
            // Rebinds the grid after the selection lists were cleared.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                updateBrandLayoutVisibility();
            }
            if (selected_layout != null) {
                selected_layout.removeAllViews();
            }
            GoodsListActivity.minprice = "";
            GoodsListActivity.maxprice = "";
            resetJDServicesStyle();
            GoodsListActivity.isJDServiceInstockChecked = false;
            GoodsListActivity.isJDServicePromotionChecked = false;
            undeterminedInstockFlag = GoodsListActivity.isJDServiceInstockChecked;
            undeterminedPromotionFlag = GoodsListActivity.isJDServicePromotionChecked;
            if (GoodsListActivity.isJDServiceInstockChecked) {
                fitlerMap.put("stockFlag", "1");
            } else {
                fitlerMap.put("stockFlag", "0");
            }

            if (GoodsListActivity.isJDServicePromotionChecked) {
                fitlerMap.put("promotionFlag", "1");
            } else {
                fitlerMap.put("promotionFlag", "0");
            }

            if (listener != null) {
                listener.onselectedfinish(fitlerMap);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the show list, or a missing list, are ignored; NoDoubleClickUtils
        // drops rapid repeat taps.
        if (!PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 2702, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            if (fitlerBrandObj == null || fitlerBrandObj.getShowBrandList() == null || !(fitlerBrandObj.getShowBrandList().size() > position)) {
                return;
            }
            if (!NoDoubleClickUtils.isDoubleClick()) {
                hideSoftWindow();
                FilterBrandObj.ListBean bean = fitlerBrandObj.getShowBrandList().get(position);
                // -999 marks the "show all brands" item
                if (bean.getBrandId().intValue() != -999) {
                    // Editing from the grid discards any selection pending from the full brand
                    // dialog.
                    GoodsListActivity.selectedwholelist.clear();
                    // getBrandId returns an Integer, so remove takes the remove(Object) overload
                    // and deletes by value, not by index. Example: with 5 ids staged, tapping a
                    // sixth brand shows the toast and leaves the list alone, while tapping a
                    // staged brand removes it.
                    if (selectedlisttmp.contains(bean.getBrandId())) {
                        selectedlisttmp.remove(bean.getBrandId());
                    } else if (selectedlisttmp.size() >= MAX_SELECTED) {
                        ToastUtils.showToast("最多选择5个哦~");
                    } else {
                        selectedlisttmp.add(bean.getBrandId());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        updateBrandLayoutVisibility();
                    }
                    // Rebuilds the summary line from allbrands, so names follow allbrands order,
                    // not tap order.
                    updateSelectedBrands(allbrands, selectedlisttmp);
                } else {
                    // Opens the full list over allbrands with this fragment as callback;
                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved.
                    WholeBrandDialogFragment wholeBrandDialogFragment = new WholeBrandDialogFragment(context, allbrands, this);
                    FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                    beginTransaction.add(wholeBrandDialogFragment, "WholeBrandDialogFragment");
                    beginTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Flattens the wholelist groups into one list and records each group's name in letters and its
     * start index in alphaIndexer. The first bean of each non-empty group, when non-null, gets the
     * group name as initials. Example: group A with 3 brands and group B with 2 give A→0 and
     * B→5−2=3.
     */
    private List<FilterBrandObj.ListBean> getAllBrands() {
        PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2703, new Class[]{}, List.class);
        if (proxy_result.isSupported) {
            return (List<FilterBrandObj.ListBean>) proxy_result.result;
        }
        List<FilterBrandObj.ListBean> urls = new ArrayList<FilterBrandObj.ListBean>();
        if (fitlerBrandObj != null && fitlerBrandObj.getWholelist() != null) {
            List<FilterBrandObj.FilterBrandList> listdata = fitlerBrandObj.getWholelist();
            // One slot per group, so a null group leaves a null slot.
            letters = new String[listdata.size()];
            if (listdata != null && listdata.size() > 0) {
                for (int i = 0; i < listdata.size(); i++) {
                    FilterBrandObj.FilterBrandList brandlist = listdata.get(i);
                    if (brandlist != null) {
                        List<FilterBrandObj.ListBean> list = brandlist.getList();
                        String name = brandlist.getName();
                        if (list != null && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                FilterBrandObj.ListBean b = list.get(j);
                                if (b != null) {
                                    if (j == 0) {
                                        b.setInitials(name);
                                    }
                                    urls.add(b);
                                }
                            }
                        }
                        letters[i] = brandlist.getName();
                        if (i == 0) {
                            alphaIndexer.put(brandlist.getName(), 0);
                        } else {
                            // A group's start index is the list size after adding the group minus
                            // the group's own size.
                            alphaIndexer.put(brandlist.getName(), urls.size() - (list != null ? list.size() : 0));
                        }
                    }
                }
            }
        }
        return urls;
    }

    /**
     * Redraws the selected-brand summary. It keeps the beans of list whose id is in the given ids,
     * in list order, and hands them to addSelectedView. A null layout or an empty list returns
     * before the old summary is removed. The parameter shadows the static field; onselectedfinish
     * passes selectedwholelist here.
     */
    private void updateSelectedBrands(List<FilterBrandObj.ListBean> list, List<Integer> selectedlisttmp) {
        if (!PatchProxy.proxy(new Object[]{list, selectedlisttmp}, this, changeQuickRedirect, false, 2704, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            if (selected_layout == null || list == null || list.size() <= 0) {
                return;
            }
            selected_layout.removeAllViews();
            List<FilterBrandObj.ListBean> selectedTemp = new ArrayList<FilterBrandObj.ListBean>();
            for (int i = 0; i < list.size(); i++) {
                FilterBrandObj.ListBean b = list.get(i);
                if (b != null && selectedlisttmp.contains(b.getBrandId())) {
                    selectedTemp.add(b);
                }
            }
            addSelectedView(selectedTemp);
        }
    }

    /**
     * Joins names with a comma and two spaces, e.g. "A,  B", into one right-aligned, single-line
     * red TextView that ends in an ellipsis when too long. An empty list adds nothing.
     */
    private void addSelectedView(List<FilterBrandObj.ListBean> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2705, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (list == null || list.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                FilterBrandObj.ListBean bean = list.get(i);
                if (i < list.size() - 1) {
                    sb.append(bean.getBrandName() + ",  ");
                } else {
                    sb.append(bean.getBrandName());
                }
            }
            if (TextUtils.isEmpty(sb)) {
                return;
            }
            TextView t = new TextView(context);
            t.setText(sb.toString());
            t.setGravity(Gravity.RIGHT);
            t.setEllipsize(TextUtils.TruncateAt.END);
            t.setTextColor(context.getResources().getColor(R.color.font_B_highlight_color_red));
            t.setTextSize(14);
            LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            t.setSingleLine();
            tLp.setMargins(0, 0, 5, 0);
            selected_layout.addView(t, tLp);
        }
    }

    /**
     * Makes the full-dialog choice the pending selection: selectedlisttmp becomes a copy of
     * selectedwholelist, and the confirmed GoodsListActivity.selectedlist is emptied.
     */
    private void synchronizeSelected() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], Void.TYPE).isSupported) {
            selectedlisttmp.clear();
            GoodsListActivity.selectedlist.clear();
            selectedlisttmp.addAll(GoodsListActivity.selectedwholelist);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                updateBrandLayoutVisibility();
            }
        }
    }

    /**
     * Called back by WholeBrandDialogFragment. The summary is drawn from selectedwholelist before
     * synchronizeSelected copies that same list into selectedlisttmp, so the order of the two
     * steps does not change the result.
     */
    @Override
    public void onselectedfinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2707, new Class[0], Void.TYPE).isSupported) {
            updateSelectedBrands(allbrands, GoodsListActivity.selectedwholelist);
            synchronizeSelected();
        }
    }

    /**
     * Called back when the full brand dialog's backdrop is tapped and closes this dialog too.
     * Unlike the backdrop case in onClick, it keeps selectedwholelist when isClickConfirmBtn is
     * true.
     */
    @Override
    public void clickTransparentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2708, new Class[0], Void.TYPE).isSupported) {
            dismiss();
            if (!GoodsListActivity.isClickConfirmBtn) {
                GoodsListActivity.selectedlist.clear();
                GoodsListActivity.selectedwholelist.clear();
            }
        }
    }

    /**
     * Receives the filter map: brandIds, optional priceMin and priceMax, and stockFlag and
     * promotionFlag as "1" or "0"; a reset sends only the two flags.
     */
    public interface FilterBrandsFinishlistener {
        void onselectedfinish(Map<String, String> map);
    }
}
