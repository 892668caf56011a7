package com.jd.b2b.shoppingcart;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.adapter.SoldOutSkuAdapter;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.base.CompatibleBaseActivity;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.eventobject.EentRefreshShoppingcart;
import com.jd.b2b.component.exposure.ExposureHelper;
import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.exposure.data.SkuExposureData;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.ListHeightUtils;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.view.CommonListDialog;
import com.jd.b2b.component.view.HorizontalScrollViewListener;
import com.jd.b2b.component.view.ObservableHorizontalScrollView;
import com.jd.b2b.component.view.ShoppingCartHeaderView;
import com.jd.b2b.component.widget.floatexpandablelistview.WrapperExpandableListAdapter;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.enventbus.EventBusMainFrameActivityValidatCartIcon;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.APBSelectUtils;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.selectgoods.bean.BeanSelectItem;
import com.jd.b2b.modle.AddCart;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.ShoppingCartEntity;
import com.jd.b2b.modle.ValidateCart;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.recommend.vo.BtrShowCartVo;
import com.jd.b2b.shoppingcart.adapter.CartProductAdapter;
import com.jd.b2b.shoppingcart.entity.CartGroupEntity;
import com.jd.b2b.shoppingcart.entity.CartInfoItemEntitiy;
import com.jd.b2b.shoppingcart.entity.CartTipsEntity;
import com.jd.b2b.shoppingcart.entity.FeeEntity;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.ShoppingCartDate;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityManager;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityUtils;
import com.jd.b2b.shoppingcart.entitymanager.ResponseCart;
import com.jd.b2b.shoppingcart.pages.giftspopwindos.SelectGiftsPopupWindow;
import com.jd.b2b.shoppingcart.utils.CartRequest;
import com.jd.b2b.shoppingcart.utils.HttpUtilCart;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 新版购物车 
 */
@Route(path = "/shoppingcart/shoppingcart")
public class ShoppingCartActivity extends CompatibleBaseActivity implements View.OnClickListener, HorizontalScrollViewListener {
    /**
     * Robust patch hook. Each method below first calls PatchProxy.proxy with its own index. When
     * the result reports isSupported, the method returns at once, or returns the patched result,
     * and none of its own body runs. So nothing after that check may be assumed to have happened
     * in that case.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 进入编辑状态前选中商品的备份
     */
    public static ArrayList<CartInfoItemEntitiy> tempList = new ArrayList<>();
    /**
     * 选中的商品的列表
     */
    public static List<CartInfoItemEntitiy> toDeleteList = new ArrayList<>();
    /**
     * 解析数据前选中商品列表的备份
     */
    public static List<CartInfoItemEntitiy> toDeleteListTemp = new ArrayList<>();
    /**
     * "编辑"button的状态,判断现在是编辑模式还是其它模式
     */
    public static boolean isEdit = false;

    public static boolean needdelet = false;

    /**
     * 标记购物车要滑致顶部
     */
    public static boolean needRefreshToTop = false;

    /**
     * 延迟发送的消息枚举值
     */
    private static final int VALIDATE_SHOWDIALOG = 1;
    /**
     * 延迟发送的消息枚举值
     */
    private static final int SUCCESSAD = 3;
    /**
     * 延迟发送的消息枚举值
     */
    private static final int FAILUREAD = 4;
    /**
     * 延迟发送的消息枚举值
     */
    private static final int NODATAAD = 5;
    /**
     * 进入编辑状态刷新列表
     */
    private static final int REFRESH_STROE_ISNULL = 6;

    /**
     * Reused buffer for dealRecommandExposureMd. It is created on the first pass and cleared on
     * later passes, then filled with one SkuExposureData per recommendation tile counted as
     * visible, numbered from 1.
     */
    List<BaseExposureData> btrExposureDataList;//暴露的商品数据
    /**
     * Created the first time a recommendation block is built and kept for the life of the
     * activity. Each recommendation reply calls refreshUniqueId on it before the cart request goes
     * out, so a reload starts a new exposure session.
     */
    ExposureHelper btrExposureHelper;//暴露帮助类

    /**
     * Recommendation block attached as a header of the cart list. It is non-null exactly while
     * attached, and initBtrShowCartView relies on that to decide whether to inflate it, reuse it
     * or remove it.
     */
    private View btrLayoutForList;
    /**
     * Recommendation block inserted at index 0 of the empty-cart layout. It follows the same
     * non-null-while-attached rule as btrLayoutForList.
     */
    private View btrLayoutForNoData;
    /**
     * Replaced only when a recommendation reply carries a JSON body. On a network error or an
     * empty body the previous value stays, and the next render rebuilds the strip from it.
     */
    BtrShowCartVo btrShowCartVo;//购物车页面再次推荐的数据

    /**
     * Message codes for handler. GIFTS_SUCCESS needs a ManZengSuitVOsEntity in obj and opens the
     * gift popup. GIFTS_FIALED has no case in the switch and falls to default.
     */
    public static final int GIFTS_SUCCESS = 7;
    public static final int GIFTS_FIALED = 8;
    /**
     * Needs a data Bundle with a "promoId" string and a non-empty "skus" list. The first sku in
     * that list becomes the scroll target after the reload.
     */
    public static final int SELECT_PROMOTION = 25;
    /**
     * Both scroll codes run the same exposure pass. Horizontal ones come from the recommendation
     * strip and vertical ones from the cart list.
     */
    public static final int MESSAGE_KEY_HORIZONTAL_SCROLL = 10;
    public static final int MESSAGE_KEY_VERTICAL_SCROLL = 11;
    /**
     * 是否为独立打开的页面(显示返回按钮)
     */
    private boolean needBack;
    /**
     * 购物车条目总数量
     */
    private int totalCartInfoItem = 0;
    /**
     * 结算上面显示的购物车条目总数量
     */
    private int totalCartInfoItemJieSuan = 0;

    /**
     * 分开结算时所选分组的商品数量
     */
    private int selectCartNum = 0;
    /**
     * 单个移入收藏的商品列表
     */
    public List<CartInfoItemEntitiy> toStortDeleteList = new ArrayList<>();

    private String totalPrice = "";
    /**
     * 公共控件右边的编辑,如果是编辑状态则会显示"完成"
     */
    private TextView edit;
    /**
     * Visible only when needBack is true. Otherwise it is INVISIBLE rather than GONE, so the title
     * bar keeps its layout.
     */
    private ImageView back;

    //底部布局控件
    private TextView titleTxt;
    /**
     * 只在编辑状态显示
     */
    private TextView move2storeTxt;
    /**
     * Select-all box. In normal mode its state comes from the server's allChoose or from
     * isCheckAllByClient. In edit mode it is checked only when toDeleteList holds as many entries
     * as the cart has rows.
     */
    private CheckBox checkAll;
    /**
     * 删除按钮,只在编辑状态显示
     */
    private TextView deleteTxt;
    /**
     * Checkout button. Its label shows totalCartInfoItemJieSuan capped at 999+. It is hidden in
     * edit mode, and greyed and unclickable when cartNum is zero or the reply says the cart can't
     * be settled.
     */
    private TextView jiesuanTxt;
    /**
     * Shows the promoted total, with its ¥ sign drawn smaller by a span.
     */
    private TextView text_totalprice;
    /**
     * Second price line with the gross total and the discount. It is empty and GONE when the reply
     * has no discount, and that emptiness decides whether the line comes back after edit mode.
     */
    private TextView text_totalprice_bottom;
    private LinearLayout total_lay;
    /**
     * Empty-cart layout. NODATAAD shows it and a render with products hides it.
     */
    private LinearLayout noDataLayout;
    /**
     * The expandable cart list inside the pull-to-refresh frame. Groups are expanded on every
     * render and group clicks are consumed, so a tap does not collapse them.
     */
    private ExpandableListView pullToRefreshListView;
    /**
     * Pull-to-refresh frame around the list. A pull reloads recommendations and cart, and
     * loadComlete ends its refresh animation.
     */
    private PtrClassicFrameLayout pull_to_refresh_expandlist;
    /**
     * 是否正在刷新数据
     */
    private boolean isLoading = false;
    /**
     * Boxed flag, copied from the reply in parseData only when the cart count is nonzero. When
     * true, the next render drops the saved pixel offset, so the saved first row lands flush at
     * the top edge.
     */
    private Boolean scrollToTop;
    /**
     * Checked in onResume before a reload and set back to true right after that check. Each resume
     * therefore sees it true unless something clears it in between.
     */
    private boolean needRefresh = true;
    //底部布局控件

    private int scrolledX = 0;
    /**
     * Saved list position. It is written when scrolling stops and read by setSelectionFromTop
     * after each render, so a reload keeps the user's place in the list.
     */
    private int scrolledY = 0;
    private int posIndex = 0;

    /**
     * Holds the freight header; setFreight fills it or hides it.
     */
    private LinearLayout yunfee_layout;
    /**
     * Label next to checkAll; every branch that shows or hides the box does the same to this
     * label.
     */
    private TextView check_all_txt;

    /**
     * Recreated on every SUCCESSAD render over cartGroupList and cartInfoItems. Edit-mode marking
     * only calls notifyDataSetChanged on it, and the rows redraw from toDeleteList.
     */
    private CartProductAdapter adapter;

    HashMap<String, Boolean> isCheckedMap;

    private ArrayList<CartInfoItem> list1 = new ArrayList<>();

    /**
     * 验证购物车是否有货
     */
    private ValidateCart validateCart;

    /**
     * 判断是否是点击了删除按钮
     */
    private boolean isDelBtnClick = false;
    /**
     * 请求购物车结果
     */
    private ShoppingCartDate data;

    /**
     * 请求运费
     */
    private FeeEntity feeEntity;

    /**
     * header上的运费view
     */
    private ShoppingCartHeaderView headerView;
    /**
     * Checkout bar, made visible on each resume.
     */
    private RelativeLayout jiesuan_layout;

    /**
     * 去结算 提示 父布局
     */
    private RelativeLayout jiesuan_tips_lay;
    /**
     * 去结算 提示文字
     */
    private TextView text_jiesuan_tips;
    /**
     * Tail part of the can't-settle tip. It is measured first so that the head text can be limited
     * to the width left over.
     */
    private TextView text_jiesuan_tips_2;
    /**
     * 去结算 提示 查看按钮
     */
    private TextView text_look;

    /**
     * Group headers in list order. parseData clears and refills this list in place, and each new
     * CartProductAdapter receives it. The field itself is not reassigned.
     */
    private LinkedList<CartGroupEntity> cartGroupList = new LinkedList<>();
    /**
     * Rows per group: entry i holds the rows of cartGroupList entry i. moveToSelectPromotion turns
     * those two indexes into a packed list position, so both lists must keep the same length and
     * order.
     */
    private LinkedList<LinkedList<CartInfoItemEntitiy>> cartInfoItems = new LinkedList<>();

