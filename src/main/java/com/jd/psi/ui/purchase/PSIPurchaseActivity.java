/*
 * Runs the goods-receiving screen: scanned documents and their goods are gathered in a two-level
 * map, the user chooses goods and quantities, and the chosen goods are submitted to the server.
 * Documents arrive in two ways. checkCode fetches one from a waybill code taken from the launch
 * intent, a new intent or the receive-list screen. The barcode and stock import screens hand
 * theirs back through ShoppingCart's persisted state, which updatePurchaseByCheckCodeResult merges
 * in. The adapter renders codeResultMap and reports edits through the PurchaseChangeListener
 * callbacks, and each edit reruns updatePurchaseShoppingCart, which recomputes the total and
 * enables the confirm button. Confirming runs the price, barcode and unbox checks before
 * receiveSubmit; on success the handler removes the received goods. Every method first asks
 * PatchProxy and skips its own body when the proxy reports the call as supported.
 */
package com.jd.psi.ui.purchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.psi.R;
import com.jd.psi.adapter.PurchaseDetailAdapter;
import com.jd.psi.adapter.PurchaseTypeAdapter;
import com.jd.psi.bean.common.PSIData;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.bean.importgoods.UnboxGoodsVo;
import com.jd.psi.bean.params.ReceiveSubmitInput;
import com.jd.psi.common.CommonBase;
import com.jd.psi.common.VerticalSpaceItemDecoration;
import com.jd.psi.http.PSIService;
import com.jd.psi.http.input.ReceiveGoodsParam;
import com.jd.psi.http.input.ReceiveSubmitParam;
import com.jd.psi.http.input.ReceiveWaybillParam;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.ui.goods.PSIImportFromStockActivity;
import com.jd.psi.ui.goods.PSIZGBReciveListActivity;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.PsiDialogUtil;
import com.jd.psi.utils.ShoppingCart;
import com.jd.psi.wedgit.FlingBehavior;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

/**
 * Description:进货列表入口
 */
public class PSIPurchaseActivity extends PSIBaseActivity implements AppBarLayout.OnOffsetChangedListener, PurchaseDetailAdapter.PurchaseChangeListener {

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; the anonymous classes
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outer key is one scanned document; inner map is that document's goods with a GoodsNum
     * holding count and chosen flag. Both levels are LinkedHashMaps, so rows and submit parameters
     * follow insertion order, and adapter positions index into the inner map's values in that
     * order.
     */
    private LinkedHashMap<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> codeResultMap = ShoppingCart.getCodeResultMap();

    /**
     * 动态添加的折叠栏
     */
    private LinearLayout topCounterLL;

    private AppBarLayout ablBar;
    /**
     * Taken from the app bar's CoordinatorLayout params; refreshNestedScrollingEnabled swaps its
     * drag callback to lock the bar while the list is empty.
     */
    private FlingBehavior ablBarBehavior;
    /**
     * The three icons in the collapsed top counter open the same screens as the larger entries in
     * the expanded area.
     */
    private ImageView selectFromBarcodeBar;
    private ImageView selectFromStockBar;
    private ImageView btn_from_shouhuo;

    /**
     * Faded by onOffsetChanged as the app bar collapses, reaching alpha 0 when fully collapsed.
     */
    private View selectGoodsContainer;
    private LinearLayout selectFromBarcodeLl;
    private LinearLayout selectFromStockLl;
    private RecyclerView purchaseDetailRv;
    private TextView totalBillTv;
    private Button purchaseConfirmBtn;
    /**
     * Supplied from outside through setEditGoods. When null, modifyGoods only recomputes totals
     * and onUnBoxSuccess does nothing.
     */
    private EditGoods editGoods;

    /**
     * Holds the waybill code most recently received; it is overwritten each time a new code comes
     * in.
     */
    private String waybillCode;

    /**
     * Sent by the receiveSubmit callback, so the success handling runs on the handler's thread
     * rather than on the HTTP callback thread.
     */
    private static final int HANDLER_MESSAGE_LOAD_DATA_SUCCESS = 1;
    /**
     * Request codes this screen starts itself; onActivityResult dispatches on them.
     */
    private static final int IMPORT_FROM_BARCODE = 0;
    private static final int IMPORT_FROM_STOCK = 1;
    private static final int IMPORT_FROM_ZGBHY = 5;

