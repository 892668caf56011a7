/*
 * Edits one purchase line item (ibGoods) in a modal dialog: retail price, purchase price,
 * production date, goods source and, when the item lacks a valid standard barcode, the barcode
 * itself. On confirm it validates the input and passes the values to OnUpdateClickListener; it
 * does not write those fields back into ibGoods. The constructor inflates the layout and runs
 * initView, which fills the fields from ibGoods and wires the listeners. RxBus events registered
 * in onCreate rebuild the source spinner or inject a barcode. When the online shop is open, an
 * online-listing section renders ibGoods' forbid-sale, audit and status codes; its switch runs
 * setGoodsOnline, which changes ibGoods.status locally or through PSIGoodsOnlineUtil and redraws
 * through initOnlineView.
 */
package com.jd.psi.ui.goods.updategoods;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.component.util.eventbus.BaseEventBean;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.psi.R;
import com.jd.psi.bean.common.PSIOnlineDetail;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.common.CommonBase;
import com.jd.psi.enent.SourceRefreshEvent;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.goods.GoodsSourceActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.utils.BigDecimalAndMaxPriceInputFilter;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.NumberFormatUtil;
import com.jd.psi.utils.PSIGoodsOnlineUtil;
import com.jd.psi.utils.PSISiteInfoUtil;
import com.jd.psi.utils.SpinnerUtils;
import com.jd.psi.view.PSICommonDialog;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采购 -改零售价、改采购价、改生产日期、改货源
 */
public class PurchaseUpdateGoodsDialog extends Dialog implements View.OnClickListener{
    /**
     * Receives the validated values on confirm; supplierName and supplierNo come from the selected
     * spinner row, while supplyPrice and productionDate are null when their fields are left empty.
     */
    public interface OnUpdateClickListener {
        void onUpdatePrice(String barcode,String supplierName,String supplierNo,BigDecimal price,
                           BigDecimal supplyPrice,String productionDate);
    }
    private Spinner goodsSourceSpinner;
    private EditText goodsBarcodeEdit;
    private ImageButton goodsBarcodeScanBtn;
    private TextView goodsBarcodeTitleTv;
    private View goodsBarcodeEditLayout;
    private EditText editRetailPrice;
    private EditText editPurchasePrice;
    /**
     * Name of the chosen source, seeded from ibGoods.getSupplier() and updated on every spinner
     * selection; refreshSource uses it to pick the initial spinner entry.
     */
    private String curSource;
    /**
     * Passed to SpinnerUtils.initSpinner and indexed by spinner position both in the selection
     * listener and on confirm, so its order must match the spinner's items.
     */
    private List<JxcSupplierItem> sourceList = new ArrayList<>();
    private TextView addGoodsSource;
    private TextView textOk;
    private TextView textCancle;
    private IbGoods ibGoods;
    /**
     * When 1, the purchase price field and the source spinner are disabled and the spinner is
     * forced to a "掌柜宝" entry; any other value leaves both editable.
     */
    private int type;
    private OnUpdateClickListener mListener;
    private IMyActivity activity;
    private TextView editManufactureDate;
    private  View goodsOnlineLayout;
    private TextView goodsOnlineStatusTv;
    private View goodsOnlineSwitchLayout;
    private SwitchButton goodsOnlineSwitchBtn;
    /**
     * Added to ibGoods.getQtyNum() in checkOnlineGoods to decide whether stock after receiving
     * will be positive.
     */
    private int receiveNum;

