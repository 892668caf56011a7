/*
 * Lets the user pick goods from a paged stock listing, set quantities into a shared shopping cart,
 * and return to the caller. querySiteGoodsPage fetches pages, and the results fill
 * stockIbGoodsNum. For goods already in the cart, that map reuses the cart's GoodsNum objects, so
 * a quantity changed in the list is the cart's quantity too. The cart is the totalIbGoodsNum map
 * from ShoppingCart, shown in a popup above the bottom bar, and both adapters report changes back
 * through the two listener interfaces. notifyShoppingCartDisplay recomputes the badge, bill and
 * confirm state after each change, and confirming writes the cart back into ShoppingCart, persists
 * it and finishes with RESULT_OK.
 */
package com.jd.psi.ui.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.EditTextKeyboardPatch;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.adapter.ImportFromStockAdapter;
import com.jd.psi.adapter.ShoppingCartAdapter;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.bean.importgoods.SiteGoodsPageData;
import com.jd.psi.bean.params.SiteGoodsParam;
import com.jd.psi.common.AnimationItem;
import com.jd.psi.common.LocationDividerDecoration;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.PsiDialogUtil;
import com.jd.psi.utils.ShoppingCart;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

public class PSIImportFromStockActivity extends PSIBaseActivity implements ImportFromStockAdapter.StockChangeListener, ShoppingCartAdapter.ShoppingCartListener {
    /**
     * Rows requested per page; the scroll listener asks for the next page once the last row is
     * visible.
     */
    private final int defaultPageSize = 10;
    /**
     * First page number; every new search, refresh or barcode scan resets mPageIndex to it, and
     * mapSiteGoods clears the list only on page 1.
     */
    private final int startPageIndex = 1;
    /**
     * Request codes that tell a barcode result apart from a detail-page result in
     * onActivityResult.
     */
    private static final int BARCODE_REQUEST_CODE = 0x00;
    private static final int REFRESH_REQUEST_CODE = 0x02;
    private final String asc = "asc";
    private final int sortType = 1;
    /**
     * Trimmed search text of the last query; the scroll listener reuses it so later pages keep the
     * same filter.
     */
    private String queryParam = "";
    /**
     * Page number last requested; it is raised before a next-page request and lowered again by
     * handleQueryFailure if that request fails.
     */
    private int mPageIndex = 1;
    /**
     * Goods shown in the stock list, in load order; the adapter reads this same map, so it is
     * refilled in place and never replaced.
     */
    private LinkedHashMap<IbGoods, GoodsNum> stockIbGoodsNum = new LinkedHashMap<>();
    /**
     * Key under which this screen's cart lives in ShoppingCart's code result map;
     * updateCodeResultMapByStock builds a key from the same arguments each time, so its lookups
     * depend on CheckCodeResult equality.
     */
    private static final CheckCodeResult KEY_CHECKCODE_RESULT = new CheckCodeResult((byte) 2, null, null);
    /**
     * Cart contents, mapping goods to chosen quantities; initData fetches it again after
     * ShoppingCart.antiPersistedCodeResult, so this initial value only holds until then.
     */
    private LinkedHashMap<IbGoods, GoodsNum> totalIbGoodsNum = ShoppingCart.getTotalIbGoodsNum(KEY_CHECKCODE_RESULT);
    /**
     * Business type from the launching intent's "type" extra, 0 if absent; TYPE_PURCHASE makes the
     * bill use supply prices, and getBusinessType returns it.
     */
    private int type;
    public static final int TYPE_PURCHASE = 0x02;
    public static final int TYPE_CHECKOUT = 0x03;

    /**
     * Overlay shown while the cart popup is open; tapping it dismisses the popup.
     */
    private View pop_top;

    private ImportFromStockAdapter stockDetailAdapter;
    private ShoppingCartAdapter shoppingCartAdapter;

    private SwipeRefreshLayout stockSrl;
    private RecyclerView stockDetailRv;
    private RelativeLayout shoppingCartRl;
    private ImageButton shoppingCartIbt;
    private TextView totalNumTv;
    private TextView currentGoodsTv;
    private LinearLayout bottomTotalInfoLl;
    private LinearLayout totalBillLl;
    private TextView totalBillTv;
    private Button confirmBtn;

