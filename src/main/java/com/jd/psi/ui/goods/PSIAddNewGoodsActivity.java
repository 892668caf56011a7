/*
 * Collects a new goods item's barcode, name, brand, category, unit, stock, prices, supplier,
 * production date and photo, checks the barcode with the server, and submits the item. Setup runs
 * in order: initViews binds widgets and the unbox mode, initData fills fields from intent extras,
 * and onResume reloads the supplier and unit lists. Leaving the barcode field or returning from
 * the scanner calls checkCode, which either fills the form from the server's goods via
 * initData(IbGoods) or empties it via clearData. The save button runs checkoutGoodsParam, which
 * copies and validates the widgets into member fields, then addNewSiteGoods posts them; success
 * either returns the barcode to the caller or hands the goods to UnBoxHelper. Each method first
 * offers its call to the Robust PatchProxy and returns early when a loaded patch handles it.
 */
package com.jd.psi.ui.goods;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.common.OnceClick;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.framework.json.JDJSON;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.psi.R;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.bean.goods.SmartBrandVo;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsSupplyPrice;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.unboxhelper.UnBoxHelper;
import com.jd.psi.utils.BigDecimalAndMaxPriceInputFilter;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.ImageManager;
import com.jd.psi.utils.ProductFormatSpinnerUtils;
import com.jd.psi.utils.PsiDialogUtil;
import com.jd.psi.utils.SpinnerUtils;
import com.jd.psi.utils.image.PsiUploadPicUtil;
import com.jd.psi.view.SpinnerPopWindow;
import com.jd.psi.wedgit.ClearEditText;
import com.jd.psi.wedgit.ShoppingCarAmountView;
import com.lorvidor.utils.FileUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

/**
 * 新增商品
 */
public class PSIAddNewGoodsActivity extends PSIBaseActivity {
    /**
     * Robust patch hook passed to the PatchProxy.proxy guards; when a patch reports isSupported,
     * the guarded method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求码
     */
    private static final int BARCODE_REQUEST_CODE = 0;
    /**
     * Request codes for the category and brand pickers, kept apart from BARCODE_REQUEST_CODE (0)
     * and the image codes (3 to 5) so onActivityResult can tell the results apart.
     */
    private static final int CHOOSE_FROM_CATEGORY = 10;
    private static final int CHOOSE_FROM_BRAND = 11;

    private ClearEditText barcodeEt;
    private ImageButton barcodeScanIbt;
    /**
     * Shown whenever the typed barcode fails GoodsUtil.isStandardBarcodeAvailable, and hidden
     * again once it passes.
     */
    private TextView barcodeErrorFlagTv;
    private TextView brandEt;
    private TextView categoryName;
    private ClearEditText nameEt;
    private ImageButton photoIbt;
    private TextView photoHintTv;
    private TextView productUnitTv;
    private ClearEditText initStockNumEt;
    private ClearEditText purchasePriceEt;
    private ClearEditText detailPriceEt;
    /**
     * Label drawn over the purchase price field; its right margin is moved by
     * resetPurchasePriceTagTvMargin so that it sits just left of the typed text.
     */
    private TextView purchasePriceTagTv;
    private TextView productDate;
    private TextView supplierName;
    private View supplierView;
    private EditText supplierNameEt;
    private TextView confirmBtn;
    /**
     * Quantity widget whose expected quantity is added to the initial stock number when
     * checkoutGoodsParam computes stockQty.
     */
    private ShoppingCarAmountView mQtyNumEt;
    /**
     * Holds the unbox mode; when its type is 5, saving hands the new goods to it instead of
     * closing the screen, and the back actions use its own exit dialog.
     */
    private UnBoxHelper unBoxHelper;
    /**
     * Set once an uploaded photo is confirmed; backAction then asks before leaving, and a
     * successful save in normal mode resets it.
     */
    private boolean uploadImageSuccess = false;
    /**
     * Suppliers offered by the supplier picker; replaced by refreshListener only when a non-empty
     * list arrives, so an empty reply keeps the earlier entries.
     */
    private List<JxcSupplierItem> sourceList = new ArrayList<>();
    /**
     * Unit names shared by the unit popup and itemClickListener; the popup is built on this same
     * list object, so later changes to its contents reach the popup.
     */
    private List<String> formatList = new ArrayList<>();
    /**
     * Barcode to save; filled from the intent, from prefilled goods, and finally from the barcode
     * field by checkoutGoodsParam, which returnWithBarcode then sends back.
     */
    private String barcode;
    private String goodsName;
    /**
     * Name the form was loaded with; if the server rejects the save over a sensitive word, the
     * name field is reset to this value.
     */
    private String oldGoodsName;
    private String brand;
    /**
     * Category picked in the category screen; only when it is set are categoryNo and categoryName
     * added to the request.
     */
    private CategoryMapVo.SmartCategoryVo smartCategoryVo;
    /**
     * Brand picked in the brand screen or built from prefilled goods; when set, its id and name
     * override the plain brand string in the request.
     */
    private SmartBrandVo smartBrandVo;
    /**
     * Server path of the goods picture: either from prefilled goods or set after a successful
     * upload; clearData resets it to empty.
     */
    private String pictureUrl;
    /**
     * Supplier shown on the supplier row; defaults to "其它" when no supplier name is known and is
     * updated by the supplier picker.
     */
    private String curSupplier;
    //输入的采购价
    private BigDecimal purchasePrice;
    /**
     * Retail price parsed from the detail price field; checkoutGoodsParam rejects zero or negative
     * values.
     */
    private BigDecimal retailPrice;

