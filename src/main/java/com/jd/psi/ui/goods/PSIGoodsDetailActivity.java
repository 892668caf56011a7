/*
 * Shows one goods record, loaded by the goods number passed in the intent, and lets the user edit
 * it, replace its photo and save it back to the server. The detail query stores its result in
 * goodsDetail and posts a message, and the main-thread handler then fills the fields and switches
 * them to editable, which also builds the siteGoods working copy. Confirming validates the fields
 * into member variables, copies them onto siteGoods and sends an update; on success the activity
 * returns siteGoods as its result and finishes. A photo taken or picked is previewed, then
 * uploaded, and the returned pictureUrl is only included if the upload finishes before the user
 * confirms.
 */
package com.jd.psi.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.framework.json.JDJSON;
import com.jd.psi.R;
import com.jd.psi.bean.common.PSIOutput;
import com.jd.psi.bean.goods.SiteGoodsDetail;
import com.jd.psi.bean.importgoods.GoodsSupplyPrice;
import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.BigDecimalInputFilter;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.utils.ImageManager;
import com.jd.psi.utils.image.PsiUploadPicUtil;
import com.lorvidor.utils.FileUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.parceler.Parcels;

/**
 * 商品详情
 */

public class PSIGoodsDetailActivity extends PSIBaseActivity {