    private PopupWindow popupWindow;
    private AnimationItem animationItem;
    /**
     * True while a next-page request is in flight; it stops the scroll listener from requesting
     * again and tells handleQueryFailure whether to roll mPageIndex back.
     */
    private boolean isLoading;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_import_from_stock;
    }

    @Override
    public String getActivityTitle() {
        return "选择货品";
    }

    @Override
    public void initViews() {
        EditTextKeyboardPatch.patch(this);
        pop_top = findViewById(R.id.pop_top);
        pop_top.setOnClickListener(listener);
        stockSrl = (SwipeRefreshLayout) findViewById(R.id.import_goods_from_stock_srl);
        stockSrl.setColorSchemeResources(R.color.red);
        stockDetailRv = (RecyclerView) findViewById(R.id.import_goods_from_stock_detail_rv);
        shoppingCartRl = (RelativeLayout) findViewById(R.id.import_goods_from_stock_shopping_cart_rl);
        shoppingCartIbt = (ImageButton) findViewById(R.id.import_goods_from_stock_shopping_cart_ibt);
        totalNumTv = (TextView) findViewById(R.id.import_goods_from_stock_total_num_tv);
        currentGoodsTv = (TextView) findViewById(R.id.import_goods_from_stock_current_goods_tv);
        bottomTotalInfoLl = (LinearLayout) findViewById(R.id.import_goods_from_stock_bottom_total_info_ll);
        totalBillLl = (LinearLayout) findViewById(R.id.import_goods_from_stock_total_bill_ll);
        totalBillTv = (TextView) findViewById(R.id.import_goods_from_stock_total_bill_tv);
        confirmBtn = (Button) findViewById(R.id.import_goods_from_stock_confirm_btn);
        // Only the stock list is wired here; the cart popup is built later in onAttachedToWindow,
        // so shoppingCartAdapter stays null until then.
        initStockDetail();
        animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates the popup and shoppingCartAdapter here, so anything running before attachment
        // sees a null adapter.
        initPopupWindow();
    }

    private void initStockDetail() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter gets the stockIbGoodsNum map itself and this activity as listener, so
        // refilling the map and calling notifyDataSetChanged is enough to update rows.
        stockDetailAdapter = new ImportFromStockAdapter(this, stockIbGoodsNum, this);
        stockDetailRv.setLayoutManager(layoutManager);
        stockDetailRv.addItemDecoration(new LocationDividerDecoration(this));
        stockDetailRv.setAdapter(stockDetailAdapter);
        stockDetailRv.addOnScrollListener(new RecyclerViewScrollListener(layoutManager));
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.psi_import_goods_shopping_cart, null);
        // Full width, with the height from getPopupWindowHeight.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, getPopupWindowHeight());
        // A non-null background together with focusable and outside-touchable lets an outside tap
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Undoes showShoppingCartDetail on every dismissal, whether it comes from the overlay, an
        // outside tap or back: it hides the overlay, recenters the bill and shows the cart button
        // again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_top.setVisibility(View.GONE);
                setTotalBillLlLayoutGravity(Gravity.CENTER);
                shoppingCartRl.setVisibility(View.VISIBLE);
            }
        });
        setOnPopupViewClick(contentView);
    }

    private int getPopupWindowHeight() {
        // Example: a 1000 px tall screen gives 520.8333, which is cast down to 520 px.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.5208333F);
    }

    private void setOnPopupViewClick(View contentView) {
        // The adapter keeps the map that totalIbGoodsNum refers to at this moment; assigning a new
        // map to the field later would not reach it.
        shoppingCartAdapter = new ShoppingCartAdapter(this, totalIbGoodsNum, this);
        RecyclerView shoppingCartGoodsRv = (RecyclerView) contentView.findViewById(R.id.import_goods_shopping_cart_rv);
        shoppingCartGoodsRv.setLayoutManager(new LinearLayoutManager(this));
        shoppingCartGoodsRv.addItemDecoration(new LocationDividerDecoration(this));
        shoppingCartGoodsRv.setAdapter(shoppingCartAdapter);
    }

    @Override
    public void initData() {
        type = this.getIntent().getIntExtra("type",0);
        // Runs before the cart map is fetched, so totalIbGoodsNum reflects what this call leaves
        // in ShoppingCart; then the first page is requested with an empty query.
        ShoppingCart.antiPersistedCodeResult();
        totalIbGoodsNum = ShoppingCart.getTotalIbGoodsNum(KEY_CHECKCODE_RESULT);
        notifyShoppingCartDisplay();
        querySiteGoodsPage(queryParam, mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
    }

    @Override
    public void setListener() {
        mDoSearchTv.setOnClickListener(listener);
        shoppingCartIbt.setOnClickListener(listener);
        confirmBtn.setOnClickListener(listener);
        stockSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current trimmed text, which also becomes
                // the filter for later pages.
                queryParam = mSearchEt.getText().toString().trim();
                querySiteGoodsPage(queryParam, mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets the filter and reloads page 1 at once, without a search
                // tap.
                if (s.length() == 0) {
                    querySiteGoodsPage(queryParam = "", mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
                }
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handledAction = false;
                // The keyboard search key acts like the search button but sends no tracking event;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryParam = mSearchEt.getText().toString().trim();
                    querySiteGoodsPage(queryParam, mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
                    handledAction = true;
                }
                return handledAction;
            }
        });
    }
    /**
     * One click handler for the cart button, the confirm button, the search button and the
     * overlay; it dispatches by comparing the clicked view.
     */
    NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == shoppingCartIbt) {
                showShoppingCartDetail();
            } else if (v == confirmBtn) {
                returnWithCheckCodes();
            }else if (v == mDoSearchTv){
                //搜索
                TrackUtil.saveNewJDPV("Invoicing_Select_SelectProduct_SearchRerult", "{\"Keyword\":" + org.json.JSONObject.quote(mSearchEt.getText().toString()) + "}", null, "", "", "");
                // The tracking call above records the untrimmed keyword, escaped by
                // JSONObject.quote into valid JSON, while the query uses the trimmed text.
                queryParam = mSearchEt.getText().toString().trim();
                querySiteGoodsPage(queryParam, mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
            }else if (v == pop_top) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    };


    private void showShoppingCartDetail() {
        // With an empty cart there is nothing to show, so the tap is ignored.
        if (totalIbGoodsNum.size() <= 0) return;
        shoppingCartRl.setVisibility(View.GONE);
        setTotalBillLlLayoutGravity(Gravity.CENTER_VERTICAL);
        int[] location = new int[2];
        bottomTotalInfoLl.getLocationOnScreen(location);
        pop_top.setVisibility(View.VISIBLE);
        // Places the popup's bottom edge on the top of the bottom bar: if the bar's top is at y
        // 1500 and the popup is 520 px tall, it is shown at y 980.
        popupWindow.showAtLocation(bottomTotalInfoLl, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }

    private void setTotalBillLlLayoutGravity(int gravity) {
        // Switches gravity between centered (popup closed) and centered vertically (popup open);
        // the cast requires totalBillLl to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) totalBillLl.getLayoutParams();
        layoutParams.gravity = gravity;
        totalBillLl.setLayoutParams(layoutParams);
    }

    @Override
    public void notifyStockDetailGoodsNumChange(int position) {
        // Mirrors the changed row into ShoppingCart first, then refreshes the cart popup if it
        // exists yet, and then recomputes the totals.
        updateCodeResultMapByStock(position);
        if (shoppingCartAdapter != null) {
            shoppingCartAdapter.notifyDataSetChanged();
        }
        notifyShoppingCartDisplay();
    }

    @Override
    public void notifyShoppingCartGoodsNumChange(int position) {
        // A cart quantity brought down to 0 asks whether to delete the goods; the adapters are
        // refreshed now and again when the dialog is answered.
        if (ShoppingCart.findGoodsNumByTotalIndex(position).getGoodsNum() == 0) {
            deleteSpecifyGoods(position);
        }
        stockDetailAdapter.notifyDataSetChanged();
        notifyShoppingCartDisplay();
    }

    @Override
    public int getBusinessType() {
        return type;
    }

    @Override
    public void itemClick(int position) {
        if(PermissionHelper.getInstance().hasSkuDetailPermission()) {
            // The copied key list follows the map's insertion order, which is the order rows were
            // loaded, so position picks the tapped row; the detail result comes back under
            // REFRESH_REQUEST_CODE.
            IbGoods data = new ArrayList<>(stockIbGoodsNum.keySet()).get(position);
            Intent intent = new Intent(this, PSIProductDetailActivity.class);
            intent.putExtra("goodsNo", data.getGoodsNo());
            startActivityForResult(intent, REFRESH_REQUEST_CODE);
        }else{
            ToastUtils.showToast(R.string.psi_no_permission_tip);
        }
    }

    /**
     * Writes the stock row at position into the code result map under this screen's key. A
     * quantity of 0 or less removes the row; otherwise the row is stored and its total price is
     * set to price times quantity, e.g. 3.50 × 4 = 14.00. If the key is missing, a new map is
     * added that holds the row only when its quantity is positive. Afterwards the cart drops
     * entries with no quantity left.
     */
    private void updateCodeResultMapByStock(int position) {
        IbGoods key = new ArrayList<>(stockIbGoodsNum.keySet()).get(position);
        GoodsNum value = stockIbGoodsNum.get(key);
        CheckCodeResult codeResult = new CheckCodeResult((byte) 2, null, null);
        LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap = ShoppingCart.getCodeResultMap();
        if (codeResultMap.containsKey(codeResult)) {
            Map<IbGoods, GoodsNum> ibGoodsNumMap = codeResultMap.get(codeResult);
            if (value.getGoodsNum() <= 0) {
                ibGoodsNumMap.remove(key);
            } else {
                ibGoodsNumMap.put(key, value);
                if (key.getGoodsPrice() != null)
                    value.setTotalPrice(key.getGoodsPrice().multiply(new BigDecimal(value.getGoodsNum())));
            }
        } else {
            LinkedHashMap<IbGoods, GoodsNum> ibGoodsNumMap = new LinkedHashMap<>();
            if (value.getGoodsNum() > 0) ibGoodsNumMap.put(key, value);
            codeResultMap.put(codeResult, ibGoodsNumMap);
        }

        ShoppingCart.getTotalIbGoodsNum(KEY_CHECKCODE_RESULT);

        // Iterating over a copy of the keys lets entries be removed from totalIbGoodsNum without a
        // ConcurrentModificationException.
        List<IbGoods> ibGoodsList = new ArrayList<>(totalIbGoodsNum.keySet());
        for (int i = 0; i < ibGoodsList.size(); i++) {
            IbGoods ibGoods = ibGoodsList.get(i);
            if (totalIbGoodsNum.get(ibGoods).getGoodsNum() <= 0) {
                totalIbGoodsNum.remove(ibGoods);
            }
        }
    }

    private void deleteSpecifyGoods(int position) {
        // Both button handlers capture position. Confirm removes from the cart the goods that
        // ShoppingCart finds at that index; cancel sets a zero quantity back to 1 so the goods
        // stays in the cart.
        PsiDialogUtil.showDialog(this, "提示", "是否删除此商品？", "确认", "取消", new PsiDialogUtil.PositiveButtonClickListener() {

            @Override
            public void setPositiveButton(DialogInterface dialog, int which) {
                totalIbGoodsNum.remove(ShoppingCart.findIbGoodsByTotalIndex(position));
                shoppingCartAdapter.notifyDataSetChanged();
                stockDetailAdapter.notifyDataSetChanged();
                notifyShoppingCartDisplay();
            }
        }, new PsiDialogUtil.NegativeButtonClickListener() {

            @Override
            public void setNegativeButton(DialogInterface dialog, int which) {
                GoodsNum value = ShoppingCart.findGoodsNumByTotalIndex(position);
                if (value.getGoodsNum() == 0) value.setGoodsNum(1);
                dialog.dismiss();
                shoppingCartAdapter.notifyDataSetChanged();
                stockDetailAdapter.notifyDataSetChanged();
                notifyShoppingCartDisplay();
            }
        });
    }

    private void notifyShoppingCartDisplay() {
        // Counts all units and sums the bill. Non-purchase types prefer a stored total price and
        // fall back to sale price times quantity, while purchase always uses supply price times
        // quantity, e.g. 2.50 × 3 = 7.50. Goods with quantity 0 or a null price add nothing to the
        // bill.
        BigDecimal total = new BigDecimal(0);
        int totalGoodsNum = 0;
        for (Map.Entry<IbGoods, GoodsNum> entry : totalIbGoodsNum.entrySet()) {
            IbGoods ibGoods = entry.getKey();
            int goodsTotalNum = totalIbGoodsNum.get(ibGoods).getGoodsNum();
            totalGoodsNum += goodsTotalNum;
            if (goodsTotalNum > 0) {
                if (type != TYPE_PURCHASE && totalIbGoodsNum.get(ibGoods).getTotalPrice() != null) {
                    total = total.add(totalIbGoodsNum.get(ibGoods).getTotalPrice());
                } else {
                    if (type == TYPE_PURCHASE) {
                        if (ibGoods.getGoodsSupplyPrice() != null)
                            total = total.add(ibGoods.getGoodsSupplyPrice().multiply(new BigDecimal(goodsTotalNum)));
                    } else {
                        if (ibGoods.getGoodsPrice() != null)
                            total = total.add(ibGoods.getGoodsPrice().multiply(new BigDecimal(goodsTotalNum)));
                    }
                }
            }

        }

        // The badge caps at "99+": 99 shows "99", while 100 or 120 show "99+"; a count of 0 hides
        // it.
        totalNumTv.setText(totalGoodsNum >= 100 ? "99+" : String.valueOf(totalGoodsNum));
        if (totalGoodsNum == 0) {
            totalNumTv.setVisibility(View.GONE);
        } else {
            totalNumTv.setVisibility(View.VISIBLE);
        }

        updateTotalBill(totalGoodsNum, total);
    }

    private void updateTotalBill(int totalGoodsNum, BigDecimal total) {
        // Confirm is enabled only while at least one unit is selected; otherwise the bill shows a
        // fixed ¥0.00 in the normal text color.
        if (totalGoodsNum > 0) {
            totalBillTv.setTextColor(getResources().getColor(R.color.red));
            totalBillTv.setText("¥" + NumberFormatUtil.formatMoney(total));
            confirmBtn.setEnabled(true);
        } else {
            totalBillTv.setTextColor(getResources().getColor(R.color.app_common_text_color));
            totalBillTv.setText("¥0.00");
            confirmBtn.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned barcode replaces the search text and runs a page-1 search; selectAll lets the
        // next typing overwrite it.
        if (requestCode == BARCODE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                mSearchEt.setText(data.getStringExtra("barcode"));
                mSearchEt.selectAll();
                queryParam = mSearchEt.getText().toString().trim();
                querySiteGoodsPage(queryParam, mPageIndex = startPageIndex, defaultPageSize, asc, sortType);
            }
        } else if (requestCode == REFRESH_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The detail page returns the edited goods. A new IbGoods built from it is used
                // only to find the equal key in both maps, and that key's fields are overwritten
                // in place, so its quantities are kept. The bill is then recomputed because prices
                // may have changed.
                SiteGoods siteGoods = Parcels.unwrap(data.getParcelableExtra("SiteGoods"));
                if (siteGoods != null) {
                    IbGoods ibGoods = new IbGoods(siteGoods);
                    modifyMapKey(ibGoods, stockIbGoodsNum);
                    stockDetailAdapter.notifyDataSetChanged();
                    modifyMapKey(ibGoods, totalIbGoodsNum);
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                notifyShoppingCartDisplay();
            }
        }
    }

    /**
     * Copies onto the first key equal to ibGoods and stops; with no match, the map is left
     * unchanged.
     */
    private void modifyMapKey(IbGoods ibGoods, Map<IbGoods, GoodsNum> ibGoodsNumMap) {
        Set<IbGoods> keySet = ibGoodsNumMap.keySet();
        Iterator<IbGoods> it = keySet.iterator();
        while (it.hasNext()) {
            IbGoods key = it.next();
            if (ibGoods.equals(key)) {
                copyIbGoodsData(key, ibGoods);
                break;
            }
        }
    }

    /**
     * Writes target's brand, name, stock quantity, price and supply price into source, which is
     * the object kept as the map key.
     */
    private void copyIbGoodsData(IbGoods source, IbGoods target) {
        source.setBrand(target.getBrand());
        source.setGoodsName(target.getGoodsName());
        source.setQty(target.getQty());
        source.setGoodsPrice(target.getGoodsPrice());
        source.setGoodsSupplyPrice(target.getGoodsSupplyPrice());
    }

    private void querySiteGoodsPage(String searchName, int PageIndex, int PageSize, String sortType, int scopeType) {
        // The request JSON is built from the page number, page size, scope value and search text.
        String param = JDJSON.toJSONString(new SiteGoodsParam("201", PageIndex, PageSize, "", scopeType, searchName));
        PSIService.getSiteGoodsData(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    // A parse failure is handled like a network error, with a toast and
                    // handleQueryFailure. A successful parse passes the list to
                    // handlerHttpResponse through post, so the views are updated there rather than
                    // in the callback.
                    final List<SiteGoodsPageData> siteGoodsPageDataList = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<SiteGoodsPageData>>() {
                    }.getType());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handlerHttpResponse(siteGoodsPageDataList);
                        }
                    });
                } catch (Exception ignored) {
                    showHttpErrorToastOnNonMainThread();
                    handleQueryFailure();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
                handleQueryFailure();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        }, this, param);
    }

    private void handleQueryFailure() {
        // A failed next page is asked for again on the next scroll.
        post(new Runnable() {
            @Override
            public void run() {
                // Only the scroll listener sets isLoading, so a failed refresh or search stays at
                // page 1, while a failed page 3 leaves mPageIndex at 2.
                if (isLoading && mPageIndex > startPageIndex) {
                    mPageIndex--;
                }
                isLoading = false;
                stockSrl.setRefreshing(false);
            }
        });
    }

    private void handlerHttpResponse(List<SiteGoodsPageData> siteGoodsPageDataList) {
        //隐藏键盘
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // A null list counts as empty. The empty message appears only on page 1, with one text
        // when the search box is empty and another when a search found nothing; an empty later
        // page just ends the list.
        if (siteGoodsPageDataList == null) {
            siteGoodsPageDataList = new ArrayList<>();
        }
        if (siteGoodsPageDataList.isEmpty() && mPageIndex == 1) {
            noDataTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                noDataTip.setText("还没有添加商品，快去添加商品吧！");
            } else {
                noDataTip.setText("没有找到相关信息，换个词试试~");
            }
        } else {
            noDataTip.setVisibility(View.GONE);
        }
        mapSiteGoods(siteGoodsPageDataList);
    }

    private void mapSiteGoods(List<SiteGoodsPageData> siteGoodsPageDataList) {
        // Page 1 replaces the list and later pages append to it. Goods already in the cart reuse
        // the cart's GoodsNum object, so the list and the cart show and change the same quantity;
        // other goods start with a new GoodsNum.
        if (mPageIndex == 1) {
            stockIbGoodsNum.clear();
        }
        for (SiteGoodsPageData siteGoodsPageData : siteGoodsPageDataList) {
            IbGoods ibGoods = new IbGoods(siteGoodsPageData);
            GoodsNum goodsNum;
            if (totalIbGoodsNum.containsKey(ibGoods)) {
                goodsNum = totalIbGoodsNum.get(ibGoods);
            } else {
                goodsNum = new GoodsNum();
            }

            stockIbGoodsNum.put(ibGoods, goodsNum);
        }
        // Clearing isLoading here (or on a failed request) lets the next page load.
        isLoading = false;
        stockDetailAdapter.notifyDataSetChanged();
        stockSrl.setRefreshing(false);
        stockDetailAdapter.notifyItemRemoved(stockDetailAdapter.getItemCount());

        // Visibility here follows the size of the whole accumulated list, not just this page.
        if (stockIbGoodsNum.size() > 0) {
            setNoDataTip(View.GONE);
        } else {
            setNoDataTip(View.VISIBLE);
        }
    }

    private void syncCodeResultWithShoppingCart() {
        // Replaces the stored cart only if ShoppingCart already has an entry under this key;
        // otherwise nothing is written before persisting.
        LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap = ShoppingCart.getCodeResultMap();
        if (codeResultMap.containsKey(KEY_CHECKCODE_RESULT))
            codeResultMap.put(KEY_CHECKCODE_RESULT, totalIbGoodsNum);
    }

    private void returnWithCheckCodes() {
        // The cart is synced into the code result map before it is persisted, and only then is
        // RESULT_OK set; the result intent carries no extras.
        syncCodeResultWithShoppingCart();
        ShoppingCart.persistedCodeResult();

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 列表滚动监听器, 实现上拉加载效果
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Layout manager of the stock list, used to find the last visible row.
         */
        private LinearLayoutManager linearLayoutManager;

        public RecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more only while scrolling down with the last adapter item visible. Nothing is
            // requested during a pull-to-refresh, and isLoading blocks a second request until
            // mapSiteGoods or handleQueryFailure clears it. The page number is raised before the
            // request, e.g. from 1 to 2.
            if (dy > 0) {
                if ((linearLayoutManager.findLastVisibleItemPosition() + 1) == stockDetailAdapter.getItemCount()) {
                    if (!stockSrl.isRefreshing()) {
                        if (!isLoading) {
                            isLoading = true;
                            mPageIndex++;
                            querySiteGoodsPage(queryParam, mPageIndex, defaultPageSize, asc, sortType);
                        }
                    } else {
                        stockDetailAdapter.notifyItemRemoved(stockDetailAdapter.getItemCount());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Records a page-view event each time the screen resumes.
        TrackUtil.saveNewJDPV("Invoicing_Select_SelectProduct");
        super.onResume();
    }
}