    /**
     * 选择促销后需要定位到的商品skuId
     */
    private String selectPromotionSkuID = "";
    /**
     * Queue for row actions, bound to the looper of the thread that builds the activity.
     * CartProductAdapter, the gift popup, the long-press dialog and the scroll listeners post
     * numbered messages here. Each case becomes either a local change to the edit selection or a
     * CartRequest whose reply goes through Datalinstener and a full reparse.
     */
    private Handler handler = new Handler() {
        // Each inner and anonymous class has its own Robust hook, separate from the activity's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7813,
                        new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // The exposure pass reads the current scroll state of the list and the strip
                // itself, so both scroll codes lead to the same call.
                case MESSAGE_KEY_HORIZONTAL_SCROLL:
                    dealRecommandExposureMd();
                    break;
                case MESSAGE_KEY_VERTICAL_SCROLL:
                    dealRecommandExposureMd();
                    break;
                case GIFTS_SUCCESS:
                    ManZengSuitVOsEntity manZengSuitVOsEntity = (ManZengSuitVOsEntity) msg.obj;
                    if (manZengSuitVOsEntity != null) {
                        // `this` here is the Handler, so the popup can post its own messages back
                        // into this switch.
                        SelectGiftsPopupWindow window = new SelectGiftsPopupWindow(ShoppingCartActivity.this, manZengSuitVOsEntity, this);
                        window.showAtLocation((View) findViewById(R.id.shopping_cart_layout), Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case 120://更新购物车商品的数量
                    CartInfoItemEntitiy itemEntitiy = (CartInfoItemEntitiy) msg.obj;
                    // The sku being updated is recorded in global JdAuthConfig flags before the
                    // request goes out. Anything that reads those flags while the reply is handled
                    // sees this sku.
                    JdAuthConfig.isUpdateItem = true;
                    JdAuthConfig.curUpdateItemSkuId = itemEntitiy.mainSku.skuId;
                    // Sends the quantity change with update type 3. The reply reloads the cart
                    // through Datalinstener.
                    updateItem(3, itemEntitiy);
                    break;
                case 127:// 移入收藏
                    CartInfoItemEntitiy infoVo = (CartInfoItemEntitiy) msg.obj;
                    // Single-item move to favorites. It is also reached from the long-press
                    // dialog's move button.
                    move2StoreItems(infoVo);
                    break;
                case 128:// 长按时删除
                    CartInfoItemEntitiy infoVo2 = (CartInfoItemEntitiy) msg.obj;
                    // Opens the long-press dialog. Its buttons post 102 or 127 back into this
                    // handler instead of acting directly.
                    showControl(infoVo2);
                    break;
                case SELECT_PROMOTION://跳转到促销列表
                    Bundle promotebundle = msg.getData();
                    String promoId = promotebundle.getString("promoId");
                    ArrayList<String> skuIDs = promotebundle.getStringArrayList("skus");
                    // Remembered so that moveToSelectPromotion can scroll to this sku once the
                    // reload is drawn. It is cleared there after one use.
                    selectPromotionSkuID = skuIDs.get(0);
                    selectPromotion(skuIDs, promoId);
                    break;
                // Reloads the cart through CartRequest with request code 6, the row's
                // WareInfoEntity and the promotion id from the data Bundle. Without a Bundle the
                // id stays an empty string, and a null entity sends nothing.
                case 130:
                    WareInfoEntity wareInfoEntity = (WareInfoEntity) msg.obj;
                    Bundle mBundle = msg.getData();
                    String id = "";
                    if (mBundle != null) {
                        id = mBundle.getString("promotionId");
                    }
                    if (wareInfoEntity != null) {
                        CartRequest.getCartList(new Datalinstener(), ShoppingCartActivity.this, 6, id, wareInfoEntity, 1);
                    }
                    break;
                // Same flow as case 130, but with request code 24.
                case 131:
                    WareInfoEntity wareInfo = (WareInfoEntity) msg.obj;
                    Bundle bundle1 = msg.getData();
                    String promotionId = "";
                    if (bundle1 != null) {
                        promotionId = bundle1.getString("promotionId");
                    }
                    if (wareInfo != null) {
                        CartRequest.getCartList(new Datalinstener(), ShoppingCartActivity.this, 24, promotionId, wareInfo, 1);
                    }
                    break;
                // Group checkbox; obj is the group. A null group, or one without productSets, is
                // ignored.
                case 132:
                    CartGroupEntity entity = (CartGroupEntity) msg.obj;
                    if (entity == null || entity.productSets == null) {
                        return;
                    }
                    // Only rows with available == 1 go into the normal-mode request. The edit-mode
                    // path below works on every row of the group instead.
                    ArrayList<CartInfoItemEntitiy> productSets = getCartInfoItems(entity.productSets);
                    //编辑状态处理
                    if (isEdit) {
                        // Edit mode toggles the whole group locally. If every row is already
                        // marked, all of them are unmarked; otherwise the missing ones are added.
                        // Example: a group of 3 with 2 marked gets its third row added, and a
                        // group with all 3 marked loses all 3.
                        boolean isAllGroupInDeleteList = true;
                        //判断该组是否全选
                        for (CartInfoItemEntitiy infoItem : entity.productSets) {
                            if (!toDeleteList.contains(infoItem)) {
                                isAllGroupInDeleteList = false;
                                break;
                            }
                        }
                        //组内的每行进行全选或反选
                        for (CartInfoItemEntitiy infoItem : entity.productSets) {
                            if (isAllGroupInDeleteList) {//反选操作
                                if (toDeleteList.contains(infoItem)) {
                                    toDeleteList.remove(infoItem);
                                }
                            } else {
                                if (!toDeleteList.contains(infoItem)) {
                                    toDeleteList.add(infoItem);
                                }
                            }
                        }
                        // setAllCheckState redraws the rows and sets checkAll from the server
                        // check flags. The line after it then overrides checkAll with the
                        // edit-mode rule, so these two steps must stay in this order.
                        setAllCheckState();
                        // Compares counts only. The box is checked when toDeleteList has as many
                        // entries as there are rows across all groups, the group with id -1
                        // included.
                        if (getAllHasStockCartInfoItems(true).size() == toDeleteList.size()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);
                        }
                    } else {
                        // Normal mode asks the server to change the group's check state. It sends
                        // 7 when the group's allChoose is 1 and 5 otherwise, the same pair used by
                        // the row case 124 and by the check-all button.
                        delOrCheckItems(entity.allChoose == 1 ? 7 : 5, productSets, false);
                    }
                    break;
                case 101:// 加价购商品删除
                    WareInfoEntity wareInfoEntity2 = (WareInfoEntity) msg.obj;
                    // Confirmation dialog. Its yes button removes the item through
                    // deleteAddpricebuyItem.
                    showDialogDel(wareInfoEntity2);
                    break;
                // Posted by the long-press dialog's delete button. It sends update type 4 for that
                // single row.
                case 102:
                    CartInfoItemEntitiy cartInfoItemEntity = (CartInfoItemEntitiy) msg.obj;
                    //单行删除
                    delOrCheckItem(4, cartInfoItemEntity);
                    break;
                // Row checkbox. Edit mode flips the row's membership in toDeleteList locally,
                // while normal mode sends a server request.
                case 124: {
                    CartInfoItemEntitiy entityToDeal = (CartInfoItemEntitiy) msg.obj;
                    if (isEdit) {
                        if (toDeleteList.contains(entityToDeal)) {
                            toDeleteList.remove(entityToDeal);
                        } else {
                            toDeleteList.add(entityToDeal);
                        }
                        setAllCheckState();
                        // Same count rule as case 132: the box is checked only when every row of
                        // every group is marked.
                        checkAll.setChecked(getAllHasStockCartInfoItems(true).size() == toDeleteList.size() ? true : false);
                    } else {
                        // A row whose mainSku.checkType is 1 is sent with 7 and any other row with
                        // 5. This mirrors the check-all button, which sends 5 when it becomes
                        // checked and 7 when it becomes unchecked.
                        delOrCheckItem((entityToDeal.mainSku.checkType == 1) ? 7 : 5, entityToDeal);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Draws the outcome of parseData and of the edit-mode switches. Only cases that reach a break
     * fall through to the needRefreshToTop reset at the end; early returns leave the flag set for
     * the next render.
     */
    private Handler handlerAd = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7814,
                        new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                // Also posted by the edit button's done branch, to redraw with the restored
                // normal-mode selection.
                case SUCCESSAD:// 获取购物车列表成功
                    if (!isFinishing()) {
                        edit.setVisibility(View.VISIBLE);
                        // Freight is set before the product check, so the header updates even on a
                        // render that stops early.
                        setFreight();
                        if (CartEntityUtils.cartHasProductData(data)) {
                            loadComlete();
                            if (noDataLayout != null) {
                                noDataLayout.setVisibility(View.GONE);
                            }
                            if (pull_to_refresh_expandlist != null) {
                                pull_to_refresh_expandlist.setVisibility(View.VISIBLE);
                            }

                            // Each tip with tipType 1 and non-empty text is toasted on every
                            // SUCCESSAD render, including the redraw after leaving edit mode.
                            if (CartEntityUtils.cartHasCartTips(data)) {
                                for (int i = 0; i < data.cart.model.cartTips.size(); i++) {
                                    CartTipsEntity tipsEntity = data.cart.model.cartTips.get(i);
                                    if (tipsEntity != null && tipsEntity.tipType == 1) {
                                        if (!TextUtils.isEmpty(tipsEntity.message)) {
                                            ToastUtils.showToastByOder(tipsEntity.message);
                                        }
                                    }
                                }
                            }
                            // A fresh adapter on each render. Its last argument is false only when
                            // the server's allChoose is -1.
                            adapter = new CartProductAdapter(ShoppingCartActivity.this, cartGroupList, cartInfoItems, handler,
                                        data.cart.model.allChoose.intValue() != -1);
                            // The header goes on before setAdapter below; on older platform
                            // versions ListView accepts header views only before an adapter is
                            // set.
                            initBtrShowCartView(true);
                            WrapperExpandableListAdapter expandableListAdapter = new WrapperExpandableListAdapter(adapter);
                            pullToRefreshListView.setAdapter(expandableListAdapter);
                            // t counts groups that are not fully marked. Null groups, empty groups
                            // and the group with id -1 count as fully marked, so they never hold
                            // the box unchecked. Example: group A fully marked, group B with one
                            // row missing, plus the id -1 group, gives t = 1 and an unchecked box
                            // in edit mode.
                            int t = 0;
                            for (int i = 0; i < cartGroupList.size(); i++) {
                                // Groups are expanded here because group clicks are consumed and
                                // cannot expand them.
                                pullToRefreshListView.expandGroup(i);
                                if (!isWholeCartInfoItemInDeletList(cartGroupList.get(i))) {
                                    t++;
                                }
                            }
                            // 初始化购物车全选状态
                            if (!isEdit) {
                                // Normal mode trusts the server's allChoose unless it is -1 or
                                // some group has id -1. In those cases the state is computed on
                                // the client instead.
                                if (data != null && data.cart != null && data.cart.model != null
                                        && data.cart.model.allChoose.intValue() != -1 && !containsOfflineGroup()) {
                                    // allChoose 2 hides the select-all control entirely.
                                    if (data.cart.model.allChoose.intValue() == 2) {
                                        check_all_txt.setVisibility(View.GONE);
                                        checkAll.setVisibility(View.GONE);
                                    } else {
                                        check_all_txt.setVisibility(View.VISIBLE);
                                        checkAll.setVisibility(View.VISIBLE);
                                        checkAll.setChecked(data.cart.model.allChoose.intValue() == 1 ? true : false);
                                    }
                                } else {
                                    // isCheckAllByClient returns 1 for checked, 2 to hide the
                                    // control and 0 for unchecked.
                                    int allSelect = isCheckAllByClient();
                                    if (allSelect == 1) {
                                        check_all_txt.setVisibility(View.VISIBLE);
                                        checkAll.setVisibility(View.VISIBLE);
                                        checkAll.setChecked(true);
                                    } else if (allSelect == 2) {
                                        check_all_txt.setVisibility(View.GONE);
                                        checkAll.setVisibility(View.GONE);
                                    } else {
                                        check_all_txt.setVisibility(View.VISIBLE);
                                        checkAll.setVisibility(View.VISIBLE);
                                        checkAll.setChecked(false);
                                    }
                                }
                            } else {
                                // Edit mode: checked only when no group is left partly unmarked.
                                checkAll.setChecked(t == 0 ? true : false);
                                check_all_txt.setVisibility(View.VISIBLE);
                                checkAll.setVisibility(View.VISIBLE);
                            }
                            // Set by a pull or by onRefresh. The list jumps to the top and the
                            // recommendation strip scrolls back to its start; otherwise the saved
                            // position is restored.
                            if (needRefreshToTop) {
                                pullToRefreshListView.setSelection(0);
                                if (horizontalScrollview != null) {
                                    horizontalScrollview.smoothScrollTo(0, 0);// 滑动操作
                                }
                            } else {
                                // The server asked for the top, so the saved first row is kept but
                                // its pixel offset is dropped.
                                if (scrollToTop) {
                                    scrolledY = 0;
                                }
                                pullToRefreshListView.setSelectionFromTop(posIndex, scrolledY);
                            }
                            // Runs after the restore, so a pending promotion target wins over the
                            // saved position.
                            moveToSelectPromotion();
                            // Index 3 of "合计:¥…" is the ¥ sign (合 is 0, 计 is 1, the colon is 2, ¥
                            // is 3), so the span from 3 to 4 shrinks only that character to 8dp.
                            String txt_totalpriceStr = "合计:¥" + data.cart.model.promoTotalPrice.getMoneyStr();
                            SpannableString sp_totalprice = new SpannableString(txt_totalpriceStr);
                            sp_totalprice.setSpan(new AbsoluteSizeSpan(DeviceUtils.Dp2Px(getApplicationContext(), 8)), 3, 4,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text_totalprice.setText(sp_totalprice);

                            // The second span targets the ¥ inside s2. s2 starts at s1.length() +
                            // 1, after the space, and its ¥ is its fourth character. Example: s1
                            // of length 9 puts the space at 9, s2 at 10 and its ¥ at 13, which is
                            // 4 + 9.
                            if (CartEntityUtils.hasDiscountPrice(data)) {
                                String s1 = "总额:¥" + data.cart.model.promoPrice.getMoneyStr();
                                String s2 = "立减:¥" + data.cart.model.discountPrice.getMoneyStr();
                                String mTotalPrice = s1 + " " + s2;
                                SpannableString sp = new SpannableString(mTotalPrice);
                                sp.setSpan(new AbsoluteSizeSpan(DeviceUtils.Dp2Px(getApplicationContext(), 8)), 3, 4,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp.setSpan(new AbsoluteSizeSpan(DeviceUtils.Dp2Px(getApplicationContext(), 8)), 4 + s1.length(), 5 + s1.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text_totalprice_bottom.setText(sp);
                                text_totalprice_bottom.setVisibility(View.VISIBLE);
                            } else {
                                text_totalprice_bottom.setText("");
                                text_totalprice_bottom.setVisibility(View.GONE);
                            }
                            //通知主页购物车的商品个数
                            EventBus.getDefault().post(new EventBusMainFrameActivityValidatCartIcon(totalCartInfoItem));
                            // Runs last because it reads data.cartNum and the settlement flags of
                            // the reply just drawn.
                            setJieSuanText();

                            break;
                        } else {
                            // No product data: nothing is drawn, and needRefreshToTop stays set.
                            return;
                        }
                    } else {
                        return;
                    }
                // obj is null when sendErrorMessage got empty text. toString then throws, the
                // catch logs it and no toast appears, but the refresh animation still ends below.
                case FAILUREAD:// 获取购物车列表错误
                    try {
                        ToastUtils.showToast(msg.obj.toString());
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    loadComlete();
                    break;
                // Empty cart: hides the edit button, shows the empty layout with its own
                // recommendation block, and hides the list.
                case NODATAAD:// 购物车没有数据
                    if (!isFinishing()) {
                        edit.setVisibility(View.GONE);
                        initBtrShowCartView(false);
                        if (noDataLayout != null) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        if (pull_to_refresh_expandlist != null) {
                            pull_to_refresh_expandlist.setVisibility(View.GONE);
                        }
                        ((TextView) findViewById(R.id.mainpage)).setOnClickListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View arg0) {
                                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7815,
                                            new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }
                                TrackUtil.saveNewJDClick("ShoppingCart_GoHome", "", "ShoppingCart_Main", "购物车页", null);
                                // Go-home button. It broadcasts the tab switch with index 0, the
                                // same action and extra the back key sends in embedded mode, then
                                // closes this screen.
                                Intent intent = new Intent();
                                intent.setAction("com.b2b:setCurrentIndex");
                                intent.putExtra("index", 0);
                                arg0.getContext().sendBroadcast(intent);
                                finish();
                            }
                        });
                        break;
                    }
                    // While finishing, both the empty-state setup and the reset below are skipped.
                    return;
                // Posted on entering edit mode, right after toDeleteList was emptied. The rows
                // therefore redraw unmarked, t counts every ordinary non-empty group, and checkAll
                // ends checked only when every group has id -1 or no rows.
                case REFRESH_STROE_ISNULL:// 刷新
                    edit.setVisibility(View.VISIBLE);
                    if (cartGroupList == null || cartGroupList.size() == 0) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    int t = 0;
                    for (int i = 0; i < cartGroupList.size(); i++) {

                        pullToRefreshListView.expandGroup(i);
                        if (!isWholeCartInfoItemInDeletList(cartGroupList.get(i))) {
                            t++;
                        }
                    }
                    checkAll.setChecked(t == 0 ? true : false);
                    check_all_txt.setVisibility(View.VISIBLE);
                    checkAll.setVisibility(View.VISIBLE);

                    break;
            }
            // Reached only by cases that break out of the switch.
            needRefreshToTop = false;
        }
    };
    /**
     * Scroll view of whichever recommendation block was built last; the exposure pass measures
     * this one.
     */
    private ObservableHorizontalScrollView horizontalScrollview;

    /**
     * Opens the cart as a standalone screen with a back button.
     */
    public static void gotoActivity(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7763,
                    new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        intent.putExtra("needback", true);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7764, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shopping_cart);
        // A missing extra counts as true, so only an intent that carries needback = false opens
        // the embedded mode. In that mode the back button is hidden, the back key switches tabs
        // instead of closing, and no receiver is registered.
        needBack = getIntent().getBooleanExtra("needback", true);
        if (needBack) {
            // Registered only in standalone mode. onDestroy unregisters under the same needBack
            // test, so the two checks must stay in step.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.b2b:setCurrentIndex");
            registerReceiver(myReceiver, filter);
        }

        // findView must come first, because setEvent attaches listeners to the views it looks up.
        findView();
        setEvent();
        // Paired with RxBus.unregister in onDestroy.
        RxBus.register(this);
    }