    /**
     * Public request codes that onActivityResult also handles when a result carries them.
     */
    public static final int MODIFY_GOODS_REQUEST = 2;
    public static final int ADD_NEW_GOODS = 3;
    public static final int REQUEST_UNBOX = 4;
    public static final int EDIT_BARCODE_REQUEST_CODE = 10;
    /**
     * Created with the activity on the main thread, so its messages are handled there. The order
     * matters: received goods are removed before the adapter refreshes, and the totals are
     * recomputed after removal so the confirm button reflects what is left. It then sets result
     * 601 for the caller.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9473, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_MESSAGE_LOAD_DATA_SUCCESS:
                        removeOriginResult();
                        purchaseTypeAdapter.notifyDataSetChanged();
                        toast("收货完成");
                        updatePurchaseShoppingCart();
                        setResult(601);
                        break;
                }
            }
        }
    };

    private OnceClick onceClickListener = new OnceClick() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onOnceClick(View v) {
            // Attached only to the confirm button; the other entries use the NoDoubleClick
            // listener below.
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9478, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v == purchaseConfirmBtn) performReceiveSubmit();
            }
        }
    };

    private NoDoubleClick listener = new NoDoubleClick() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onNoDoubleClick(View v) {
            // Routes by view identity. Before either import screen opens, the current cart is
            // persisted, because onActivityResult reloads it from there through
            // antiPersistedCodeResult. The receive-list entry skips that step: its result comes
            // back as a waybill code that goes through checkCode.
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9479, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v == selectFromBarcodeLl || v == selectFromBarcodeBar) {
                    ShoppingCart.persistedCodeResult();
                    Intent intent = new Intent(PSIPurchaseActivity.this, PSIImportFromBarcodeActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, IMPORT_FROM_BARCODE);
                } else {
                    if (v == selectFromStockLl || v == selectFromStockBar) {
                        ShoppingCart.persistedCodeResult();

                        Intent intent = new Intent(PSIPurchaseActivity.this, PSIImportFromStockActivity.class);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, IMPORT_FROM_STOCK);
                    } else {
                        if (v == layout_zgbshouhuo || v == btn_from_shouhuo) {
                            PSIZGBReciveListActivity.gotoActivityForResult(PSIPurchaseActivity.this, IMPORT_FROM_ZGBHY);
                        }
                    }
                }
            }
        }
    };
    /**
     * Created in initPurchaseDetail; the handler, checkCode and the totals code all call it, so
     * none may run before initData.
     */
    private PurchaseTypeAdapter purchaseTypeAdapter;
    private LinearLayout layout_zgbshouhuo;

    public void setEditGoods(EditGoods editGoods) {
        this.editGoods = editGoods;
    }