    /**
     * Request codes handed to ImageManager and matched again in onActivityResult to tell an album
     * pick from a camera shot.
     */
    public static final int IMAGE_FROM_ALBUM = 3;
    public static final int IMAGE_FROM_CAMERA = 4;
    /**
     * Message codes for the handler below; they share values with the request codes but are only
     * compared against Message.what.
     */
    private static final int HANDLER_MESSAGE_LOAD_DATA_SUCCESS = 1;
    private static final int HANDLER_MESSAGE_UPDATE_DATA_SUCCESS = 2;
    private static final int HANDLER_MESSAGE = 3;
    private EditText brandEt;
    private EditText nameEt;
    private EditText unitEt;
    private EditText priceEt;
    private EditText barcodeEt;
    private EditText buyingPriceEt;
    private EditText stockEt;
    private TextView existingStockMoneyHint;
    private TextView existingStockMoneyTv;
    private TextView historyCheckoutMoneyHint;
    private TextView historyCheckoutMoneyTv;
    private RecyclerView supplierRv;
    private Button editBtn;         //编辑按钮
    private Button editConfirmBtn;  //编辑完成按钮
    private ImageButton photoIbt;
    /**
     * Working copy built from goodsDetail whenever edit mode is entered; confirmEditGoods writes
     * the edited values into it and it is returned as the activity result.
     */
    private SiteGoods siteGoods;
    private SiteGoodsDetail goodsDetail;
    /**
     * Filled by checkoutGoodsParam as a side effect and read straight afterwards by
     * confirmEditGoods.
     */
    private String barcode;
    private String brand;
    private String goodsName;
    private Integer stockQty;
    private String salesUnit;
    private BigDecimal purchasePrice;      //零售价
    private BigDecimal buyingPrice;        //进货价
    //图片管理器;拍摄获取图片、从本地相册获取图片
    private ImageManager mImageOperationManager;
    /**
     * Fixed once at init, so every photo in this screen's lifetime is written to, previewed from
     * and uploaded from the same path.
     */
    private String imageFilePath;           //图片的物理路径
    /**
     * Stays null until an upload succeeds; only then does it replace the picture sent with the
     * update.
     */
    private String pictureUrl;
    /**
     * Created by a field initializer on the main thread, so it runs there; network callbacks send
     * messages here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_LOAD_DATA_SUCCESS:
                    setGoodsDetailDisplay(goodsDetail);
                    break;

                case HANDLER_MESSAGE_UPDATE_DATA_SUCCESS:
                    toast("修改商品信息成功");
                    // The result is set and the screen closed 500 ms later, after the success
                    // toast has been shown.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            // Returns the member siteGoods edited in confirmEditGoods, not the
                            // Builder copy that was sent to the server.
                            bundle.putParcelable("SiteGoods", Parcels.wrap(siteGoods));
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, 500);
                    break;

                case HANDLER_MESSAGE:
                    try {
                        // message.obj carries either the server's error text or the default
                        // failure text from updateSiteGoods.
                        ToastUtils.showToast(message.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private NoDoubleClick listener = new NoDoubleClick() {
        @Override
        public void onNoDoubleClick(View v) {
            // Dispatch is by identity of the clicked view; editing is refused until the detail
            // query has filled goodsDetail.
            if (v == editBtn) {
                if (goodsDetail == null) {
                    return;
                }
                transferGoodsState(true);
            } else if (v == editConfirmBtn) {
                confirmEditGoods();
            } else if (v == photoIbt) {
                mImageOperationManager.selectImageInputWay();
            }
        }
    };
    int index = 0;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_goods_detail;
    }

    @Override
    public String getActivityTitle() {
        return "商品详情";
    }

    @Override
    public void initViews() {

        buyingPriceEt = (EditText) findViewById(R.id.goods_stock_detail_buying_price_et);

        barcodeEt = (EditText) findViewById(R.id.goods_stock_detail_barcode_et);

        brandEt = (EditText) findViewById(R.id.goods_stock_detail_brand_et);

        nameEt = (EditText) findViewById(R.id.goods_stock_detail_name_et);

        photoIbt = (ImageButton) findViewById(R.id.goods_stock_detail_photo_ibt);

        stockEt = (EditText) findViewById(R.id.goods_stock_detail_stock_et);

        unitEt = (EditText) findViewById(R.id.goods_stock_detail_unit_et);

        priceEt = (EditText) findViewById(R.id.goods_stock_detail_retail_price_et);

        existingStockMoneyHint = (TextView) findViewById(R.id.goods_stock_detail_existing_stock_money_hint);

        existingStockMoneyTv = (TextView) findViewById(R.id.goods_stock_detail_existing_stock_money_tv);

        historyCheckoutMoneyHint = (TextView) findViewById(R.id.goods_stock_detail_history_checkout_money_hint);

        historyCheckoutMoneyTv = (TextView) findViewById(R.id.goods_stock_detail_history_checkout_money_tv);

        supplierRv = (RecyclerView) findViewById(R.id.goods_stock_detail_supplier_rv);

        editBtn = (Button) findViewById(R.id.goods_stock_detail_edit_btn);

        editConfirmBtn = (Button) findViewById(R.id.goods_stock_detail_edit_confirm_btn);

        // setFilters replaces the whole filter array, so any filter declared in the layout for
        // these two price fields is dropped.
        priceEt.setFilters(new InputFilter[]{new BigDecimalInputFilter()});

        buyingPriceEt.setFilters(new InputFilter[]{new BigDecimalInputFilter()});

    }

    @Override
    public void initData() {
        initImageManager();
        //获取商品详情
        String goodsNo = getIntent().getStringExtra("goodsNo");
        // With no goods number nothing is queried, goodsDetail stays null and the edit button does
        // nothing.
        if (goodsNo != null && !goodsNo.isEmpty()) {
            querySiteGoodsDetailByNo(goodsNo);
        }
    }

    @Override
    public void setListener() {
        editBtn.setOnClickListener(listener);
        photoIbt.setOnClickListener(listener);
        // setOnClickListener makes a view clickable, so this must come after it; the photo button
        // only becomes clickable in edit mode.
        photoIbt.setClickable(false);
        editConfirmBtn.setOnClickListener(listener);
    }

    private void initImageManager() {
        //商品图片
        mImageOperationManager = new ImageManager(this);
        setImageParameter();
    }

    /**
     * image manager's parameter
     */
    private void setImageParameter() {

        // May be null when the image directory cannot be created.
        imageFilePath = getOutputMediaFilePath(this);

        mImageOperationManager.setImageFilePath(imageFilePath);

        mImageOperationManager.setRequestCode(IMAGE_FROM_ALBUM, IMAGE_FROM_CAMERA);
    }