    private void findView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7765, new Class[0], void.class).isSupported) {
            return;
        }
        jiesuan_tips_lay = (RelativeLayout) findViewById(R.id.jiesuan_tips_lay);
        text_jiesuan_tips = (TextView) findViewById(R.id.text_jiesuan_tips);
        text_jiesuan_tips_2 = (TextView) findViewById(R.id.text_jiesuan_tips_2);
        text_look = (TextView) findViewById(R.id.text_look);
        pull_to_refresh_expandlist = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_expandlist);
        jiesuan_layout = (RelativeLayout) findViewById(R.id.jiesuan_layout);
        isCheckedMap = new HashMap<>();
        edit = (TextView) findViewById(R.id.change_account);
        // onClick tells normal from edit mode by comparing this label with R.string.edit and
        // R.string.done, so the text here must match one of them. whenFinish, run on each resume,
        // resets it from R.string.edit.
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        move2storeTxt = (TextView) findViewById(R.id.move2store);
        titleTxt = (TextView) findViewById(R.id.tv_title_model_text);
        titleTxt.setText("购物车");
        text_totalprice = (TextView) findViewById(R.id.text_totalprice);
        text_totalprice_bottom = (TextView) findViewById(R.id.text_totalprice_bottom);
        total_lay = (LinearLayout) findViewById(R.id.total_lay);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        deleteTxt = (TextView) findViewById(R.id.delete);
        jiesuanTxt = (TextView) findViewById(R.id.jiesuan);
        back = (ImageView) findViewById(R.id.ib_title_model_back);
        yunfee_layout = (LinearLayout) findViewById(R.id.yunfee_layout);
        check_all_txt = (TextView) findViewById(R.id.check_all_txt);

        if (needBack) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }

        pullToRefreshListView = (ExpandableListView) findViewById(R.id.listview);
        // No expand or collapse arrow is drawn, since groups are kept open.
        pullToRefreshListView.setGroupIndicator(null);
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 7811,
                            new Class[]{AbsListView.class, Integer.TYPE}, void.class).isSupported) {
                    return;
                }
                // The position is saved only when scrolling stops.
                // These values are restored after the next load.
                if (scrollState != SCROLL_STATE_IDLE || view == null) {
                    return;
                }
                // Example: first visible row 4 scrolled 40 px out of view gives posIndex 4 and
                // scrolledY -40, and setSelectionFromTop(4, -40) restores exactly that.
                posIndex = pullToRefreshListView.getFirstVisiblePosition();
                View topView = pullToRefreshListView.getChildAt(0);
                scrolledY = topView != null ? topView.getTop() : 0;
            }

            // Every scroll callback posts an exposure pass, so exposure follows the recommendation
            // header as it moves in and out of view.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)},
                            this, changeQuickRedirect, false, 7812,
                            new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = MESSAGE_KEY_VERTICAL_SCROLL;
                handler.sendMessage(msg);
            }
        });
        pullToRefreshListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click keeps groups from collapsing.
                return true;
            }
        });
        // Pulldown down refresh
        pull_to_refresh_expandlist.setLastUpdateTimeRelateObject(this);
        pull_to_refresh_expandlist.setPtrHandler(new PtrHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 7829, new Class[] {PtrFrameLayout.class, View.class, View.class}, boolean.class);
                if(result.isSupported) { return (boolean) result.result;}
                // A pull starts only when the list itself can't scroll any further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pullToRefreshListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                                        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 7830, new Class[] {PtrFrameLayout.class}, void.class).isSupported) { return; }
                // A pull while isLoading is set starts no second request.
                if (!isLoading) {
                    needRefreshToTop = true;
                    // Recommendations first, then the cart. Datalinstener clears isLoading when
                    // the cart reply arrives.
                    getBtrShowCart(0);
                    isLoading = true;
                }
            }
        });

        pull_to_refresh_expandlist.setResistance(1.7f);
        pull_to_refresh_expandlist.setRatioOfHeaderHeightToRefresh(1.2f);
        pull_to_refresh_expandlist.setDurationToClose(200);
        pull_to_refresh_expandlist.setDurationToCloseHeader(1000);
        pull_to_refresh_expandlist.setPullToRefresh(false);
        pull_to_refresh_expandlist.disableWhenHorizontalMove(true);
        pull_to_refresh_expandlist.setKeepHeaderWhenRefresh(true);

    }

    /**
     * Ends the pull-to-refresh animation. It is called on a successful render with products and on
     * failure.
     */
    private void loadComlete() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7766, new Class[0], void.class).isSupported) {
            return;
        }
        if (pull_to_refresh_expandlist != null) {
            pull_to_refresh_expandlist.refreshComplete();
        }
    }

    /**
     * All six controls share the activity's onClick, which tells them apart by view id.
     */
    private void setEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7767, new Class[0], void.class).isSupported) {
            return;
        }
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        move2storeTxt.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        jiesuanTxt.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7768, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        TrackUtil.saveJDPV("0006");
        TrackUtil.saveNewJDPV("ShoppingCart_Main");
        if (!needBack) {
            // Only the embedded screen logs this extra click.
            TrackUtil.saveJDClick("zgb_201609081|36", "订货单", "", null);
        }
        // Each resume returns the screen to normal mode. Together with onPause clearing
        // toDeleteList, this means edit mode does not survive leaving the screen.
        whenFinish();

        jiesuan_layout.setVisibility(View.VISIBLE);

        // The reload is skipped entirely when isSkipBybPin returns true. Otherwise it needs
        // needRefresh, plus either a bPin or shop ids disabled in JdAuthConfig.
        if (!SkipToMyshopBiz.isSkipBybPin(this, true)) {
            if (needRefresh && (JdAuthConfig.isHasBpin() || !JdAuthConfig.shopIdEnable())) {
                getBtrShowCart(1);
                // isLoading blocks a pull-to-refresh until Datalinstener clears it.
                isLoading = true;
            }
            needRefresh = true;
        }
    }

    // 购物车刷新事件
    public void onEventMainThread(EentRefreshShoppingcart addToShoppingcartSuccess) {
        if (PatchProxy.proxy(new Object[]{addToShoppingcartSuccess}, this, changeQuickRedirect, false, 7769, new Class[] {EentRefreshShoppingcart.class}, void.class).isSupported) {
            return;
        }
        // Reloads on the refresh event without checking or setting isLoading, so it can overlap a
        // running load.
        getBtrShowCart(1);
    }

    /**
     * needRefreshToTop is set even when the reload is skipped, so the next render of any load
     * jumps to the top.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7770, new Class[0], void.class).isSupported) {
            return;
        }
        needRefreshToTop = true;

        if (!isLoading && JdAuthConfig.isHasBpin()) {
            getBtrShowCart(1);
            isLoading = true;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7771, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // Clears the static selection and leaves edit mode. parseData seeds the next selection
        // from toDeleteList, so a reload after a pause starts with nothing marked.
        toDeleteList.clear();
        edit.setText(R.string.edit);
        isEdit = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7772, new Class[0], void.class).isSupported) {
            return;
        }
        // Mirrors the registration condition in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (needBack) {
            unregisterReceiver(myReceiver);
        }
        RxBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Resets the bar to normal mode like the edit button's done branch, but it does not restore
     * tempList or post a redraw.
     */
    private void whenFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7773, new Class[0], void.class).isSupported) {
            return;
        }
        edit.setText(R.string.edit);
        jiesuanTxt.setVisibility(View.VISIBLE);
        move2storeTxt.setVisibility(View.GONE);
        isEdit = false;
        deleteTxt.setVisibility(View.GONE);
        text_totalprice.setVisibility(View.VISIBLE);
        total_lay.setVisibility(View.VISIBLE);
        // The second price line comes back only if the last render gave it text.
        if (TextUtils.isEmpty(text_totalprice_bottom.getText())) {
            text_totalprice_bottom.setVisibility(View.GONE);
        } else {
            text_totalprice_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络请求,获取购物车数据
     */
    private void getCartList(int loadType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loadType)}, this, changeQuickRedirect, false, 7774, new Class[] {int.class}, void.class).isSupported) {
            return;
        }
        // Cart request code 1 with the caller's load type. The reply goes through a new
        // Datalinstener.
        CartRequest.getCartList(new Datalinstener(), this, 1, loadType);
    }

    /**
     * 网络请求,先获取推荐数据,再获取购物车数据
     */
    private void getBtrShowCart(int loadType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loadType)}, this, changeQuickRedirect, false, 7775, new Class[] {int.class}, void.class).isSupported) {
            return;
        }
        // The cart request is sent from both onEnd and onError, so the cart loads whether or not
        // recommendations arrive. The caller's loadType reaches only the recommendation request;
        // the cart is always fetched with load type 1.
        CartRequest.getBtrShowCart(new HttpGroup.OnCommonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onEnd(HttpGroup.HttpResponse httpResponse) {
                                        if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7831, new Class[] {HttpGroup.HttpResponse.class}, void.class).isSupported) { return; }
                JSONObjectProxy jsonRe = httpResponse.getJSONObject();
                if (jsonRe != null) {
                    String jsonStr = jsonRe.getStringOrNull("data");
                    btrShowCartVo = BtrShowCartVo.parse(jsonStr);
                }
                if(btrExposureHelper != null) {
                    // A new exposure id for the fresh recommendation list.
                    btrExposureHelper.refreshUniqueId();
                }
                getCartList(1);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override public void onError(HttpGroup.HttpError httpError) {
                                        if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7832, new Class[] {HttpGroup.HttpError.class}, void.class).isSupported) { return; }
                getCartList(1);
            }
        }, this, loadType);
    }


    /**
     * Builds or removes the recommendation block. isList picks the host: the list header when the
     * cart has products, or the empty layout otherwise. Each host's view is inflated once and
     * reused, while its row of tiles is rebuilt from scratch on each call.
     */
    private void initBtrShowCartView(boolean isList) {
        if (PatchProxy.proxy(new Object[] {new Byte(isList ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 7776, new Class[] {Boolean.TYPE }, void.class).isSupported) {
            return;
        }
        List<WareInfo> wareInfoList = null;
        if (null != btrShowCartVo) {
            wareInfoList = btrShowCartVo.getWareInfoList();
        }
        // No recommendations: both blocks are detached and their references nulled, so the next
        // call inflates fresh ones.
        if (null == btrShowCartVo || wareInfoList == null || wareInfoList.size() == 0) {
            //清空数据。恢复默认状态
            if (null != btrLayoutForList) {
                pullToRefreshListView.removeHeaderView(btrLayoutForList);
                btrLayoutForList = null;
            }
            if (null != btrLayoutForNoData) {
                noDataLayout.removeView(btrLayoutForNoData);
                btrLayoutForNoData = null;
            }
            return;
        }
        View viewRoot;
        if (isList) {
            if (null == btrLayoutForList) {
                btrLayoutForList = LayoutInflater.from(this).inflate(R.layout.shopping_cart_header_recommend_layout, null);
                pullToRefreshListView.addHeaderView(btrLayoutForList);
            }
            viewRoot = btrLayoutForList;
        } else {
            if (null == btrLayoutForNoData) {
                btrLayoutForNoData = LayoutInflater.from(this).inflate(R.layout.shopping_cart_header_recommend_layout, null);
                noDataLayout.addView(btrLayoutForNoData, 0);
            }
            viewRoot = btrLayoutForNoData;
        }

        if (null == btrExposureHelper) {
            btrExposureHelper = new ExposureHelper("ShoppingCart_Exclusive_ProductList_Expo", "ShoppingCart_Main", "购物车页");
        }
        // Rebinds horizontalScrollview to the block just chosen, so the exposure pass follows the
        // block on screen.
        horizontalScrollview = (ObservableHorizontalScrollView) viewRoot.findViewById(R.id.horizontal_scrollview);
        horizontalScrollview.setScrollViewListener(this);
        LinearLayout recommend_sku_container = (LinearLayout) viewRoot.findViewById(R.id.recommend_sku_container);
        // Cleared first, so repeated calls don't stack duplicate tiles.
        recommend_sku_container.removeAllViews();
        for (int i = 0; i < wareInfoList.size(); i++) {
            // Each tile is 98dp wide and the first sits 11dp from the left.
            // dealRecommandExposureMd derives tile positions from these same sizes plus the 1 px
            // divider.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.Dp2Px(this, 98), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (0 == i) {
                layoutParams.leftMargin = DeviceUtils.Dp2Px(this, 11);
            }
            recommend_sku_container.addView(createItem(wareInfoList, i, recommend_sku_container), layoutParams);
            // A 1 px divider goes between tiles, and the "more" tile after the last one. Example:
            // 3 recommendations give item, line, item, line, item, more, which is 6 children.
            if (i < wareInfoList.size() - 1) {
                View splitLine = new View(this);
                splitLine.setBackground(new ColorDrawable(Color.parseColor("#f2f2f2")));
                LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(1, DeviceUtils.Dp2Px(this, 90));
                recommend_sku_container.addView(splitLine, splitLayoutParams);
            }
            if (wareInfoList.size() - 1 == i) {
                View btrMoreView = LayoutInflater.from(this).inflate(R.layout.cart_btr_more_layout, recommend_sku_container, false);
                btrMoreView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7833,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }

                        Bundle args = new Bundle();
                        // Opens the full recommendation list by its btrId, starting from position
                        // 0.
                        args.putString("btrId", btrShowCartVo.getBtrId());
                        args.putInt("startFrom", 0);
                        ARouter.getInstance().build("/app/btrdetail")
                                .with(args).navigation();

                        TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder().setPageId("ShoppingCart_Main").setEventId("ShoppingCart_Exclusive_ProductMore"));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ct_page", "0006");
                        TrackUtil.saveJDClick("zgb_2017102519|74", map);
                    }
                });
                recommend_sku_container.addView(btrMoreView);
            }
        }

        if (!isList) {//空购物车页面的推荐位，延迟触发一次曝光统计
            // The list block gets exposure passes from list scroll events. The empty-page block
            // gets none until its strip is scrolled, so one pass is queued 100 ms out.
            Message msg = handler.obtainMessage();
            msg.what = MESSAGE_KEY_HORIZONTAL_SCROLL;
            msg.obj = horizontalScrollview.getScrollX();
            handler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Builds one recommendation tile. i is the 0-based index, and all tracking reports it as i +
     * 1.
     */
    private View createItem(final List<WareInfo> wareInfoList, final int i, LinearLayout viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wareInfoList, new Integer(i), viewGroup}, this, changeQuickRedirect, false, 7777, new Class[] {List.class, int.class, LinearLayout.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View itemRoot = LayoutInflater.from(this).inflate(R.layout.recommend_horizontal_item_goods, viewGroup, false);
        View imageLayout = itemRoot.findViewById(R.id.image_layout);//图片中间相对布局
        ImageView iv_goods_icon = (ImageView) itemRoot.findViewById(R.id.iv_goods_icon);
        ImageView iv_goods_nostock = (ImageView) itemRoot.findViewById(R.id.iv_goods_nostock);
        TextView tv_image_tips = (TextView) itemRoot.findViewById(R.id.tv_image_tips);
        TextView tv_goods_price = (TextView) itemRoot.findViewById(R.id.tv_goods_price);
        TextView add_to_shoppingcart = (TextView) itemRoot.findViewById(R.id.add_to_shoppingcart);
        TextView cunyiting_price = (TextView) itemRoot.findViewById(R.id.tv_goods_price_huaxianjia);
        final WareInfo item = wareInfoList.get(i);
        Glide.with(this).load(item.getImageUrl()).into(iv_goods_icon);
        // The stock and online badges come from the item's available and online values, as does
        // the visibility of the add button below.
        GoodListUtils.showGoodlistViewTips(iv_goods_nostock, item.getAvailable(), item.getOnline());
        if (item.getCanBook()) {//可预订
            tv_image_tips.setVisibility(View.VISIBLE);
        } else {
            tv_image_tips.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getJdPrice())) {
            tv_goods_price.setText(item.getJdPrice());
        }
        // INVISIBLE rather than GONE keeps the button's space in the tile.
        add_to_shoppingcart.setVisibility(GoodListUtils.canAddCart(item.getAvailable(), item.getOnline()) ? View.VISIBLE : View.INVISIBLE);
        add_to_shoppingcart.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7834,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                //推荐加入购物车
                ArrayList<String> mSkuIds = new ArrayList<>();
                mSkuIds.add(item.getSkuId());
                // Adds the item's multiple-buy quantity. On success, addCartListener marks the
                // item as added and reloads the cart.
                HttpUtilCart.AddCart(new addCartListener(item), ShoppingCartActivity.this, mSkuIds, item.getMultBuyNum());

                HashMap<String, String> map = new HashMap<>();
                // click_par is "position;skuId"; for example, the third tile with sku 100 gives
                // "3;100".
                map.put("click_par", (i + 1) + ";" + item.getSkuId());
                map.put("ct_page", "0006");
                TrackUtil.saveJDClick("zgb_2017102519|73", map);
                ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder().setEventId("ShoppingCart_Exclusive_AddCart").setPageId("ShoppingCart_Main");
                HashMap<String, String> eventParam = new HashMap<>();
                eventParam.put("SkuId", item.getSkuId());
                eventParam.put("PosId", (i + 1) + "");
                builder.setEventParam(eventParam).setSkuId(item.getSkuId()).addMapPosId((i + 1) + "");
                TrackUtils.saveNewJDClick(builder);
            }
        });

        // Tapping the image opens product detail for this sku.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7835,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("skuId", item.getSkuId());
                ARouter.getInstance().build("/app/productdetail")
                        .with(b).navigation();
                HashMap<String, String> map = new HashMap<>();
                map.put("click_par", (i + 1) + ";" + item.getSkuId());
                map.put("ct_page", "0006");
                TrackUtil.saveJDClick("zgb_2017102519|72", map);
                ClickInterfaceParamBuilder builder = new ClickInterfaceParamBuilder().setEventId("ShoppingCart_Exclusive_Product").setPageId("ShoppingCart_Main");
                HashMap<String, String> eventParam = new HashMap<>();
                eventParam.put("SkuId", item.getSkuId());
                eventParam.put("PosId", (i + 1) + "");
                builder.setEventParam(eventParam).setSkuId(item.getSkuId()).addMapPosId((i + 1) + "");
                TrackUtils.saveNewJDClick(builder);
            }
        });
        return itemRoot;
    }

    /**
     * Each horizontal scroll step queues an exposure pass. The pass reads the strip's scroll
     * position itself.
     */
    @Override public void onHorizontalScrollChanged(ObservableHorizontalScrollView view, int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[] {view, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy) }, this, changeQuickRedirect, false, 7778,
                    new Class[] {ObservableHorizontalScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, void.class).isSupported) {
            return;
        }
        int scrollxEnd = view.getScrollX() + view.getWidth();
        Message msg = handler.obtainMessage();
        msg.what = MESSAGE_KEY_HORIZONTAL_SCROLL;
        msg.obj = x;
        handler.sendMessage(msg);
    }

    /**
     * Confirms deleting the given rows, showing the caller's text. An empty list shows nothing.
     * The yes button sends all of them with delete code 4 in one request.
     */
    public void showDialogDelOffline(final LinkedList<CartInfoItemEntitiy> itemEntities, String text) {
        if (PatchProxy.proxy(new Object[]{itemEntities, text}, this, changeQuickRedirect, false, 7779, new Class[]{LinkedList.class, String.class}, void.class).isSupported) {
            return;
        }
        if (itemEntities.size() < 1) {
            return;
        }

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable: only the two buttons close it.
        mDialogBuilder.setCancelable(false);
        final AlertDialog myDialog = mDialogBuilder.create();
        // show() comes before setContentView on the window because AlertDialog installs its own
        // layout when first shown, which would replace one set earlier.
        myDialog.show();

        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel_order);
        TextView content = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        content.setText(text);

        TextView yesBtn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        yesBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7836,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                delOrCheckItems(4, itemEntities, false);
                myDialog.cancel();
            }
        });
        TextView cancelBtn = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7837,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                myDialog.cancel();
            }
        });
    }

    /**
     * Posts FAILUREAD to handlerAd. obj stays null for empty text, which the handler turns into no
     * toast.
     */
    private void sendErrorMessage(String msgStr) {
        if (PatchProxy.proxy(new Object[]{msgStr}, this, changeQuickRedirect, false, 7780, new Class[] {String.class }, void.class).isSupported) {
            return;
        }
        Message msg = new Message();
        msg.what = FAILUREAD;
        if (!TextUtils.isEmpty(msgStr)) {
            msg.obj = msgStr;
        }
        handlerAd.sendMessage(msg);
    }

    /**
     * 选择促销后，ListView滚动到对应商品的position
     */
    private void moveToSelectPromotion() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7781, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs only while a promotion target is pending and there are rows to search.
        if (cartInfoItems == null || cartInfoItems.size() <= 0 || TextUtils.isEmpty(selectPromotionSkuID)) {
            return;
        }
        // Scrolls to the top first, then to the target below.
        pullToRefreshListView.smoothScrollToPosition(0);
        int size = cartInfoItems.size();
        int childPosition = 0;
        int groupPosition = 0;
        // break leaves only the inner loop, so if the sku sits in several groups the last group
        // wins. If it is not found, both indexes stay 0 and the list scrolls to the first row of
        // the first group.
        for (int i = 0; i < size; i++) {
            List<CartInfoItemEntitiy> childItems = cartInfoItems.get(i);
            for (int j = 0; j < childItems.size(); j++) {
                if (selectPromotionSkuID.equals(cartInfoItems.get(i).get(j).mainSku.skuId)) {
                    childPosition = j;
                    groupPosition = i;
                    break;
                }
            }
        }
        // Packs the group and child index, then converts them to the flat position the list
        // scrolls by.
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flatposition = pullToRefreshListView.getFlatListPosition(packedPosition);
        Log.i("TAG", "groupPosition   " + groupPosition + "   childPosition   " + childPosition);
        Log.i("TAG", "packedPosition   " + packedPosition);
        Log.i("TAG", "flatListPosition   " + flatposition);
        pullToRefreshListView.smoothScrollToPosition(flatposition);
        // Cleared so later reloads don't scroll to it again.
        selectPromotionSkuID = "";

    }

    /**
     * 判断是否包含线下组
     */
    private boolean containsOfflineGroup() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7782, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (cartGroupList == null || cartGroupList.size() <= 0) {
            return false;
        }
        // True as soon as any group has id -1; a null or empty list gives false.
        for (CartGroupEntity entit : cartGroupList) {
            if (entit != null && entit.groupId == -1) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断购物车是否全选
     * 由整个购物车的可选商品来确定
     */
    private boolean isCheckAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7783, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Looks only at available rows outside groups with id -1. Any row with a checkType other
        // than 1 makes the result false, and with no such rows the result is true.
        ArrayList<CartInfoItemEntitiy> itemEntities = getAllHasStockCartInfoItems(false);
        for (CartInfoItemEntitiy item : itemEntities) {
            if (item != null && item.mainSku != null && item.mainSku.checkType != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 客户端判断购物车全选状态
     *
     * @return 0-未全选，1-全选，2-没有可选商品
     */
    private int isCheckAllByClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7784, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //当前购物车全选按钮状态，在可选商品的基础上判断
        ArrayList<CartInfoItemEntitiy> itemEntities = getAllHasStockCartInfoItems(false);
        // The rows come from getAllHasStockCartInfoItems(false), which keeps only available == 1,
        // so count stays 0. The result reduces to: no rows gives 2, any unchecked row gives 0,
        // otherwise 1. Example: checked, checked, unchecked gives 0; an empty list gives 2.
        int statue = 1;
        int count = 0;
        for (CartInfoItemEntitiy item : itemEntities) {
            if (item.mainSku != null && item.mainSku.checkType != 1) {//未全选
                statue = 0;
                break;
            }
            if (item.available != 1) {
                count++;
            }
        }
        if (count == itemEntities.size()) {
            statue = 2;
        }
        return statue;
    }

    /**
     * 判断某组所有商品是否在删除列表中
     */
    public static boolean isWholeCartInfoItemInDeletList(CartGroupEntity cartGroupEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {cartGroupEntity }, null, changeQuickRedirect, true, 7785,
                    new Class[]{CartGroupEntity.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the static toDeleteList, so the answer reflects the current edit selection. A null
        // group, a group with id -1, or a group with no rows counts as fully marked. contains
        // compares with equals.
        if (cartGroupEntity == null || cartGroupEntity.groupId == -1) {
            return true;
        }
        LinkedList<CartInfoItemEntitiy> items = cartGroupEntity.productSets;
        if (items == null || items.size() == 0) {
            return true;
        }
        for (CartInfoItemEntitiy item : items) {
            if (!toDeleteList.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * list中提取可用的可操作的cartInfoItems
     *
     * @param set
     * @return ArrayList<CartInfoItemEntitiy>
     */
    private ArrayList<CartInfoItemEntitiy> getCartInfoItems(LinkedList<CartInfoItemEntitiy> set) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {set }, this, changeQuickRedirect, false, 7786, new Class[] {LinkedList.class }, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CartInfoItemEntitiy>) result.result;
        }
        // Keeps rows with available == 1. Null or empty input returns an empty list, not null.
        ArrayList<CartInfoItemEntitiy> itemEntities = new ArrayList<>();
        if (set == null || set.size() <= 0) {
            return itemEntities;
        }
        for (CartInfoItemEntitiy entity : set) {
            if (entity.available == 1) {
                itemEntities.add(entity);
            }
        }
        return itemEntities;
    }

    /**
     * 获取组内的商品，线下组返回空列表
     *
     * @param cartInfoItem 传入的组
     * @param allRemark    标识是否加入所有cartInfoItem中，true包含，false只包括可用的
     * @return 返回得到的 arraylist
     */
    private ArrayList<CartInfoItem> getCartInfoItemsByGroup(ShoppingCartEntity.ModelBean.CartGroupListBean cartInfoItem, boolean allRemark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {cartInfoItem, new Byte(allRemark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7787,
                    new Class[] {ShoppingCartEntity.ModelBean.CartGroupListBean.class, Boolean.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CartInfoItem>) result.result;
        }
        // Works on the ShoppingCartEntity model rather than the entity lists used elsewhere. A
        // null group or a group with id -1 gives an empty list, and allRemark false drops rows
        // whose available isn't 1.
        ArrayList<CartInfoItem> itemEntities = new ArrayList<>();
        if (cartInfoItem == null) {
            return itemEntities;
        }
        if (cartInfoItem.getGroupId() == -1) {
            return itemEntities;
        }
        List<CartInfoItem> cartInfoItemList = cartInfoItem.getProductSets();
        for (CartInfoItem tempCartInfoItem : cartInfoItemList) {
            if (!allRemark && tempCartInfoItem.getAvailable() != 1) {
                continue;
            }
            itemEntities.add(tempCartInfoItem);
        }
        return itemEntities;
    }

    /**
     * 获取购物车所有组中的商品，非编辑状态只取非线下组中可用的商品
     *
     * @return 返回组合后的 ArrayList
     */
    private ArrayList<CartInfoItemEntitiy> getAllHasStockCartInfoItems(boolean isEdit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Byte(isEdit ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 7788, new Class[] {boolean.class},
                    ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CartInfoItemEntitiy>) result.result;
        }
        // The isEdit parameter hides the static isEdit field, so only the argument counts. true
        // returns every row of every group, including id -1; false skips groups with id -1 and
        // rows whose available isn't 1. It reads data directly, not the cartGroupList field.
        ArrayList<CartInfoItemEntitiy> itemEntities = new ArrayList<>();
        if (!CartEntityUtils.cartHasProductData(data)) {
            return itemEntities;
        }
        // This local list shadows the field of the same name.
        List<CartGroupEntity> cartGroupList = data.cart.model.cartGroupList;
        for (int i = 0; i < cartGroupList.size(); i++) {
            CartGroupEntity cartGroupEntity = cartGroupList.get(i);
            if (cartGroupEntity == null) {
                continue;
            }
            if (!isEdit && cartGroupEntity.groupId == -1) {//线下组不处理
                continue;
            }
            LinkedList<CartInfoItemEntitiy> listCartInfoItems = cartGroupEntity.productSets;
            if (listCartInfoItems == null) {
                continue;
            }
            for (CartInfoItemEntitiy tempCartInfoItemEntity : listCartInfoItems) {
                if (!isEdit && tempCartInfoItemEntity.available != 1) {
                    continue;
                }
                itemEntities.add(tempCartInfoItemEntity);
            }
        }
        return itemEntities;
    }

    /**
     * 判断购物车商品是否为空，若为空"去结算"button变灰
     */
    private void setJieSuanText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7789, new Class[0], void.class).isSupported) {
            return;
        }
        // Updates the checkout label, its enabled colour and the can't-settle tip from the current
        // data, which must be set.
        if (jiesuanTxt != null) {
            // The label count is capped: 42 shows "结算(42)", and 1000 shows "结算(999+)".
            if (totalCartInfoItemJieSuan <= 999) {
                jiesuanTxt.setText("结算" + "(" + totalCartInfoItemJieSuan + ")");
            } else {
                jiesuanTxt.setText("结算" + "(999+)");
            }
            // The button is enabled only when the reply's cartNum is positive; the can't-settle
            // branch below can disable it again.
            if (data.cartNum > 0) {
                jiesuanTxt.setClickable(true);
                jiesuanTxt.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.font_B_highlight_color_red));
            } else {
                jiesuanTxt.setClickable(false);
                jiesuanTxt.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.product_button_bg));
            }
            //隐藏 提示tips 框
            jiesuan_tips_lay.setVisibility(View.GONE);
            //加载不能结算的 提示
            if (!data.isCanSettlement) {
                // A reply that can't be settled greys the button whatever cartNum says.
                jiesuanTxt.setClickable(false);
                jiesuanTxt.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.product_button_bg));
                text_look.setText("查看");
                text_look.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                text_look.getPaint().setAntiAlias(true);//抗锯齿

                if (data.unSettlementShopList != null && data.unSettlementShopList.size() > 0) {
                    jiesuan_tips_lay.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.unSettlementTipNew)) {
                        //根据不能结算店铺的数量拆分提示文字
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        // Splits the tip at its last 未 for one shop, or at its last 等 for several.
                        // The tail is measured unconstrained, and the head gets the screen width
                        // minus the tail width minus 90dp. Example: a 1080 px screen, a 200 px
                        // tail and 90dp = 270 px give the head a 610 px limit.
                        if (data.unSettlementShopList.size() == 1) {
                            text_jiesuan_tips_2.setText(data.unSettlementTipNew.substring(data.unSettlementTipNew.lastIndexOf("未"), data.unSettlementTipNew.length()));
                            text_jiesuan_tips_2.invalidate();
                            text_jiesuan_tips_2.requestLayout();
                            text_jiesuan_tips_2.measure(w, h);
                            text_jiesuan_tips.setMaxWidth(ScreenUtils.getScreenWidth() - text_jiesuan_tips_2.getMeasuredWidth() - ScreenUtils.dip2px(90));
                            text_jiesuan_tips.setText(data.unSettlementTipNew.substring(0, data.unSettlementTipNew.lastIndexOf("未")));
                        } else {
                            text_jiesuan_tips_2.setText(data.unSettlementTipNew.substring(data.unSettlementTipNew.lastIndexOf("等"), data.unSettlementTipNew.length()));
                            text_jiesuan_tips_2.invalidate();
                            text_jiesuan_tips_2.requestLayout();
                            text_jiesuan_tips_2.measure(w, h);
                            text_jiesuan_tips.setMaxWidth(ScreenUtils.getScreenWidth() - text_jiesuan_tips_2.getMeasuredWidth() - ScreenUtils.dip2px(90));
                            text_jiesuan_tips.setText(data.unSettlementTipNew.substring(0, data.unSettlementTipNew.lastIndexOf("等")));
                        }
                    }
                    //点击"查看"依次定位到不能结算的店铺
                    final int[] look_tips_position = {0};
                    // A one-element array lets the click listener advance the counter. A fresh
                    // array is made each time this method runs, so every render starts again from
                    // the first shop.
                    text_look.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7816,
                                        new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            if (data.unSettlementShopList.size() > 1) {
                                text_look.setText("下一个");
                            }

                            int groupId = data.unSettlementShopList.get(look_tips_position[0]).shopId;
                            // 判断group在那个位置，-123321 表示未查询到
                            int groupPosition = -123321;
                            // Matches the shop's shopId against group ids and keeps the last group
                            // that matches.
                            for (int i = 0; i < cartGroupList.size(); i++) {
                                if (groupId == cartGroupList.get(i).groupId) {
                                    groupPosition = i;
                                }
                            }

                            if (groupPosition != -123321) {
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
                                int flatposition = pullToRefreshListView.getFlatListPosition(packedPosition);
                                pullToRefreshListView.setSelection(flatposition);
                                Log.i("TAG", "groupPosition   " + groupPosition);
                                Log.i("TAG", "packetPosition  " + packedPosition);
                                Log.i("TAG", "flatListPosition   " + flatposition);
                            }

                            //计数
                            if (look_tips_position[0] >= (data.unSettlementShopList.size() - 1)) {
                                // Wraps around: with 3 shops, successive taps go to 0, 1, 2, 0 and
                                // so on.
                                look_tips_position[0] = 0;
                            } else {
                                look_tips_position[0] = look_tips_position[0] + 1;
                            }
                        }
                    });
                } else {// 加载不能进行结算 不显示 "查看"
                    jiesuan_tips_lay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置运费等
     */
    private void setFreight() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7790, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows the freight header when the reply had fee data; otherwise its container is hidden.
        if (feeEntity != null) {
            if (headerView == null) {
                headerView = new ShoppingCartHeaderView(this);
            } else {
                // On later calls the header is detached before being re-added, because adding a
                // View that still has a parent throws IllegalStateException.
                if (yunfee_layout != null) {
                    yunfee_layout.removeAllViews();
                }
            }
            headerView.initView(feeEntity);
            if (yunfee_layout != null) {
                yunfee_layout.addView(headerView);
                yunfee_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (yunfee_layout != null) {
                yunfee_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 长按显示删除对话框
     */
    private void showControl(final CartInfoItemEntitiy cartInfoItemEntity) {
        if (PatchProxy.proxy(new Object[]{cartInfoItemEntity}, this, changeQuickRedirect, false, 7791,
                    new Class[]{CartInfoItemEntitiy.class}, void.class).isSupported) {
            return;
        }
        if (cartInfoItemEntity == null || cartInfoItemEntity.mainSku == null) {
            return;
        }
        // Long-press menu for one row. A null row or one without a mainSku shows nothing.
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(ShoppingCartActivity.this);
        // Cancelable, unlike the delete confirmations.
        mDialogBuilder.setCancelable(true);
        final AlertDialog myDialog = mDialogBuilder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.shopcart_longclick_layout);
        TextView moveBtn = (TextView) window.findViewById(R.id.btn_move);
        View divider = window.findViewById(R.id.divider);
        // The move button and divider are hidden for suit rows (mainSku.type 5 with a non-empty
        // suits list), the same rule showDialogMoveStore applies to a single selection.
        if (cartInfoItemEntity.suits != null && cartInfoItemEntity.suits.size() > 0 && cartInfoItemEntity.mainSku.type == 5) {
            moveBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            moveBtn.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        TextView delBtn = (TextView) window.findViewById(R.id.btn_del);
        delBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7817,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (cartInfoItemEntity != null && cartInfoItemEntity.mainSku != null) {
                    // Goes through handler code 102 rather than deleting here.
                    Message msg = handler.obtainMessage();
                    msg.what = 102;
                    msg.obj = cartInfoItemEntity;
                    handler.sendMessage(msg);
                    myDialog.dismiss();
                    TrackUtil.saveJDClick("zgb_201609081|43", "", cartInfoItemEntity.mainSku.skuId, null);
                    TrackUtil.saveNewJDClick("ShoppingCart_TouchDelete", "", "ShoppingCart_Main", "购物车页", null);
                }
            }
        });
        moveBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7818,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (cartInfoItemEntity != null && cartInfoItemEntity.mainSku != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 127;
                    msg.obj = cartInfoItemEntity;
                    handler.sendMessage(msg);
                    myDialog.dismiss();
                    TrackUtil.saveJDClick("zgb_201607142|77", "", cartInfoItemEntity.mainSku.skuId, null);
                    TrackUtil.saveNewJDClick("ShoppingCart_TouchFollow", "{\"SkuId\":" + cartInfoItemEntity.mainSku.skuId + "}", "ShoppingCart_Main", "购物车页", null);
                }
            }
        });
    }

    /**
     * 修改购物车数量,单行改变
     *
     * @param updateType 更新的类型
     */
    private void updateItem(int updateType, CartInfoItemEntitiy vo) {
        if (PatchProxy.proxy(new Object[]{updateType, vo}, this, changeQuickRedirect, false, 7792,
                    new Class[]{int.class, CartInfoItemEntitiy.class}, void.class).isSupported) {
            return;
        }
        // Single-row quantity change. The reply goes through Datalinstener and reloads the cart.
        CartRequest.updateItemNum(new Datalinstener(), this, updateType, vo);
    }

    /**
     * 删除单个加价购商品
     *
     * @param value
     */
    private void deleteAddpricebuyItem(WareInfoEntity value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7793,
                    new Class[]{WareInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Deselects one add-price-buy item through APBSelectUtils, sending a one-element
        // BeanSelectItem list under the item's promotion id. Any exception while building or
        // sending it is logged and nothing else happens.
        if (value != null) {
            try {
                ArrayList<BeanSelectItem> skulist = new ArrayList<>();
                BeanSelectItem item = new BeanSelectItem();
                item.id = value.skuId;
                item.num = value.num;
                //选择状态；1：选中，0：反选，-1是不变
                item.checkType = "0";
                item.index = value.index;
                skulist.add(item);
                APBSelectUtils.getCartList(new Datalinstener(), this, value.promotion.promoId + "", skulist, 1);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 单行改变商品
     */
    private void delOrCheckItem(int updateItemType, CartInfoItemEntitiy vo) {
        if (PatchProxy.proxy(new Object[]{updateItemType, vo}, this, changeQuickRedirect, false, 7794,
                    new Class[]{int.class, CartInfoItemEntitiy.class}, void.class).isSupported) {
            return;
        }
        // Single-row change by update type. The reply reloads the cart through Datalinstener.
        CartRequest.delOrCheckItem(new Datalinstener(), this, updateItemType, vo);
    }

    /**
     * 批量改变商品 skuId和数量全部以List形式发送
     *
     */
    public void delOrCheckItems(int updateType, List<CartInfoItemEntitiy> toDeleteList, boolean isMove) {
        if (PatchProxy.proxy(new Object[]{updateType, toDeleteList, new Byte(isMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7795,
                    new Class[]{int.class, List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The toDeleteList parameter hides the static field, so callers pass whichever list
        // applies.
        CartRequest.deleteItems(new Datalinstener(), this, updateType, toDeleteList, isMove);
    }

    /**
     * 批量将商品移动到我的收藏
     *
     */
    private void move2StoreItems(String txtStr) {
        if (PatchProxy.proxy(new Object[]{txtStr}, this, changeQuickRedirect, false, 7796, new Class[]{String.class},
                    void.class).isSupported) {
            return;
        }

        // Moves the static toDeleteList. Move2StoreLinstener then deletes that same static list
        // from the cart with isMove true, so the selection must not change while the request runs.
        CartRequest.move2StoreItems(new Move2StoreLinstener(), this, txtStr, ShoppingCartActivity.toDeleteList);
    }

    /**
     * 将商品移动到我的收藏 --单个
     *
     */
    private void move2StoreItems(CartInfoItemEntitiy txtStr) {
        if (PatchProxy.proxy(new Object[]{txtStr}, this, changeQuickRedirect, false, 7797,
                    new Class[]{CartInfoItemEntitiy.class}, void.class).isSupported) {
            return;
        }
        List<CartInfoItemEntitiy> strs = new ArrayList<>();
        strs.add(txtStr);
        // toStortDeleteList is set before the listener is constructed, because
        // OneMove2StoreLinstener copies the field when it is built. Swapping the two lines would
        // hand it the previous list.
        ShoppingCartActivity.this.toStortDeleteList = strs;
        CartRequest.move2StoreItems(new OneMove2StoreLinstener(), this, "add", strs);
    }

    /**
     * 处理数据
     */
    private void parseData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7798, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns data into the lists and posts one render message. The old selection is saved to
        // toDeleteListTemp before clearing, so CartEntityUtils can carry it into the new data.
        // When cartAllNum is 0, scrollToTop and feeEntity keep their previous values.
        toDeleteListTemp.clear();
        toDeleteListTemp.addAll(toDeleteList);
        list1.clear();
        toDeleteList.clear();
        totalCartInfoItem = 0;
        totalCartInfoItemJieSuan = 0;

        // The shared CartEntityManager is initialised from the reply before the counts are read.
        CartEntityManager.getInstance().initCartEntity(data);
        totalCartInfoItem = data.cartAllNum;
        if (totalCartInfoItem == 0) {// 无数据
            EventBus.getDefault().post(new EventBusMainFrameActivityValidatCartIcon(totalCartInfoItem));
            // Empty cart: publishes count 0 and shows the empty state.
            handlerAd.obtainMessage(NODATAAD).sendToTarget();
        } else {
            totalCartInfoItemJieSuan = data.cartNum;
            scrollToTop = data.scrollToTop;
            feeEntity = data.fee;
            if (CartEntityUtils.cartHasProductData(data)) {
                toDeleteList.clear();
                // The selection is rebuilt from the new reply and the saved snapshot.
                toDeleteList.addAll(CartEntityUtils.getDeleteList(data, toDeleteListTemp));

                cartInfoItems.clear();
                cartInfoItems.addAll(CartEntityUtils.getCartInfoItems(data));
                cartGroupList.clear();
                cartGroupList.addAll(CartEntityUtils.getCartGroupList(data));
                // Posted only after both lists are refilled, so the render sees them complete.
                handlerAd.obtainMessage(SUCCESSAD).sendToTarget();
            } else {
                cartInfoItems.clear();
                cartGroupList.clear();
                // Nonzero count but no product data: both lists are emptied, the count is
                // published and the empty state is shown.
                EventBus.getDefault().post(new EventBusMainFrameActivityValidatCartIcon(totalCartInfoItem));
                handlerAd.obtainMessage(NODATAAD).sendToTarget();
            }
        }
    }

    /**
     * 删除对话框
     */
    private void showDialogDel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7799, new Class[0], void.class).isSupported) {
            return;
        }
        // Confirms deleting toDeleteList; with nothing selected it only toasts. In edit mode the
        // question states the number of selected kinds, for example 3.
        if (toDeleteList.size() < 1) {
            notSelected();
        } else {
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setCancelable(false);
            final AlertDialog myDialog = mDialogBuilder.create();
            myDialog.show();
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_cancel_order);
            TextView content = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
            if (isEdit) {
                content.setText("确定删除这" + toDeleteList.size() + "种商品？");
            } else {
                content.setText("确定删除本件商品？");
            }
            TextView yesBtn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
            yesBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7820,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // This flag makes the next Datalinstener reply log one delete click and then
                    // reset it.
                    isDelBtnClick = true;
                    delOrCheckItems(4, toDeleteList, false);
                    myDialog.cancel();
                }
            });
            TextView cancelBtn = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
            cancelBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7821,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    myDialog.cancel();
                }
            });
        }

    }

    /**
     * 删除加价购商品对话框
     */
    private void showDialogDel(final WareInfoEntity value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7800,
                    new Class[]{WareInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Overload for add-price-buy items; a null item shows nothing.
        if (value == null) {
            return;
        }
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setCancelable(false);
        final AlertDialog myDialog = mDialogBuilder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel_order);
        TextView content = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        content.setText("确定删除本件商品？");
        TextView yesBtn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        yesBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7822,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                deleteAddpricebuyItem(value);
                myDialog.cancel();
            }
        });

        TextView cancelBtn = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        cancelBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7823,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                myDialog.cancel();
            }
        });
    }

    /**
     * 移动到我的收藏对话框
     */
    private void showDialogMoveStore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7801, new Class[0], void.class).isSupported) {
            return;
        }
        // Confirms moving toDeleteList to favorites. The suit check applies only when exactly one
        // row is selected; with several rows selected, suits go through.
        if (toDeleteList.size() < 1) {
            notSelected();
        } else if (toDeleteList.size() == 1 && toDeleteList.get(0).suits != null && toDeleteList.get(0).suits.size() > 0
                    && toDeleteList.get(0).mainSku.type == 5) {
            ToastUtils.showToast("掌柜的,套装商品不能收藏哦");
        } else {
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setCancelable(false);
            final AlertDialog myDialog = mDialogBuilder.create();
            myDialog.show();
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_movestore);
            TextView content = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
            content.setText("确定要将这" + toDeleteList.size() + "种商品移入我的收藏？");
            TextView yesBtn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
            yesBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7824,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Batch move; Move2StoreLinstener handles the reply.
                    move2StoreItems("add");
                    myDialog.cancel();
                }
            });
            TextView cancelBtn = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
            cancelBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7825,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    myDialog.cancel();
                }
            });
        }

    }

    /**
     * 改变列表中商品item选中状态须调
     */
    private void setAllCheckState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7802, new Class[0], void.class).isSupported) {
            return;
        }
        // Redraws the rows and, when the server's allChoose is present, sets checkAll from
        // isCheckAll. With no groups nothing happens. Edit-mode callers override checkAll right
        // afterwards.
        if (cartGroupList == null || cartGroupList.size() <= 0) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();//刷新
        }
        if (data != null && data.cart != null && data.cart.model != null && data.cart.model.allChoose != null) {
            checkAll.setChecked(isCheckAll());
        }
    }

    /**
     * 验证购物车,显示有货无货商品
     *
     * @param message
     * @param wareInfos
     * @param skuType
     */
    private void showValidateCartDialog(final String message, final ArrayList<CartInfoItem> wareInfos, final String skuType) {
        if (PatchProxy.proxy(new Object[]{message, wareInfos, skuType}, this, changeQuickRedirect, false, 7803,
                    new Class[]{String.class, ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setCancelable(false);
        final AlertDialog myDialog = mDialogBuilder.create();
        // Stock dialog before checkout, skipped while finishing. 继续 closes it and proceeds with
        // openJiesuan(skuType); 返回 only closes it.
        if (!isFinishing()) {
            myDialog.show();
            myDialog.setCanceledOnTouchOutside(true);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.sold_out_layout);
            LinearLayout sku_container = (LinearLayout) window.findViewById(R.id.sku_container);
            ListView skuList = (ListView) window.findViewById(R.id.skulist);
            if (wareInfos != null && wareInfos.size() > 0) {
                sku_container.setVisibility(View.VISIBLE);
                SoldOutSkuAdapter skuAdapter = new SoldOutSkuAdapter(this, wareInfos);
                skuList.setAdapter(skuAdapter);
                // Two or more items use twice the height ListHeightUtils returns, with 30 px top
                // and 40 px bottom margins in raw pixels. One item uses the plain height with 10dp
                // margins.
                if (wareInfos.size() >= 2) {
                    // 设置样式
                    LinearLayout.LayoutParams request = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), skuList) * 2);
                    request.bottomMargin = 40;
                    request.topMargin = 30;
                    sku_container.setLayoutParams(request);
                } else {
                    // 设置样式
                    LinearLayout.LayoutParams request = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), skuList));
                    request.bottomMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
                    request.topMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
                    sku_container.setLayoutParams(request);
                }
            } else {
                sku_container.setVisibility(View.GONE);
            }

            TextView content = (TextView) window.findViewById(R.id.title);
            content.setText(message);
            TextView yesBtn = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
            yesBtn.setText("继续");
            yesBtn.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
            yesBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7827,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    myDialog.cancel();
                    openJiesuan(skuType);
                }
            });
            TextView cancelBtn = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
            cancelBtn.setText("返回");
            View view = window.findViewById(R.id.divider);
            view.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7828,
                                new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    myDialog.cancel();
                }
            });
        }

    }

    /**
     * 结算
     */
    private void openJiesuan(String skuType) {
        if (PatchProxy.proxy(new Object[]{skuType}, this, changeQuickRedirect, false, 7804, new Class[] {String.class },
                    void.class).isSupported) {
            return;
        }
        // Opens checkout with the total count, the split-group count and skuType, which is null
        // when no split group was chosen. selectCartNum keeps its last value unless a split choice
        // set it.
        Bundle args = new Bundle();
        args.putInt("cartNum", totalCartInfoItemJieSuan);
        args.putInt("selectCartNum", selectCartNum);
        args.putString("skuType", skuType);
        ARouter.getInstance().build("/jiesuan/jiesuan")
                .with(args).navigation();
        TrackUtil.saveJDclickWithTargetPageId("zgb_201607142|76", "", "", "0006", "0007", null);
        TrackUtil.saveNewJDClick("ShoppingCart_ToPay", "", "ShoppingCart_Main", "购物车页", null);
    }

    private void validateCart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7805, new Class[0], void.class).isSupported) {
            return;
        }
        // Validation sends totalCartInfoItemJieSuan; ValidateCartlinstener handles the reply.
        HttpUtilCart.validateCart(new ValidateCartlinstener(), this, totalCartInfoItemJieSuan);
    }

    private void selectPromotion(List<String> skuIDs, String promoId) {
        if (PatchProxy.proxy(new Object[] {skuIDs, promoId }, this, changeQuickRedirect, false, 7806,
                    new Class[ ] {List.class, String.class }, void.class).isSupported) {
            return;
        }
        // Promotion change. The reply reloads through Datalinstener, after which
        // moveToSelectPromotion scrolls to the saved sku.
        CartRequest.selectPromotion(new Datalinstener(), this, skuIDs, promoId);
    }

    private void notSelected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7807, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtils.showToast("您还没有选择商品哦！");
    }

    /**
     * 系统物理按键设置
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(keyCode), event}, this, changeQuickRedirect, false, 7808,
                    new Class[] {int.class, KeyEvent.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Embedded mode: back switches to tab 0 by broadcast and consumes the key instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && !needBack) {
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            sendBroadcast(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7809, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.ib_title_model_back) {
            finish();
        } else if (vId == R.id.change_account) {// 编辑状态
            // Leaving edit mode: the pre-edit selection in tempList is put back, and SUCCESSAD
            // redraws the list and the bar.
            if (getResources().getString(R.string.done).equals(edit.getText().toString())) {
                edit.setText(R.string.edit);
                jiesuanTxt.setVisibility(View.VISIBLE);
                move2storeTxt.setVisibility(View.GONE);
                isEdit = false;
                toDeleteList.clear();
                toDeleteList.addAll(tempList);
                deleteTxt.setVisibility(View.GONE);
                text_totalprice.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(text_totalprice_bottom.getText())) {
                    text_totalprice_bottom.setVisibility(View.GONE);
                } else {
                    text_totalprice_bottom.setVisibility(View.VISIBLE);
                }
                total_lay.setVisibility(View.VISIBLE);
                handlerAd.obtainMessage(SUCCESSAD).sendToTarget();
                TrackUtil.saveJDClick("zgb_201609081|41", "", "", null);
                TrackUtil.saveNewJDClick("ShoppingCart_EditFinish", "", "ShoppingCart_Main", "购物车页", null);
            } else if (getResources().getString(R.string.edit).equals(edit.getText().toString())) {//非编辑
                edit.setText(R.string.done);
                isEdit = true;
                // Entering edit mode: the normal selection is backed up in tempList and then
                // cleared, so edit mode starts with nothing marked.
                tempList.clear();
                tempList.addAll(toDeleteList);
                toDeleteList.clear();
                jiesuanTxt.setVisibility(View.GONE);
                text_totalprice.setVisibility(View.GONE);
                text_totalprice_bottom.setVisibility(View.GONE);
                total_lay.setVisibility(View.GONE);
                deleteTxt.setVisibility(View.VISIBLE);
                move2storeTxt.setVisibility(View.VISIBLE);
                handlerAd.obtainMessage(REFRESH_STROE_ISNULL).sendToTarget();
                TrackUtil.saveJDClick("zgb_201609081|40", "", "", null);
                TrackUtil.saveNewJDClick("ShoppingCart_Edit", "", "ShoppingCart_Main", "购物车页", null);
            }
        } else if (vId == R.id.delete) {// 删除
            TrackUtil.saveNewJDClick("ShoppingCart_EditDelete", "", "ShoppingCart_Main", "购物车页", null);
            showDialogDel();
        } else if (vId == R.id.check_all) {
            TrackUtil.saveJDClick("zgb_201609081|50", "", "", null);
            TrackUtil.saveNewJDClick("ShoppingCart_CheckAll", "", "ShoppingCart_Main", "购物车页", null);
            // A CheckBox toggles before its click listener runs, so isChecked is already the new
            // state.
            if (checkAll.isChecked()) {
                // Edit mode marks or clears every row locally, including rows in the id -1 group
                // and unavailable rows. Normal mode sends only available rows outside groups with
                // id -1 to the server.
                if (isEdit) {
                    toDeleteList.clear();
                    toDeleteList.addAll(getAllHasStockCartInfoItems(true));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //需要处理线下组
                    delOrCheckItems(5, getAllHasStockCartInfoItems(false), false);
                }
            } else {
                if (isEdit) {
                    toDeleteList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //需要处理线下组
                    delOrCheckItems(7, getAllHasStockCartInfoItems(false), false);
                }
            }
        } else if (vId == R.id.jiesuan) {// 结算
            validateCart();
        } else if (vId == R.id.move2store) {// 移动到我的收藏
            // The dialog opens first; the tracking below reads the selection at click time.
            showDialogMoveStore();
            StringBuilder sb = new StringBuilder();
            if (toDeleteList != null && !toDeleteList.isEmpty()) {
                // Sku ids are joined by "_"; for example, 11, 22 and 33 give "11_22_33".
                for (int i = 0; i < toDeleteList.size(); i++) {
                    if (i < toDeleteList.size() - 1) {
                        sb.append(toDeleteList.get(i).mainSku.skuId).append("_");
                    } else {
                        sb.append(toDeleteList.get(i).mainSku.skuId);
                    }
                }
            }
            String ids = sb.toString();
            TrackUtil.saveNewJDClick("ShoppingCart_EditFollow", "{\"SkuId\":" + ids + "}", "ShoppingCart_Main", "购物车页", null);
        }
    }

    /**
     * Shared listener for every request that reloads or changes the cart; a new instance is made
     * for each request.
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7838,
                        new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            try {
                // Cleared first, so even a parse failure lets the next pull start a load.
                isLoading = false;
                ResponseCart responseCart = GsonUtil.GsonToBean(httpResponse.getString(), ResponseCart.class);
                //请求结果失败时提示错误信息
                if (!responseCart.dataIsSucess()) {
                    String msg = responseCart.data.message;
                    if (!TextUtils.isEmpty(msg)) {
                        sendErrorMessage(msg);
                    }
                }
                // A failed reply still goes on to parseData with its data. If data is null,
                // reading its message above throws, and the catch posts the generic failure text
                // instead.
                data = responseCart.data;
                //处理数据
                parseData();
                //清空单个移入收藏的列表
                if (toStortDeleteList != null) {
                    // Points the field at a new list after each reply. A OneMove2StoreLinstener
                    // that was already built keeps the old list.
                    toStortDeleteList = new ArrayList<>();
                }

                if (isDelBtnClick) {//删除打点
                    TrackUtil.saveJDClick("zgb_201607142|78", "", "", null);
                    isDelBtnClick = false;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                sendErrorMessage("获取购物车数据失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7839,
                        new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            // The failure text ends the refresh animation through FAILUREAD.
            sendErrorMessage("获取购物车数据失败");
            isLoading = false;
            if (ShoppingCartActivity.this.toStortDeleteList != null) {
                ShoppingCartActivity.this.toStortDeleteList = new ArrayList<>();
            }
        }
    }

    /**
     * Batch move reply. On success, the static toDeleteList is deleted from the cart with isMove
     * true. showmsg is toasted whether or not the move succeeded, and network errors are ignored.
     */
    public class Move2StoreLinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7840,
                        new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            try {
                JSONObjectProxy jsonResponse = httpResponse.getJSONObject();
                if (jsonResponse != null) {
                    // This local data shadows the activity's data field within this method.
                    JSONObjectProxy data = jsonResponse.isNull("data") ? null : jsonResponse.getJSONObject("data");
                    if (data != null) {
                        if (!data.isNull("success") && data.getBoolean("success")) {
                            TrackUtil.saveJDClick("zgb_201607142|77", "", "", null);
                            delOrCheckItems(4, ShoppingCartActivity.toDeleteList, true);
                        }
                        String msg = data.getStringOrNull("showmsg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }

    /**
     * Single-item move. On success it deletes the items that toStortDeleteList held when it was
     * made, with isMove false; on error the list is only cleared.
     */
    public class OneMove2StoreLinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The same list object as the activity field at construction. Reassigning the field later
         * leaves this reference unchanged.
         */
        private final List<CartInfoItemEntitiy> moveItems = ShoppingCartActivity.this.toStortDeleteList;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7841,
                        new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            try {
                JSONObjectProxy jsonResponse = httpResponse.getJSONObject();
                if (jsonResponse != null) {
                    JSONObjectProxy data = jsonResponse.isNull("data") ? null : jsonResponse.getJSONObject("data");
                    if (data != null) {
                        if (!data.isNull("success") && data.getBoolean("success")) {
                            delOrCheckItems(4, moveItems, false);
                        }
                        String msg = data.getStringOrNull("showmsg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7842,
                        new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            if (ShoppingCartActivity.this.toStortDeleteList != null) {
                ShoppingCartActivity.this.toStortDeleteList.clear();
            }
        }
    }

    /**
     * Reply to adding a recommended item to the cart.
     */
    public class addCartListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        WareInfo newWareInfo;

        public addCartListener(WareInfo newWareInfo) {
            this.newWareInfo = newWareInfo;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7845,
                        new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            JSONObjectProxy jsonObect = httpResponse.getJSONObject();
            AddCart mAddCart;
            if (jsonObect != null) {
                mAddCart = new AddCart(jsonObect);
                if (mAddCart.getData() != null) {
                    if (mAddCart.getData().getSuccess()) {
                        ToastUtils.showToast("商品已放入购物车");
                        if (newWareInfo != null) {
                            newWareInfo.setAdded(true);
                        }
                        // Reloads the cart only, without fetching recommendations again.
                        getCartList(1);
                    } else {
                        String msg = mAddCart.getData().getMessage();
                        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "商品无法加入购物车" : msg);
                    }
                } else {
                    ToastUtils.showToast("商品加入购物车失败");
                }
            } else {
                ToastUtils.showToast("商品加入购物车失败");
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            if (PatchProxy.proxy(new Object[]{httpError}, this, changeQuickRedirect, false, 7846,
                        new Class[]{HttpGroup.HttpError.class}, void.class).isSupported) {
                return;
            }
            ToastUtils.showToast("商品加入购物车失败");
        }
    }

    /**
     * Checkout validation. showType "2" means the cart must be split: a list dialog shows each
     * group with its count and check state, and the chosen group id is passed on as skuType. Any
     * other reply goes straight to validateCarthandler with no skuType.
     */
    public class ValidateCartlinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7843,
                        new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }
            JSONObjectProxy jsonObect = httpResponse.getJSONObject();
            validateCart = new ValidateCart(jsonObect);
            // The literal comes first, so a null showType compares false.
            if (validateCart.getData() != null && validateCart.getData().getModel() != null && ("2").equals(validateCart.getData().getModel().getShowType())) {
                final ArrayList<ValidateCart.DataBean.ModelBean.SkuGroup> skuGroups = validateCart.getData().getModel().getSkuGroupList();
                if (skuGroups != null) {
                    ArrayList<CommonListDialog.Data> list = new ArrayList<>();
                    for (int i = 0; i < skuGroups.size(); i++) {
                        if (skuGroups.get(i) != null) {
                            CommonListDialog.Data data = new CommonListDialog.Data();
                            data.id = skuGroups.get(i).getGroupId();
                            data.title = skuGroups.get(i).getGroupName();
                            // For example, a group of 4 items shows "4件".
                            data.desc = skuGroups.get(i).getSkuNum() + "件";
                            data.isChecked = skuGroups.get(i).isCheck();
                            list.add(data);
                        }
                    }
                    CommonListDialog.showDialog(getThisActivity(), "请分开结算以下商品", list,
                                "返回购物车", "去结算", null, new CommonListDialog.clickListener() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(String id) {
                                            if(PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 7844,
                                                    new Class[]{String.class}, void.class).isSupported) {
                                                return;
                                            }

                                            Message msg = Message.obtain();
                                            msg.what = VALIDATE_SHOWDIALOG;
                                            msg.obj = id;
                                            try {
                                                for (ValidateCart.DataBean.ModelBean.SkuGroup sku : skuGroups) {
                                                    if (id.equals(sku.getGroupId())) {
                                                        // Split count for openJiesuan. A non-numeric count
                                                        // is logged and the previous value is kept.
                                                        selectCartNum = Integer.parseInt(sku.getSkuNum());
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                ThrowableExtension.printStackTrace(e);
                                            }
                                            validateCarthandler.sendMessage(msg);
                                        }
                                    });
                }
            } else {
                validateCarthandler.sendEmptyMessage(VALIDATE_SHOWDIALOG);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }

    /**
     * Decides the final checkout step from validateCart. The toast check runs first: a toast reply
     * reloads the cart with load type 0 and stops there. Otherwise the stock dialog or direct
     * checkout follows.
     */
    private Handler validateCarthandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7826,
                        new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Null when posted by sendEmptyMessage.
            String skuType = (String) msg.obj;
            switch (msg.what) {
                case VALIDATE_SHOWDIALOG: {
                    if (validateCart != null && validateCart.showValidateCartToast()) {
                        ToastUtils.showToast(validateCart.getData().getModel().getMessage());
                        getCartList(0);
                    } else if (validateCart != null && validateCart.showValidateCartDialog()) {
                        showValidateCartDialog(validateCart.getData().getModel().getMessage(), validateCart.getData().getModel().getWareInfos(), skuType);
                    } else {
                        openJiesuan(skuType);
                    }
                }
                break;
            }
        }

    };

    /**
     * 接收切换首页tab的广播，收到广播时关闭本购物车界面
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7819,
                        new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // Any tab-switch broadcast closes a standalone cart; the needBack test repeats the
            // registration condition.
            if (intent != null && needBack) {
                ShoppingCartActivity.this.finish();
            }
        }
    };

    /**
     * Reports which recommendation tiles are on screen. It runs only when recommendations exist
     * and the strip and helper are set up, and it ends all exposure when the list has scrolled
     * past its header.
     */
    private void dealRecommandExposureMd() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7810, new Class[0], void.class).isSupported) {
            return;
        }
        if (null == btrShowCartVo || null == btrShowCartVo.getWareInfoList() || 0 == btrShowCartVo.getWareInfoList().size()) {
            return;
        }
        if (null == horizontalScrollview || null == btrExposureHelper) {
            return;
        }
        int firstVisiblePosition = pullToRefreshListView.getFirstVisiblePosition();
        View topView = pullToRefreshListView.getChildAt(0);
        int top = topView != null ? topView.getTop() : 0;
        // The strip counts as shown only when the list's first row is on top and pushed up by at
        // most 10 px. For example, a top of -8 keeps exposure, while -11 ends it.
        if (firstVisiblePosition > 0 || top < -10) {//显示给用户才算曝光，否则结束当前曝光
            btrExposureHelper.finishAllExposure();
            return;
        }

        int scrollX = horizontalScrollview.getScrollX();
        // The tile pitch includes the 1 px divider, and the first offset adds 1 px. Example: if
        // dip2px gives 294 and 33 on a 1080 px screen, the pitch is 295 and the offset 34. scrollX
        // 0 gives start (0 - 34 + 295) / 295 + 1 = 1 and end (1080 - 34) / 295 = 3. scrollX 300
        // gives start 561 / 295 + 1 = 2 and end 1346 / 295 = 4.
        int itemExposureWidth = ScreenUtils.dip2px(98) + 1;
        int firstItemExposureMarginLeft = ScreenUtils.dip2px(11) + 1;
        int startPosition = (scrollX - firstItemExposureMarginLeft + itemExposureWidth) / itemExposureWidth + 1;
        int endPosition = (scrollX + ScreenUtils.getScreenWidth() - firstItemExposureMarginLeft) / itemExposureWidth;
        // Clamped to 1 and to the list size, so the 1-based indexes stay inside the list. For
        // example, 2 recommendations turn an end of 3 into 2.
        startPosition = startPosition < 1 ? 1 : startPosition;
        endPosition = endPosition > btrShowCartVo.getWareInfoList().size() ? btrShowCartVo.getWareInfoList().size() : endPosition;
        if (null == btrExposureDataList) {
            btrExposureDataList = new ArrayList<BaseExposureData>();
        } else {
            btrExposureDataList.clear();
        }
        if (startPosition > 0 && endPosition >= 0) {// 位置无效时结束曝光，避免越界
            for (int i = startPosition; i <= endPosition; i++) {
                // Positions are 1-based, hence get(i - 1).
                SkuExposureData skuExposureData = new SkuExposureData(i, btrShowCartVo.getWareInfoList().get(i - 1));
                btrExposureDataList.add(skuExposureData);
            }
            btrExposureHelper.onExposure(startPosition, endPosition, btrExposureDataList);
        } else {
            btrExposureHelper.finishAllExposure();
        }
    }
}
