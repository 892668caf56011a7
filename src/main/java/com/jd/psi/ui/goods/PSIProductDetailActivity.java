/*
 * Shows one stock item of the current site and lets the user edit its name, retail price,
 * category, brand, sales unit and picture, plus its barcode while the stored one is not valid,
 * then saves the edits to the server. Loading starts in initData: the item number from the
 * launching intent drives a detail request and a replenish-check request. Their callbacks pass
 * results to a Handler built on the thread that created the activity, and that Handler redraws the
 * page. mGoodsDetail is the shared state that every edit writes into; it stays null until the
 * first load, so most handlers check it first. Saving runs checkInput and then either posts at
 * once or first confirms a new barcode with the server and the user. Picture changes go pick or
 * shoot, then crop, then upload, while UnBoxHelper and the listing switch cover unboxing and
 * online-shop status.
 */
package com.jd.psi.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.modle.AddCart;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.bean.common.PSIOnlineDetail;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.jd.psi.bean.goods.JxcStockWarnVo;
import com.jd.psi.bean.goods.SiteGoodsDetail;
import com.jd.psi.bean.goods.SmartBrandVo;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.goods.unboxhelper.UnBoxHelper;
import com.jd.psi.utils.BigDecimalAndMaxPriceInputFilter;
import com.jd.psi.utils.GoodsUtil;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.ImageManager;
import com.jd.psi.utils.PSIGoodsOnlineUtil;
import com.jd.psi.utils.PSISiteInfoUtil;
import com.jd.psi.utils.image.PsiImageLoader;
import com.jd.psi.utils.image.PsiUploadPicUtil;
import com.jd.psi.view.CustomSpinner;
import com.jd.psi.view.PSICommonDialog;
import com.jd.psi.view.SpinnerPopWindow;
import com.jd.psi.wedgit.ClearEditText;
import com.lorvidor.utils.FileUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

/**
 * 【商品信息】界面
 */
@Route(path = "/psi/productdetail")
public class PSIProductDetailActivity extends PSIBaseActivity implements View.OnClickListener {

    /**
     * Handler message codes (the what values) are a separate space from the request codes below,
     * so MESSAGE_UPDATE_DATA_SUCCESS and UPDATE_STORAGE_RECORD can both be 2, and HANDLER_MESSAGE
     * and IMAGE_FROM_ALBUM can both be 3, without clashing; only the request codes must differ
     * from one another.
     */
    private static final int MESSAGE_LOAD_DATA_SUCCESS = 1;
    private static final int MESSAGE_UPDATE_DATA_SUCCESS = 2;
    private static final int MESSAGE_LOAD_CANADDTOCART_DATA_SUCCESS = 5;
    /**
     * Sent after a failed save unless the server message names a sensitive word; the handler
     * answers it by reloading the item from the server, which drops the unsaved edits.
     */
    private static final int HANDLER_MESSAGE = 3;
    private static final int UPDATE_STORAGE_RECORD = 2;
    /**
     * Carried in arg1 of MESSAGE_UPDATE_DATA_SUCCESS; it is the only arg1 value the handler acts
     * on.
     */
    private static final int TYPE_UPDATE_PRODUCT_INFO = 4;
    private static final int CODE_UNBOX = 6;
    /**
     * Request codes run 0 to 7 and are all distinct; the album and camera codes are handed to
     * ImageManager in setImageParameter, so the picker and camera results come back to
     * onActivityResult under these values.
     */
    public static final int IMAGE_FROM_ALBUM = 3;
    public static final int IMAGE_FROM_CAMERA = 4;
    public static final int IMAGE_FROM_CROP = 5;
    private static final int SCAN_GOODS_BARCODE = 7;
    private static final int CHOOSE_FROM_CATEGORY = 0;
    private static final int CHOOSE_FROM_BRAND = 1;

    private TextView mNetSalesAmount;
    private TextView mNetSalesNum;
    private TextView mReturnAmount;
    private TextView mReturnNum;
    private TextView mProfit;
    private TextView mSaleAmount;
    private TextView mSaleNum;
    private TextView mAveragePrice;
    private TextView mStockQtyTextView;
    private EditText mProductName;
    private ClearEditText mProductPrice;
    private ImageView mProductPic;

    private TextView mChooseCategory;
    private TextView mChooseBrand;
    private ClearEditText mBarcodeTextView;
    private TextView mBarcodeErrorTipTv;
    private ImageButton mBarcodeScanBtn;
    private Button mStockListBtn;

    private LinearLayout mReturnLl;
    private View mReturnDivider;

    /**
     * Working copy of the item. It is replaced on every load and then changed in place by the text
     * watchers, the category, brand and unit pickers and picture uploads; confirmEditGoods reads
     * it back when saving. It is null until the first detail response is parsed.
     */
    private SiteGoodsDetail mGoodsDetail;
    private LinearLayout mBottomBtnLayout;
    private TextView add_to_cart;
    private TextView product_detail_netsales_will;
    private LinearLayout layout_sells_will;

    /**
     * Name as last loaded, written back into the name field when the server rejects a save because
     * of a sensitive word.
     */
    private String oldGoodsName;

    /**
     * Read from the intent on each load; when true, the unbox badge for an item without a box link
     * opens barcode import instead of the unbox dialog.
     */
    private boolean isFromInventory;

    private TextView titleTv;
    private RelativeLayout tipLayout;
    private View tipLine;
    private ImageView btnCloseTip;

    //是否上传图片成功，退出界面时据此弹框提示用户商品信息未保存
    private boolean uploadImageSuccess = false;
    /**
     * 商品信息 {@link #mGoodsDetail} 加载出来之前上传图片时，{@link #mGoodsDetail} 为空，
     * 暂时将上传后返回的url保存在这里，等商品信息加载后再设置
     */
    private String uploadImageUrl = null;

    /**
     * Item number used for every reload and for the listing switch; it is taken from the intent in
     * querySiteGoodsDetail, so rewriting the intent extra switches which item the page shows.
     */
    private String goodsNo;
    private TextView mOnlineStatusTv;
    private SwitchButton mOnlineSwitchButton;
    /**
     * Created in initViews with the intent's type; type 5 is the unboxing flow per the existing
     * comments. Each load copies the item number, barcode and the intent's parentcode into it, and
     * the barcode watcher keeps its barcode in step with the field.
     */
    private UnBoxHelper unBoxHelper;
    private TextView mSaveButton;
    private TextView text_has_unbox;
    private TextView text_change_unboxtype;
    /**
     * First entry of the replenish-check response; the add-to-cart button is shown only when its
     * canReplenish is 1 and it carries a non-empty skuId.
     */
    private JxcStockWarnVo stockWarnVo;

    /**
     * Unit names from getProductUnitList; the unit popup is built over this same list and the item
     * listener indexes it by the clicked position.
     */
    private List<String> formatList = new ArrayList<>();
    private SpinnerPopWindow spinnerPopWindow;
    private TextView productUnitTv;
    /**
     * Currently chosen sales unit, reset from the item on each redraw and changed by the unit
     * popup; checkInput refuses to save while it is empty.
     */
    private String curFormat;

