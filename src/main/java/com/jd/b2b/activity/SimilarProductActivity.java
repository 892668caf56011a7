/*
 * Shows one product at the top and a paged grid of similar products below it, and reports which of
 * them are on screen. initDatas takes the product from the intent and requests page 1 through
 * loadProductData. mSimilarProductDataListener parses each response and posts it to mHandler,
 * which appends it to the adapter and toggles the empty view. Reaching the bottom of the scroll
 * view requests the next page until the server's page count is reached. Scrolling, or a first page
 * arriving, triggers dealRecommandExposureMd to report the visible positions to the exposure
 * helper.
 */
package com.jd.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.SkuExposureData;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.view.ScrollViewExtend;
import com.jd.b2b.component.widget.SGridView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.home.adapter.SimilarProductAdapter;
import com.jd.b2b.home.model.RecommendData;
import com.jd.b2b.home.model.RecommendEntity;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.http.HttpServiceImpl;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimilarProductActivity extends MyActivity implements View.OnClickListener {
    private static final String TAG = SimilarProductActivity.class.getName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes read by mHandler: a parsed page in obj, an exposure recount, and a
     * loading-view toggle carrying a Boolean in obj.
     */
    private static final int MESSAGE_KEY_SUCCESS = 1;
    private static final int MESSAGE_KEY_SCROLL = 2;
    private static final int MESSAGE_KEY_LOADING = 3;

    private RelativeLayout mProductLayout;
    private ImageView mProductIcon;
    private TextView mProductTitle;
    private TextView mProductPrice;
    private ImageView mScrollToTopButton;
    private RelativeLayout mNoMoreProductLayout;
    private LinearLayout mLoadingLayout;
    private RelativeLayout mEmptyProductLayout;
    private SGridView mSimilarProductGridView;
    private ScrollViewExtend mContentScrollView;
    private SimilarProductAdapter mSimilarProductAdapter;

    /**
     * The latest page answered by the server, replaced on each success; its page number and page
     * count drive paging, while the adapter holds the items.
     */
    private RecommendData mSimilarProductData;
    /**
     * The product whose similar items are listed, taken from the launching intent; null when the
     * intent carried none.
     */
    private WareInfoList mTargetProductInfo;
    private ExposureHelper similarExposureHelper;

    /**
     * This Handler is built on the main thread during construction, so it runs its messages on the
     * main looper and lets network callbacks update views through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this, changeQuickRedirect,false,568,new Class[]{Message.class},void.class).isSupported){
                return;
            }
            switch (msg.what) {
                case MESSAGE_KEY_SUCCESS:
                    // A first-page load starts a fresh exposure session, so positions reported for
                    // an earlier load are not carried into this one.
                    if (page_last == 1 && similarExposureHelper != null) {
                        similarExposureHelper.refreshUniqueId();
                    }
                    mSimilarProductData = (RecommendData) msg.obj;
                    if (mSimilarProductData != null) {
                        // Pages are appended, so the grid grows as they arrive; a null data object
                        // adds nothing but the grid is still refreshed below.
                        mSimilarProductAdapter.addDatas(mSimilarProductData.getWareInfoList());
                    }
                    if (mSimilarProductData != null&&mSimilarProductData.getWareInfoList()!=null&&mSimilarProductData.getWareInfoList().size()>0) {
                        Map<String, String> eventParam = new HashMap<>();
                        eventParam.put("page", page_last + "");
                        eventParam.put("skulist", mSimilarProductData.getWareInfoSkuidList());
                        TrackUtil.saveJDClick("zgb_2017102519|28", eventParam);
                    }
                    SimilarProductActivity.this.mSimilarProductAdapter.notifyDataSetChanged();

                    // The empty view depends on the adapter's total count, so it appears only
                    // while no page so far has produced an item.
                    if (mSimilarProductAdapter.getCount() == 0) {
                        mEmptyProductLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyProductLayout.setVisibility(View.GONE);
                    }
                    // After page 1, the exposure pass is posted 100 ms later, so it runs after the
                    // grid has been refreshed and visible items are reported without waiting for a
                    // scroll.
                    if(page_last == 1&&similarExposureHelper!=null){
                        Message message =mHandler.obtainMessage();
                        message.what = MESSAGE_KEY_SCROLL;
                        mHandler.sendMessageDelayed(message,100);
                    }
                    break;
                case MESSAGE_KEY_LOADING:
                    // obj must hold the Boolean posted by showOrHideLoadingLayout; any other value
                    // under this code fails when it is cast.
                    boolean isShow = (boolean) msg.obj;
                    mLoadingLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
                    break;
                // The scroll offset sent in obj is not read here; dealRecommandExposureMd reads
                // the scroll view's position itself.
                case MESSAGE_KEY_SCROLL:
                    dealRecommandExposureMd();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(PatchProxy.proxy(new Object[]{parent,view,new Integer(position),new Long(id)},this, changeQuickRedirect,false,569,new Class[]{AdapterView.class,View.class,int.class,long.class},void.class).isSupported){
                return;
            }
            // The position indexes the similar-products list directly, because the target product
            // is not held in the adapter.
            gotoGoodDetail(SimilarProductActivity.this.mSimilarProductAdapter.getItem(position), true);

            HashMap<String, String> hashMap5= new HashMap<>();
            hashMap5.put("SkuId", SimilarProductActivity.this.mSimilarProductAdapter.getItem(position).getSkuId());
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder()
                    .setEventId("ViewSimilar_ClickSimilarProduct")
                    .setEventNameDesc("点击看相似页面的相似商品")
                    .setEventParam(hashMap5)
                    .setSkuId(SimilarProductActivity.this.mSimilarProductAdapter.getItem(position).getSkuId())
                    .setPageId("Recommand_ViewSimilar"));
        }
    };

    private ScrollViewExtend.OnScrollChangeListener mOnScrollChangeListener = new ScrollViewExtend.OnScrollChangeListener() {
        @Override
        public void onScrollToTop() {

        }

        @Override
        public void onScrollToBottom() {
            if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,570,new Class[]{}, void.class).isSupported){
                return;
            }
            // A null mSimilarProductData means no page has been parsed yet; that case is treated
            // like the last page and shows the no-more view.
            if (mSimilarProductData != null && !hasNoMoreData()) {
                // Without a target product there is no SKU to page on, yet the no-more view is
                // still hidden.
                if (mTargetProductInfo != null) {
                    // Requests the page after the one reported by the last response.
                    loadProductData(mTargetProductInfo.getSkuId(), mSimilarProductData.getPage() + 1);
                }
                mNoMoreProductLayout.setVisibility(View.GONE);
            } else {
                mNoMoreProductLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScroll(float scrollHeight, int currentScrollY) {
            if(PatchProxy.proxy(new Object[]{scrollHeight,currentScrollY},this, changeQuickRedirect,false,571,new Class[]{float.class,int.class},void.class).isSupported){
                return;
            }
            // Every scroll event posts an exposure recount, so the visible range is recomputed as
            // the user scrolls.
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_KEY_SCROLL;
            msg.obj = currentScrollY;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect,false,553,new Class[]{Bundle.class},void.class).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_product);
        // The event id, page id and page name given here label every exposure report this screen
        // sends.
        similarExposureHelper = new ExposureHelper("ViewSimilar_ProductList_Expo", "Recommand_ViewSimilar", "看相似页");
        initViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,554,new Class[]{},void.class).isSupported){
            return;
        }
        super.onResume();
        // The helper follows the activity lifecycle: it resumes after the superclass and pauses
        // before it.
        similarExposureHelper.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,555,new Class[]{},void.class).isSupported){
            return;
        }
        similarExposureHelper.onPause();
        super.onPause();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,556,new Class[]{},void.class).isSupported){
            return;
        }
        mProductLayout = (RelativeLayout) findViewById(R.id.product_layout);
        mProductIcon = (ImageView) findViewById(R.id.product_icon);
        mProductTitle = (TextView) findViewById(R.id.product_title);
        mProductPrice = (TextView) findViewById(R.id.product_price);
        mScrollToTopButton = (ImageView) findViewById(R.id.scroll_to_top_button);
        mNoMoreProductLayout = (RelativeLayout) findViewById(R.id.no_more_product_layout);
        mEmptyProductLayout = (RelativeLayout) findViewById(R.id.empty_product_layout);
        mContentScrollView = (ScrollViewExtend) findViewById(R.id.rotate_header_scroll_view);
        mLoadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
        // This one listener drives both paging, through onScrollToBottom, and exposure reporting,
        // through onScroll.
        mContentScrollView.setOnScrollChangeListener(mOnScrollChangeListener);

        mSimilarProductGridView = (SGridView) findViewById(R.id.product_gridview);
        mSimilarProductGridView.setOnItemClickListener(mOnItemClickListener);

        TextView tv_title = ((TextView) findViewById(R.id.tv_title_model_text));

        ImageView ib_title_back = ((ImageView) findViewById(R.id.ib_title_model_back));

        tv_title.setText(R.string.similar_product_title);
        ib_title_back.setOnClickListener(this);

        mProductLayout.setOnClickListener(this);
        mScrollToTopButton.setOnClickListener(this);
        // initDatas runs last because it fills the views looked up above and attaches the adapter
        // to the grid.
        initDatas();
    }

    /**
     * Opens the detail screen for the product's SKU, and does nothing for a null product.
     * isFromSKu only decides whether the extra click event is logged: grid items pass true, the
     * header product passes false.
     */
    public void gotoGoodDetail(final WareInfoList wareInfo,final boolean isFromSKu) {
        if (PatchProxy.proxy(new Object[]{wareInfo,new Byte(isFromSKu ? (byte) 1 : (byte) 0)},this, changeQuickRedirect,false,557,new Class[]{WareInfoList.class,boolean.class},void.class).isSupported){
            return;
        }
        if (wareInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skuId", wareInfo.getSkuId());
        intent.putExtras(bundle);
        startActivity(intent);
        if(isFromSKu){
            TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|73", wareInfo.getSkuId(), "", "", "0005", null);
        }
    }

    /**
     * Shows the back-to-top button once the scroll offset passes the grid's top edge. For example,
     * with the grid top at 480, offset 600 shows it and offset 400 hides it.
     */
    private void handleOnScrollMessage(int currentScrollY) {
        if (PatchProxy.proxy(new Object[]{currentScrollY},this, changeQuickRedirect,false,558,new Class[]{int.class},void.class).isSupported){
            return;
        }
        if (currentScrollY > mSimilarProductGridView.getTop()) {
            mScrollToTopButton.setVisibility(View.VISIBLE);
        } else {
            mScrollToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reports no more pages when the last response's page is at or past its page count, for
     * example page 3 of 3. With no response yet it returns false.
     */
    private boolean hasNoMoreData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,559,new Class[]{},boolean.class);
        if (proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        if (mSimilarProductData != null) {
            if (mSimilarProductData.getPageCount() <= mSimilarProductData.getPage()) {
                return true;
            }
        }
        return false;
    }

    private void initDatas() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,560,new Class[]{},void.class).isSupported){
            return;
        }
        // Reads the product that the static getIntent factory stored under INTENT_KEY_DATA.
        mTargetProductInfo = (WareInfoList) getIntent().getSerializableExtra(INTENT_KEY_DATA);
        if (mTargetProductInfo != null) {
            ImageLoader.loadImage(mProductIcon, ImageTools.getFullImageURL(mTargetProductInfo.getImageUrl()));
            mProductTitle.setText(mTargetProductInfo.getName());
            mProductPrice.setText(FormatUtil.formatPrice(mTargetProductInfo.getJdPrice()));
            TextView tv_product_price_huaxianjia = (TextView)findViewById(R.id.product_price_huaxianjia);
                // Both price fields go to the shared helper, which decides how the second price
                // view is shown.
                GoodListItemUtils.showPrice(mTargetProductInfo.getPrice(), mTargetProductInfo.getJdPrice(), tv_product_price_huaxianjia, false);

            // Page 1 is requested before the adapter exists below. This works because the response
            // reaches the adapter only through mHandler, whose messages run on the main thread
            // after this method returns.
            loadProductData(mTargetProductInfo.getSkuId(), 1);
            TrackUtil.saveNewJDPV("Recommand_ViewSimilar", new MaiDianJsonUtils()
                    .put("SkuId", mTargetProductInfo.getSkuId()).create(), null,"", mTargetProductInfo.getSkuId(),"");
        }
        // With no product in the intent no request is made, so no success message arrives and the
        // grid stays empty.
        mSimilarProductAdapter = new SimilarProductAdapter(this);
        mSimilarProductGridView.setAdapter(mSimilarProductAdapter);
    }

    private static final String INTENT_KEY_DATA = "ProductTitle";
    /**
     * Starts this screen with the product stored under the same key that initDatas reads back.
     */
    public static Intent getIntent(Context context, WareInfoList targetProductInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,targetProductInfo},null,changeQuickRedirect,true,561,new Class[]{Context.class,WareInfoList.class},Intent.class);
        if (proxyResult.isSupported){
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, SimilarProductActivity.class);
        intent.putExtra(INTENT_KEY_DATA, targetProductInfo);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,562,new Class[]{View.class},void.class).isSupported){
            return;
        }
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                backAction();
                break;
            case R.id.scroll_to_top_button:
                // fullScroll(FOCUS_UP) jumps the scroll view to its top.
                mContentScrollView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.product_layout:
                // gotoGoodDetail ignores a null product, so the click event below needs its own
                // null check.
                gotoGoodDetail(mTargetProductInfo,false);

                if(mTargetProductInfo != null){
                    HashMap<String, String> hashMap3= new HashMap<>();
                    hashMap3.put("SkuId", mTargetProductInfo.getSkuId());
                    TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setPageId(
                            "Recommand_ViewSimilar").setEventId("ViewSimilar_ClickMainProduct")
                            .setEventNameDesc("点击看相似页面的主商品")
                            .setSkuId(mTargetProductInfo.getSkuId())
                            .setEventParam(
                                    hashMap3));
                }
                break;
        }
    }

    /**
     * Finishes with a slide animation; both the title back button and the system back key go
     * through here.
     */
    private void backAction() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,563,new Class[]{},void.class).isSupported){
            return;
        }
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,564,new Class[]{},void.class).isSupported){
            return;
        }
        super.onBackPressed();
        backAction();
    }

    /**
     * Page number of the latest request, set when the request is sent rather than when it is
     * answered; the success handler uses it to recognise a first-page load.
     */
    private int page_last = 1;
    private void loadProductData(String skuId, int productPage) {
        if (PatchProxy.proxy(new Object[]{skuId,productPage},this, changeQuickRedirect,false,565,new Class[]{String.class,int.class},void.class).isSupported){
            return;
        }
        // Because this is set before sending, an earlier answer that arrives after a newer request
        // has been sent is judged by the newer page number.
        page_last = productPage;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(productPage));
        map.put("skuId", skuId);
        HttpServiceImpl.getInstance().getSimilarProductData(this, mSimilarProductDataListener, null,map);
    }

    private HttpGroup.OnCommonListener mSimilarProductDataListener = new HttpGroup.OnCommonListener() {
        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse},this, changeQuickRedirect,false,572,new Class[]{HttpGroup.HttpResponse.class},void.class).isSupported){
                return;
            }
            try {
                Log.i(TAG, httpResponse.getJSONObject());
                // A parsing failure or a null entity throws here and is caught, so nothing is
                // posted and the grid keeps its current items.
                RecommendEntity result = GsonUtil.GsonToBean(httpResponse.getString(), RecommendEntity.class);
                final Message msg = mHandler.obtainMessage();
                msg.what = MESSAGE_KEY_SUCCESS;
                msg.obj = result.getData();
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.i(TAG, "Request error!" + e.getMessage());
            }
            // The loading view is hidden after both success and parse failure; onError hides it as
            // well.
            showOrHideLoadingLayout(false);
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            if (PatchProxy.proxy(new Object[]{httpSettingParams},this, changeQuickRedirect,false,574,new Class[]{HttpGroup.HttpSettingParams.class},void.class).isSupported){
                return;
            }
            // The loading view is shown as the request is prepared.
            showOrHideLoadingLayout(true);
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError},this, changeQuickRedirect,false,573,new Class[]{HttpGroup.HttpError.class},void.class).isSupported){
                return;
            }
            Log.i(TAG, "Request error!");
            showOrHideLoadingLayout(false);
        }
    };

    private void showOrHideLoadingLayout(boolean isloading){
        if (PatchProxy.proxy(new Object[]{new Byte(isloading ? (byte) 1 : (byte) 0)},this, changeQuickRedirect,false,566,new Class[]{boolean.class},void.class).isSupported){
            return;
        }
        // The change is posted through mHandler so that the view is updated on the main thread.
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_KEY_LOADING;
        msg.obj = isloading;
        mHandler.sendMessage(msg);
    }

    /**
     * Estimates the on-screen positions from the scroll offset and fixed item sizes, then reports
     * them. Index 0 stands for the target product at the top and index i for adapter item i-1.
     * Each row of height plus gap adds two indices, matching a two-column grid.
     */
    private void dealRecommandExposureMd() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,567,new Class[]{},void.class).isSupported){
            return;
        }
        // 刚刚开始，有个毛爆
        if (similarExposureHelper == null || mSimilarProductAdapter == null) {
            return;
        }

        int top = mContentScrollView.getScrollY();
        int itemHeight = ScreenUtils.dip2px(222.0F);
        int firstLineHeight = ScreenUtils.dip2px(155.0F);
        int lineGap = ScreenUtils.dip2px(4.0F);
        int lastLine = 0, firstLine = 0;
        // Worked trace at density 2 (itemHeight 444, firstLineHeight 310, lineGap 8 px): top 5
        // gives 0 and top 200 gives 1. Top 1000 gives 1 + (1000-310+444+8-5)/452*2, that is 1 +
        // 1137/452*2 = 1 + 2*2 = 5, using integer division.
        if (top < 10) {
            firstLine = 0;
        } else if (top <= firstLineHeight) {
            firstLine = 1;
        } else {
            firstLine = 1 + (top - firstLineHeight + itemHeight + lineGap - 5) / (lineGap + itemHeight) * 2;
        }
        if (firstLine < 0) {
            firstLine = 0;
        }
        // Same sizes for the bottom edge: top 1000 with a 1600 px viewport gives
        // (1000+1600-310+8)/452*2 = 5*2 = 10, which is then capped at the adapter count.
        lastLine = (top + mContentScrollView.getMeasuredHeight() - firstLineHeight + lineGap) / (itemHeight + lineGap) * 2;
        if (lastLine > mSimilarProductAdapter.getCount()) {
            lastLine = mSimilarProductAdapter.getCount();
        }
        // 有效区域可见行MD
        ArrayList<BaseExposureData> exposureDataList = new ArrayList<>();
        if (firstLine >= 0 && lastLine >= 0)
            for (int i = firstLine; i <= lastLine; i++) {
                if (i == 0) {
                    exposureDataList.add(new SkuExposureData(i, mTargetProductInfo, true));
                } else {
                    exposureDataList.add(new SkuExposureData(i, mSimilarProductAdapter.getItem(i - 1), false));
                }
            }
        // When firstLine exceeds lastLine nothing is collected, and every open exposure is ended
        // instead of reporting a range.
        if (exposureDataList.size() > 0) {
            similarExposureHelper.onExposure(firstLine, lastLine, exposureDataList);
        } else {
            similarExposureHelper.finishAllExposure();
        }
    }

}