    public PurchaseUpdateGoodsDialog(@NonNull IMyActivity activity, IbGoods ibGoods, int type,
                                     int receiveNum,OnUpdateClickListener listener) {
        super(activity.getThisActivity(), R.style.Dialog);
        this.activity = activity;
        this.ibGoods = ibGoods;
        this.type=type;
        this.receiveNum = receiveNum;
        this.mListener=listener;
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.dialog_purchase_edit_goods);
        // A touch outside the dialog does not close it, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDetachedFromWindow, so the onEventMainThread handlers
        // below are bound to this dialog's lifetime.
        RxBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.unregister(this);
    }

    /**
     * The event's list is only null-checked and never copied; sourceList is cleared and
     * refreshSource rebuilds the spinner from scratch.
     */
    public void onEventMainThread(SourceRefreshEvent ev) {
        if (null != ev&&ev.getSourceList() != null) {
            sourceList.clear();
            refreshSource();
        }
    }

    /**
     * Bus events of type 5 carry a barcode string, which is shown in the barcode field and then
     * checked against the server by checkCode.
     */
    public void onEventMainThread(BaseEventBean bean) {
        if (null != bean && bean.getType() == 5) {
            String event = (String)bean.getEvent();
            goodsBarcodeEdit.setText(event);
            checkCode(event);
        }
    }

    private void initView() {
        goodsBarcodeTitleTv=findViewById(R.id.goods_barcode_title_tv);
        goodsBarcodeEditLayout=findViewById(R.id.goods_barcode_layout);
        goodsBarcodeEdit = (EditText) findViewById(R.id.edit_goods_barcode);
        goodsBarcodeScanBtn = (ImageButton) findViewById(R.id.edit_goods_barcode_from_scan_ibt);
        editRetailPrice = (EditText) findViewById(R.id.edit_retail_price);
        editPurchasePrice=(EditText) findViewById(R.id.edit_purchase_price);
        editManufactureDate=(TextView)findViewById(R.id.edit_manufacture_date);
        goodsSourceSpinner = (Spinner) findViewById(R.id.goods_source_spinner);
        // Must be set before refreshSource runs below, because refreshSource chooses the spinner's
        // initial entry from it.
        curSource=ibGoods.getSupplier();
        goodsSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选择
                // The position indexes straight into sourceList, which therefore has to back the
                // spinner's adapter.
                curSource=sourceList.get(position).getSupplierName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        refreshSource();
        textOk=findViewById(R.id.text_ok);
        textCancle=findViewById(R.id.text_cancle);
        // Gives the retail price field initial focus, since it is the one field that confirm
        // requires.
        editRetailPrice.setFocusableInTouchMode(true);
        editRetailPrice.requestFocus();
        // Both price fields share the same filter, so they accept the same numeric format and
        // upper limit.
        editRetailPrice.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});
        editPurchasePrice.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});
        if(ibGoods.getGoodsPrice() != null ) {
            editRetailPrice.setText(NumberFormatUtil.formatMoney(ibGoods.getGoodsPrice()));
        }
        if(ibGoods.getGoodsSupplyPrice() != null ) {
            editPurchasePrice.setText(NumberFormatUtil.formatMoney(ibGoods.getGoodsSupplyPrice()));
        }
        if(ibGoods.getProductionDate() != null ) {
            editManufactureDate.setText(ibGoods.getProductionDate());
        }
        // The purchase price field is greyed out and locked, and so is its label, which is looked
        // up here only to recolor it.
        if(type == 1){
            editPurchasePrice.setTextColor(getContext().getResources().getColor(R.color.gray_text_color));
            editPurchasePrice.setEnabled(false);
           ((TextView)findViewById(R.id.tv_purchase_price_tag)).setTextColor(getContext().getResources().getColor(R.color.gray_text_color));
        }
        editManufactureDate.setOnClickListener(new OnceClick() {
            @Override
            public void onOnceClick(View v) {
                hideSoftInput();
                Calendar cal= DateUtil.getCalendarFromString("");
                new DatePickerDialog(
                    getContext(),
                    AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
                            // Because DatePicker months are zero-based, one is added; month 0 and
                            // day 5 become "-01-05", with the year zero-padded to four digits.
                            String resultTime = String.format("%04d-%02d-%02d", year, (monthOfYear + 1),
                                dayOfMonth);
                            editManufactureDate.setText(resultTime);
                        }
                    },
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        goodsOnlineLayout=findViewById(R.id.goods_online_layout);
        goodsOnlineStatusTv=findViewById(R.id.goods_online_status_tv);
        goodsOnlineSwitchLayout=findViewById(R.id.goods_online_switch_layout);
        goodsOnlineSwitchBtn=findViewById(R.id.goods_online_switch);
        // The online-listing section appears only for sites with an online shop; otherwise it is
        // hidden and initOnlineView never runs.
        if(PSISiteInfoUtil.isOpenOnlineShop()) {
            initOnlineView();
        } else {
            goodsOnlineLayout.setVisibility(View.GONE);
        }
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checks run in order: empty retail price, then parsing both prices, then retail
               // price > 0, then barcode validity; only when all pass is the listener called, and
               // the dialog is not dismissed here.
               String priceText= editRetailPrice.getText().toString().trim();
                if (priceText.isEmpty()) {
                    ToastUtils.showToast("请输入零售价");
                } else {
                    hideSoftInput();
                    try {
                        // Stays null rather than zero when the field is blank, so the listener can
                        // tell "not entered" apart from 0.
                        BigDecimal supplyPrice=null;
                        if (!TextUtils.isEmpty(editPurchasePrice.getText().toString().trim())) {
                            // A malformed purchase price throws NumberFormatException, which the
                            // catch below reports as "格式错误" before the retail price is even
                            // parsed.
                            supplyPrice = new BigDecimal(editPurchasePrice.getText().toString().trim());
                        }
                        String productionDate=null;
                        if (!TextUtils.isEmpty(editManufactureDate.getText().toString().trim())) {
                            productionDate=editManufactureDate.getText().toString().trim();
                        }
                        BigDecimal price=new BigDecimal(priceText);
                        // Because compareTo ignores scale, "0.00" is rejected just like "0", and
                        // negative values fail too.
                        if(price.compareTo(BigDecimal.ZERO)>0) {
                            Log.d("UpdatePriceDialog", "price:");
                            String supplierNo = null;
                            String segmentId = null;
                            // getSelectedItemPosition returns -1 when nothing is selected, which
                            // leaves both supplier values null.
                            if(goodsSourceSpinner.getSelectedItemPosition() >= 0) {
                                segmentId = sourceList.get(goodsSourceSpinner.getSelectedItemPosition()).getSupplierName();
                                supplierNo = sourceList.get(goodsSourceSpinner.getSelectedItemPosition()).getSupplierNo();
                            }
                            String barcode;
                            // An already valid barcode on the item wins; in that case the edit
                            // field is hidden (see the visibility switch below), so its text is
                            // ignored.
                            if(GoodsUtil.isStandardBarcodeAvailable(ibGoods.getBarcode())){
                                barcode = ibGoods.getBarcode();
                            }else {
                                barcode=goodsBarcodeEdit.getText().toString();
                            }
                            // Checked again because a typed or scanned barcode can still fail the
                            // 8–13 digit rule.
                            if(!GoodsUtil.isStandardBarcodeAvailable(barcode)) {
                                ToastUtils.showToast("该商品条码长度限制8~13位，请修改");
                            } else {
                                if(mListener != null) {
                                    mListener.onUpdatePrice(barcode,segmentId,supplierNo,price,supplyPrice,productionDate);
                                }
                            }
                        }else{
                            ToastUtils.showToast("零售价必须大于0");
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("格式错误");
                    }
                }
            }
        });
        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                dismiss();
            }
        });
        addGoodsSource = (TextView) findViewById(R.id.add_goods_source_tv);
        addGoodsSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSourceActivity.startSelfActivity(getContext());
            }
        });
        // The link to add a new source is shown only to users with goods-source permission.
        addGoodsSource.setVisibility(PermissionHelper.getInstance().hasGoodsSourcePermission()? View.VISIBLE: View.GONE);
        // The barcode editor appears only when the item's barcode fails the standard check, and
        // then it is prefilled with that barcode for correction.
        if(GoodsUtil.isStandardBarcodeAvailable(ibGoods.getBarcode())) {
            goodsBarcodeEditLayout.setVisibility(View.GONE);
        } else {
            goodsBarcodeEditLayout.setVisibility(View.VISIBLE);
            goodsBarcodeEdit.setText(ibGoods.getBarcode());
            goodsBarcodeScanBtn.setOnClickListener(new NoDoubleClick() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(activity.getThisActivity(), PSIImportFromBarcodeActivity.class);
                    intent.putExtra("type", 0);
                    // Request code 10 goes to the host activity, so the scan result is delivered
                    // there, not to this dialog.
                    activity.getThisActivity().startActivityForResult(intent, 10);
                }
            });
            goodsBarcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Validates the typed barcode once the field loses focus, which gives early
                    // feedback before confirm.
                    if(!hasFocus) {
                        checkCode(goodsBarcodeEdit.getText().toString());
                    }
                }
            });
        }
    }

    private void initOnlineView() {
        // If any of these four values is null, it returns before making the section visible, so
        // the section keeps its layout visibility and the switch stays unwired.
        if(ibGoods == null || ibGoods.getAuditStatus() == null || ibGoods.getIsForbidSaleWords() == null || ibGoods.getStatus() == null) {
            return;
        }
        // Resets to a base state (section shown, status text shown, switch hidden) so that
        // repeated calls after status changes start from the same point.
        goodsOnlineLayout.setVisibility(View.VISIBLE);
        goodsOnlineStatusTv.setVisibility(View.VISIBLE);
        goodsOnlineSwitchLayout.setVisibility(View.GONE);
        // The click listener goes on the layout that wraps the switch, and it routes through
        // onClick to setGoodsOnline.
        goodsOnlineSwitchLayout.setOnClickListener(this);
        if(ibGoods.getIsForbidSaleWords() == 1) {// 线上禁售
            goodsOnlineStatusTv.setText("线上禁售");
        } else if(ibGoods.getIsForbidSaleWords() == 2){// 可走申请上架流程
            if(ibGoods.getAuditStatus() == 1) {// 审核中
                goodsOnlineStatusTv.setText("审核中");
            } else if(ibGoods.getAuditStatus() == 2) {// 审核通过
                goodsOnlineSwitchLayout.setVisibility(View.VISIBLE);
                goodsOnlineStatusTv.setVisibility(View.GONE);
                if(ibGoods.getStatus() != null && ibGoods.getStatus() == 1) {// 已上架
                    goodsOnlineSwitchBtn.setChecked(true);
                    goodsOnlineStatusTv.setVisibility(View.GONE);
                } else if(ibGoods.getStatus() != null && ibGoods.getStatus() == -100) {// 待上架
                    goodsOnlineSwitchBtn.setChecked(true);
                    goodsOnlineStatusTv.setText("待上架");
                    goodsOnlineStatusTv.setVisibility(View.VISIBLE);
                } else {// 未上架
                    goodsOnlineSwitchBtn.setChecked(false);
                    goodsOnlineStatusTv.setVisibility(View.GONE);
                }
            } else if(ibGoods.getAuditStatus() == 3){// 线上禁售
                goodsOnlineStatusTv.setText("线上禁售");
            } else {// 审核未通过
                goodsOnlineSwitchLayout.setVisibility(View.VISIBLE);
                goodsOnlineStatusTv.setVisibility(View.GONE);
                if(ibGoods.getStatus() != null && ibGoods.getStatus() == -100) {//待上架
                    goodsOnlineSwitchBtn.setChecked(true);
                    goodsOnlineStatusTv.setText("待上架");
                    goodsOnlineStatusTv.setVisibility(View.VISIBLE);
                }
            }
        } else {// 可直接上下架
            goodsOnlineSwitchLayout.setVisibility(View.VISIBLE);
            if(ibGoods.getStatus() != null && ibGoods.getStatus() == 1) {// 已上架
                goodsOnlineSwitchBtn.setChecked(true);
                goodsOnlineStatusTv.setVisibility(View.GONE);
            } else if(ibGoods.getStatus() != null && ibGoods.getStatus() == -100) {// 待上架
                goodsOnlineSwitchBtn.setChecked(true);
                goodsOnlineStatusTv.setText("待上架");
                goodsOnlineStatusTv.setVisibility(View.VISIBLE);
            } else {// 未上架
                goodsOnlineSwitchBtn.setChecked(false);
                goodsOnlineStatusTv.setVisibility(View.GONE);
            }
        }
    }

    private void refreshSource() {
        // With type 1 the spinner is locked, and it shows curSource only when that already
        // contains "掌柜宝"; otherwise it falls back to "掌柜宝".
        if(type==1){
            goodsSourceSpinner.setEnabled(false);
            if (!TextUtils.isEmpty(curSource) && curSource.contains("掌柜宝")) {
                SpinnerUtils.initSpinner(false, sourceList, activity, goodsSourceSpinner,
                    curSource);
            }else{
                SpinnerUtils.initSpinner(false, sourceList, activity, goodsSourceSpinner,
                    "掌柜宝");
            }
        } else {
            goodsSourceSpinner.setEnabled(true);
            // Editable mode, which falls back to "其它" when the item has no supplier.
            SpinnerUtils.initSpinner(true, sourceList, activity, goodsSourceSpinner,
                TextUtils.isEmpty(curSource) ? "其它" : curSource);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            // Uses the dialog window's decor-view token, so the keyboard closes whichever field
            // holds focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void checkCode(final String scanNo) {
        // Rejects barcodes that fail the length rule locally, so no request is sent for them.
        if(!GoodsUtil.isStandardBarcodeAvailable(scanNo)) {
            ToastUtils.showToast("该商品条码长度限制8~13位，请修改");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("scanNo", scanNo);
        params.put("siteNo",CommonBase.getSiteNo());
        // Sends the barcode with the current site number; the response callbacks only touch the UI
        // for result types 2 and 3.
        PSIService.checkCode(new HttpGroup.OnCommonListener(){

            @Override
            public void onReady(HttpGroup.HttpSettingParams setting) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    CheckCodeResult data = HttpHelper. parseDataWithDefaultKey(response,
                        new TypeToken<CheckCodeResult>() {
                        }.getType());
                    // Type 2 means the barcode is already used and only shows a toast; type 3
                    // means it is free and writes it into the field; any other type, a parse
                    // exception or an error response changes nothing.
                    if(data != null && data.getType() != null) {
                        if(data.getType() == 2) {// 条码已被使用
                            ToastUtils.showToast("该条码已被使用");
                        } else if(data.getType() == 3) {
                            // 未被使用
                            goodsBarcodeEdit.setText(scanNo);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
            }
        }, params, true);
    }

    @Override
    public void onClick(View v) {
        // Only the switch layout registers this dialog as its click listener.
        if(v.getId() == R.id.goods_online_switch_layout) {
            setGoodsOnline();
        }
    }

    /**
     * Guards the same four nulls as initOnlineView, then branches on forbid-sale and audit codes;
     * combinations that match neither branch, such as forbid-sale 1, do nothing.
     */
    private void setGoodsOnline() {
        if(ibGoods == null || ibGoods.getAuditStatus() == null || ibGoods.getIsForbidSaleWords() == null || ibGoods.getStatus() == null) {
            return;
        }
        // This is an item that needs manual approval and has not been audited yet; turning the
        // switch off only cancels a pending (-100) listing locally, and turning it on either
        // starts the apply flow or asks for confirmation.
        if(ibGoods.getIsForbidSaleWords() == 2 && ibGoods.getAuditStatus() == 0) {
            if(goodsOnlineSwitchBtn.isChecked()) {
                if(ibGoods.getStatus() == null || ibGoods.getStatus() == -100) {
                    goodsOnlineSwitchBtn.setChecked(false);
                    goodsOnlineStatusTv.setVisibility(View.GONE);
                    ibGoods.setStatus(2);
                }
            } else {
                // Uses getQty here, while the branch below uses getStockQty; both the quantity and
                // the retail price must be positive before the apply dialogs are offered.
                if(ibGoods.getQty() != null && ibGoods.getQty() > 0 && ibGoods.getGoodsPrice() != null
                    && ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) > 0) {
                    showApplyOnlineDialogV1(ibGoods.getGoodsNo(), ibGoods.getStatus());
                } else {
                    checkApplyGoods("该商品未通过系统审核，需人工审核通过后方可上架，入库后将自动提交上架申请。");
                }

            }
        } else if(ibGoods.getIsForbidSaleWords() == 0 || (ibGoods.getIsForbidSaleWords() == 2 && ibGoods.getAuditStatus() == 2)) {
            if(goodsOnlineSwitchBtn.isChecked()) {
                if(ibGoods.getStatus() != null && ibGoods.getStatus() != -100) {// 走下架流程
                    siteGoodsOnline(2);
                } else {// 待上架的商品直接改状态
                    goodsOnlineSwitchBtn.setChecked(false);
                    goodsOnlineStatusTv.setVisibility(View.GONE);
                    ibGoods.setStatus(2);
                }
            } else {
                // With positive stock and price, it lists at once through the server (status 1);
                // otherwise the user confirms a pending listing that takes effect after receiving.
                if(ibGoods.getStockQty() != null && ibGoods.getStockQty() > 0 && ibGoods.getGoodsPrice() != null
                    && ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) > 0) {
                    siteGoodsOnline(1);
                } else {
                    if(ibGoods.getIsForbidSaleWords() == 0) {
                        checkOnlineGoods();
                    } else if(ibGoods.getIsForbidSaleWords() == 2 && ibGoods.getAuditStatus() == 2) {
                        checkApplyGoods(ibGoods.getGoodsName() + "上架审核已通过。当前商品已售罄，请及时补货。");
                    }
                }
            }
        }
    }

    /**
     * Picks the message from quantity and price: qty 3 with price 0 gives the price-zero text; qty
     * 0 with price 5 gives noApplyOnlineReason; both non-positive prefix the reason with the
     * price-zero clause. On confirm it marks the item pending (-100) and redraws.
     */
    private void checkApplyGoods(String noApplyOnlineReason) {
        String auditContent;
        if((ibGoods.getQty() != null && ibGoods.getQty() > 0) || (ibGoods.getGoodsPrice() != null
            && ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) > 0)) {
            auditContent = noApplyOnlineReason;
            if(ibGoods.getQty() != null && ibGoods.getQty() > 0) {
                auditContent = "商品零售价格为0，请确认是否在收货完成后上架线上店铺。";
            }
        } else {
            auditContent = "商品零售价格为0且" + noApplyOnlineReason;
        }
        PSICommonDialog.showDialog(activity.getThisActivity(), "提示", auditContent, "取消", "确定", null,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ibGoods.setStatus(-100);
                    initOnlineView();
                }
            });
    }

    /**
     * Stock 4 with price 0 gives the price message; stock 0 with price 5 gives the stock message;
     * both non-positive keep the default text.
     */
    private void checkOnlineGoods() {
        String warmTipText = "商品零售价格为0且库存≤0，请确认是否在收货完成后上架线上店铺。";
        if(ibGoods.getStockQty() != null && ibGoods.getStockQty() > 0 || (ibGoods.getGoodsPrice() != null
            && ibGoods.getGoodsPrice().compareTo(BigDecimal.ZERO) > 0)) {// 原始状态有库存、零售价
            if(ibGoods.getStockQty() != null && ibGoods.getStockQty() > 0) {// 零售价为0
                warmTipText = "商品零售价格为0，请确认是否在收货完成后上架线上店铺。";
            } else {//库存≤0
                warmTipText = "商品库存≤0，请确认是否在收货完成后上架线上店铺。";
            }
        }
        PSICommonDialog.showDialog(activity.getThisActivity(), "提示", warmTipText, "取消", "确定", null,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only local state changes here: receiveNum 0 plus qtyNum 2 gives 2 > 0, so
                    // the item becomes pending (-100); a total ≤ 0 shows a toast instead.
                    if(receiveNum + ibGoods.getQtyNum() > 0) {
                        goodsOnlineSwitchBtn.setChecked(true);
                        goodsOnlineStatusTv.setVisibility(View.VISIBLE);
                        ibGoods.setStatus(-100);// 待上架
                    } else {
                        ToastUtils.showToastOnce("入库后库存必须大于0才能上架，请修改入库数量");
                    }
                }
            });
    }

    /**
     * On success it stores the status returned by the server; on failure it stores the requested
     * status together with the server's audit and forbid-sale codes. Both paths redraw through
     * initOnlineView.
     */
    private void siteGoodsOnline(final Integer status) {
        PSIGoodsOnlineUtil.siteGoodsOnline(activity, ibGoods.getGoodsNo(), status,
            new PSIGoodsOnlineUtil.RefreshListener() {
                @Override
                public void onRefresh(Integer status) {
                    ibGoods.setStatus(status);
                    initOnlineView();
                }
                @Override
                public void onFailure(PSIOnlineDetail data) {
                    ibGoods.setStatus(status);
                    ibGoods.setAuditStatus(data.getAuditStatus());
                    ibGoods.setIsForbidSaleWords(data.getIsForbidSaleWords());
                    initOnlineView();
                }
            });
    }

    /**
     * The status passed in is the one held before applying; on refresh it is written back along
     * with the new audit and forbid-sale codes from the server, and the section is redrawn.
     */
    private void applyGoodsOnline(final String goodsNo, final int status) {
        PSIGoodsOnlineUtil.applyGoodsOnline(activity, goodsNo, new PSIGoodsOnlineUtil.RefreshApplyOnlineListener() {
            @Override
            public void onRefresh(PSIOnlineDetail data) {
                if(ibGoods == null || ibGoods.getAuditStatus() == null || ibGoods.getIsForbidSaleWords() == null
                    || ibGoods.getStatus() == null) {
                    return;
                }
                ibGoods.setStatus(status);
                ibGoods.setAuditStatus(data.getAuditStatus());
                ibGoods.setIsForbidSaleWords(data.getIsForbidSaleWords());
                initOnlineView();
            }
        });
    }
    /**
     * First step of the apply flow: it states that the item is banned online, and the listener
     * paired with the "申请上架" label opens the second confirmation.
     */
    private void showApplyOnlineDialogV1(final String goodsNo, final int status) {
        PSICommonDialog.showDialog(activity.getThisActivity(), "", "根据法律法规，该商品属于线上禁售品，不可上架", "申请上架", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showApplyOnlineDialogV2(goodsNo, status);
            }
        }, null);
    }
    private void showApplyOnlineDialogV2(final String goodsNo, final int status) {
        PSICommonDialog.showDialog(activity.getThisActivity(), "", "该商品即将进行人工审核，是否继续", "否", "是", null,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this edit dialog before sending the apply request; the callback still
                    // updates ibGoods afterwards.
                    dismiss();
                    applyGoodsOnline(goodsNo, status);
                }
            });
    }
}