    /**
     * Callbacks post here so the view work runs on the thread that built the activity. Load
     * success redraws, refreshes the result intent, fetches units and sets the unbox state; update
     * success relocks the barcode and either continues unboxing or refreshes the result;
     * HANDLER_MESSAGE reloads; the cart message shows or hides add-to-cart.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_LOAD_DATA_SUCCESS) {
                // The field shows the stored barcode when a detail loads; a redraw after a category,
                // brand or picture keeps the code typed since.
                mBarcodeTextView.setText(mGoodsDetail.getBarcode());
                displayProductDetail();
                setResultWithGoodSite();//存入改变结果
                // Units are fetched after displayProductDetail so that curFormat is already set
                // from the item when the response picks which unit to select.
                getProductUnitList();
                unBoxHelper.goodNo = mGoodsDetail.getGoodsNo();
                unBoxHelper.barcode = mGoodsDetail.getBarcode();
                unBoxHelper.parentGoodNo = getIntent().getStringExtra("parentcode");
                // In the unboxing flow the unbox dialog opens once per activity: the flag is set
                // before showing, so later reloads of the same screen skip it.
                if (unBoxHelper.type == 5) {
                    if (!unBoxHelper.hasShowUnboxDialog) {
                        //第一次显示拆箱信息
                        unBoxHelper.hasShowUnboxDialog = true;
                        unBoxHelper.showUnBoxDialog();
                    }
                }
                // The switch button is hidden first and shown again only for a linked item. Link
                // type 1 offers a switch to the box item, type 2 a switch to the single item, and
                // any other value, null included, leaves the plain unbox badge.
                text_change_unboxtype.setVisibility(View.GONE);
                if (mGoodsDetail.getUnBoxType() != null && mGoodsDetail.getUnBoxType() == 1) {//当前单品查看的是单品，说明他有关联的箱装可切换
                    text_change_unboxtype.setText("切换箱装");
                    text_change_unboxtype.setVisibility(View.VISIBLE);
                    text_change_unboxtype.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.jxc_xiangpin));
                    text_change_unboxtype.setBackgroundResource(R.drawable.bg_circle_stroke_red_1);
                    text_has_unbox.setText("已拆箱");
                    text_has_unbox.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.jxc_danpin));
                    text_has_unbox.setBackgroundResource(R.drawable.bg_circle_stroke_orange_1);
                } else if (mGoodsDetail.getUnBoxType() != null && mGoodsDetail.getUnBoxType() == 2) {//当前单品查看的是箱装，说明他有关联的单品可切换
                    text_change_unboxtype.setVisibility(View.VISIBLE);
                    text_change_unboxtype.setText("切换单品");
                    text_change_unboxtype.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.jxc_danpin));
                    text_change_unboxtype.setBackgroundResource(R.drawable.bg_circle_stroke_orange_1);
                    text_has_unbox.setText("已拆箱");
                    text_has_unbox.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.jxc_danpin));
                    text_has_unbox.setBackgroundResource(R.drawable.bg_circle_stroke_orange_1);
                } else {
                    text_has_unbox.setText("拆  箱");
                    text_has_unbox.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.font_B_highlight_color_red));
                    text_has_unbox.setBackgroundResource(R.drawable.bg_circle_stroke_red_1);
                }
            } else if (msg.what == MESSAGE_UPDATE_DATA_SUCCESS) {
                // After a save the stored barcode is the typed one, so if it is valid the field
                // locks and the scan button and error tip hide.
                setBarcodeEditable();
                switch (msg.arg1) {
                    case TYPE_UPDATE_PRODUCT_INFO: {
                        toast("修改商品信息成功");
                        uploadImageSuccess = false;
                        // In the unboxing flow a successful save continues the unbox step instead
                        // of refreshing the result intent.
                        if (unBoxHelper.type == 5) {//拆箱流程中保存商品信息后继续拆箱
                            unBoxHelper.unBoxGoods();
                        } else {
                            setResultWithGoodSite();
                        }
                        break;
                    }
                }
            } else if (msg.what == HANDLER_MESSAGE) {
                // Reload path used after a failed save so the page shows what the server holds.
                querySiteGoodsDetail();
            } else if (msg.what == MESSAGE_LOAD_CANADDTOCART_DATA_SUCCESS) {
                // Runs only when the replenish response had at least one entry; otherwise the
                // button keeps the GONE state set in initViews.
                if (stockWarnVo != null && stockWarnVo.canReplenish == 1 && !TextUtils.isEmpty(stockWarnVo.skuId)) {
                    add_to_cart.setVisibility(View.VISIBLE);
                } else {
                    add_to_cart.setVisibility(View.GONE);
                }
            }
        }
    };
    private CustomSpinner goodsFormatSpinner;

    /**
     * Copies each edit back into mGoodsDetail, keyed by the view id given at construction; one
     * instance is attached to the name field, the price field and, when the barcode is editable,
     * the barcode field.
     */
    class CustomTextWatcher implements TextWatcher {

        private final int resId;

        CustomTextWatcher(int resId) {
            this.resId = resId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //监听EditText变化，当商品信息信息修改后需要保存新信息
            if (resId == R.id.product_detail_name_et) {
                mGoodsDetail.setGoodsName(s.toString().trim());
            } else if (resId == R.id.product_detail_price_et) {
                // Text that is not a number falls back to zero, e.g. an emptied field gives
                // BigDecimal("") which throws, so the retail price becomes 0 and checkInput's
                // empty-price check blocks the save.
                try {
                    mGoodsDetail.setRetailPrice(new BigDecimal(s.toString()));
                } catch (Exception e) {
                    mGoodsDetail.setRetailPrice(BigDecimal.ZERO);
                }
            } else if (resId == R.id.product_detail_barcode) {
                // The error tip follows the typed code as the user types; validity depends on the
                // item's standard, which may be null before the item loads.
                if (GoodsUtil.isBarcodeValid(mGoodsDetail == null ? null : mGoodsDetail.getStandard(), mBarcodeTextView.getText().toString().trim())) {
                    mBarcodeErrorTipTv.setVisibility(View.GONE);
                } else {
                    mBarcodeErrorTipTv.setVisibility(View.VISIBLE);
                }
                // Only in the unboxing flow is the typed barcode handed to the helper; the raw,
                // untrimmed text is passed.
                if (unBoxHelper.type == 5) {
                    unBoxHelper.barcode = mBarcodeTextView.getText().toString();
                }
            }
        }
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_product_detail;
    }

    @Override
    public String getActivityTitle() {
        return "库存详情";
    }