    /**
     * 设置一个存放图片的路径
     */
    private String getOutputMediaFilePath(Context context) {
        File mediaStorageDir = null;
        // Uses the external storage directory when it is mounted, otherwise the app's private
        // cache directory, each with the same JDSmart/image subfolder.
        if (Environment.getExternalStorageState()
                .equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                    "JDSmart" + File.separator + "image");
        } else {
            mediaStorageDir = new File(context.getCacheDir(),
                    "JDSmart" + File.separator + "image");
        }
        // 执行创建文件操作
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs ends the method with null instead of a path.
            if (!mediaStorageDir.mkdirs()) {
                // 文件创建失败
                return null;
            }
        }
        // 创建一个时间戳
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // 创建一个图像文件
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile.getAbsolutePath();
    }

    /**
     * 完成编辑
     */
    private void confirmEditGoods() {
        //校验参数
        if (!checkoutGoodsParam()) {
            return;
        }
        siteGoods.setBarcode(barcode);
        siteGoods.setBrand(brand);
        siteGoods.setGoodsName(goodsName);
        siteGoods.setStockQty(stockQty);
        siteGoods.setSalesUnit(salesUnit);
        siteGoods.setRetailPrice(purchasePrice);
        // The supply price list is replaced by a single entry that holds only the edited buying
        // price, dropping any other supply entries from the loaded detail.
        GoodsSupplyPrice goodsSupplyPrice = new GoodsSupplyPrice();
        goodsSupplyPrice.setPurchasePrice(buyingPrice);
        ArrayList<GoodsSupplyPrice> list = new ArrayList<GoodsSupplyPrice>();
        list.add(goodsSupplyPrice);
        siteGoods.setGoodsSupplyPriceList(list);
        // Keeps the loaded picture unless an upload has completed and stored a new URL.
        if (pictureUrl != null) {
            siteGoods.setPictureUrl(pictureUrl);
        }
        //上传修改的参数
        updateSiteGoods(new SiteGoods.Builder().goodsNo(siteGoods.getGoodsNo())
                .barcode(siteGoods.getBarcode())
                .brand(siteGoods.getBrand())
                .goodsName(siteGoods.getGoodsName())
                .stockQty(siteGoods.getStockQty())
                .pictureUrl(siteGoods.getPictureUrl())
                .color(siteGoods.getColor())
                .retailPrice(siteGoods.getRetailPrice())
                .platformGoodsNo(siteGoods.getPlatformGoodsNo())
                .salesUnit(siteGoods.getSalesUnit())
                .wholesalePrice(siteGoods.getWholesalePrice())
                .srcPlatform(siteGoods.getSrcPlatform())
                .brandCode(siteGoods.getBrandCode())
                .unBoxSkuId(siteGoods.getUnBoxSkuId())
                .unBoxSkuNum(siteGoods.getUnBoxSkuNum())
                .canUnBoxing(siteGoods.getCanUnBoxing())
                .unboxed(siteGoods.getUnboxed())
                .goodsSupplyPriceList(siteGoods.getGoodsSupplyPriceList())
                .build());
    }

    /**
     * Checks run in field order and stop at the first failure, which shows its own toast; barcode,
     * brand and name must be non-empty after trimming, while the sales unit and buying price may
     * be empty.
     */
    private boolean checkoutGoodsParam() {
        barcode = getStringFromEditText(barcodeEt);
        if (barcode.isEmpty()) {
            toast("请输入条形码");
            return false;
        }

        brand = getStringFromEditText(brandEt);
        if (brand.isEmpty()) {
            toast("请输入品牌");
            return false;
        }

        goodsName = getStringFromEditText(nameEt);
        if (goodsName.isEmpty()) {
            toast("请输入商品名称");
            return false;
        }

        try {
            // Empty gives 0; text such as "abc" or "1.5" makes Integer.valueOf throw and is
            // reported as a bad stock quantity.
            stockQty = getIntegerParam(getStringFromEditText(stockEt));
        } catch (NumberFormatException e) {
            toast("请输入正确的库存数量");
            return false;
        }
        salesUnit = getStringFromEditText(unitEt);

        purchasePrice = getBigDecimalParam(getStringFromEditText(priceEt));
        buyingPrice = getBigDecimalParam(getStringFromEditText(buyingPriceEt));

        // Because an empty retail price becomes 0, leaving it blank also fails here; for example
        // "0.00" compares equal to zero and is rejected, "0.01" passes.
        if (purchasePrice.compareTo(BigDecimal.ZERO) <= 0) {   //商品零售价格不能小于等于0
            toast(getString(R.string.psi_retail_price_zero_tip));
            return false;
        }

        return true;
    }

    /**
     * Removes full-width parentheses, then requires one or more CJK ideographs in U+4E00–U+9FA5,
     * underscores, ASCII letters or digits; for example "可乐（大）" becomes "可乐大" and matches, "a b"
     * fails on the space, and an empty or parentheses-only string fails because of the "+".
     */
    private boolean isNomarlString(String str) {
        String withoutOpenParen = str.replaceAll("（", "");
        String withoutParens = withoutOpenParen.replaceAll("）", "");
        String regex = "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$";
        return Pattern.compile(regex).matcher(withoutParens).matches();
    }

    private String getStringFromEditText(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Empty gives zero; otherwise the BigDecimal keeps the typed scale, so "12.50" stays 12.50.
     */
    private BigDecimal getBigDecimalParam(String str) {
        return str.isEmpty() ? new BigDecimal(0) : new BigDecimal(str);
    }

    private Integer getIntegerParam(String str) {
        return str.isEmpty() ? 0 : Integer.valueOf(str);
    }

    /**
     * 查询商品详情
     *
     * @param siteGoodsNo
     */
    private void querySiteGoodsDetailByNo(final String siteGoodsNo) {
        // The request carries the goods number from the intent and the current site number from
        // CommonBase.
        Map<String, String> params = new HashMap<String, String>();
        //参数：站点编号，商品编号
        params.put("siteGoodsNo", siteGoodsNo);
        params.put("siteNo", CommonBase.getSiteNo());
        //网络请求
        PSIService.querySiteGoodsDetail(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    Type type = new TypeToken<SiteGoodsDetail>() {
                    }.getType();
                    // A null parse result shows nothing and no error; any exception while parsing
                    // is reported with the generic network error toast.
                    goodsDetail = (SiteGoodsDetail) HttpHelper.parseDataWithDefaultKey(response, type);
                    if (goodsDetail != null) {
                        handler.sendEmptyMessage(HANDLER_MESSAGE_LOAD_DATA_SUCCESS);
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
        }, this, params);
    }

    /**
     * Fills the fields from the loaded detail, prefixing amounts with "¥" for display.
     */
    private void setGoodsDetailDisplay(SiteGoodsDetail goodsDetail) {
        barcodeEt.setText(goodsDetail.getBarcode());

        brandEt.setText(goodsDetail.getBrand());

        nameEt.setText(goodsDetail.getGoodsName());

        stockEt.setText(String.valueOf(goodsDetail.getStockQty()));

        unitEt.setText(goodsDetail.getSalesUnit());

        // Removing the background resource leaves the Glide bitmap, or the default goods
        // placeholder while it loads, as the only image on the button.
        photoIbt.setBackgroundResource(0);

        //商品图片
        Glide.with(this)
                .load(goodsDetail.getPictureUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_default_goods)
                .into(photoIbt);

        String priceStr = "¥" + goodsDetail.getRetailPrice();
        priceEt.setText(priceStr);

        if (goodsDetail.getGoodsSupplyPriceList() != null && goodsDetail.getGoodsSupplyPriceList().size() > 0) {
            buyingPriceEt.setText("¥" + goodsDetail.getGoodsSupplyPriceList().get(0).getPurchasePrice());
        } else {
            buyingPriceEt.setText("¥ 0.00");
        }

        String existingStockMoney = "¥" + goodsDetail.getStockAmount();
        existingStockMoneyTv.setText(existingStockMoney);

        String historyCheckoutMoney = "¥" + goodsDetail.getSaleAmount();
        historyCheckoutMoneyTv.setText(historyCheckoutMoney);

        // Switches straight into edit mode, which rewrites both price fields as plain numbers and
        // builds siteGoods from this detail.
        transferGoodsState(true);   // status of goods
    }

    /**
     * 修改商品基本信息
     *
     * @param siteGoods
     */
    private void updateSiteGoods(SiteGoods siteGoods) {
        // The whole Builder copy is serialised to JSON and sent as the request body.
        String updateGoods = JDJSON.toJSONString(siteGoods);
        PSIService.updateGoods(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                try {
                    Type type = new TypeToken<PSIOutput>() {
                    }.getType();

                    PSIOutput psiOutput = (PSIOutput) HttpHelper.parseOriginalData(response.getString(), type);
                    // A parsed output that reports success triggers the delayed finish; otherwise
                    // the server message, or a default text when it is empty, is toasted through
                    // the handler.
                    if (psiOutput != null && psiOutput.isSucess()) {
                        handler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_DATA_SUCCESS);
                    } else {
                        // If the parse returned null, this call throws and the catch below shows
                        // the generic network error toast instead.
                        String addMsg = psiOutput.getMessage();
                        if (TextUtils.isEmpty(addMsg)) {
                            addMsg = "修改商品资料失败";
                        }
                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE, addMsg));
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
        }, this, updateGoods);
    }

    /**
     * 切换布局组件状态
     * 当为编辑状态时，EditText和ImageView可以编辑和点击，当为提交或完成状态时相反
     *
     * @param isEdit
     */
    private void transferGoodsState(boolean isEdit) {
        // Edit mode makes the fields focusable, aligns them left, greys the stock and sales
        // amounts, and shows prices without the "¥" prefix so they can be parsed on confirm.
        if (isEdit) {
            // The barcode field is not in this list, so its focusability stays as set in the
            // layout.
            setEditTextEditable(true, brandEt, nameEt, stockEt, unitEt, priceEt, buyingPriceEt);
            photoIbt.setClickable(true);

            setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, stockEt, unitEt, priceEt, buyingPriceEt);
            setTextViewColor(R.color.gray_text_color, existingStockMoneyHint, existingStockMoneyTv, historyCheckoutMoneyHint, historyCheckoutMoneyTv);

            if (goodsDetail != null && goodsDetail.getRetailPrice() != null) {
                String retailPrice = String.valueOf(goodsDetail.getRetailPrice());
                priceEt.setText(retailPrice);
            }
            if (goodsDetail != null && goodsDetail.getGoodsSupplyPriceList() != null && goodsDetail.getGoodsSupplyPriceList().size() > 0) {
                BigDecimal purchasePrice = goodsDetail.getGoodsSupplyPriceList().get(0).getPurchasePrice();
                if (purchasePrice != null) {
                    buyingPriceEt.setText(String.valueOf(purchasePrice));
                } else {
                    // A supply entry without a purchase price, or no supply entry at all, shows
                    // "0.0", which parses to zero on confirm.
                    buyingPriceEt.setText("0.0");
                }
            } else {
                buyingPriceEt.setText("0.0");
            }

            // Focus lands on the brand field with its text selected, so typing replaces it.
            brandEt.requestFocus();// 输入焦点
            brandEt.selectAll();
            editBtn.setVisibility(View.GONE);
            editConfirmBtn.setVisibility(View.VISIBLE);
            // Rebuilt from goodsDetail on every entry into edit mode, so values written into
            // siteGoods by an earlier confirm are replaced with the loaded ones.
            siteGoods = getSiteGoodsFromDetail(goodsDetail);
        } else {
            // Read-only mode reverses the edit state, aligns fields right, restores the normal
            // text colour and adds the "¥" prefix back to prices.
            setEditTextEditable(false, brandEt, nameEt, stockEt, unitEt, priceEt, buyingPriceEt);
            photoIbt.setClickable(false);

            setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT, brandEt, stockEt, unitEt, priceEt, buyingPriceEt);
            setTextViewColor(R.color.normal_text_color, existingStockMoneyHint, existingStockMoneyTv, historyCheckoutMoneyHint, historyCheckoutMoneyTv);

            if (goodsDetail != null && goodsDetail.getRetailPrice() != null) {
                String retailPrice = "¥" + goodsDetail.getRetailPrice();
                priceEt.setText(retailPrice);
            }

            if (goodsDetail != null && goodsDetail.getGoodsSupplyPriceList() != null && goodsDetail.getGoodsSupplyPriceList().size() > 0) {
                BigDecimal purchasePrice = goodsDetail.getGoodsSupplyPriceList().get(0).getPurchasePrice();
                if (purchasePrice != null) {
                    buyingPriceEt.setText("¥" + purchasePrice);
                } else {
                    buyingPriceEt.setText("0.0");
                }
            } else {
                buyingPriceEt.setText("0.0");
            }
            editBtn.setVisibility(View.VISIBLE);
            editConfirmBtn.setVisibility(View.GONE);
        }
    }

    private void setEditTextEditable(boolean canEditable, EditText... ets) {
        for (EditText et : ets) {
            // Without focus the field cannot receive keyboard input, which is what makes it
            // read-only here.
            et.setFocusable(canEditable);
            // 触屏状态,为true表示可以点击带入编辑模式，为false相反
            et.setFocusableInTouchMode(canEditable);
        }
    }

    private void setEditTextGravity(int gravity, EditText... ets) {
        for (EditText et : ets) {
            et.setGravity(gravity);
        }
    }

    private void setTextViewColor(int color, TextView... tvs) {
        for (TextView tv : tvs) {
            // The argument is a colour resource id, resolved to an actual colour value for each
            // view.
            tv.setTextColor(getResources().getColor(color));      // 设置颜色
        }
    }

    /**
     * Copies only the listed fields; anything not set here, such as brandCode or the unboxing
     * fields, is whatever the Builder leaves by default and is sent that way by confirmEditGoods.
     */
    private SiteGoods getSiteGoodsFromDetail(SiteGoodsDetail goodsDetail) {
        return new SiteGoods.Builder().goodsNo(goodsDetail.getGoodsNo())
                .barcode(goodsDetail.getBarcode())
                .pictureUrl(goodsDetail.getPictureUrl())
                .goodsName(goodsDetail.getGoodsName())
                .color(goodsDetail.getColor())
                .retailPrice(goodsDetail.getRetailPrice())
                .wholesalePrice(goodsDetail.getWholesalePrice())
                .brand(goodsDetail.getBrand())
                .salesUnit(goodsDetail.getSalesUnit())
                .srcPlatform(goodsDetail.getSrcPlatform())
                .platformGoodsNo(goodsDetail.getPlatformGoodsNo())
                .stockQty(goodsDetail.getStockQty())
                .goodsSupplyPriceList(goodsDetail.getGoodsSupplyPriceList())
                .build();
    }

    //////////////////////////// 相机相册拍图部分代码 //////////////////////////

    //处理拍摄结果和相册选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays false for cancelled results, unknown request codes and an album result without a
        // data URI, so nothing is previewed or uploaded then.
        boolean isOperationSuccess = false;
        if (requestCode == IMAGE_FROM_ALBUM && resultCode == RESULT_OK) {
            //处理选择图片
            if (data.getData() != null) {
                isOperationSuccess = mImageOperationManager.handleImage(data.getData());
            }
        } else if (requestCode == IMAGE_FROM_CAMERA && resultCode == RESULT_OK) {
            //处理拍摄的图片
            isOperationSuccess = mImageOperationManager.handleImage();
        }
        if (isOperationSuccess) {
            try {
                // Both the preview and the upload read imageFilePath, so they rely on handleImage
                // leaving the chosen image at that path.
                Glide.with(this).load(imageFilePath).asBitmap().centerCrop().into(photoIbt);
                uploadImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The callbacks toast directly or post to the main thread; pictureUrl is only written
        // inside the posted runnable.
        PsiUploadPicUtil uploadPicUtil = new PsiUploadPicUtil(this, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // The local image at imageFilePath is passed to FileUtil.deleteDirectory as soon
                // as a response arrives, whether or not the upload succeeded.
                FileUtil.deleteDirectory(new File(imageFilePath));
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    final UploadPicResult result = new UploadPicResult(jsonObject);
                    // Success requires a JSON body whose data part reports success; any other
                    // response falls through to the failure toast below.
                    if (result != null && result.getData() != null && result.getData().getSuccess()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                toast("图片上传成功", Toast.LENGTH_SHORT);
                                // success picture
                                pictureUrl = result.getData().getFilePath();
                            }
                        });
                        return;
                    }
                }
                ToastUtils.showToast("上传图片失败，请重新选择");
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                toast("图片上传异常", Toast.LENGTH_SHORT);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        //图片路径
        ArrayList<String> filePaths = new ArrayList<>();
        // Only the single image at the shared path is uploaded.
        filePaths.add(imageFilePath);
        uploadPicUtil.uploadImage(filePaths);
    }

    /**
     * 根据ImageView显示图片
     *
     * @param imageButton
     * @param imagePath
     * @throws Exception
     */
    private void scaleImageForDisplay(ImageButton imageButton, String imagePath) throws Exception {
        Log.i("xx", "imagePath:" + imagePath);
        // The button's height is used as the target size for both dimensions.
        int targetWidth = imageButton.getHeight();

        InputStream imageInput = new FileInputStream(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the decode returns no bitmap but fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        Bitmap tempBitmap = BitmapFactory.decodeStream(imageInput, null, options);
        int divider = 1;
        // Images that already fit within the target are decoded at full size.
        if (options.outHeight <= targetWidth && options.outWidth <= targetWidth) {
            divider = 1;
        } else {
            // The sample size is 2 raised to the rounded halving count; for example a target of
            // 200 and an image of 1600x1200 give 200/1600 = 0.125, log(0.125)/log(0.5) = 3, so the
            // divider is 8 and the bitmap decodes at 200x150.
            divider = (int) Math.pow(2,
                    (int) Math.round(
                            Math.log(targetWidth / (double) Math.max(options.outHeight, options.outWidth))
                                    / Math.log(0.5)));
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = divider;

        // A fresh stream is opened because the bounds pass has already consumed the first one.
        imageInput = new FileInputStream(imagePath);
        tempBitmap = BitmapFactory.decodeStream(imageInput, null, options2);
        imageButton.setImageBitmap(tempBitmap);
        imageInput.close();
    }
}