    /**
     * Layout that must contain every view id looked up in initViews.
     */
    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_purchase;
    }

    @Override
    public String getActivityTitle() {
        // Returns the patched result when one is supported, otherwise the receiving title string.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        return getString(R.string.psi_title_purchase);
    }


    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], Void.TYPE).isSupported) {
            // Inflated without a parent and added to the title layout, aligned right and centred
            // vertically, so it sits beside the title text that onOffsetChanged toggles against
            // it.
            topCounterLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_psi_top_counter_select_goods, null);
            RelativeLayout ll_head_title = (RelativeLayout) findViewById(R.id.title_content_layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ll_head_title.addView(topCounterLL, params);

            ablBar = (AppBarLayout) findViewById(R.id.abl_bar);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ablBar.getLayoutParams();
            // The cast requires the layout to declare a FlingBehavior on the app bar; any other
            // behavior throws ClassCastException here.
            ablBarBehavior = (FlingBehavior) layoutParams.getBehavior();
            selectFromBarcodeBar = (ImageView) topCounterLL.findViewById(R.id.btn_from_barcode);
            selectFromStockBar = (ImageView) topCounterLL.findViewById(R.id.btn_from_stock);
            btn_from_shouhuo = (ImageView) topCounterLL.findViewById(R.id.btn_from_shouhuo);


            selectGoodsContainer = findViewById(R.id.goods_purchase_select_goods_ll);
            selectFromBarcodeLl = (LinearLayout) findViewById(R.id.goods_purchase_select_from_barcode_ll);
            selectFromStockLl = (LinearLayout) findViewById(R.id.goods_purchase_select_from_stock_ll);
            purchaseDetailRv = (RecyclerView) findViewById(R.id.goods_purchase_detail_rv);
            totalBillTv = (TextView) findViewById(R.id.goods_purchase_total_bill_tv);
            purchaseConfirmBtn = (Button) findViewById(R.id.goods_purchase_confirm_btn);
            layout_zgbshouhuo = (LinearLayout) findViewById(R.id.layout_zgbshouhuo);

            // This entry gets its listener in initViews, while the other clickable views get
            // theirs in setListener.
            layout_zgbshouhuo.setOnClickListener(listener);
        }
    }

    @Override
    public void initData() {
        // The adapter must exist before updatePurchaseShoppingCart, which reads its item count.
        // checkCode can be started first because its result is posted back to the main thread, and
        // it runs after this method has created the adapter.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9446, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            if (intent != null) {
                waybillCode = intent.getStringExtra("waybillCode");
                if (waybillCode != null && !TextUtils.isEmpty(waybillCode)) {
                    // The scan number sent is the waybill code with "-1-1" appended, the same form
                    // every caller of checkCode uses.
                    checkCode(waybillCode + "-1-1");
                }
            }
            initPurchaseDetail();
            updatePurchaseShoppingCart();
        }
    }

    private void initPurchaseDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9447, new Class[0], Void.TYPE).isSupported) {
            // The adapter shares codeResultMap rather than a copy, so edits in the list change the
            // same map that submit and removal read. The activity is also passed as the change
            // listener.
            purchaseTypeAdapter = new PurchaseTypeAdapter(this, codeResultMap, this);
            purchaseDetailRv.setLayoutManager(new LinearLayoutManager(this));
            purchaseDetailRv.addItemDecoration(new VerticalSpaceItemDecoration(30));
            purchaseDetailRv.setAdapter(purchaseTypeAdapter);
        }
    }

    @Override
    public void setListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9448, new Class[0], Void.TYPE).isSupported) {
            selectFromBarcodeLl.setOnClickListener(listener);
            selectFromStockLl.setOnClickListener(listener);
            // The confirm button gets the OnceClick listener; the selection entries and bar icons
            // share the NoDoubleClick listener.
            purchaseConfirmBtn.setOnClickListener(onceClickListener);

            ablBar.addOnOffsetChangedListener(this);
            selectFromBarcodeBar.setOnClickListener(listener);
            selectFromStockBar.setOnClickListener(listener);
            btn_from_shouhuo.setOnClickListener(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with non-null data is dispatched by request code. Any other outcome, such
        // as a cancelled import, falls to the final else and still merges the persisted cart, so
        // documents saved by an import screen before it was cancelled appear anyway. OK results
        // with an unrecognised request code do nothing.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9449, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (requestCode == IMPORT_FROM_BARCODE) {
                    updatePurchaseByCheckCodeResult();
                } else {
                    if (requestCode == IMPORT_FROM_STOCK) {
                        updatePurchaseByCheckCodeResult();
                    } else {
                        if (requestCode == MODIFY_GOODS_REQUEST) {
                            // The modified goods arrive as a Parceler-wrapped extra and are
                            // unwrapped back to IbGoods before editGoods applies them.
                            Parcelable parcelable = data.getParcelableExtra("currentModifyGoods");
                            IbGoods currentModifyGoods = Parcels.unwrap(parcelable);
                            modifyGoods(currentModifyGoods);
                        } else {
                            if (requestCode == IMPORT_FROM_ZGBHY) {
                                if (data != null) {
                                    waybillCode = data.getStringExtra("waybillCode");
                                    if (waybillCode != null && !TextUtils.isEmpty(waybillCode)) {
                                        checkCode(waybillCode + "-1-1");
                                    }
                                }
                            } else {
                                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UNBOX) {
                                    onUnBoxSuccess(data);
                                } else {
                                    if (requestCode == EDIT_BARCODE_REQUEST_CODE) {
                                        String barcode = data.getStringExtra("barcode");
                                        // The edited barcode is broadcast on RxBus with event id 5
                                        // for whichever subscriber handles it; this screen does
                                        // not change the cart here.
                                        RxBus.postEvent(5, barcode);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                updatePurchaseByCheckCodeResult();
            }
        }
    }

    public void modifyGoods(IbGoods ibGoods) {
        // Totals are recomputed even when no editGoods is attached.
        if (!PatchProxy.proxy(new Object[]{ibGoods}, this, changeQuickRedirect, false, 9450, new Class[]{IbGoods.class}, Void.TYPE).isSupported) {
            if (editGoods != null) {
                editGoods.modifyGoods(ibGoods);
            }
            updatePurchaseShoppingCart();
        }
    }

    @Override
    public void backAction() {
        // Back navigation goes through exitAlert, so leaving can require confirmation.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9451, new Class[0], Void.TYPE).isSupported) {
            exitAlert();
        }
    }

    private void exitAlert() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9452, new Class[0], Void.TYPE).isSupported) {
            // The confirm button is enabled exactly when updatePurchaseShoppingCart counted more
            // than zero chosen goods, so its state doubles as the unsaved-selection test. The
            // positive button must call PSIPurchaseActivity.super.backAction; calling backAction
            // would reopen this dialog.
            if (purchaseConfirmBtn.isEnabled()) {
                PsiDialogUtil.showDialog(this, "提示", "是否要放弃收货？", "确定", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void setPositiveButton(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9480, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                            PSIPurchaseActivity.super.backAction();
                        }
                    }
                }, new PsiDialogUtil.NegativeButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void setNegativeButton(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9481, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                super.backAction();
            }
        }
    }

    /**
     * 表示重新扫描了码
     */
    private void updatePurchaseByCheckCodeResult() {
        // The import screen's persisted cart is merged with putAll. Documents whose keys equal
        // existing ones replace their goods maps; all other existing documents stay.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9453, new Class[0], Void.TYPE).isSupported) {
            Map<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> shoppingcart = ShoppingCart.antiPersistedCodeResult();
            codeResultMap.putAll(shoppingcart);
            purchaseTypeAdapter.notifyDataSetChanged();
            updatePurchaseShoppingCart();
        }
    }

    /**
     * 当商品选择发生变化时，更新价格
     */
    private void updatePurchaseShoppingCart() {
        // Sums over ShoppingCart's map, not the codeResultMap field, counting only chosen goods. A
        // null supply price counts as zero money but its quantity still counts. Example: A at 2.50
        // × 3 chosen, B with a null price × 2 chosen, C unchosen gives a count of 5 and a total of
        // 7.50. Chosen goods that all have quantity 0 leave the count at 0, which disables
        // confirm.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE).isSupported) {
            Set<CheckCodeResult> checkCodeResultKeys = ShoppingCart.getCodeResultMap().keySet();
            BigDecimal totalMoney = new BigDecimal(0);
            int totalGoodsCount = 0;

            for (CheckCodeResult checkCodeResult : checkCodeResultKeys) {
                Map<IbGoods, GoodsNum> ibGoodsMap = ShoppingCart.getCodeResultMap().get(checkCodeResult);
                Set<Map.Entry<IbGoods, GoodsNum>> ibGoodsSet = ibGoodsMap.entrySet();
                for (Map.Entry<IbGoods, GoodsNum> entry : ibGoodsSet) {
                    IbGoods goods = entry.getKey();
                    GoodsNum goodsNum = entry.getValue();
                    if (goodsNum.getChoosed()) {
                        int goodsCount = ibGoodsMap.get(goods).getGoodsNum();
                        totalGoodsCount += goodsCount;
                        BigDecimal supplyPrice = goods.getGoodsSupplyPrice();
                        if (supplyPrice == null) {
                            supplyPrice = new BigDecimal(0);
                        }
                        totalMoney = totalMoney.add(supplyPrice.multiply(new BigDecimal(goodsCount)));
                    }
                }
            }

            if (totalGoodsCount > 0) {
                totalBillTv.setTextColor(getResources().getColor(R.color.blackdim));
                String money = "¥" + NumberFormatUtil.formatMoney(totalMoney);
                totalBillTv.setText(money);
                purchaseConfirmBtn.setEnabled(true);
                purchaseConfirmBtn.setBackgroundResource(R.drawable.psi_action_button_bg);
            } else {
                totalBillTv.setTextColor(getResources().getColor(R.color.gery_888888));
                totalBillTv.setText("¥0.00");
                purchaseConfirmBtn.setEnabled(false);
                purchaseConfirmBtn.setBackgroundResource(R.drawable.psi_action_button_bg);
            }
            // An empty list locks the app bar expanded; a non-empty one restores normal
            // collapsing.
            refreshNestedScrollingEnabled(purchaseTypeAdapter.getItemCount() > 0);
        }
    }

    /**
     * 明细中是否存在重复扫描的货品
     */
    public boolean checkDuplicateGoods() {
        // The probe key has type 2 and null other fields, so it is found only if CheckCodeResult
        // equality matches on those values. With fewer than two documents or no type-2 document,
        // the result is false. Otherwise the result is true as soon as any goods in another
        // document equals a goods in the type-2 document; the three loops stop at the first match.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9455, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported)
            return (Boolean) localPatchProxyResult.result;
        boolean flag = false;
        String type2Str = "2";
        CheckCodeResult type2Key = new CheckCodeResult(Byte.valueOf(type2Str), null, null);

        if (codeResultMap.size() < 2)
            return flag;
        if (!codeResultMap.containsKey(type2Key))
            return flag;

        for (CheckCodeResult otherKey : codeResultMap.keySet()) {
            if (!otherKey.equals(type2Key)) {
                for (IbGoods goodsKey : codeResultMap.get(otherKey).keySet()) {
                    Map<IbGoods, GoodsNum> type2GoodsMap = codeResultMap.get(type2Key);
                    for (IbGoods type2GoodsKey : type2GoodsMap.keySet()) {
                        if (goodsKey.equals(type2GoodsKey)) {
                            flag = true;
                            break;
                        }
                    }

                    if (flag) {
                        break;
                    }
                }
            }

            if (flag) {
                break;
            }
        }

        return flag;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Type 5 carries an unbox result, handled as for REQUEST_UNBOX. Type 101 carries a waybill
        // code, handled as for the receive-list result. Other types are ignored.
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9456, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            int type = intent.getIntExtra("type", 0);
            if (type == 5) {
                onUnBoxSuccess(intent);
            }
            if (type == 101) {
                if (intent != null) {
                    waybillCode = intent.getStringExtra("waybillCode");
                    if (waybillCode != null && !TextUtils.isEmpty(waybillCode)) {
                        checkCode(waybillCode + "-1-1");
                    }
                }
            }
        }
    }

    private void onUnBoxSuccess(Intent data) {
        // Returns early only when the intent lacks a siteGoods extra. If the cast or copy throws,
        // the goods are still marked unboxed, just without an UnboxGoodsVo. Every goods in every
        // document whose goodsNo equals editGoods.getCurrentGoodNo() is marked, not only the first
        // match.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9457, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            if (editGoods != null) {
                UnboxGoodsVo unboxGoodsVo = null;
                if (data != null) {
                    Object object = data.getSerializableExtra("siteGoods");
                    if (object == null) {
                        return;
                    }
                    try {
                        SiteGoods siteGoods = (SiteGoods) object;
                        unboxGoodsVo = new UnboxGoodsVo();
                        unboxGoodsVo.setGoodsNo(siteGoods.goodsNo);
                        unboxGoodsVo.setGoodsName(siteGoods.goodsName);
                        unboxGoodsVo.setPurchasePrice(siteGoods.purchasePrice);
                        unboxGoodsVo.setStockQty(siteGoods.getStockQty());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                String currentGoodNo = editGoods.getCurrentGoodNo();
                for (CheckCodeResult goodsKey : codeResultMap.keySet()) {
                    Map<IbGoods, GoodsNum> map = codeResultMap.get(goodsKey);
                    if (map.size() != 0) {
                        for (Map.Entry<IbGoods, GoodsNum> entry : map.entrySet()) {
                            IbGoods ibGoods = entry.getKey();
                            if (ibGoods.goodsNo.equals(currentGoodNo)) {
                                ibGoods.setUnboxed(true);
                                ibGoods.setUnBoxType(2);
                                if (unboxGoodsVo != null) {
                                    ibGoods.setUnboxGoodsVo(unboxGoodsVo);
                                }
                            }
                        }
                    }
                }
                purchaseTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击收货按钮触发：先判定是否存在零售价为0的商品，再判定已选商品条码是否正常，若不正常给出提示，
     * 然后判定商品是否全部拆箱，最后提交收货
     */
    private void performReceiveSubmit() {
        // A zero retail price blocks submission with a toast and no way to continue. A barcode
        // failure only warns: the first button continues to checkUnboxAndSubmit, and the second
        // has no listener here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9458, new Class[0], Void.TYPE).isSupported) {
            if (purchaseTypeAdapter.existPriceZeroGoods()) {
                final String prefix = "商品零售价为0将影响您后续的销售，";
                toast(prefix + "请修改零售价后入库");
            } else {
                if (isAllGooodsBarcodeAvailable()) {
                    checkUnboxAndSubmit();
                } else {
                    DialogUtil.showTwoBtnDialog(this, "提示", "该订单内商品存在异常条码，可点击“编辑”修改。若不进行条码修改，将影响其它功能的正常使用，是否依然入库？", "依然入库", "修改条码", new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9482, new Class[]{View.class}, Void.TYPE).isSupported) {
                                checkUnboxAndSubmit();
                            }
                        }
                    }, null);

                }
            }


        }
    }


    /**
     * 对商品进行是否拆箱的判定，未全部拆箱时给出提示
     */
    private void checkUnboxAndSubmit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9459, new Class[0], Void.TYPE).isSupported) {
            // The warning's first button submits anyway; the second has no listener here, so no
            // submission happens from it.
            if (purchaseTypeAdapter.isAllGoodsUnbox()) {
                receiveSubmit();
            } else {
                DialogUtil.showTwoBtnDialog(this, "货品箱码与单品码是不一致的\n不拆箱可能会影响后续销售", "依然入库", "重新拆箱", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9483, new Class[]{View.class}, Void.TYPE).isSupported) {
                            receiveSubmit();
                        }
                    }
                }, null);
            }
        }
    }

    /**
     * 提交收货
     */
    private void receiveSubmit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9460, new Class[0], Void.TYPE).isSupported) {
            // The whole input is sent as one Gson JSON string built from buildReceiveSubmitParam.
            // Confirm stays enabled until the success message arrives.
            ReceiveSubmitInput receiveSubmitInput = new ReceiveSubmitInput();
            receiveSubmitInput.setReceiveSubmitList(buildReceiveSubmitParam());
            receiveSubmitInput.setSiteNo(CommonBase.getSiteNo());

            PSIService.receiveSubmit(new HttpGroup.OnCommonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9484, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        try {
                            // Success requires a parsed output with data, result code "1" and
                            // success true; only then is the handler messaged. Any other response
                            // ends with no message and no toast. A parse exception shows the error
                            // toast.
                            String result = httpResponse.getString();
                            PSIOutput psiOutput = (PSIOutput) HttpHelper.parseOriginalData(result, new TypeToken<PSIOutput>() {
                            }.getType());
                            if (psiOutput != null && psiOutput.getData() != null) {
                                PSIData data = psiOutput.getData();
                                if (data != null) {
                                    String resultCode = data.getResultCode();
                                    if ("1".equals(resultCode) && data.getSuccess() != null) {
                                        boolean success = data.getSuccess();
                                        if (success) {
                                            handler.sendEmptyMessage(HANDLER_MESSAGE_LOAD_DATA_SUCCESS);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            showHttpErrorToastOnNonMainThread();
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    if (!PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 9485, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                        showHttpErrorToastOnNonMainThread();
                    }
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }
            }, this, GsonUtil.GsonString(receiveSubmitInput));
        }
    }

    /**
     * 遍历codeResultMap，为每个含已选商品的单据构建收货提交参数（运单及其商品列表、订单金额）
     */
    private List<ReceiveSubmitParam> buildReceiveSubmitParam() {
        // Builds one parameter per document that has at least one chosen goods, each holding a
        // single waybill parameter; documents with nothing chosen are left out. The order money is
        // first taken from the server result, then replaced by the sum over chosen goods. Example:
        // chosen A at 2.00 × 4, chosen B with a null price × 1 and unchosen C give two goods
        // parameters (B sent at price 0) and order money 8.00.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9461, new Class[0], List.class);
        if (localPatchProxyResult.isSupported)
            return (List) localPatchProxyResult.result;
        List<ReceiveSubmitParam> receiveSubmitParams = new ArrayList<>();
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> paramEntry : codeResultMap.entrySet()) {
            CheckCodeResult checkCodeResult = paramEntry.getKey();
            LinkedHashMap<IbGoods, GoodsNum> goodsNumMap = paramEntry.getValue();
            ReceiveSubmitParam param = new ReceiveSubmitParam(checkCodeResult.getOrderNo(), String.valueOf(checkCodeResult.getType()), checkCodeResult.getOrderMoney());
            ReceiveWaybillParam receiveWaybillParam = new ReceiveWaybillParam(checkCodeResult.getWaybillCode());
            List<ReceiveGoodsParam> goodsParamList = new ArrayList<>();
            BigDecimal money = new BigDecimal(0);

            for (Map.Entry<IbGoods, GoodsNum> goodsNumEntry : goodsNumMap.entrySet()) {
                IbGoods ibGoods = goodsNumEntry.getKey();
                GoodsNum goodsNum = goodsNumEntry.getValue();
                if (goodsNum.getChoosed()) {
                    ReceiveGoodsParam goodsParam = new ReceiveGoodsParam(ibGoods.getGoodsNo(), ibGoods.getBarcode(), goodsNum.getGoodsNum(), ibGoods.getGoodsSupplyPrice() == null ? new BigDecimal(0) : ibGoods.getGoodsSupplyPrice(), ibGoods.getSupplier(), ibGoods.getSupplierNo());
                    if (!TextUtils.isEmpty(ibGoods.getProductionDate())) {
                        goodsParam.setProductionDate(ibGoods.getProductionDate());
                    }
                    // Goods whose status is -100 are sent with status 1; all other goods leave the
                    // status unset.
                    if (ibGoods.getStatus() != null && ibGoods.getStatus() == -100) {
                        goodsParam.setStatus(1);
                    }
                    goodsParamList.add(goodsParam);
                    //供货价为空的商品不计入订单金额
                    if (ibGoods.getGoodsSupplyPrice() != null) {
                        money = money.add(ibGoods.getGoodsSupplyPrice().multiply(new BigDecimal(goodsNum.getGoodsNum())));
                    }
                }
            }

            if (goodsParamList.size() > 0) {
                receiveWaybillParam.setReceiveGoodsParamList(goodsParamList);
                List<ReceiveWaybillParam> receiveWaybillParamList = new ArrayList<>();
                receiveWaybillParamList.add(receiveWaybillParam);
                param.setOrderMoney(money);
                param.setReceiveWaybillParamList(receiveWaybillParamList);
                receiveSubmitParams.add(param);
            }
        }
        return receiveSubmitParams;
    }

    /**
     * Only chosen goods are checked, and the labelled break stops at the first failing barcode. An
     * empty cart, or one with nothing chosen, passes.
     */
    private boolean isAllGooodsBarcodeAvailable() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9462, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported)
            return (Boolean) localPatchProxyResult.result;
        boolean pass = true;
        outerloop:
        for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> entry : codeResultMap.entrySet()) {
            LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap = entry.getValue();
            for (Map.Entry<IbGoods, GoodsNum> ibGoodsNumEntry : ibGoodsGoodsNumMap.entrySet()) {
                IbGoods ibGoods = ibGoodsNumEntry.getKey();
                GoodsNum goodsNum = ibGoodsNumEntry.getValue();
                if (goodsNum.getChoosed()) {
                    if (!GoodsUtil.isStandardBarcodeAvailable(ibGoods.getBarcode())) {
                        pass = false;
                        break outerloop;
                    }
                }
            }
        }
        return pass;
    }

    private void removeOriginResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9463, new Class[0], Void.TYPE).isSupported) {
            // Called after a successful submit. Chosen goods are removed and unchosen ones stay
            // for a later receipt; a document left with no goods is removed too. Both removals go
            // through the iterators, because removing through the maps while iterating them would
            // throw ConcurrentModificationException.
            for (Iterator<Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>>> it = codeResultMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> entry = it.next();
                Map<IbGoods, GoodsNum> goodsNumMap = entry.getValue();
                //删除已选中的商品，单据下无商品时一并删除
                for (Iterator<IbGoods> it2 = goodsNumMap.keySet().iterator(); it2.hasNext(); ) {
                    IbGoods ibGoods = it2.next();
                    GoodsNum goodsNum = goodsNumMap.get(ibGoods);
                    if (goodsNum.getChoosed()) {
                        it2.remove();
                    }
                }

                if (goodsNumMap.size() <= 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 当商品数量变化时触发
     */
    @Override
    public void notifyGoodsNumChange(LinkedHashMap<IbGoods, GoodsNum> ibGoodsLinkedHashMap, int position) {
        // The position indexes the inner map's values in insertion order; an out-of-range position
        // is ignored. A count that drops to 0 opens the delete confirmation. Totals are recomputed
        // right away, before that dialog is answered, and again by its buttons.
        if (!PatchProxy.proxy(new Object[]{ibGoodsLinkedHashMap, new Integer(position)}, this, changeQuickRedirect, false, 9464, new Class[]{LinkedHashMap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            List<GoodsNum> goodsNumList = new ArrayList<GoodsNum>(ibGoodsLinkedHashMap.values());
            if (goodsNumList != null && goodsNumList.size() > position) {
                GoodsNum goodsNum = goodsNumList.get(position);
                if (goodsNum.getGoodsNum() == 0) {
                    deleteSpecifyGoods(ibGoodsLinkedHashMap, position);
                }
            }
            updatePurchaseShoppingCart();
        }
    }

    @Override
    public void notifyItemChoosed(LinkedHashMap<IbGoods, GoodsNum> ibGoodsLinkedHashMap) {
        // A chosen flag that has just changed only affects the totals and the confirm button, so a
        // recompute is all that is needed.
        if (!PatchProxy.proxy(new Object[]{ibGoodsLinkedHashMap}, this, changeQuickRedirect, false, 9465, new Class[]{LinkedHashMap.class}, Void.TYPE).isSupported) {
            updatePurchaseShoppingCart();
        }
    }

    @Override
    public void itemLongClick(LinkedHashMap<IbGoods, GoodsNum> ibGoodsLinkedHashMap, int position) {
        // A long press asks to delete the goods at that position directly, whatever its current
        // count.
        if (!PatchProxy.proxy(new Object[]{ibGoodsLinkedHashMap, new Integer(position)}, this, changeQuickRedirect, false, 9466, new Class[]{LinkedHashMap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            deleteSpecifyGoods(ibGoodsLinkedHashMap, position);
        }
    }

    private void deleteSpecifyGoods(LinkedHashMap<IbGoods, GoodsNum> ibGoodsLinkedHashMap, int position) {
        // The document is found with Map.equals, which compares contents, not identity. Only
        // documents of type 2 get the dialog; for other types nothing happens, so a zero count
        // stays at zero. Keys and values are copied into lists in the same LinkedHashMap order, so
        // one position picks a matching goods and count.
        if (!PatchProxy.proxy(new Object[]{ibGoodsLinkedHashMap, new Integer(position)}, this, changeQuickRedirect, false, 9467, new Class[]{LinkedHashMap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            for (Map.Entry<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> checkCodeResultLinkedHashMapEntry : codeResultMap.entrySet()) {
                CheckCodeResult checkCodeResult = checkCodeResultLinkedHashMapEntry.getKey();
                final Map<IbGoods, GoodsNum> ibGoodsGoodsNumMap = checkCodeResultLinkedHashMapEntry.getValue();

                if (ibGoodsGoodsNumMap.equals(ibGoodsLinkedHashMap)) {
                    if (checkCodeResult.getType().equals(Byte.valueOf("2"))) {
                        List<IbGoods> ibGoodsList = new ArrayList<>(ibGoodsGoodsNumMap.keySet());
                        final IbGoods finalIbGoods = ibGoodsList.get(position);
                        List<GoodsNum> goodsNumList = new ArrayList<>(ibGoodsGoodsNumMap.values());
                        final GoodsNum finalGoodsNum = goodsNumList.get(position);

                        PsiDialogUtil.showDialog(this, "提示", "是否删除此商品？", "确认", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9486, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    dialog.dismiss();
                                    ibGoodsGoodsNumMap.remove(finalIbGoods);
                                    purchaseTypeAdapter.notifyDataSetChanged();
                                    updatePurchaseShoppingCart();
                                }
                            }
                        }, new PsiDialogUtil.NegativeButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void setNegativeButton(DialogInterface dialog, int which) {
                                if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9474, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    dialog.dismiss();
                                    // Cancelling a deletion raised by a zero count puts the count
                                    // back to 1, so the goods does not stay at zero; a long-press
                                    // cancel leaves nonzero counts as they were.
                                    if (finalGoodsNum.getGoodsNum() == 0) {
                                        finalGoodsNum.setGoodsNum(1);
                                    }
                                    purchaseTypeAdapter.notifyDataSetChanged();
                                    updatePurchaseShoppingCart();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 根据扫描单号获取条码数据
     *
     * @param url 扫描单号
     */
    private void checkCode(String url) {
        // Sends the scan number with the site number. A null parse result is dropped without a
        // toast. The cart is updated inside post so that the shared maps and the adapter change on
        // the main thread.
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 9468, new Class[]{String.class}, Void.TYPE).isSupported) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("scanNo", url);
            params.put("siteNo", CommonBase.getSiteNo());
            PSIService.checkCode(new HttpGroup.OnCommonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 9475, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                        final CheckCodeResult checkCodeResult = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<CheckCodeResult>() {
                        }.getType());
                        if (checkCodeResult != null) {
                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9477, new Class[0], Void.TYPE).isSupported) {
                                        Map<CheckCodeResult, LinkedHashMap<IbGoods, GoodsNum>> cartMap = ShoppingCart.getCodeResultMap();
                                        LinkedHashMap<IbGoods, GoodsNum> ibGoodsGoodsNumMap = new LinkedHashMap<IbGoods, GoodsNum>();
                                        if (checkCodeResult != null &&
                                                checkCodeResult.getIbGoodsList() != null &&
                                                checkCodeResult.getIbGoodsList().size() > 0) {
                                            for (int i = 0; i < checkCodeResult.getIbGoodsList().size(); i++) {
                                                // Only goods with unreceived quantity above zero are
                                                // kept, each starting at that quantity. Example:
                                                // unreceived 5, 0 and 2 give two entries with counts
                                                // 5 and 2. The document is added even when none
                                                // qualify, leaving an empty goods map under its key.
                                                if (checkCodeResult.getIbGoodsList().get(i).getUnReceiveQty() > 0) {
                                                    GoodsNum goodsNum = new GoodsNum(checkCodeResult.getIbGoodsList().get(i).getUnReceiveQty());
                                                    ibGoodsGoodsNumMap.put(checkCodeResult.getIbGoodsList().get(i), goodsNum);
                                                }
                                            }
                                        }
                                        // Written into ShoppingCart's map, then merged into
                                        // codeResultMap and persisted, so a later reload from the
                                        // persisted cart includes this document.
                                        cartMap.put(checkCodeResult, ibGoodsGoodsNumMap);

                                        codeResultMap.putAll(cartMap);
                                        ShoppingCart.persistedCodeResult();
                                        purchaseTypeAdapter.notifyDataSetChanged();
                                        updatePurchaseShoppingCart();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    if (!PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 9476, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
                        showHttpErrorToastOnNonMainThread();
                    }
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }
            }, params, true);
        }
    }

    @Override
    public void onDestroy() {
        // The shared cart is replaced with a new empty map and then persisted, so the persisted
        // state no longer holds this screen's documents.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9469, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            Log.i("xx", "onDestroy");
            ShoppingCart.setCodeResultMap(new LinkedHashMap<>());
            ShoppingCart.persistedCodeResult();
        }
    }

    /**
     * Implemented outside this class and attached through setEditGoods. It supplies the goods
     * number that onUnBoxSuccess matches and applies goods returned from the modify screen.
     */
    public interface EditGoods {
        //获取商品编号
        String getCurrentGoodNo();

        //修改商品
        void modifyGoods(IbGoods ibGoods);
    }

    /**
     * 根据折叠比例切换顶部折叠栏与标题的显示，并渐隐选择商品区域
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so scaleFactor runs from 0 to 1. Example: a range of 400 and an offset of
        // -300 give 0.75: the counter shows at alpha 0.5, the title hides and the select area
        // fades to 0.25. An offset of -100 gives 0.25: the counter hides, the title shows and the
        // area is at 0.75.
        if (!PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 9470, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            int absCurrentVerticalOffset = Math.abs(verticalOffset);
            int maxScrollableSpan = appBarLayout.getTotalScrollRange();
            //折叠的距离比例
            float scaleFactor = (float) absCurrentVerticalOffset / maxScrollableSpan;
            //还可滑动距离
            int availableSpan = 200 - absCurrentVerticalOffset;
            if (availableSpan >= 0) {
            }
            if (absCurrentVerticalOffset < maxScrollableSpan / 2) {
                topCounterLL.setVisibility(View.GONE);
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                topCounterLL.setVisibility(View.VISIBLE);
                // Maps scaleFactor 0.5 through 1 onto alpha 0 through 1, so the counter fades in
                // over the second half of the collapse.
                topCounterLL.setAlpha((scaleFactor - 0.5f) * 2);
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.GONE);
                }
            }
            this.selectGoodsContainer.setAlpha(1 - scaleFactor);
        }
    }

    private void refreshNestedScrollingEnabled(Boolean scrollable) {
        if (!PatchProxy.proxy(new Object[]{scrollable}, this, changeQuickRedirect, false, 9471, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            // With items present, the drag callback is cleared and the list passes nested scroll
            // to the app bar. With none, drags on the bar are refused, the list stops nested
            // scrolling and the bar is expanded, so the select area stays fully visible.
            if (scrollable) {
                ablBarBehavior.setDragCallback(null);
                purchaseDetailRv.setNestedScrollingEnabled(true);
            } else {
                ablBarBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
                purchaseDetailRv.setNestedScrollingEnabled(false);
                ablBar.setExpanded(true);
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9472, new Class[0], Void.TYPE).isSupported) {
            // Records the page view before the base class resume runs.
            TrackUtil.saveNewJDPV("Invoicing_Receive");
            super.onResume();
        }
    }


}