    @Override
    public void initViews() {
        // The view with id change_account is reused as the Save button of this screen.
        mSaveButton = (TextView) findViewById(R.id.change_account);
        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("保存");

        mStockListBtn = (Button) findViewById(R.id.goods_detail_confirm_btn_stock);
        mChooseCategory = (TextView) findViewById(R.id.product_detail_choose_category);
        mChooseBrand = (TextView) findViewById(R.id.product_detail_choose_brand);
        mBarcodeTextView = (ClearEditText) findViewById(R.id.product_detail_barcode);
        mBarcodeErrorTipTv = (TextView) findViewById(R.id.product_detail_barcode_error_tip);
        mBarcodeScanBtn = (ImageButton) findViewById(R.id.product_detail_barcode_from_scan_ibt);
        mProductName = (EditText) findViewById(R.id.product_detail_name_et);
        mProductPrice = (ClearEditText) findViewById(R.id.product_detail_price_et);
        mStockQtyTextView = (TextView) findViewById(R.id.product_detail_stock_qty);
        mAveragePrice = (TextView) findViewById(R.id.product_detail_average_price);//库存价格
        mSaleNum = (TextView) findViewById(R.id.product_detail_sales_num);
        mSaleAmount = (TextView) findViewById(R.id.product_detail_sales_amount);
        mProfit = (TextView) findViewById(R.id.product_detail_profit);

        mProductPic = (ImageView) findViewById(R.id.product_detail_photo_ibt);
        mBottomBtnLayout = (LinearLayout) findViewById(R.id.goods_detail_bottom_btn);

        text_has_unbox = (TextView) findViewById(R.id.text_has_unbox);//拆  箱
        text_change_unboxtype = (TextView) findViewById(R.id.text_change_unboxtype);//默认不显示
        text_change_unboxtype.setVisibility(View.GONE);//默认是不显示
        mReturnNum = (TextView) findViewById(R.id.product_detail_return_num);
        mReturnAmount = (TextView) findViewById(R.id.product_detail_return_amount);
        mNetSalesNum = (TextView) findViewById(R.id.product_detail_netsales_num);
        mNetSalesAmount = (TextView) findViewById(R.id.product_detail_netsales_amount);
        mReturnLl = (LinearLayout) findViewById(R.id.product_detail_return_ll);
        mReturnDivider = findViewById(R.id.product_detail_return_divider);
        add_to_cart = (TextView) findViewById(R.id.add_to_cart);//加入购物车
        add_to_cart.setVisibility(View.GONE);
        add_to_cart.setOnClickListener(this);
        product_detail_netsales_will = findViewById(R.id.product_detail_netsales_will);
        layout_sells_will = findViewById(R.id.layout_sells_will);
        // Price input goes through BigDecimalAndMaxPriceInputFilter; the name field only gets the
        // emoji filter defined below.
        mProductPrice.setFilters(new InputFilter[]{new BigDecimalAndMaxPriceInputFilter()});
        mProductName.setFilters(new InputFilter[]{emojiFilter});//禁止输入表情

        // The helper and its type must exist before any load result arrives, since the handler and
        // the text watcher read unBoxHelper.type; a missing type extra gives 0.
        unBoxHelper = new UnBoxHelper(this);
        unBoxHelper.type = getIntent().getIntExtra("type", 0);

        mChooseCategory.setOnClickListener(mOnClickListener);
        mChooseBrand.setOnClickListener(mOnClickListener);
        mProductPic.setOnClickListener(mOnClickListener);
        mSaveButton.setOnClickListener(mOnClickListener);
        mStockListBtn.setOnClickListener(mOnClickListener);
        text_has_unbox.setOnClickListener(mOnClickListener);//拆箱
        text_change_unboxtype.setOnClickListener(mOnClickListener);//切换单品

        // Badge text before loading; the load handler rewrites it once the item's link type is
        // known.
        if (unBoxHelper.type == 5) {
            text_has_unbox.setText("已拆箱");
        } else {
            text_has_unbox.setText("拆箱");
        }

        productUnitTv = (TextView) findViewById(R.id.product_unit_tv);
        productUnitTv.setOnClickListener(clickListener);

        //显示当前商品状态
        mOnlineStatusTv = (TextView) findViewById(R.id.product_detail_online_status_tv);
        //显示当前商品上下架状态
        mOnlineSwitchButton = (SwitchButton) findViewById(R.id.product_detail_online_switch);
        // The online status row and its divider are shown only when the site has an online shop.
        if (PSISiteInfoUtil.isOpenOnlineShop()) {
            findViewById(R.id.product_detail_online_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.product_detail_online_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.product_detail_online_layout).setVisibility(View.GONE);
            findViewById(R.id.product_detail_online_line).setVisibility(View.GONE);
        }

        titleTv = (TextView) findViewById(R.id.tv_title);//京东商品点击标题显示提示
        titleTv.setOnClickListener(mOnClickListener);
        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);//提示layout
        tipLine = findViewById(R.id.tip_line);//提示布局下的分割线
        btnCloseTip = (ImageView) findViewById(R.id.btn_close_tip);
        btnCloseTip.setOnClickListener(mOnClickListener);


    }

    /**
     * For items with platform code 40 the brand, category and name cannot be changed; it runs at
     * the end of every redraw, after the listeners set in initViews.
     */
    private void refreshState() {
        if (mGoodsDetail != null) {
            if (mGoodsDetail.getSrcPlatform() == 40) {  // 京东商品
                mChooseBrand.setClickable(false);
                mChooseCategory.setClickable(false);
                mProductName.setEnabled(false);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The image manager and its file path are set up before the first request, so a picture
        // change started before the item loads still has a target file.
        initImageManager();
        querySiteGoodsDetail();
    }

    /**
     * Reads the item number from the intent extras each time, which is why the switch button
     * rewrites the goodsNo extra before calling it. Nothing is requested when no number is found.
     */
    private void querySiteGoodsDetail() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            isFromInventory = getIntent().getBooleanExtra("isFromInventory", false);
            if (bundle != null && !TextUtils.isEmpty("goodsNo")) {
                goodsNo = bundle.getString("goodsNo");
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("goodsNo"))) {
                goodsNo = getIntent().getStringExtra("goodsNo");
            }
            if (goodsNo != null && !goodsNo.isEmpty()) {
                // The detail and replenish requests are sent side by side; each result reaches the
                // handler independently, in either order.
                querySiteGoodsDetailByNo(goodsNo);
                queryGoodsDetailCanAddToCart(goodsNo);
            }
        }
    }

    @Override
    public void setListener() {
        // The listing switch reacts through its surrounding layout, whose clicks go to onClick of
        // this activity.
        mProductPrice.setAmountInputOptimization(true);
        findViewById(R.id.product_detail_online_switch_layout).setOnClickListener(this);
    }

    private void initImageManager() {
        mImageOperationManager = new ImageManager(this);
        setImageParameter();
    }

    private String imageFilePath;
    private ImageManager mImageOperationManager;

    private void setImageParameter() {
        // One file path serves the whole picture flow: the camera and the crop write to it, the
        // upload reads it and then deletes it.
        imageFilePath = getOutputMediaFilePath(this);
        mImageOperationManager.setImageFilePath(imageFilePath);
        mImageOperationManager.setRequestCode(IMAGE_FROM_ALBUM, IMAGE_FROM_CAMERA);
    }

    /**
     * 生成保存图片的文件路径
     */
    private String getOutputMediaFilePath(Context context) {
        // Prefers external storage when mounted, else the app cache, each under JDSmart/image. The
        // file is named IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg, so two paths made in the
        // same second are equal; null is returned if the folder cannot be created.
        File mediaStorageDir;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                    "JDSmart" + File.separator + "image");
        } else {//APP卸载会将这些文件全部删除
            mediaStorageDir = new File(context.getCacheDir(),
                    "JDSmart" + File.separator + "image");
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg").getAbsolutePath();
    }

    /**
     * Fills every field from mGoodsDetail and is called again after category, brand or picture
     * changes, so it works from the current in-memory item rather than the server copy.
     */
    private void displayProductDetail() {
        if (mGoodsDetail != null) {
            if (mGoodsDetail != null) {
                // Records a page view keyed by the item number on every redraw.
                TrackUtil.saveNewJDPV("Invoicing_Inventory_ProductDetail", "{\"Orderid\":" + mGoodsDetail.goodsNo + "}", null, mGoodsDetail.goodsNo, "", "");
            }
            if (mGoodsDetail.getSrcPlatform() == 40) {
                //京东商品标题加上提示图标
                Drawable drawable = getResources().getDrawable(R.drawable.icon_tip);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleTv.setCompoundDrawables(null, null, drawable, null);
            }

            mChooseCategory.setText(mGoodsDetail.getCategoryName());
            mChooseBrand.setText(mGoodsDetail.getBrand());
            // The unit comes from the item on every redraw; picking a unit writes it to the item
            // as well, so a later redraw keeps the choice.
            curFormat = mGoodsDetail.getSalesUnit();
            oldGoodsName = mGoodsDetail.getGoodsName();
            // On redraws after the first, the name watcher is already attached, so this setText
            // writes the same name back into the item.
            mProductName.setText(mGoodsDetail.getGoodsName());

            mProductPic.setBackgroundResource(0);
            GlideUtil.loadImage(mProductPic, PsiImageLoader.formatImageURL(mGoodsDetail.getPictureUrl()), false);

            mStockQtyTextView.setText(String.valueOf(mGoodsDetail.getStockQtyNew()));
            // setScale(2, 4) rounds half up, e.g. a purchase price of 3.456 shows as 3.46 and
            // 3.454 as 3.45.
            mAveragePrice.setText(String.valueOf(mGoodsDetail.getPurchasePrice().setScale(2, 4)));
            mProductPrice.setText(String.valueOf(mGoodsDetail.getRetailPrice().setScale(2, 4)));
            // A missing sale quantity shows 0; otherwise the newer quantity getter supplies the
            // text.
            if (mGoodsDetail.getSaleQty() == null) {
                mSaleNum.setText("0");
            } else {
                mSaleNum.setText(String.valueOf(mGoodsDetail.getSaleQtyNew()));
            }
            if (mGoodsDetail.getSaleAmount() != null) {
                // Standard 1 shows money with two decimals, any other standard with three, e.g.
                // 12.3456 becomes 12.35 or 12.346.
                if (1 == mGoodsDetail.getStandard()) {
                    mSaleAmount.setText(String.valueOf(mGoodsDetail.getSaleAmount().setScale(2, 4)));
                } else {
                    mSaleAmount.setText(String.valueOf(mGoodsDetail.getSaleAmount().setScale(3, 4)));
                }
            }
            // The return row hides when the count is null or compares equal to zero, so 0.00 hides
            // it as well as 0.
            if (mGoodsDetail.getReturnNumNew() == null || mGoodsDetail.getReturnNumNew().compareTo(BigDecimal.ZERO) == 0) {
                mReturnNum.setText("0");
                mReturnLl.setVisibility(View.GONE);
                mReturnDivider.setVisibility(View.GONE);
            } else {
                mReturnNum.setText(String.valueOf(mGoodsDetail.getReturnNumNew()));
                mReturnLl.setVisibility(View.VISIBLE);
                mReturnDivider.setVisibility(View.VISIBLE);
            }
            if (mGoodsDetail.getReturnSaleAmount() != null) {
                if (1 == mGoodsDetail.getStandard()) {
                    mReturnAmount.setText(String.valueOf(mGoodsDetail.getReturnSaleAmount().setScale(2, 4)));
                } else {
                    mReturnAmount.setText(String.valueOf(mGoodsDetail.getReturnSaleAmount().setScale(3, 4)));
                }
            }
            if (mGoodsDetail.getSaleNetNum() == null) {
                mNetSalesNum.setText("0");
            } else {
                mNetSalesNum.setText(String.valueOf(mGoodsDetail.getSaleNetNum()));
            }
            if (mGoodsDetail.getSaleNetAmount() != null) {
                if (1 == mGoodsDetail.getStandard()) {
                    mNetSalesAmount.setText(String.valueOf(mGoodsDetail.getSaleNetAmount().setScale(2, 4)));
                } else {
                    mNetSalesAmount.setText(String.valueOf(mGoodsDetail.getSaleNetAmount().setScale(3, 4)));
                }
            }
            // The days-for-sale row shows only when the server sends a value; a negative value is
            // shown as dashes rather than a number.
            if (mGoodsDetail.getDaysForSale() == null) {
                layout_sells_will.setVisibility(View.GONE);

            } else {
                layout_sells_will.setVisibility(View.VISIBLE);
                if (mGoodsDetail.getDaysForSale().compareTo(new BigDecimal(0)) == -1) {
                    product_detail_netsales_will.setText(" - - ");
                } else {
                    product_detail_netsales_will.setText("" + mGoodsDetail.getDaysForSale());
                }
            }

            mProfit.setText(mGoodsDetail.getProfitRateString());

            // Barcode lock state is worked out from the stored barcode, not the text in the field.
            setBarcodeEditable();

            // Online status and switch are drawn only when the item has a status.
            if (mGoodsDetail.getStatus() != null) {
                forbidGoods(mGoodsDetail.getStatus());
            }
            //监听EditText变化，当商品信息信息修改后需要保存新信息
            mProductName.addTextChangedListener(new CustomTextWatcher(mProductName.getId()));
            mProductPrice.addTextChangedListener(new CustomTextWatcher(mProductPrice.getId()));
            // Run last so the read-only state for platform code 40 overrides anything set above.
            refreshState();
        }
    }

    /**
     * Sets the online row from the sale-ban flag and audit status, and shows the switch only where
     * listing is possible: ban flag 1 shows a ban, ban flag 2 depends on the audit status, and any
     * other flag is a normal item whose switch follows status. Nothing changes unless both flags
     * are present.
     */
    private void forbidGoods(int status) {
        if (mGoodsDetail.getAuditStatus() != null && mGoodsDetail.getIsForbidSaleWords() != null) {
            mOnlineSwitchButton.setVisibility(View.GONE);
            if (mGoodsDetail.getIsForbidSaleWords() == 1) {
                //线上禁售
                mOnlineStatusTv.setText("线上禁售");
            } else if (mGoodsDetail.getIsForbidSaleWords() == 2) {
                //敏感商品
                if (mGoodsDetail.getAuditStatus() == 1) {
                    //审核中
                    mOnlineStatusTv.setText("审核中");
                } else if (mGoodsDetail.getAuditStatus() == 2) {
                    //上架线上店铺
                    mOnlineSwitchButton.setVisibility(View.VISIBLE);
                    // For audit status 2 the label is written and then overwritten by
                    // setOnlineShopStatus, so the shown text follows status.
                    mOnlineStatusTv.setText("下架线上店铺");
                    setOnlineShopStatus(status);
                } else if (mGoodsDetail.getAuditStatus() == 3) {
                    //线上禁售
                    mOnlineStatusTv.setText("线上禁售");
                } else {
                    //商品未上架
                    mOnlineSwitchButton.setVisibility(View.VISIBLE);
                    mOnlineStatusTv.setText("未上架");
                }
            } else {
                //正常商品
                mOnlineSwitchButton.setVisibility(View.VISIBLE);
                setOnlineShopStatus(status);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled pickers, camera, crop and scans leave the
        // page as it is.
        if (resultCode == RESULT_OK) {
            // Category and brand picks change the in-memory item only and redraw; they reach the
            // server on the next save.
            if (requestCode == CHOOSE_FROM_CATEGORY) {   // 品类选择
                if (data != null && mGoodsDetail != null) {
                    CategoryMapVo.SmartCategoryVo category = Parcels.unwrap(data.getParcelableExtra("smartCategory"));
                    mGoodsDetail.setCategoryNo(category.getCid());
                    mGoodsDetail.setCategoryName(category.getName());
                    displayProductDetail();
                }
            } else if (requestCode == CHOOSE_FROM_BRAND) {  // 品牌选择
                if (data != null) {
                    SmartBrandVo brand = Parcels.unwrap(data.getParcelableExtra("smartBrand"));
                    mGoodsDetail.setBrandCode(brand.bid);
                    mGoodsDetail.setBrand(brand.getName());
                    displayProductDetail();
                }
            } else if (requestCode == IMAGE_FROM_ALBUM) {
                if (data != null) {
                    Uri selectedImageURI = data.getData();
                    startPhotoCrop(selectedImageURI);
                }
            } else if (requestCode == IMAGE_FROM_CROP) {
                uploadImage();
            } else if (requestCode == IMAGE_FROM_CAMERA) {
                startPhotoCrop(mImageOperationManager.getImageUri());
            } else if (requestCode == SCAN_GOODS_BARCODE) {
                if (data != null) {
                    String barcode = data.getStringExtra("barcode");
                    if (!GoodsUtil.isBarcodeValid(mGoodsDetail.getStandard(), barcode)) {
                        toastBarcodeInvalid();
                    } else {
                        checkCode(barcode, false);
                    }
                }
            } else if (requestCode == CODE_UNBOX) {
                querySiteGoodsDetail();
            } else if (requestCode == IMAGE_FROM_CAMERA) {
                startPhotoCrop(mImageOperationManager.getImageUri());
            } else if (requestCode == IMAGE_FROM_CROP) {
                uploadImage();
            } else if (requestCode == UPDATE_STORAGE_RECORD) {
                querySiteGoodsDetail();
            }
        }
    }

    /**
     * Asks for the item detail with operate 204 for the current site. A parsed item first takes
     * any picture URL uploaded before it arrived, then the handler redraws; a parse failure shows
     * the network error toast and a null item changes nothing.
     */
    private void querySiteGoodsDetailByNo(String siteGoodsNo) {
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("operate", "204");
        parameterMap.put("siteGoodsNo", siteGoodsNo);
        parameterMap.put("siteNo", CommonBase.getSiteNo());
        PSIService.querySiteGoodsDetailNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    mGoodsDetail = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<SiteGoodsDetail>() {
                    }.getType());
                    if (mGoodsDetail != null) {
                        if (uploadImageUrl != null) {//这里表示用户在商品详情加载出来前点击修改图片
                            mGoodsDetail.setPictureUrl(uploadImageUrl);
                            uploadImageSuccess = true;
                            uploadImageUrl = null;
                        }
                        // The redraw is handed to the handler so the view work runs on the
                        // activity's thread.
                        handler.sendEmptyMessage(MESSAGE_LOAD_DATA_SUCCESS);
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, this, parameterMap, true);

    }

    /**
     * Asks with operate 209 whether the item can be replenished; failures are ignored and leave
     * the add-to-cart button hidden.
     */
    private void queryGoodsDetailCanAddToCart(String siteGoodsNo) {
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("operate", "209");
        parameterMap.put("siteGoodsNo", siteGoodsNo);
        parameterMap.put("siteNo", CommonBase.getSiteNo());
        PSIService.querySiteGoodsDetailNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    ArrayList<JxcStockWarnVo> stockWarnVoArrayList = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<ArrayList<JxcStockWarnVo>>() {
                    }.getType());
                    if (stockWarnVoArrayList != null && stockWarnVoArrayList.size() != 0) {
                        stockWarnVo = stockWarnVoArrayList.get(0);
                        handler.sendEmptyMessage(MESSAGE_LOAD_CANADDTOCART_DATA_SUCCESS);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, this, parameterMap, true);
    }

    /**
     * Checks in order and toasts only the first failure: barcode missing, barcode invalid for the
     * standard (only once the item has loaded), price missing, name missing, price not above zero,
     * box count not above zero in the unboxing flow, unit missing.
     */
    private boolean checkInput() {
        if (mBarcodeTextView.getText().toString().isEmpty()) {
            toast("请输入条形码");
        } else if (mGoodsDetail != null && !GoodsUtil.isBarcodeValid(mGoodsDetail.getStandard(), mBarcodeTextView.getText().toString().trim())) {
            toastBarcodeInvalid();
        } else if (mProductPrice.getText().toString().trim().isEmpty()) {
            toast("请输入商品零售价");
        } else if (mProductName.getText().toString().trim().isEmpty()) {
            toast("请输入商品名称");
        } else if (new BigDecimal(mProductPrice.getText().toString().trim()).compareTo(BigDecimal.ZERO) <= 0) {
            toast(getString(R.string.psi_retail_price_zero_tip));
        } else if (unBoxHelper.type == 5 && unBoxHelper.box_nums <= 0) {
            toast("每箱单品数量必须大于0");
        } else if (TextUtils.isEmpty(curFormat)) {
            toast("请输入商品单位");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the update with operate 205 from the edited item, but takes the barcode from the text
     * field; the item's own barcode is replaced only after the server accepts it.
     */
    private void confirmEditGoods(SiteGoodsDetail siteGoodsDetail) {
        SiteGoods siteGoods = new SiteGoods.Builder()
                .goodsNo(siteGoodsDetail.getGoodsNo())
                .barcode(mBarcodeTextView.getText().toString().trim())
                .brandCode(siteGoodsDetail.getBrandCode())
                .brand(siteGoodsDetail.getBrand())
                .goodsName(siteGoodsDetail.getGoodsName())
                .stockQty(siteGoodsDetail.getStockQty())
                .pictureUrl(siteGoodsDetail.getPictureUrl())
                .color(siteGoodsDetail.getColor())
                .retailPrice(siteGoodsDetail.getRetailPrice())
                .platformGoodsNo(siteGoodsDetail.getPlatformGoodsNo())
                .salesUnit(siteGoodsDetail.getSalesUnit())
                .wholesalePrice(siteGoodsDetail.getWholesalePrice())
                .srcPlatform(siteGoodsDetail.getSrcPlatform())
                .categoryNo(siteGoodsDetail.getCategoryNo())
                .categoryName(siteGoodsDetail.getCategoryName())
                .purchasePrice(siteGoodsDetail.getPurchasePrice())
                .goodsSupplyPriceList(siteGoodsDetail.getGoodsSupplyPriceList())
                .build();
        siteGoods.setOperate("205");
        updateSiteGoods(siteGoods);
    }

    /**
     * Sends the update as JSON. On success the helper gets the sent goods, the item takes the new
     * barcode and the handler finishes on its thread; on failure the server message, or a default
     * one, is toasted.
     */
    private void updateSiteGoods(final SiteGoods siteGoods) {
        String siteGoodsJson = JDJSON.toJSONString(siteGoods);
        PSIService.updateGoodsNew(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    PSIOutput response = HttpHelper.parseOriginalData(httpResponse.getString(),
                            new TypeToken<PSIOutput>() {}.getType());
                    if (response != null && response.isSucess()) {
                        unBoxHelper.siteGoods = siteGoods;
                        mGoodsDetail.setBarcode(siteGoods.getBarcode());

                        Message message = handler.obtainMessage();
                        message.what = MESSAGE_UPDATE_DATA_SUCCESS;
                        message.arg1 = TYPE_UPDATE_PRODUCT_INFO;
                        handler.sendMessage(message);
                    } else {
                        String message;
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            message = response.getMessage();
                        } else {
                            message = "修改商品资料失败";
                        }
                        // A message about a sensitive word puts the last loaded name back and
                        // keeps the other edits; any other failure reloads the item through the
                        // handler.
                        if (message.contains("敏感词")) {
                            mProductName.setText(oldGoodsName);
                        } else {
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE, message));
                        }
                        ToastUtils.showToast(message);
                    }
                } catch (Exception e) {
                    showHttpErrorToastOnNonMainThread();
                }
            }
            @Override
            public void onError(HttpGroup.HttpError error) {
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        }, this, siteGoodsJson);
    }

    /**
     * Leaving is guarded twice: the unboxing flow asks through its helper, and an uploaded but
     * unsaved picture asks through showExitDialog; otherwise the base back action runs.
     */
    @Override
    public void backAction() {
        if (unBoxHelper.type == 5) {//拆箱流程中退出界面的时候也要弹框提示
            unBoxHelper.showExitDialog();
        } else if (uploadImageSuccess) {//上传图片后未保存，需要告知用户直接退出会导致图片未保存
            showExitDialog();
        } else {
            super.backAction();
        }
    }

    /**
     * Only the second button finishes the activity; the first button has no listener.
     */
    public void showExitDialog() {
        DialogUtil.showTwoBtnDialog(this, "提示", "直接返回将不保存商品信息", "留下", "返回", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Upload callback: the local file is removed whatever the result, and a successful upload
        // is applied inside a Runnable given to post.
        PsiUploadPicUtil uploadImage = new PsiUploadPicUtil(this, new HttpGroup.OnCommonListener() {

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                FileUtil.deleteDirectory(new File(imageFilePath));
                final JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                if (jsonObjectProxy != null) {
                    final UploadPicResult result = new UploadPicResult(jsonObjectProxy);
                    if (result != null) {
                        if (result.getData() != null && result.getData().getSuccess()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("图片上传成功", Toast.LENGTH_SHORT);
                                    String imageUrl = result.getData().getFilePath();
                                    // With the item loaded the new URL goes straight into it and
                                    // marks the page as holding an unsaved picture; otherwise it
                                    // is kept in uploadImageUrl until the detail response applies
                                    // it.
                                    if (mGoodsDetail != null) {
                                        mGoodsDetail.setPictureUrl(imageUrl);
                                        uploadImageSuccess = true;
                                        displayProductDetail();//这里会将图片加载并显示
                                    } else {//用户上传图片比较快的情况下，并没有拿到商品信息
                                        uploadImageUrl = imageUrl;//保存图片url, 不提示，为了不影响用户使用
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showToast("上传图片失败，请重新选择");
                        }
                    }
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                toast("图片上传异常", Toast.LENGTH_SHORT);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        // The upload sends the single crop output file.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageFilePath);
        uploadImage.uploadImage(imageUrls);
    }

    /**
     * 设置结果返回
     */
    private void setResultWithGoodSite() {
        // Puts the current item into the result intent under SiteGoods; it runs after each load
        // and after a save outside the unboxing flow, so the caller gets the latest state.
        if (mGoodsDetail != null) {
            SiteGoods goods = getSiteGoodsFromDetail(mGoodsDetail);
            Bundle bundle = new Bundle();
            bundle.putParcelable("SiteGoods", Parcels.wrap(goods));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Starts a square crop of 340 by 340 written to imageFilePath as JPEG, with no data returned
     * in the intent; its result arrives as IMAGE_FROM_CROP. A null source does nothing.
     */
    public void startPhotoCrop(Uri srcImageUri) {

        if (srcImageUri == null) return;
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcImageUri, "image/*");
        intent.putExtra("crop", "true");
        if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", false);
        // The crop output is the same file the upload later reads and deletes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, IMAGE_FROM_CROP);
    }

    /**
     * The picture path and camera URI are kept across recreation, so a camera or crop result after
     * the activity was rebuilt still finds its file.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("imageFilePath", imageFilePath);
        if (mImageOperationManager.getImageUri() != null) {
            savedInstanceState.putString("imageUri", mImageOperationManager.getImageUri().toString());
        }
    }

    /**
     * Restores the saved path into both the field and the image manager, keeping the current path
     * when none was saved.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageFilePath = savedInstanceState.getString("imageFilePath", imageFilePath);
        mImageOperationManager.setImageFilePath(imageFilePath);
        if (savedInstanceState.getString("imageUri") != null) {
            mImageOperationManager.setImageUri(Uri.parse(savedInstanceState.getString("imageUri")));
        }
    }

    /**
     * Result copy of the item. Unlike the save payload, it carries saleQty and the stored barcode
     * and has no category fields.
     */
    private SiteGoods getSiteGoodsFromDetail(SiteGoodsDetail siteGoodsDetail) {
        return new SiteGoods.Builder()
                .goodsNo(siteGoodsDetail.getGoodsNo())
                .barcode(siteGoodsDetail.getBarcode())
                .pictureUrl(siteGoodsDetail.getPictureUrl())
                .goodsName(siteGoodsDetail.getGoodsName())
                .color(siteGoodsDetail.getColor())
                .retailPrice(siteGoodsDetail.getRetailPrice())
                .wholesalePrice(siteGoodsDetail.getWholesalePrice())
                .brand(siteGoodsDetail.getBrand())
                .salesUnit(siteGoodsDetail.getSalesUnit())
                .srcPlatform(siteGoodsDetail.getSrcPlatform())
                .platformGoodsNo(siteGoodsDetail.getPlatformGoodsNo())
                .stockQty(siteGoodsDetail.getStockQty())
                .goodsSupplyPriceList(siteGoodsDetail.getGoodsSupplyPriceList())
                .purchasePrice(siteGoodsDetail.getPurchasePrice())
                .saleQty(siteGoodsDetail.getSaleQty())
                .build();
    }

    /**
     * Handles the add-to-cart button and the listing switch layout; the other buttons go through
     * mOnClickListener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_to_cart) {//加入购物车
            ArrayList<String> arrayList = new ArrayList<>();
            // One SKU from the replenish check is added; success toasts and opens the shopping
            // cart route, failure shows the server message or a default one.
            arrayList.add(stockWarnVo.skuId);
            PSIService.AddCart(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    try {
                        JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                        AddCart addCart = new AddCart(jsonObjectProxy);
                        if (addCart.getData().getSuccess()) {
                            ToastUtils.showToast("添加商品成功");
                            ARouter.getInstance().build("/shoppingcart/shoppingcart").navigation();
                        } else {
                            if (TextUtils.isEmpty(addCart.getData().getMessage())) {
                                ToastUtils.showToast("商品无法添加到购物车");
                            } else {
                                ToastUtils.showToast(addCart.getData().getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("商品无法添加到购物车");
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                    ToastUtils.showToast("商品无法添加到购物车");
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }
            }, this, arrayList, 1, "");
        } else if (id == R.id.product_detail_online_switch_layout) {
            //设置线上开关
            if (!TextUtils.isEmpty(goodsNo)) {
                // The switch state before the tap picks the request: a checked switch asks for
                // status 2, an unchecked one for status 1, the value setOnlineShopStatus shows as
                // listed.
                boolean onlineSwitchChecked = mOnlineSwitchButton.isChecked();
                setOnline(goodsNo, onlineSwitchChecked ? 2 : 1);
            }
        }
    }

    /**
     * 条码有效时不可编辑，无效时可编辑并可扫码录入
     */
    private void setBarcodeEditable() {
        // A valid stored barcode locks the field, hides the error tip and scan button and drops
        // the focus listener. An invalid one unlocks the field, validates on focus loss, shows the
        // scan button and adds a barcode watcher.
        if (mGoodsDetail != null) {
            if (GoodsUtil.isBarcodeValid(mGoodsDetail.getStandard(), mGoodsDetail.getBarcode())) {
                mBarcodeTextView.setFocusable(false);
                mBarcodeTextView.setFocusableInTouchMode(false);
                mBarcodeTextView.setTextColor(0xFF999999);
                mBarcodeTextView.setFocusChangeListener(null);
                mBarcodeErrorTipTv.setVisibility(View.GONE);
                mBarcodeScanBtn.setVisibility(View.GONE);
            } else {
                mBarcodeTextView.setFocusable(true);
                mBarcodeTextView.setFocusableInTouchMode(true);
                mBarcodeTextView.setTextColor(0xFF2D2D2D);
                // When focus leaves the field, an invalid code toasts the length rule and a valid
                // one is checked with the server without opening the save dialog.
                mBarcodeTextView.setFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!GoodsUtil.isBarcodeValid(mGoodsDetail.getStandard(), mBarcodeTextView.getText().toString().trim())) {
                                toastBarcodeInvalid();
                            } else {
                                checkCode(mBarcodeTextView.getText().toString().trim(), false);
                            }
                        }
                    }
                });

                mBarcodeErrorTipTv.setVisibility(View.VISIBLE);
                mBarcodeScanBtn.setVisibility(View.VISIBLE);
                mBarcodeScanBtn.setOnClickListener(mOnClickListener);
                // Each time this branch runs another barcode watcher is added to the field.
                mBarcodeTextView.addTextChangedListener(new CustomTextWatcher(mBarcodeTextView.getId()));
            }
        }
    }

    /**
     * Standard 1, or a missing standard, gets the 8 to 13 digit barcode message; any other
     * standard gets the 1 to 6 digit short code message.
     */
    private void toastBarcodeInvalid() {
        if (mGoodsDetail != null) {
            if (mGoodsDetail.getStandard() != null && 1 != mGoodsDetail.getStandard()) {
                toast("该商品简码长度限制1~6位，请修改");
            } else {
                toast("该商品条码长度限制8~13位，请修改");
            }
        }
    }

    /**
     * Click handler wrapped in NoDoubleClick for the pickers, picture, Save, unbox badge, unbox
     * switch, stock batch list, barcode scan and title tip.
     */
    private NoDoubleClick mOnClickListener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.product_detail_choose_brand) {   // 选择品牌
                Intent intent = new Intent(PSIProductDetailActivity.this, PSIChooseBrandActivity.class);
                startActivityForResult(intent, CHOOSE_FROM_BRAND);
            } else if (id == R.id.product_detail_choose_category) { // 选择商品类别
                Intent intent = new Intent(PSIProductDetailActivity.this, PSIChooseCategoryActivity.class);
                startActivityForResult(intent, CHOOSE_FROM_CATEGORY);
            } else if (id == R.id.product_detail_photo_ibt) {   // 修改商品图片
                mImageOperationManager.selectImageInputWay();
            } else if (id == R.id.change_account) { // 保存商品信息
                // Save needs a loaded item and passing checkInput. If the stored barcode is
                // already valid the item is sent directly; otherwise the typed code is checked
                // with the server first, and the save runs only after the confirm dialog.
                if (mGoodsDetail != null && checkInput()) {
                    if (GoodsUtil.isBarcodeValid(mGoodsDetail.getStandard(), mGoodsDetail.getBarcode())) {
                        confirmEditGoods(mGoodsDetail);
                    } else {
                        checkCode(mBarcodeTextView.getText().toString().trim(), true);
                    }
                }
            } else if (id == R.id.text_has_unbox) { // 拆  箱
                if (mGoodsDetail != null) {
                    // A linked item opens the unbox detail: for link type 1 with the linked box
                    // item's number, otherwise with its own number, plus the link type.
                    if (mGoodsDetail.getUnBoxType() != null && mGoodsDetail.getUnBoxType() != 0) {
                        Intent intent;
                        intent = new Intent(PSIProductDetailActivity.this, PSIUnBoxDetailActivity.class);
                        if (mGoodsDetail.getUnBoxType() == 1) {//当前单品查看的是单品，说明他有关联的箱装可查看详情
                            intent.putExtra("goodsNo", mGoodsDetail.getUnboxGoodsVo().getGoodsNo());//这里取出关联箱装商品
                        } else {//当前单品查看的是箱装，说明他有关联的单品可查看详情
                            intent.putExtra("goodsNo", mGoodsDetail.getGoodsNo());
                        }
                        intent.putExtra("unboxtype", mGoodsDetail.getUnBoxType());
                        startActivityForResult(intent, CODE_UNBOX);
                    } else {//单品点击拆箱
                        // An unlinked item opened from inventory starts barcode import with type 5
                        // and this item as parentcode; from elsewhere the helper's unbox dialog
                        // opens.
                        if (isFromInventory) {//库存点击进入
                            Intent addGoodFromBarCodeIntent = new Intent(PSIProductDetailActivity.this, PSIImportFromBarcodeActivity.class);
                            addGoodFromBarCodeIntent.putExtra("type", 5);
                            addGoodFromBarCodeIntent.putExtra("parentcode", goodsNo);
                            startActivityForResult(addGoodFromBarCodeIntent, CODE_UNBOX);
                        } else {
                            unBoxHelper.showUnBoxDialog();
                        }
                    }
                }
            } else if (id == R.id.text_change_unboxtype) { // 切换单品，箱装 默认不显示
                //加载当前单品查看的是单品，说明他有关联的箱装可切换，加载当前单品查看的是箱装，说明他有关联的单品可切换
                if (mGoodsDetail != null && (mGoodsDetail.getUnBoxType() != 0 && mGoodsDetail.getUnboxGoodsVo() != null)) {
                    // Rewrites the intent's goodsNo to the linked item and reloads, so this page
                    // and any later reloads show the linked item.
                    getIntent().putExtra("goodsNo", mGoodsDetail.getUnboxGoodsVo().getGoodsNo());//换掉，同时请求，显示
                    querySiteGoodsDetail();
                }
            } else if (id == R.id.goods_detail_confirm_btn_stock) {   //库存批次价格详情页
                Intent intent = new Intent(PSIProductDetailActivity.this, PSIGoodsReceiveDetailActivity.class);
                // The batch page gets the receive list, the whole item and the intent's item
                // number; returning with RESULT_OK reloads the item.
                if (mGoodsDetail != null) {
                    if (mGoodsDetail.getReceiveDetailList() != null) {
                        intent.putExtra("ReceiveDetailList", mGoodsDetail.getReceiveDetailList());
                    }
                    intent.putExtra("mGoodsDetail", mGoodsDetail);
                    intent.putExtra("goodsNo", getIntent().getStringExtra("goodsNo"));

                    startActivityForResult(intent, UPDATE_STORAGE_RECORD);
                }
            } else if (id == R.id.product_detail_barcode_from_scan_ibt) {   // 扫描条码获取
                // Scanning uses barcode import with type 0; the code comes back under
                // SCAN_GOODS_BARCODE.
                Intent startActivity = new Intent(PSIProductDetailActivity.this, PSIImportFromBarcodeActivity.class);
                startActivity.putExtra("type", 0);
                startActivityForResult(startActivity, SCAN_GOODS_BARCODE);
            } else if (id == R.id.tv_title) {
                // The title tip opens only for items with platform code 40, whose title shows the
                // tip icon.
                if (mGoodsDetail != null && mGoodsDetail.getSrcPlatform() == 40) {//京东商品title有提示
                    tipLayout.setVisibility(View.VISIBLE);
                    tipLine.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.btn_close_tip) {
                tipLayout.setVisibility(View.GONE);
                tipLine.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Opens the unit popup under the unit text at the same width; before the unit list has loaded
     * the popup is null and the tap does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.product_unit_tv) {
                if (spinnerPopWindow != null) {
                    spinnerPopWindow.setWidth(productUnitTv.getWidth());
                    spinnerPopWindow.showAsDropDown(productUnitTv);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            /**
             * 【1】点击item，关闭弹框
             * 【2】赋值textview
             * 【3】记录选中的单位
             */
            if (spinnerPopWindow != null) {
                spinnerPopWindow.dismiss();
            }

            // With no units loaded the popup still closes but nothing is selected.
            if (formatList == null || formatList.isEmpty()) {
                return;
            }
            productUnitTv.setText(formatList.get(i));
            curFormat = formatList.get(i);
            // The chosen unit goes into the item so it is saved and survives redraws.
            mGoodsDetail.setSalesUnit(curFormat);
        }
    };

    /**
     * 为弹出窗口实现监听类
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Rejects the whole inserted text if any part matches the pattern: returning an empty string
     * drops the insertion and toasts, while returning null keeps the input as typed. Used on the
     * name field only.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Fetches the site's unit names, replacing the list only when the response is non-empty, then
     * rebuilds the popup. A unit equal to curFormat is selected, shown with a drop-down arrow and
     * made clickable.
     */
    private void getProductUnitList() {
        PSIService.getSiteGoodFormat(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    List<String> datas = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<List<String>>() {
                    }.getType());
                    // A new non-empty list replaces the old one, so reloading the item does not
                    // add the units twice.
                    if (datas != null && datas.size() > 0) {
                        //重新加载商品信息时会再次请求，避免单位重复
                        formatList.clear();
                        for (int i = 0; i < datas.size(); i++) {
                            formatList.add(datas.get(i));
                        }
                    }
                    spinnerPopWindow = new SpinnerPopWindow<String>(PSIProductDetailActivity.this, formatList, itemClickListener);
                    spinnerPopWindow.setOnDismissListener(dismissListener);
                    // If curFormat is not among the loaded units, the unit text is left as it was.
                    if (!TextUtils.isEmpty(curFormat)) {
                        for (int j = 0; j < formatList.size(); j++) {
                            if (curFormat.equals(formatList.get(j))) {
                                spinnerPopWindow.getmListView().setSelection(j);
                                productUnitTv.setText(formatList.get(j));
                                Drawable drawable = getResources().getDrawable(R.drawable.bt_my_more_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                productUnitTv.setCompoundDrawables(null, null, drawable, null);
                                productUnitTv.setOnClickListener(clickListener);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastOnce("商品单位列表获取失败!");
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
            }
        }, this, 1);

    }

    /**
     * Asks the server about a code. Result type 2 means it is already used and toasts; type 3
     * means it is usable, so the field is filled with it and, on the save path, the confirm dialog
     * opens. Any other type, an empty code or an error does nothing.
     */
    private void checkCode(final String scanNo, final boolean isConfirmEdit) {
        if (!TextUtils.isEmpty(scanNo)) {
            Map parameterMap = new HashMap();
            parameterMap.put("scanNo", scanNo);
            parameterMap.put("siteNo", CommonBase.getSiteNo());
            PSIService.checkCode(new HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    try {
                        CheckCodeResult result = HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<CheckCodeResult>() {
                        }.getType());
                        if (result != null && result.getType() != null) {
                            if (result.getType() == 2) { // 条码已被使用
                                toast("该条码已被使用，请前往库存查看");
                            } else if (result.getType() == 3) {
                                // Needed for scans, where the field still holds the old text; when
                                // the code came from the field it is left alone.
                                if (!scanNo.equals(mBarcodeTextView.getText().toString().trim())) {
                                    mBarcodeTextView.setText(scanNo);
                                }

                                if (isConfirmEdit) {
                                    showSaveBarcodeDialog();    // 确认保存
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                }

                @Override
                public void onError(HttpGroup.HttpError httpError) {
                }
            }, parameterMap, true);

        }
    }

    /**
     * Confirms that a saved barcode becomes read-only; Save sends the current item, with the
     * field's barcode, through confirmEditGoods.
     */
    public void showSaveBarcodeDialog() {
        DialogUtil.showTwoBtnDialog(this, "提示", "保存后条码将不能再次编辑，请确认条码录入正确。", "保存", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEditGoods(mGoodsDetail);
            }
        }, null);
    }

    /**
     * Listing changes need both flags present and stock above zero. A sensitive item (flag 2) goes
     * through the apply dialogs, a normal one (flag 0) is sent directly, and any other flag does
     * nothing.
     */
    private void setOnline(String siteGoodsNo, int status) {
        if (mGoodsDetail != null) {
            if (mGoodsDetail.getAuditStatus() != null && mGoodsDetail.getIsForbidSaleWords() != null) {
                // 此处加库存验证
                if (mGoodsDetail.getStockQty() != null && mGoodsDetail.getStockQty().intValue() > 0) {
                    if (mGoodsDetail.getIsForbidSaleWords() == 2) {
                        //敏感商品
                        showApplyOnlineDialogV1(siteGoodsNo, status);
                    } else if (mGoodsDetail.getIsForbidSaleWords() == 0) {
                        //正常商品
                        siteGoodsOnline(siteGoodsNo, status);
                    }
                } else {
                    ToastUtils.showToast("商品库存小于等于0，不能上架");
                }

            }
        }
    }

    /**
     * On success the online row is redrawn from the returned status; on failure the item takes the
     * returned audit and ban flags and the row is redrawn with the requested status.
     */
    private void siteGoodsOnline(String siteGoodsNo, final Integer status) {
        PSIGoodsOnlineUtil.siteGoodsOnline(this, siteGoodsNo, status, new PSIGoodsOnlineUtil.RefreshListener() {
            @Override
            public void onRefresh(Integer onlineStatus) {
                //刷新界面
                forbidGoods(onlineStatus);
            }

            @Override
            public void onFailure(PSIOnlineDetail onlineDetail) {
                if (mGoodsDetail != null) {
                    if (mGoodsDetail.getAuditStatus() != null && mGoodsDetail.getIsForbidSaleWords() != null) {
                        if (onlineDetail != null) {
                            mGoodsDetail.setAuditStatus(onlineDetail.getAuditStatus());
                            mGoodsDetail.setIsForbidSaleWords(onlineDetail.getIsForbidSaleWords());
                            forbidGoods(status);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an apply request; the reply's audit and ban flags are copied into the item and the
     * online row is redrawn with the requested status.
     */
    private void applyGoodsOnline(String siteGoodsNo, final int status) {
        PSIGoodsOnlineUtil.applyGoodsOnline(this, siteGoodsNo, new PSIGoodsOnlineUtil.RefreshApplyOnlineListener() {
            @Override
            public void onRefresh(PSIOnlineDetail onlineDetail) {
                if (mGoodsDetail != null) {
                    if (mGoodsDetail.getAuditStatus() != null && mGoodsDetail.getIsForbidSaleWords() != null) {
                        if (onlineDetail != null) {
                            mGoodsDetail.setAuditStatus(onlineDetail.getAuditStatus());
                            mGoodsDetail.setIsForbidSaleWords(onlineDetail.getIsForbidSaleWords());
                            forbidGoods(status);
                        }
                    }
                }
            }
        });
    }


    /**
     * Only status 1 counts as listed; null or any other value shows unlisted and unchecks the
     * switch.
     */
    public void setOnlineShopStatus(Integer status) {
        if (status != null && status == 1) {
            mOnlineStatusTv.setText("已上架");
            mOnlineSwitchButton.setChecked(true);
        } else {
            mOnlineStatusTv.setText("未上架");
            mOnlineSwitchButton.setChecked(false);
        }
    }

    /**
     * First dialog for a sensitive item; the listener passed first, labelled apply, leads to the
     * second confirmation.
     */
    private void showApplyOnlineDialogV1(final String goodsNo, final int status) {
        PSICommonDialog.showDialog(this, "", "根据法律法规，该商品属于线上禁售品，不可上架", "申请上架", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请上架
                showApplyOnlineDialogV2(goodsNo, status);
            }
        }, null);
    }

    /**
     * Second confirmation; only the listener passed second, labelled yes, sends the apply request.
     */
    private void showApplyOnlineDialogV2(final String goodsNo, final int status) {
        PSICommonDialog.showDialog(this, "", "该商品即将进行人工审核，是否继续", "否", "是", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请上架
                applyGoodsOnline(goodsNo, status);
            }
        });
    }
}