    /**
     * Unit chosen in the unit popup; saving is refused while it is empty, and it becomes
     * salesUnit.
     */
    private String curFormat;
    //供应商名称
    private String supplyName;
    //供应商编号
    private String supplyNo;
    /**
     * Total stock to save: the quantity widget's expected quantity plus the typed initial stock.
     */
    private Integer stockQty;
    private String salesUnit;
    private String remark;
    private ImageManager mImageOperationManager;
    /**
     * Target file for the camera and crop results, and the file that is uploaded; kept across
     * recreation by onSaveInstanceState.
     */
    private String imageFilePath;
    /**
     * Image request codes; ALBUM and CAMERA are given to ImageManager, and CROP is used for the
     * crop intent started by startPhotoCrop.
     */
    public static final int IMAGE_REQUEST_RESULT_CODE = 2;
    public static final int IMAGE_FROM_ALBUM = 3;
    public static final int IMAGE_FROM_CAMERA = 4;
    public static final int IMAGE_FROM_CROP = 5;
    /**
     * Source marker and external SKU copied from prefilled goods; both are sent only when outSkuId
     * is not null, and clearData resets both to null.
     */
    private Integer dataSource;
    private String outSkuId;
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };
    /**
     * Unit dropdown; it stays null until the first unit-list response arrives, and the unit
     * label's click is ignored until then.
     */
    private SpinnerPopWindow spinnerPopWindow;
    private ImageView backIv;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_add_new_goods;
    }

    @Override
    public String getActivityTitle() {
        return "新增商品";
    }

    /**
     * Binds widgets, installs the price and name input filters, and sets up the unbox helper; it
     * must run before initData, which adds more watchers to the same fields.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8833, new Class[0], void.class).isSupported) {
            return;
        } else {
            barcodeEt = (ClearEditText) findViewById(R.id.add_new_goods_barcode_et);
            barcodeScanIbt = (ImageButton) findViewById(R.id.add_new_goods_barcode_from_scan_ibt);
            barcodeErrorFlagTv = (TextView) findViewById(R.id.add_new_goods_barcode_error_tip);
            brandEt = (TextView) findViewById(R.id.add_new_goods_brand_et);
            categoryName = (TextView) findViewById(R.id.add_new_goods_category_et);
            nameEt = (ClearEditText) findViewById(R.id.add_new_goods_name_et);
            photoIbt = (ImageButton) findViewById(R.id.add_new_goods_photo_ibt);
            photoHintTv = (TextView) findViewById(R.id.add_new_goods_photo_hint_tv);
            productUnitTv = (TextView) findViewById(R.id.product_unit_tv);
            productUnitTv.setOnClickListener(clickListener);
            initStockNumEt = (ClearEditText) findViewById(R.id.add_new_goods_init_stock_num_et);
            purchasePriceEt = (ClearEditText) findViewById(R.id.add_new_goods_purchase_price_et);
            detailPriceEt = (ClearEditText) findViewById(R.id.add_new_goods_detail_price_et);
            purchasePriceTagTv = (TextView) findViewById(R.id.add_new_goods_purchase_price_et_rmb_tag);
            productDate = (TextView) findViewById(R.id.add_new_goods_product_date_et);
            supplierName = (TextView) findViewById(R.id.supplier_name);
            supplierView = findViewById(R.id.supplierView);
            supplierNameEt = (EditText) findViewById(R.id.add_new_goods_supplier_name_et);
            confirmBtn = (TextView) findViewById(R.id.change_account);
            confirmBtn.setText(R.string.psi_save_text);
            confirmBtn.setVisibility(View.VISIBLE);
            mQtyNumEt = (ShoppingCarAmountView) findViewById(R.id.add_new_goods_qtys);
            // Limits how many characters the quantity widget accepts to three.
            mQtyNumEt.setMaxLength(3);

            // setFilters replaces any filters already on the field, so each price field keeps only
            // the BigDecimalAndMaxPriceInputFilter.
            purchasePriceEt.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});
            detailPriceEt.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});

            unBoxHelper = new UnBoxHelper(this);
            Button unboxCodeButton = (Button) findViewById(R.id.add_new_goods_confirm_btn_unbox);
            unboxCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8882, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    } else {
                        unBoxHelper.showUnBoxDialog();
                    }
                }
            });
            // The mode comes from the "type" extra, which defaults to 0; only type 5 shows the
            // unbox button and opens its dialog at once.
            unBoxHelper.type = getIntent().getIntExtra("type", 0);
            if (unBoxHelper.type == 5) {
                unboxCodeButton.setVisibility(View.VISIBLE);
                unBoxHelper.showUnBoxDialog();
            } else {
                unboxCodeButton.setVisibility(View.GONE);
            }

            // The helper's barcode watcher is added here, and initData adds a second watcher, so
            // every barcode edit runs both.
            barcodeEt.addTextChangedListener(unBoxHelper.barcodeWatcher);
            // The name field keeps only the emoji filter, which replaces any filters already set
            // on it.
            nameEt.setFilters(new InputFilter[]{emojiFilter});
            backIv = (ImageView) findViewById(R.id.ib_title_model_back);
        }
    }

    /**
     * 解析数据并绑定到控件上
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8834, new Class[0], void.class).isSupported) {
            return;
        } else {
            // The image manager is created here because onSaveInstanceState and
            // onRestoreInstanceState call it without a null check.
            initImageManager();
            //barcode变化后检查是否合法，并显示或隐藏错误提示
            barcodeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // INVISIBLE rather than GONE keeps the error tip's space in the layout, so the
                    // form does not shift as the barcode becomes valid or invalid.
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8883, new Class[]{Editable.class}, void.class).isSupported) {
                        return;
                    } else if (!GoodsUtil.isStandardBarcodeAvailable(getStringFromEditText(barcodeEt))) {
                        barcodeErrorFlagTv.setVisibility(View.VISIBLE);
                    } else {
                        barcodeErrorFlagTv.setVisibility(View.INVISIBLE);
                    }
                }
            });

            purchasePriceEt.setAmountInputOptimization(true);
            // Both focus changes and text changes recompute the tag margin, since the field's
            // clear icon and its text width both change the needed offset.
            purchasePriceEt.setFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8884, new Class[]{View.class, boolean.class}, void.class).isSupported) {
                        return;
                    } else {
                        resetPurchasePriceTagTvMargin();
                    }
                }
            });
            purchasePriceEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8885, new Class[]{Editable.class}, void.class).isSupported) {
                        return;
                    } else {
                        resetPurchasePriceTagTvMargin();
                    }
                }
            });

            detailPriceEt.setAmountInputOptimization(true);

            // Extras are read in order: barcode and goodsname first, then currentAddGoods, whose
            // initData(IbGoods) overwrites both when it is present.
            if (getIntent().hasExtra("barcode")) {
                barcode = getIntent().getStringExtra("barcode");
            }
            if (getIntent().hasExtra("goodsname")) {
                goodsName = getIntent().getStringExtra("goodsname");
                oldGoodsName = goodsName;
            }
            if (getIntent().hasExtra("currentAddGoods")) {
                IbGoods ibGoods = Parcels.unwrap(getIntent().getParcelableExtra("currentAddGoods"));
                initData(ibGoods);
            }

            // The fields are written again after the extras are read, so that a plain barcode or
            // goodsname extra also reaches the widgets.
            barcodeEt.setText(barcode);
            nameEt.setText(goodsName);
            // An empty supplier name shows as "其它"; a supplier whose name contains the checked
            // marker text gets no click listener, so it cannot be changed here.
            curSupplier = TextUtils.isEmpty(supplyName) ? "其它" : supplyName;
            supplierName.setText(curSupplier);
            if (curSupplier.contains("掌柜宝")) {
                supplierView.setOnClickListener(null);
            } else {
                supplierView.setOnClickListener(onceClickListener);
            }
            // The initial check passes isByScan false, so even a server type 3 reply leaves the
            // barcode field text untouched and only prefills or clears the other fields.
            if (! TextUtils.isEmpty(barcode)) {
                // 初始检查条形码状态
                checkCode(barcode, false);
            }
        }
    }

    /**
     * Copies goods returned by the server or passed by the caller into the member fields and
     * widgets; category and unit are left as they were.
     */
    private void initData(IbGoods ibGoods) {
        if (PatchProxy.proxy(new Object[]{ibGoods}, this, changeQuickRedirect, false, 8835, new Class[]{IbGoods.class}, void.class).isSupported) {
            return;
        } else {
            barcode = ibGoods.getBarcode();
            goodsName = ibGoods.getGoodsName();
            oldGoodsName = goodsName;
            brand = ibGoods.getBrand();
            pictureUrl = ibGoods.getGoodsPic();
            purchasePrice = ibGoods.getGoodsSupplyPrice();
            retailPrice = ibGoods.getGoodsPrice();
            supplyName = ibGoods.getSupplier();
            dataSource = ibGoods.getDataSource();
            outSkuId = ibGoods.getOutSkuId();
            // The brand object is reset first so that a brand from earlier goods is not sent; it
            // is rebuilt only when both a brand name and a brand code are present.
            smartBrandVo = null;
            brandEt.setText(brand);
            if (! TextUtils.isEmpty(brand)) {
                if (ibGoods.getBrandCode() != null) {
                    smartBrandVo = new SmartBrandVo();
                    smartBrandVo.setBid(ibGoods.getBrandCode().longValue());
                    smartBrandVo.setName(brand);
                }
            }

            if (! TextUtils.isEmpty(pictureUrl)) {
                GlideUtil.loadImage(photoIbt, pictureUrl);
                photoHintTv.setVisibility(View.GONE);
            }
            // Prices are shown through string concatenation of the BigDecimal values, for example
            // 12.50 becomes "12.50".
            purchasePriceEt.setText(purchasePrice + "");
            detailPriceEt.setText(retailPrice + "");
            barcodeEt.setText(barcode);
            nameEt.setText(goodsName);

            curSupplier = TextUtils.isEmpty(supplyName) ? "其它" : supplyName;
            supplierName.setText(curSupplier);
            if (curSupplier.contains("掌柜宝")) {
                supplierView.setOnClickListener(null);
            } else {
                supplierView.setOnClickListener(onceClickListener);
            }
        }
    }

    /**
     * Moves the purchase price tag so it stays next to the typed text. The offset is the text
     * width plus 17dp, plus another 17dp when the field shows a right-side drawable such as the
     * clear icon. For example, 40px of text at 2x density gives 40 + 34 = 74px, or 108px with the
     * icon.
     */
    private void resetPurchasePriceTagTvMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8836, new Class[0], void.class).isSupported) {
            return;
        } else {
            String currentString = purchasePriceEt.getText().toString();
            float width = purchasePriceEt.getPaint().measureText(currentString);
            // A floor of 5px keeps the tag slightly off the edge when the field is empty.
            if (width < 5) {
                width = 5;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) purchasePriceTagTv.getLayoutParams();
            // Index 2 of getCompoundDrawables is the right-hand drawable.
            boolean hasRightDrawable = purchasePriceEt.getCompoundDrawables()[2] != null;
            if (layoutParams != null) {
                // The margin is written into the existing layout params object; no new params are
                // set on the view.
                int rightMargin = (int) (width + ScreenUtils.dip2px(17f));
                if (hasRightDrawable) {
                    rightMargin += ScreenUtils.dip2px(17f);
                }
                layoutParams.rightMargin = rightMargin;
            }
        }
    }

    /**
     * Resets the form after the server reports the barcode as free but returns no goods for it.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8837, new Class[0], void.class).isSupported) {
            return;
        } else {
            // Leaves the barcode, chosen category and unit as they are.
            smartBrandVo = null;
            goodsName = "";
            oldGoodsName = "";
            brand = "";
            pictureUrl = "";
            purchasePrice = null;
            retailPrice = null;
            supplyName = "";
            dataSource = null;
            outSkuId = null;
            brandEt.setText("");
            // The price fields show "0.00" while both price fields are null; checkoutGoodsParam
            // re-parses the text, so the displayed value is what is saved.
            purchasePriceEt.setText("0.00");
            detailPriceEt.setText("0.00");
            nameEt.setText("");
            photoHintTv.setVisibility(View.VISIBLE);
            photoIbt.setImageResource(R.drawable.add_new_goods_photo_bg);
        }
    }

    /**
     * Runs on every resume, including returns from the pickers, so the supplier and unit lists are
     * fetched again each time.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8838, new Class[0], void.class).isSupported) {
            return;
        } else {
            TrackUtil.saveNewJDPV("Invoicing_Select_AddProduct");
            super.onResume();
            // SpinnerUtils reports the supplier list through refreshListener, which fills
            // sourceList.
            SpinnerUtils.initSourceList(this, refreshListener);
            getProductUnitList();
        }
    }

    /**
     * Brand, category, save, date and back use the once-click listener; scan and photo use the
     * no-double-click listener.
     */
    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8839, new Class[0], void.class).isSupported) {
            return;
        } else {
            barcodeScanIbt.setOnClickListener(listener);
            photoIbt.setOnClickListener(listener);
            brandEt.setOnClickListener(onceClickListener);
            categoryName.setOnClickListener(onceClickListener);
            confirmBtn.setOnClickListener(onceClickListener);
            productDate.setOnClickListener(onceClickListener);
            backIv.setOnClickListener(onceClickListener);

            barcodeEt.setFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8861, new Class[]{View.class, boolean.class}, void.class).isSupported) {
                        return;
                    } else if (! hasFocus) {
                        String newBarcode = getStringFromEditText(barcodeEt);
                        if (! TextUtils.isEmpty(newBarcode)) {
                            // isBarcodeValid with type 1 gates the server check; a failure only
                            // shows the 8 to 13 digit message.
                            if (! GoodsUtil.isBarcodeValid(1, newBarcode)) {
                                toast("该商品条码长度限制8~13位，请修改");
                            } else {
                                checkCode(newBarcode, false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The manager is created once; later calls do nothing, so the image path chosen in
     * setImageParameter stays fixed for this screen unless restored state replaces it.
     */
    private void initImageManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8840, new Class[0], void.class).isSupported) {
            return;
        } else if (mImageOperationManager == null) {
            mImageOperationManager = new ImageManager(this);
            setImageParameter();
        }
    }

    private void setImageParameter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8841, new Class[0], void.class).isSupported) {
            return;
        } else {
            // The path can be null when no image directory could be created.
            imageFilePath = getOutputMediaFilePath(this);
            mImageOperationManager.setImageFilePath(imageFilePath);
            mImageOperationManager.setRequestCode(IMAGE_FROM_ALBUM, IMAGE_FROM_CAMERA);
        }
    }

    /**
     * Builds the path for a new photo file without creating it. The folder is under external
     * storage when that is mounted, or the app cache directory otherwise. The name is "IMG_" plus
     * an eight-digit date, an underscore, a six-digit time and ".jpg". Null is returned when the
     * folder neither exists nor can be made.
     */
    private String getOutputMediaFilePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8842, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            File mediaStorageDir;
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "JDSmart" + File.separator + "image");
            } else {
                mediaStorageDir = new File(context.getCacheDir(), "JDSmart" + File.separator + "image");
            }

            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                // The timestamp has one-second resolution, so two calls in the same second give
                // the same path.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                return mediaFile.getAbsolutePath();
            } else {
                return null;
            }
        }
    }

    /**
     * 保存前一次检查code的文字，避免多次提醒
     */
    private String lastCheckCode = null;

    /**
     * Validates the form and, as a side effect, writes barcode, goodsName, salesUnit, supplyName,
     * supplyNo, stockQty and both prices into member fields. The save click reads those fields
     * right after this returns true. Checks run in a fixed order, and only the first failure is
     * shown as a toast.
     */
    private boolean checkoutGoodsParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8843, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The trimmed field text is used, so a barcode made only of spaces counts as empty.
        barcode = getStringFromEditText(barcodeEt);
        if (barcode.isEmpty()) {
            toast("请输入条形码");
            return false;
        }

        if (! GoodsUtil.isBarcodeValid(1, getStringFromEditText(barcodeEt))) {
            toast("该商品条码长度限制8~13位，请修改");
            return false;
        }
        // Only emptiness is checked here; a retail price of zero is rejected later after parsing.
        if (getStringFromEditText(detailPriceEt).isEmpty()) {
            toast("请输入商品零售价");
            return false;
        }

        goodsName = getStringFromEditText(nameEt);

        if (goodsName.isEmpty()) {
            toast("请输入商品名称");
            return false;
        }
        // The unit is not typed but chosen from the popup, so this fails until an item has been
        // picked.
        if (TextUtils.isEmpty(curFormat)) {
            toast("请输入商品单位");
            return false;
        }
        // In unbox mode the per-box count comes from the helper and must be at least 1.
        if (unBoxHelper.type == 5 && unBoxHelper.box_nums <= 0) {
            toast("每箱单品数量必须大于0");
            return false;
        }

        this.salesUnit = curFormat;

        // A missing supplier is saved as "其它" with supplier number "-1"; a supplier chosen in the
        // picker keeps its own number.
        if (TextUtils.isEmpty(supplyName)) {
            this.supplyName = "其它";
            this.supplyNo = "-1";
        }

        try {
            // Total stock is the widget quantity plus the typed stock; for example 3 plus "12"
            // gives 15. Non-numeric text or a value beyond the int range throws
            // NumberFormatException, which is reported here.
            stockQty = mQtyNumEt.getExpectedQty() + getIntegerParam(getStringFromEditText(initStockNumEt));
        } catch (NumberFormatException e) {
            toast("请输入正确的库存数量");
            return false;
        }
        // An empty purchase price is saved as 0, while retail must be strictly positive, so "0.00"
        // fails the next check.
        purchasePrice = getBigDecimalParam(getStringFromEditText(purchasePriceEt));
        retailPrice = getBigDecimalParam(getStringFromEditText(detailPriceEt));

        if (retailPrice.compareTo(BigDecimal.ZERO) <= 0) {
            toast(getString(R.string.psi_retail_price_zero_tip));
            return false;
        }

        return true;
    }

    /**
     * Empty text becomes zero; other text goes straight to the BigDecimal constructor, so "12.50"
     * keeps scale 2.
     */
    private BigDecimal getBigDecimalParam(String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8844, new Class[]{String.class}, BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        } else {
            return param.isEmpty() ? new BigDecimal(0) : new BigDecimal(param);
        }
    }

    /**
     * Empty text becomes 0; "007" gives 7. Anything else that is not an int throws
     * NumberFormatException for the caller to handle.
     */
    private Integer getIntegerParam(String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8845, new Class[]{String.class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return param.isEmpty() ? 0 : Integer.valueOf(param);
        }
    }

    /**
     * Trims surrounding whitespace, so "  690 " yields "690" and a blank field yields "".
     */
    private String getStringFromEditText(EditText editText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 8846, new Class[]{EditText.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return editText.getText().toString().trim();
        }
    }

    /**
     * Dispatches picker, scanner and image results by request code; each branch acts only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8847, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // This category branch is a separate if, so the else-if chain below is still checked;
            // the request codes differ, so only one branch acts.
            if (requestCode == CHOOSE_FROM_CATEGORY && resultCode == RESULT_OK && data != null) {
                smartCategoryVo = Parcels.unwrap(data.getParcelableExtra("smartCategory"));
                categoryName.setText(smartCategoryVo.getName());
            }
            // A null result intent leaves the current brand unchanged.
            if (requestCode == CHOOSE_FROM_BRAND && resultCode == RESULT_OK) {
                if (data != null) {
                    smartBrandVo = Parcels.unwrap(data.getParcelableExtra("smartBrand"));
                    brandEt.setText(smartBrandVo.getName());
                }
            } else if (requestCode == BARCODE_REQUEST_CODE && resultCode == RESULT_OK) {
                // A scanned code goes to checkCode with isByScan true; it is written into the
                // barcode field only if the server reports it as addable.
                if (data != null) {
                    String barcode = data.getStringExtra("barcode");
                    checkCode(barcode, true);
                }
            } else if (requestCode == IMAGE_FROM_ALBUM && resultCode == RESULT_OK) {
                // An album pick is cropped from the chosen content Uri.
                if (data.getData() != null) {
                    startPhotoCrop(data.getData());
                }
            } else if (requestCode == IMAGE_FROM_CAMERA && resultCode == RESULT_OK) {
                // For a camera shot, the Uri that ImageManager created for the capture is cropped.
                Uri uri = mImageOperationManager.getImageUri();
                startPhotoCrop(uri);
            } else if (requestCode == IMAGE_FROM_CROP && resultCode == RESULT_OK) {
                // After cropping, the file at imageFilePath is shown and uploaded; if reading it
                // throws, the exception is printed and no upload starts.
                try {
                    // 选择一张图片显示到界面上
                    scaleImageForDisplay(photoIbt, imageFilePath);
                    photoHintTv.setVisibility(View.GONE);
                    //上传图片
                    uploadImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the system crop screen on the given image. It asks for a 340x340 JPEG written to
     * imageFilePath rather than returned in the intent, and the result arrives as IMAGE_FROM_CROP.
     * A null Uri does nothing.
     */
    public void startPhotoCrop(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8848, new Class[]{Uri.class}, void.class).isSupported) {
            return;
        } else if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //华为设备使用特殊的裁剪比例值
            if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // Devices whose manufacturer string contains the checked name get the alternative
            // aspect values set above; all others crop 1:1.
            intent.putExtra("outputX", 340);
            intent.putExtra("outputY", 340);
            intent.putExtra("return-data", false);
            // The crop output goes to the same file that scaleImageForDisplay and uploadImage
            // later read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageFilePath)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("scale", true);
            intent.putExtra("noFaceDetection", true);

            startActivityForResult(intent, IMAGE_FROM_CROP);
        }
    }

    /**
     * The image path and camera Uri are saved so a recreated activity can still find the camera
     * and crop output when the result returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8849, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        } else {
            super.onSaveInstanceState(outState);
            outState.putString("imageFilePath", imageFilePath);
            if (mImageOperationManager.getImageUri() != null) {
                outState.putString("imageUri", mImageOperationManager.getImageUri().toString());
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8850, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        } else {
            super.onRestoreInstanceState(savedInstanceState);
            // getString with a default keeps the current path when the bundle has no saved one.
            imageFilePath = savedInstanceState.getString("imageFilePath", imageFilePath);
            mImageOperationManager.setImageFilePath(imageFilePath);
            if (savedInstanceState.getString("imageUri") != null) {
                mImageOperationManager.setImageUri(Uri.parse(savedInstanceState.getString("imageUri")));
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Uploads the single cropped file; completion is reported on the HttpGroup callback, and
        // UI work is posted back to the main thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8851, new Class[0], void.class).isSupported) {
            return;
        }
        //上传图片
        PsiUploadPicUtil uploadPicUtil = new PsiUploadPicUtil(this, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8862, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                    return;
                } else {
                    //清除本地图片
                    FileUtil.deleteDirectory(new File(imageFilePath));
                    // A reply counts as success only when the result has data and its success flag
                    // is true; any other reply shows nothing.
                    JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                    if (jsonObjectProxy != null) {
                        final UploadPicResult uploadPicResult = new UploadPicResult(jsonObjectProxy);
                        // uploadImageSuccess is set on the callback thread, while pictureUrl is
                        // set inside the posted runnable; a save before that runnable runs uses
                        // the earlier pictureUrl.
                        if (uploadPicResult != null && uploadPicResult.getData() != null && uploadPicResult.getData().getSuccess()) {
                            uploadImageSuccess = true;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8864, new Class[0], void.class).isSupported) {
                                        return;
                                    } else {
                                        toast("图片上传成功", Toast.LENGTH_SHORT);
                                        pictureUrl = uploadPicResult.getData().getFilePath();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8863, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                    return;
                } else {
                    toast("图片上传异常", Toast.LENGTH_SHORT);
                }
            }
        });
        // The upload utility takes a list; here it always holds just the one crop file.
        ArrayList<String> picList = new ArrayList<>();
        picList.add(imageFilePath);
        uploadPicUtil.uploadImage(picList);
    }

    /**
     * Shows the picture at about the button's height without decoding the full-size bitmap. The
     * first pass reads only the dimensions; the second decodes with a power-of-two inSampleSize.
     */
    private void scaleImageForDisplay(ImageButton pic, String imageFilePath) throws Exception {
        if (PatchProxy.proxy(new Object[]{pic, imageFilePath}, this, changeQuickRedirect, false, 8852, new Class[]{ImageButton.class, String.class}, void.class).isSupported) {
            return;
        } else {
            // The target size is the button's current height, so the button must already be laid
            // out.
            final int min_dimen = pic.getHeight();
            InputStream in1 = new FileInputStream(imageFilePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds only the dimensions are filled in, and the stream is
            // consumed, so a second stream is opened for the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in1, null, opts);
            in1.close();
            // The sample size is 2 raised to round(log2(longest side / target)). For example, 1360
            // / 340 = 4 gives log2 = 2, so the size is 4. For 1000 / 340 ≈ 2.94, log2 ≈ 1.56
            // rounds to 2, so the size is again 4. Images no larger than the target in both
            // dimensions use 1.
            int initialSize = opts.outHeight <= min_dimen && opts.outWidth <= min_dimen ? 1 : (int) Math.pow(2.0D, (int) Math.round(Math.log(min_dimen / (double) Math.max(opts.outHeight, opts.outWidth)) / Math.log(0.5D)));

            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = initialSize;
            InputStream in2 = new FileInputStream(imageFilePath);
            pic.setImageBitmap(BitmapFactory.decodeStream(in2, null, opts2));
            in2.close();
        }
    }


    /**
     * Handles the screen's single-action clicks by checking which view was tapped.
     */
    private OnceClick onceClickListener = new OnceClick() {
        @Override
        public void onOnceClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8875, new Class[]{View.class}, void.class).isSupported) {
                return;
            } else if (v == confirmBtn) {
                // The save request takes the fields that checkoutGoodsParam just wrote, plus the
                // date label's current text as the production date.
                if (checkoutGoodsParam()) {
                    addNewSiteGoods(barcode, brand, pictureUrl, goodsName, salesUnit, stockQty, purchasePrice, retailPrice, supplyName, supplyNo, remark, productDate.getText().toString());
                }
            } else if (v == categoryName) {
                // The category and brand pickers return through onActivityResult under their own
                // request codes.
                Intent intent = new Intent(PSIAddNewGoodsActivity.this, PSIChooseCategoryActivity.class);
                startActivityForResult(intent, CHOOSE_FROM_CATEGORY);
            } else if (v == brandEt) {
                Intent intent = new Intent(PSIAddNewGoodsActivity.this, PSIChooseBrandActivity.class);
                startActivityForResult(intent, CHOOSE_FROM_BRAND);
            } else if (v == productDate) {
                // The date dialog starts on the calendar that DateUtil builds from an empty
                // string.
                Calendar cal = DateUtil.getCalendarFromString("");
                DatePickerDialog dialog = new DatePickerDialog(PSIAddNewGoodsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 8876, new Class[]{DatePicker.class, int.class, int.class, int.class}, void.class).isSupported) {
                            return;
                        } else {
                            // DatePicker months start at 0, hence the +1. Parts are not
                            // zero-padded, so month index 2 and day 5 are written as "-3-5".
                            String dateStr = String.format("%s-%s-%s", year, (monthOfYear + 1), dayOfMonth);
                            productDate.setText(dateStr);
                        }
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                dialog.show();
            } else if (v == supplierView) {
                /**
                 * 选择供应商
                 */
                SelectSouceFragment dialogFragment = SelectSouceFragment.getInstance(sourceList, curSupplier);
                // Choosing a supplier updates the shown name, supplyName and supplyNo together, so
                // checkoutGoodsParam keeps the chosen number instead of "-1".
                dialogFragment.setOnSelectSourceListener(new SelectSouceFragment.SelectSourceListener() {
                    @Override
                    public void onClick(JxcSupplierItem jxcSupplierItem) {
                        if (PatchProxy.proxy(new Object[]{jxcSupplierItem}, this, changeQuickRedirect, false, 8877, new Class[]{JxcSupplierItem.class}, void.class).isSupported) {
                            return;
                        } else {
                            curSupplier = jxcSupplierItem.getSupplierName();
                            supplyName = curSupplier;
                            supplyNo = jxcSupplierItem.getSupplierNo();
                            supplierName.setText(supplyName);
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), null);
            } else if (v == backIv) {
                // The title-bar back icon always asks for confirmation, whether or not anything
                // was entered.
                PsiDialogUtil.showDialog(PSIAddNewGoodsActivity.this, "提示",
                        "信息尚未保存，是否退出？", "确定", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int whichButton) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(whichButton)}, this, changeQuickRedirect, false, 8878, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                } else {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        }, new PsiDialogUtil.NegativeButtonClickListener() {
                            @Override
                            public void setNegativeButton(DialogInterface dialog, int whichButton) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(whichButton)}, this, changeQuickRedirect, false, 8879, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                    return;
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        }
    };

    /**
     * Handles the scan and photo buttons through NoDoubleClick.
     */
    private NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8860, new Class[]{View.class}, void.class).isSupported) {
                return;
            } else if (v == barcodeScanIbt) {
                // 扫描条码
                Intent intent = new Intent(PSIAddNewGoodsActivity.this, PSIImportFromBarcodeActivity.class);
                // The scanner gets type 0, and its result comes back under BARCODE_REQUEST_CODE.
                intent.putExtra("type", BARCODE_REQUEST_CODE);
                startActivityForResult(intent, BARCODE_REQUEST_CODE);
            } else if (v == photoIbt) {
                // 选择图片输入来源
                mImageOperationManager.selectImageInputWay();
            }
        }
    };

    /**
     * Blocks emoji in the goods name.
     */
    private InputFilter emojiFilter = new InputFilter() {
        // Matches surrogate pairs with high surrogate D83C or D83D, which cover most pictographic
        // emoji, and the BMP block U+2600 to U+27FF of symbols and dingbats.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 8881, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            } else {
                // find looks anywhere in the inserted text, and returning "" drops the whole
                // insertion, so pasting "ab" with one emoji inserts nothing.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showToast("不支持输入表情");
                    // Returning null tells the InputFilter framework to accept the source
                    // unchanged.
                    return "";
                } else {
                    return null;
                }
            }
        }
    };


    /**
     * 新增商品请求
     */
    private void addNewSiteGoods(String barcode, String brand, String pictureUrl, String goodsName, String salesUnit,
                                 Integer stockQty, BigDecimal purchasePrice, BigDecimal retailPrice,
                                 final String supplyName, String supplyNo, String remark, String produceDate) {
        // Builds a SiteGoods from the validated values and posts it as JSON; the reply decides
        // between finishing, unboxing or showing the server's message.
        if (PatchProxy.proxy(new Object[]{barcode, brand, pictureUrl, goodsName, salesUnit, stockQty, purchasePrice, retailPrice, supplyName, supplyNo, remark, produceDate}, this, changeQuickRedirect, false, 8853,
                new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.class,
                        BigDecimal.class, BigDecimal.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Exactly one supplier price entry is sent, holding the supplier, the purchase price, the
        // production date and the supplier number.
        List<GoodsSupplyPrice> goodsSupplyPriceList = new ArrayList<>();
        GoodsSupplyPrice supplyPrice = new GoodsSupplyPrice(supplyName, purchasePrice);
        supplyPrice.setProduceDate(produceDate);
        supplyPrice.setSupplyNo(supplyNo);
        goodsSupplyPriceList.add(supplyPrice);

        SiteGoods.Builder builder = new SiteGoods.Builder()
                .barcode(barcode)
                .brand(brand)
                .pictureUrl(pictureUrl)
                .goodsName(goodsName)
                .salesUnit(salesUnit)
                .stockQty(stockQty)
                .retailPrice(retailPrice)
                .purchasePrice(purchasePrice)
                .goodsSupplyPriceList(goodsSupplyPriceList);

        // A chosen or prefilled brand object overrides the brand string; its long id is narrowed
        // to int.
        if (smartBrandVo != null) {
            builder.brandCode(smartBrandVo.getBid().intValue());
            builder.brand(smartBrandVo.getName());
        }

        // Category fields are sent only after a category has been picked in this screen.
        if (smartCategoryVo != null) {
            builder.categoryNo(smartCategoryVo.getCid());
            builder.categoryName(smartCategoryVo.getName());
        }

        // dataSource and outSkuId are sent only for goods prefilled from an external SKU, that is,
        // when outSkuId came from IbGoods.
        if (outSkuId != null) {
            builder.dataSource(dataSource);
            builder.outSkuId(outSkuId);
        }

        // The built goods object is final so the success runnable can hand it to UnBoxHelper.
        final SiteGoods siteGoods = builder.build();
        // 操作标志
        siteGoods.setOperate("205");

        // The request body is the JSON of siteGoods, including the operate flag just set.
        String requestStr = JDJSON.toJSONString(siteGoods);
        PSIService.updateGoodsNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8865, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                    return;
                } else {
                    try {
                        JSONObjectProxy result = httpResponse.getJSONObject();
                        if (result != null) {
                            // A non-zero code or a missing data object ends silently with no
                            // toast.
                            int code = result.getInt("code");
                            if (code == 0) {
                                final JSONObjectProxy resData = result.getJSONObjectOrNull("data");
                                if (resData != null) {
                                    boolean isSuccess = resData.getBoolean("success");
                                    if (isSuccess) {
                                        // UI work is posted because this callback is not assumed
                                        // to run on the main thread.
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8867, new Class[0], void.class).isSupported) {
                                                    return;
                                                } else {
                                                    toast("新增商品成功");

                                                    // In unbox mode the helper receives the saved goods
                                                    // and the goodsNo from data.detail, then takes over;
                                                    // otherwise the screen closes and returns the
                                                    // barcode.
                                                    if (unBoxHelper.type == 5) {
                                                        unBoxHelper.siteGoods = siteGoods;
                                                        JSONObjectProxy detail = resData.getJSONObjectOrNull("detail");
                                                        unBoxHelper.goodNo = detail.getStringOrNull("goodsNo");
                                                        unBoxHelper.unBoxGoods();
                                                    } else {
                                                        // The upload flag is cleared before
                                                        // returnWithBarcode finishes the screen.
                                                        uploadImageSuccess = false;
                                                        returnWithBarcode();
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // A rejected save shows the server message, or a default
                                        // text when there is none.
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8868, new Class[0], void.class).isSupported) {
                                                    return;
                                                } else {
                                                    String message = resData.getStringOrNull("message");
                                                    if (TextUtils.isEmpty(message)) {
                                                        message = "新增商品失败";
                                                        toast(message);
                                                    } else {
                                                        toast(message);
                                                        // When the message mentions a sensitive word, the
                                                        // name field is reset to oldGoodsName, the name the
                                                        // form was loaded with.
                                                        if (message.contains("敏感词")) {
                                                            nameEt.setText(oldGoodsName);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a missing field, ends in
                        // the generic network error toast.
                        showHttpErrorToastOnNonMainThread();
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 8866, new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                    return;
                } else {
                    showHttpErrorToastOnNonMainThread();
                }
            }
        }, this, requestStr);
    }

    /**
     * Only in normal mode does a finished photo upload trigger the confirm dialog; without one the
     * base class handles the back action.
     */
    @Override
    public void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8854, new Class[0], void.class).isSupported) {
            return;
        } else if (unBoxHelper.type == 5) {
            unBoxHelper.showExitDialog();
        } else {
            if (uploadImageSuccess) {
                showExitDialog();
            } else {
                super.backAction();
            }
        }
    }

    /**
     * Returns RESULT_OK with the saved barcode, the value checkoutGoodsParam read from the field,
     * then closes.
     */
    private void returnWithBarcode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8855, new Class[0], void.class).isSupported) {
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("barcode", barcode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8856, new Class[0], void.class).isSupported) {
            return;
        } else {
            // The "留下" button has no listener and just closes the dialog; "返回" finishes the screen
            // without saving.
            DialogUtil.showTwoBtnDialog(this, "提示", "直接返回将不保存商品信息", "留下", "返回", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8869, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Does not call super, so the system back key closes the screen only through the dialog's
     * confirm button.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8857, new Class[0], void.class).isSupported) {
            return;
        } else {
            PsiDialogUtil.showDialog(PSIAddNewGoodsActivity.this, "提示",
                    "信息尚未保存，是否退出？", "确定", "取消", new PsiDialogUtil.PositiveButtonClickListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialog, int whichButton) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(whichButton)}, this, changeQuickRedirect, false, 8870, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            } else {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    }, new PsiDialogUtil.NegativeButtonClickListener() {
                        @Override
                        public void setNegativeButton(DialogInterface dialog, int whichButton) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(whichButton)}, this, changeQuickRedirect, false, 8871, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 检查条形码可用状态
     *
     * @param scanNo    待检查条形码
     * @param isByScan  是否扫码使用，否则手机输入即可
     */
    private void checkCode(final String scanNo, final boolean isByScan) {
        // Asks the server whether a barcode can be added. Type 2 means it is already in stock;
        // type 3 means it is free, and the reply may carry goods data to prefill the form. Other
        // types, request errors and parse failures show nothing.
        if (PatchProxy.proxy(new Object[]{scanNo, new Byte(isByScan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8858, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        } else if (TextUtils.isEmpty(scanNo)) {
            return;
        } else if (TextUtils.isEmpty(lastCheckCode) || ! lastCheckCode.equals(scanNo)) {
            lastCheckCode = scanNo;
        } else {
            return;
        }

        // The request carries the barcode and the current site number from CommonBase.
        Map<String, String> params = new HashMap<>();
        params.put("scanNo", scanNo);
        params.put("siteNo", CommonBase.getSiteNo());
        PSIService.checkCode(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8872, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                    return;
                } else {
                    try {
                        CheckCodeResult checkCodeResult = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<CheckCodeResult>() {
                        }.getType());
                        if (checkCodeResult != null && checkCodeResult.getType() != null) {
                            // For a used barcode only a toast is shown, and the form keeps its
                            // current data.
                            if (checkCodeResult.getType() == 2) {
                                toast("该条码已被使用，请前往库存查看");
                            } else if (checkCodeResult.getType() == 3) {
                                // A scanned code is written into the field and passed to the
                                // helper only once the server accepts it. The setText fires both
                                // barcode watchers, and a later blur with that same code is
                                // skipped by the repeat guard.
                                if (isByScan) {
                                    barcodeEt.setText(scanNo);
                                    barcodeEt.selectAll();
                                    unBoxHelper.barcode = scanNo;
                                }
                                List<IbGoods> ibGoodsList = checkCodeResult.getIbGoodsList();
                                // The first returned goods fills the form; an empty or missing
                                // list clears the goods details but keeps the barcode.
                                if (ibGoodsList != null && ibGoodsList.size() > 0) {
                                    initData(ibGoodsList.get(0));
                                } else {
                                    clearData();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        }, params, true);
    }


    /**
     * 获取商品单位列表
     */
    private void getProductUnitList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8859, new Class[0], void.class).isSupported) {
            return;
        } else {
            // Fetches the site's unit names and rebuilds the unit popup from them.
            PSIService.getSiteGoodFormat(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 8880, new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                        return;
                    } else {
                        try {
                            List<String> productFormatList = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<String>>() {
                            }.getType());
                            // Units from the server replace those in formatList, and a new popup is
                            // built even when none arrive. A parse failure shows a one-time toast
                            // and keeps any earlier popup.
                            if (productFormatList != null && productFormatList.size() > 0) {
                                formatList.clear();
                                for (int i = 0; i < productFormatList.size(); i++) {
                                    formatList.add(productFormatList.get(i));
                                }
                            }
                            // The popup wraps the shared formatList, so itemClickListener reads
                            // the same list the popup shows.
                            spinnerPopWindow = new SpinnerPopWindow<String>(PSIAddNewGoodsActivity.this, formatList, itemClickListener);
                            spinnerPopWindow.setOnDismissListener(dismissListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToastOnce("商品单位列表获取失败!");
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {

                }
            }, this, 1);
        }
    }

    /**
     * Stores the tapped unit in both the label and curFormat, which checkoutGoodsParam requires.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8874, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                return;
            } else {
                // The popup is dismissed first, so it closes even when the list turns out to be
                // empty.
                spinnerPopWindow.dismiss();
                if (formatList == null || formatList.isEmpty()) {
                    return;
                }
                productUnitTv.setText(formatList.get(position));
                curFormat = formatList.get(position);
            }
        }
    };

    //商品format内容实时刷新
    private ProductFormatSpinnerUtils.RefreshListener refreshFormatListener = new ProductFormatSpinnerUtils.RefreshListener() {

        // Replaces the unit list contents, keeping the same list object that the popup is bound
        // to.
        @Override
        public void onRefresh(List<String> resultList) {
            if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 8887, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            // A null or empty result is ignored, so the earlier units stay in place.
            if (resultList == null || resultList.size() <= 0) {
                return;
            }
            formatList.clear();
            formatList.addAll(resultList);
        }
    };

    //供应商内容实时刷新
    private SpinnerUtils.RefreshListener refreshListener = new SpinnerUtils.RefreshListener() {

        @Override
        public void onRefresh(List<JxcSupplierItem> resultList) {
            if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 8886, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            // A null or empty supplier result is ignored, and sourceList keeps its earlier
            // entries.
            if (resultList == null || resultList.size() <= 0) {
                return;
            }
            sourceList.clear();
            sourceList.addAll(resultList);
        }
    };

    /**
     * Click handler attached to the unit label in initViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8873, new Class[]{View.class}, void.class).isSupported) {
                return;
            } else if (v.getId() == R.id.product_unit_tv) {
                // 单位列表尚未加载完成时不弹出
                if (spinnerPopWindow == null) {
                    return;
                }
                // The dropdown is given the label's width and opens directly below it.
                spinnerPopWindow.setWidth(productUnitTv.getWidth());
                spinnerPopWindow.showAsDropDown(productUnitTv);
            }
        }
    };
}
