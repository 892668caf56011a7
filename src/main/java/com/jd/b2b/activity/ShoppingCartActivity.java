/*
 * Runs a shopping cart screen. It fetches the cart through CartRequest, parses the JSON reply into
 * groups of items and shows them in an expandable list through CartProductAdapter. It also handles
 * checking, quantity changes, deletes, moves to favorites, promotions and a validation step before
 * it opens the order screen. Every network reply goes to one of the static listener classes, which
 * calls back into the activity; parseJson then posts to handlerAd, which rebuilds the list, totals
 * and select-all box. Adapter rows and popups post what codes to handler. Selection lives in the
 * static toDeleteList and isEdit, so each path reads and changes the same shared state.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.CartProductAdapter;
import com.jd.b2b.adapter.SoldOutSkuAdapter;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity;
import com.jd.b2b.modle.CartInfoItem;
import com.jd.b2b.modle.FeeEntity;
import com.jd.b2b.modle.ManZengSuitVOs;
import com.jd.b2b.modle.ShoppingCartEntity;
import com.jd.b2b.modle.ShoppingCartEntity.ModelBean.CartGroupListBean;
import com.jd.b2b.modle.ValidateCart;
import com.jd.b2b.component.widget.pullrefresh.PtrClassicFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrDefaultHandler;
import com.jd.b2b.component.widget.pullrefresh.PtrFrameLayout;
import com.jd.b2b.component.widget.pullrefresh.PtrHandler;
import com.jd.b2b.request.CartRequest;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.ListHeightUtils;
import com.jd.b2b.component.view.ShoppingCartHeaderView;
import com.jd.b2b.widget.SelectGiftsPopupWindow;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ShoppingCartActivity extends MyActivity implements View.OnClickListener {
    /**
     * Message codes read by handler; they are public so code outside this class can post them to
     * that handler.
     */
    public static final int GIFTS_SUCCESS = 7;
    public static final int GIFTS_FIALED = 8;
    public static final int SELECT_PROMOTION = 25;
    /**
     * Codes for handlerAd, which updates the screen after parseJson or after an edit-mode toggle.
     */
    private static final int SUCCESSAD = 3;
    private static final int FAILUREAD = 4;
    private static final int NODATAAD = 5;
    private static final int REFRESH_STROE_ISNULL = 6;
    /**
     * Codes for validateCarthandler: the first may show the validation dialog, the second goes
     * straight to checkout.
     */
    private static final int VALIDATE_SHOWDIALOG = 1;
    private static final int VALIDATE_JIESUAN = 2;
    public static boolean needdelet = false;
    /**
     * Static and shared. Outside edit mode parseJson fills it with every item whose checkType is
     * 1, so it mirrors the server's checked set. In edit mode it holds the items picked for delete
     * or move. onPause and parseJson clear it.
     */
    public static List<CartInfoItem> toDeleteList = new ArrayList<>();
    /**
     * Static edit-mode flag. The edit toggle sets it; whenFinish, onPause and the toggle back
     * clear it. Handler cases 124 and 132 and the select-all click read it to decide between a
     * local change and a server request.
     */
    public static boolean isEdit = false;
    /**
     * Groups shown by the adapter. parseJson refills this same instance in place once it exists,
     * so the adapter built in SUCCESSAD and this field see the same list.
     */
    LinkedList<CartGroupListBean> cartGroupList;
    ExpandableListView pullToRefreshListView;
    PtrClassicFrameLayout pull_to_refresh_expandlist;
    TextView totalPriceTxt;
    HashMap<String, Boolean> isCheckedMap;
    /**
     * Stops overlapping full reloads from pull-to-refresh and onRefresh. Datalinstener clears it
     * in both onEnd and onError.
     */
    boolean isLoading = false;
    CheckBox checkAll;
    /**
     * cartAllNum from the last reply, copied into MainFrameActivity.carNum for the cart badge.
     */
    int totalCartInfoItem = 0;
    private ImageView back;
    private TextView titleTxt;
    private TextView yunfeeTxt;
    private TextView move2storeTxt;
    private TextView edit;
    private TextView deleteTxt;
    private TextView jiesuanTxt;
    private RelativeLayout jiesuan_layout;
    /**
     * cartNum from the last reply, shown on the checkout button by setJieSuanText.
     */
    private int totalCartInfoItemJieSuan = 0;
    private LinearLayout yunfee_layout;
    private LinearLayout total_lay;
    private FeeEntity feeEntity;
    private ShoppingCartHeaderView headerView;
    /**
     * Copy of toDeleteList taken when edit mode starts. Leaving edit mode copies it back, so the
     * server-checked selection returns and the edit picks are dropped.
     */
    private ArrayList<CartInfoItem> tempList = new ArrayList<>();
    /**
     * Holds the single item being moved by the row dialog, so OneMove2StoreLinstener can delete
     * exactly that item after the move succeeds. Every listener that reads it clears it
     * afterwards.
     */
    public List<CartInfoItem> toStortDeleteList = new ArrayList<>();
    private String totalPrice = "";
    /**
     * onResume reloads the cart only while this is true, then sets it back to true.
     */
    private boolean needRefresh = true;
    private int scrolledX = 0;
    TextView check_all_txt;
    LinearLayout noDataLayout;
    /**
     * scrolledY and posIndex store the first visible row and its top offset, taken when scrolling
     * stops and restored after each SUCCESSAD rebuild.
     */
    int scrolledY = 0;
    int posIndex = 0;
    /**
     * Boxed flag from the reply. parseJson sets it before it posts SUCCESSAD, and SUCCESSAD
     * unboxes it only after the entity null check passes.
     */
    Boolean scrollToTop;
    private ArrayList<CartInfoItem> list1 = new ArrayList<>();
    ShoppingCartEntity entity;
    CartProductAdapter adapter;
    /**
     * From the "needback" intent extra. When true the back arrow shows, myReceiver is registered
     * and the back key behaves normally. When false the screen acts as a tab, and back switches
     * tabs instead.
     */
    boolean needBack = false;
    /**
     * Set by the delete confirmation. Datalinstener logs one click event for it when the reply
     * arrives, then resets it.
     */
    boolean isDelBtnClick = false;
    /**
     * Per-group item lists kept parallel to cartGroupList: entry i is the product set of group i.
     * parseJson adds even null sets so the indexes stay aligned.
     */
    LinkedList<LinkedList<CartInfoItem>> cartInfoItems = new LinkedList<>();
    /**
     * Receives row and popup actions on the thread that created the activity. Several cases only
     * relay the item to a CartRequest wrapper with a fixed status number.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Opens the gift picker at the bottom of the cart layout and passes this handler,
                // so the popup can post its result back.
                case GIFTS_SUCCESS:
                    ManZengSuitVOs manzengSuitVOs = (ManZengSuitVOs) msg.obj;
                    if (manzengSuitVOs != null) {
                        SelectGiftsPopupWindow selectGiftsPopupWindow = new SelectGiftsPopupWindow(ShoppingCartActivity.this, manzengSuitVOs, this);
                        selectGiftsPopupWindow.showAtLocation((View) findViewById(R.id.liner_shopping_cart_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                // Item check toggle. In edit mode it changes only the local selection and redraws.
                // Select-all is then checked when the selection size equals the count of all
                // items, e.g. 3 items with all 3 selected gives checked. Outside edit mode it asks
                // the server to flip the item: status 7 when checkType is 1, otherwise 5.
                case 120:
                    CartInfoItem infoItem4 = (CartInfoItem) msg.obj;
                    updateItem(3, infoItem4);
                    break;
                case 121:
                    CartInfoItem infoItem5 = (CartInfoItem) msg.obj;
                    delOrCheckItem(4, infoItem5);
                    break;
                // Group header toggle. list keeps only the group's available items and is used
                // only outside edit mode.
                case 124:
                    CartInfoItem infoItem1 = (CartInfoItem) msg.obj;
                    if (isEdit) {
                        if (toDeleteList.contains(infoItem1)) {
                            toDeleteList.remove(infoItem1);
                        } else {
                            toDeleteList.add(infoItem1);
                        }
                        setAllCheckState();
                        checkAll.setChecked(getAllHasStockCartInfoItems(true).size() == toDeleteList.size());
                    } else {
                        delOrCheckItem((infoItem1.getCheckType() == 1 ? 7 : 5), infoItem1);
                    }
                    break;
                case 132:
                    final CartGroupListBean cartGroupListBean = (CartGroupListBean) msg.obj;
                    if (cartGroupListBean != null && cartGroupListBean.getProductSets() != null) {
                        final ArrayList<CartInfoItem> list = getCartInfoItems(cartGroupListBean.getProductSets());
                        if (isEdit) {
                            // If every item of the group is already selected, the loops below
                            // remove them all; otherwise they add the missing ones. For example, a
                            // group of 3 with 2 selected ends with all 3 selected.
                            boolean allIsInDelete = true;
                            LinkedList<CartInfoItem> cartInfoItems = cartGroupListBean.getProductSets();
                            for (CartInfoItem cartInfoItem : cartInfoItems) {
                                if (!toDeleteList.contains(cartInfoItem)) {
                                    allIsInDelete = false;
                                    break;
                                }
                            }
                            for (CartInfoItem cartInfoItem : cartInfoItems) {
                                if (allIsInDelete) {
                                    if (toDeleteList.contains(cartInfoItem)) {
                                        toDeleteList.remove(cartInfoItem);
                                    }
                                } else {
                                    if (!toDeleteList.contains(cartInfoItem)) {
                                        toDeleteList.add(cartInfoItem);
                                    }
                                }
                            }
                            setAllCheckState();
                            checkAll.setChecked(getAllHasStockCartInfoItems(true).size() == toDeleteList.size());
                        } else {
                            // Sends status 5 when the group's allChoose is not 1 and status 7 when
                            // it is, for the available items only.
                            delOrCheckItems(cartGroupListBean.getAllChoose() != 1 ? 5 : 7, list, false);
                        }
                    }
                    break;
                case 128:
                    CartInfoItem infoItem2 = (CartInfoItem) msg.obj;
                    showControl(infoItem2);
                    break;
                case 127:
                    CartInfoItem infoItem6 = (CartInfoItem) msg.obj;
                    move2StoreItems(infoItem6);
                    break;
                // Reads the promotion id and the sku list from the message bundle and asks the
                // server to apply that promotion.
                case SELECT_PROMOTION:
                    Bundle bundle = msg.getData();
                    String promoId = bundle.getString("promoId");
                    ArrayList<String> skus = bundle.getStringArrayList("skus");
                    selectPromotion(skus, promoId);
                    break;
                // Reloads with mode 6 (case 131 uses 24) and the promotion id from the bundle. The
                // id stays "" when the message carries no bundle, and no request is made without
                // an item.
                case 130:
                    CartInfoItem cartInfoItems1 = (CartInfoItem) msg.obj;
                    Bundle data1 = msg.getData();
                    String number1 = "";
                    if (data1 != null) {
                        number1 = data1.getString("promotionId");
                    }
                    if (cartInfoItems1 != null) {
                        CartRequest.getCartList(new Datalinstener(ShoppingCartActivity.this), ShoppingCartActivity.this, 6, number1, cartInfoItems1, 1);
                    }
                    break;
                case 131:
                    CartInfoItem cartInfoItems2 = (CartInfoItem) msg.obj;
                    Bundle data2 = msg.getData();
                    String number = "";
                    if (data2 != null) {
                        number = data2.getString("promotionId");
                    }
                    if (cartInfoItems2 != null) {
                        CartRequest.getCartList(new Datalinstener(ShoppingCartActivity.this), ShoppingCartActivity.this, 24, number, cartInfoItems2, 1);
                    }
                    break;
            }
        }
    };
    /**
     * Applies parsed data to the views. The cases are posted from parseJson and from the edit
     * toggle in onClick.
     */
    private Handler handlerAd = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                // setFreight runs first, so the fee header updates even when the cart turns out
                // empty or unparsed and the case returns early.
                case SUCCESSAD:
                    setFreight();
                    if (cartGroupList == null || cartGroupList.size() == 0 || entity == null || entity.getModel() == null) {
                        return;
                    }
                    loadComlete();
                    if (noDataLayout != null) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    if (pull_to_refresh_expandlist != null) {
                        pull_to_refresh_expandlist.setVisibility(View.VISIBLE);
                    }

                    if (entity.getModel().getCartTipsList() != null && entity.getModel().getCartTipsList().size() > 0) {
                        for (ShoppingCartEntity.CartTips cartTip : entity.getModel().getCartTipsList()) {
                            if (cartTip != null && cartTip.getTipType() == 1 && !TextUtils.isEmpty(cartTip.getMessage())) {
                                ToastUtils.showDurationLong(cartTip.getMessage());
                            }
                        }
                    }

                    // A new adapter is built on every success. The last argument is true when the
                    // server sent an allChoose value other than -1.
                    adapter = new CartProductAdapter(ShoppingCartActivity.this, cartGroupList, cartInfoItems, handler, entity.getModel().getAllChoose() != -1);
                    pullToRefreshListView.setAdapter(adapter);
                    int sizeIsSelected = 0;

                    // Expands every group and counts the groups that are not fully in
                    // toDeleteList. Groups with id -1 count as fully in. With two groups, one
                    // fully selected and one missing an item, the count is 1.
                    for (int groupPosition = 0; groupPosition < cartGroupList.size(); groupPosition++) {
                        pullToRefreshListView.expandGroup(groupPosition);
                        boolean isGroupInDeletList = isWholeCartInfoItemInDeletList(cartGroupList.get(groupPosition));
                        if (!isGroupInDeletList) {
                            sizeIsSelected++;
                        }
                    }
                    // Outside edit mode: an allChoose of 2 hides select-all, 1 checks it, and any
                    // other value except -1 unchecks it. For -1 the client result of
                    // isCheckAllByClient is used with the same 1 and 2 meanings, and 0 means
                    // unchecked.
                    if (!isEdit) {
                        if (entity.getModel().getAllChoose() != -1) {
                            if (entity.getModel().getAllChoose() == 2) {
                                check_all_txt.setVisibility(View.GONE);
                                checkAll.setVisibility(View.GONE);
                            } else {
                                check_all_txt.setVisibility(View.VISIBLE);
                                checkAll.setVisibility(View.VISIBLE);
                                checkAll.setChecked(entity.getModel().getAllChoose() == 1);
                            }
                        } else {
                            int isCheckAll = isCheckAllByClient();
                            if (isCheckAll == 1) {
                                check_all_txt.setVisibility(View.VISIBLE);
                                checkAll.setVisibility(View.VISIBLE);
                                checkAll.setChecked(true);
                            } else if (isCheckAll == 2) {
                                check_all_txt.setVisibility(View.GONE);
                                checkAll.setVisibility(View.GONE);
                            } else {
                                check_all_txt.setVisibility(View.VISIBLE);
                                checkAll.setVisibility(View.VISIBLE);
                                checkAll.setChecked(false);
                            }
                        }
                    } else {
                        // In edit mode select-all is checked only when no group still has an
                        // unselected item.
                        checkAll.setChecked(sizeIsSelected <= 0);
                    }
                    if (scrollToTop) {
                        scrolledY = 0;
                    }
                    // Restores the saved row and offset, or row posIndex at offset 0 when the
                    // server asked to scroll to top.
                    pullToRefreshListView.setSelectionFromTop(posIndex, scrolledY);
                    String promoTotalPrice = entity.getModel().getPromoTotalPrice().getCent();
                    totalPriceTxt.setText(promoTotalPrice);
                    // Pushes the server's total count to the shared badge and redraws it.
                    MainFrameActivity.carNum = totalCartInfoItem;
                    MainFrameActivity.validatCartIcon();
                    setJieSuanText();
                    break;
                case FAILUREAD:
                    loadComlete();
                    break;
                // Empty cart: shows the placeholder. Its button broadcasts a tab switch to index 0
                // and closes this screen. The click listener is replaced each time this message
                // arrives.
                case NODATAAD:
                    if (noDataLayout != null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    if (pull_to_refresh_expandlist != null) {
                        pull_to_refresh_expandlist.setVisibility(View.GONE);
                    }
                    TextView button = (TextView) findViewById(R.id.no_data_buy);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.b2b:setCurrentIndex");
                            intent.putExtra("index", 0);
                            v.getContext().sendBroadcast(intent);
                            ShoppingCartActivity.this.finish();
                        }
                    });
                    break;
                // Used when edit mode starts. It redraws the existing adapter instead of building
                // a new one and sets select-all with the same group count rule as the edit branch
                // of SUCCESSAD.
                case REFRESH_STROE_ISNULL:
                    if (cartGroupList == null || cartGroupList.size() == 0) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    int sizeIsSelected1 = 0;
                    for (int groupPosition = 0; groupPosition < cartGroupList.size(); groupPosition++) {
                        pullToRefreshListView.expandGroup(groupPosition);
                        boolean isGroupInDeletList = isWholeCartInfoItemInDeletList(cartGroupList.get(groupPosition));
                        if (!isGroupInDeletList) {
                            sizeIsSelected1++;
                        }
                    }
                    checkAll.setChecked(sizeIsSelected1 <= 0);
                    break;
            }
        }
    };
    /**
     * Registered only when needBack is true. It closes this screen whenever the tab-switch
     * broadcast arrives, including the one sent by the empty-cart button.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && needBack) {
                ShoppingCartActivity.this.finish();
            }
        }
    };
    /**
     * Last validation reply, read later by validateCarthandler when it decides whether to show the
     * dialog.
     */
    ValidateCart validateCart;
    private Handler validateCarthandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                // The dialog appears only when the reply carries a non-empty message; otherwise
                // checkout opens directly.
                case VALIDATE_SHOWDIALOG:
                    if (validateCart != null && validateCart.getData() != null && validateCart.getData().getModel() != null && !TextUtils.isEmpty(validateCart.getData().getModel().getMessage())) {
                        showValidateCartDialog(validateCart.getData().getModel().getMessage(), validateCart.getData().getModel().getWareInfos());
                    } else {
                        openJiesuan();
                    }
                    break;
                case VALIDATE_JIESUAN:
                    openJiesuan();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // needBack has to be read before findView, because findView uses it to decide whether the
        // back arrow shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart1);
        needBack = this.getIntent().getBooleanExtra("needback", false);
        if (needBack) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("com.b2b:setCurrentIndex");
            registerReceiver(myReceiver, myIntentFilter);
        }
        findView();
        setEvent();
    }

    private void findView() {
        pull_to_refresh_expandlist = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_expandlist);
        jiesuan_layout = (RelativeLayout) findViewById(R.id.jiesuan_layout);
        isCheckedMap = new HashMap<>();
        edit = (TextView) findViewById(R.id.edit);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        move2storeTxt = (TextView) findViewById(R.id.move2store);
        titleTxt = (TextView) findViewById(R.id.title_name);
        titleTxt.setText("购物车");
        totalPriceTxt = (TextView) findViewById(R.id.total_price);
        total_lay = (LinearLayout) findViewById(R.id.price_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        yunfeeTxt = (TextView) findViewById(R.id.freeship_yes);
        // The freight label is drawn in white at alpha 110 out of 255.
        yunfeeTxt.setTextColor(Color.argb(110, 255, 255, 255));
        checkAll = (CheckBox) findViewById(R.id.check);
        deleteTxt = (TextView) findViewById(R.id.delete);
        jiesuanTxt = (TextView) findViewById(R.id.jiesuan);
        back = (ImageView) findViewById(R.id.title_back);
        yunfee_layout = (LinearLayout) findViewById(R.id.yunfee_layout);
        check_all_txt = (TextView) findViewById(R.id.check_all);
        if (needBack) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }
        pullToRefreshListView = (ExpandableListView) findViewById(R.id.expand_list);
        pullToRefreshListView.setGroupIndicator(null);
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // remember the scroll position so it can be restored after a reload
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view != null) {
                    // getTop of the first visible child is its offset from the list top. It is
                    // negative when the child is partly scrolled off, e.g. -40, and
                    // setSelectionFromTop later puts the same row back at -40.
                    posIndex = pullToRefreshListView.getFirstVisiblePosition();
                    View v = pullToRefreshListView.getChildAt(0);
                    scrolledY = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        pull_to_refresh_expandlist.setLastUpdateTimeRelateObject(this);
        // Pull is allowed only when the list cannot scroll further up. A refresh that starts while
        // a load is running does not send a second request.
        pull_to_refresh_expandlist.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pullToRefreshListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isLoading) {
                    // Pull-to-refresh passes update 0; onResume passes 1. The value goes to
                    // CartRequest unchanged.
                    getCartList(0);
                    isLoading = true;
                }
            }
        });
        // Pull resistance, header height ratio that triggers a refresh, and close animation
        // durations in milliseconds. Refresh starts on release, not during the pull, and
        // horizontal drags do not start it.
        pull_to_refresh_expandlist.setResistance(1.7f);
        pull_to_refresh_expandlist.setRatioOfHeaderHeightToRefresh(1.2f);
        pull_to_refresh_expandlist.setDurationToClose(200);
        pull_to_refresh_expandlist.setDurationToCloseHeader(1000);
        pull_to_refresh_expandlist.setPullToRefresh(false);
        pull_to_refresh_expandlist.disableWhenHorizontalMove(true);
        pull_to_refresh_expandlist.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Closes the refresh header. SUCCESSAD and FAILUREAD both call it, so a failed load still ends
     * the spinner.
     */
    final void loadComlete() {
        if (pull_to_refresh_expandlist != null) {
            pull_to_refresh_expandlist.refreshComplete();
        }
    }

    private void setEvent() {
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        move2storeTxt.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        jiesuanTxt.setOnClickListener(this);
    }

    /**
     * The tab click event is logged only when the screen is not opened with needBack. Edit mode is
     * left and the footer reset before the reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!needBack) {
            saveJDClick("zgb_201609081|36", "订货单", "", null);
        }
        whenFinish();
        jiesuan_layout.setVisibility(View.VISIBLE);
        if (needRefresh) {
            getCartList(1);
        }
        needRefresh = true;
    }

    @Override
    public void onRefresh() {
        // Same guard as the pull handler. isLoading is set after the request is queued, and
        // Datalinstener clears it.
        if (!isLoading) {
            getCartList(0);
            isLoading = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The selection is dropped when the screen leaves the foreground. The reload in onResume
        // refills it from the server's checkType values.
        toDeleteList.clear();
        edit.setText(R.string.message_edit);
        isEdit = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same condition that registered the receiver in onCreate.
        if (needBack) {
            unregisterReceiver(myReceiver);
        }
        super.onDestroy();
    }

    /**
     * Restores the normal-mode footer (checkout, price, freight) and hides the delete and move
     * buttons. toDeleteList is left as it is.
     */
    private void whenFinish() {
        edit.setText(R.string.message_edit);
        jiesuanTxt.setVisibility(View.VISIBLE);
        move2storeTxt.setVisibility(View.GONE);
        isEdit = false;
        deleteTxt.setVisibility(View.GONE);
        yunfeeTxt.setVisibility(View.VISIBLE);
        totalPriceTxt.setVisibility(View.VISIBLE);
        total_lay.setVisibility(View.VISIBLE);
    }

    final void getCartList(int update) {
        // Mode 1 is the plain list fetch. The reply goes through Datalinstener into parseJson.
        CartRequest.getCartList(new Datalinstener(this), this, 1, update);
    }

    /**
     * Shows nothing for an empty list. The view with id dialog_cancel confirms and sends a status
     * 4 delete for the given items; dialog_continue only closes the dialog.
     */
    public void showDialogDelOffline(final LinkedList<CartInfoItem> list, String text) {
        if (list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
            android.view.Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_delete_alert);
            TextView messageTxt = (TextView) window.findViewById(R.id.dialog_message);
            messageTxt.setText(text);
            TextView deleteTxt = (TextView) window.findViewById(R.id.dialog_cancel);
            deleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delOrCheckItems(4, list, false);
                    dialog.cancel();
                }
            });
            TextView continueTxt = (TextView) window.findViewById(R.id.dialog_continue);
            continueTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * True when every available item outside groups with id -1 has checkType 1, and also true when
     * there are no such items.
     */
    private boolean isCheckAll() {
        ArrayList<CartInfoItem> items = getAllHasStockCartInfoItems(false);
        for (CartInfoItem item : items) {
            if (item.getCheckType() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 as soon as one available item is unchecked. The items come only from available
     * entries, so the unavailable counter stays 0: the result is 2 exactly when the list is empty
     * and 1 otherwise. Empty gives 2, which hides select-all; 3 checked items give 1.
     */
    final int isCheckAllByClient() {
        ArrayList<CartInfoItem> items = getAllHasStockCartInfoItems(false);
        int unAvilableSize = 0;
        for (CartInfoItem item : items) {
            if (item.getCheckType() != 1) {
                return 0;
            } else {
                if (item.getAvailable() != 1) {
                    ++unAvilableSize;
                }
            }
        }
        return unAvilableSize == items.size() ? 2 : 1;
    }

    /**
     * Null groups and groups with id -1 count as fully selected, so they never count as
     * unselected. A group with no products also returns true.
     */
    public static boolean isWholeCartInfoItemInDeletList(CartGroupListBean cartGroupListBean) {
        if (cartGroupListBean == null || cartGroupListBean.getGroupId() == -1) {
            return true;
        }
        LinkedList<CartInfoItem> cartInfoItems = cartGroupListBean.getProductSets();
        for (CartInfoItem cartInfoItem : cartInfoItems) {
            if (!toDeleteList.contains(cartInfoItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps only items whose available value is 1. Null or empty input gives an empty list.
     */
    final ArrayList<CartInfoItem> getCartInfoItems(LinkedList<CartInfoItem> items) {
        ArrayList<CartInfoItem> cartInfoItems = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (CartInfoItem item : items) {
                if (item.getAvailable() == 1) {
                    cartInfoItems.add(item);
                }
            }
        }
        return cartInfoItems;
    }

    /**
     * getAll picks every item; otherwise only available ones are kept. Null groups and groups with
     * id -1 give an empty list.
     */
    private ArrayList<CartInfoItem> getCartInfoItemsByGroup(CartGroupListBean cartGroupListBean, boolean getAll) {
        ArrayList<CartInfoItem> cartInfoItems = new ArrayList<>();
        if (cartGroupListBean == null || cartGroupListBean.getGroupId() == -1) {
            return cartInfoItems;
        }
        for (CartInfoItem item : cartGroupListBean.getProductSets()) {
            if (!getAll) {
                if (item.getAvailable() == 1) {
                    cartInfoItems.add(item);
                }
            } else {
                cartInfoItems.add(item);
            }
        }
        return cartInfoItems;
    }

    /**
     * Reads the last parsed entity, not cartGroupList. With detel false it skips groups with id -1
     * and keeps available items; with true it takes every item of every non-null group. The true
     * form sets the select-all target in edit mode.
     */
    final ArrayList<CartInfoItem> getAllHasStockCartInfoItems(boolean detel) {
        ArrayList<CartInfoItem> cartInfoItems = new ArrayList<>();
        if (entity == null || entity.getModel() == null || entity.getModel().getCartGroupList() == null || entity.getModel().getCartGroupList().size() <= 0) {
            return cartInfoItems;
        }
        for (int i = 0; i < entity.getModel().getCartGroupList().size(); i++) {
            CartGroupListBean cartGroupListBean = entity.getModel().getCartGroupList().get(i);
            if (cartGroupListBean == null || (!detel && cartGroupListBean.getGroupId() == -1)) {
                continue;
            }
            LinkedList<CartInfoItem> cartInfoItems1 = cartGroupListBean.getProductSets();
            for (CartInfoItem cartInfoItem : cartInfoItems1) {
                if (!detel) {
                    if (cartInfoItem.getAvailable() == 1) {
                        cartInfoItems.add(cartInfoItem);
                    }
                } else {
                    cartInfoItems.add(cartInfoItem);
                }

            }
        }
        return cartInfoItems;
    }

    final void setJieSuanText() {
        if (jiesuanTxt != null) {
            // Caps the checkout count text: 999 shows "结算(999)", 1000 shows "结算(999+)".
            if (totalCartInfoItemJieSuan <= 999) {
                jiesuanTxt.setText("结算(" + totalCartInfoItemJieSuan + ")");
            } else {
                jiesuanTxt.setText("结算(999+)");
            }
        }
    }

    /**
     * Builds the fee header once and reuses it, clearing yunfee_layout before adding it again so
     * it does not appear twice. feeEntity is replaced only when a reply has a fee object, so a
     * reply without one keeps the previous fee.
     */
    final void setFreight() {
        if (feeEntity != null) {
            if (headerView == null) {
                headerView = new ShoppingCartHeaderView(this);
            } else {
                if (yunfee_layout != null) {
                    yunfee_layout.removeAllViews();
                }
            }
            String feeMsg = feeEntity.getFeeMsg();
            // An empty fee message shows the resource text; any other message shows the fixed
            // "不含运费" label.
            if (feeMsg == null || "".equals(feeMsg)) {
                yunfeeTxt.setText(getString(R.string.order_price_yunfee));
            } else {
                yunfeeTxt.setText("不含运费");
            }
            headerView.initView(feeEntity);
            if (yunfee_layout != null) {
                yunfee_layout.addView(headerView);
            }
        } else {
            if (yunfee_layout != null) {
                yunfee_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-item menu. The move-to-favorites entry and its divider are hidden for type 5 items that
     * carry suits. Both entries post to handler (121 delete, 127 move) instead of calling the
     * actions directly, then close the dialog.
     */
    final void showControl(final CartInfoItem item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_shop_cart_item);
        TextView controlTxt = (TextView) window.findViewById(R.id.move2storetxt);
        View spliteDeletCollect = window.findViewById(R.id.view_dialog_divide);
        if (item.getSuitsBeanList() != null && item.getSuitsBeanList().size() > 0 && item.getType() == 5) {
            controlTxt.setVisibility(View.GONE);
            spliteDeletCollect.setVisibility(View.GONE);
        } else {
            controlTxt.setVisibility(View.VISIBLE);
            spliteDeletCollect.setVisibility(View.VISIBLE);
        }
        TextView deletTxt = (TextView) window.findViewById(R.id.delettxt);
        deletTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = 121;
                message.obj = item;
                handler.sendMessage(message);
                dialog.dismiss();
                saveJDClick("zgb_201609081|43", "", item.getSkuId(), null);
            }
        });
        controlTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = 127;
                message.obj = item;
                handler.sendMessage(message);
                dialog.dismiss();
                saveJDClick("zgb_201607142|77", "", item.getSkuId(), null);
            }
        });
    }

    final void updateItem(int status, CartInfoItem cartInfoItem) {
        // Status 3 comes from handler case 120. The reply goes through Datalinstener, so the cart
        // is parsed again.
        CartRequest.updateItemNum(new Datalinstener(this), this, status, cartInfoItem);
    }

    final void delOrCheckItem(int status, CartInfoItem cartInfoItem) {
        CartRequest.delOrCheckItem(new Datalinstener(this), this, status, cartInfoItem);
    }

    /**
     * Batch form used by select-all, group toggles, the delete dialogs and both move listeners.
     * Only the move that starts from edit mode passes move2Store true.
     */
    public void delOrCheckItems(int status, List<CartInfoItem> cartInfoItem, boolean move2Store) {
        CartRequest.deleteItems(new Datalinstener(this), this, status, cartInfoItem, move2Store);
    }

    private void move2StoreItems(String type) {
        // Passes toDeleteList itself, so Move2StoreLinstener later deletes whatever the shared
        // list holds when the reply arrives.
        List<CartInfoItem> cartInfoItems = toDeleteList;
        CartRequest.move2StoreItems(new Move2StoreLinstener(this), this, type, cartInfoItems);
    }

    private void move2StoreItems(CartInfoItem cartInfoItem) {
        List<CartInfoItem> cartInfoItems = new ArrayList<>();
        cartInfoItems.add(cartInfoItem);
        // A one-item list, kept in toStortDeleteList so OneMove2StoreLinstener can delete just
        // that item after a successful move.
        toStortDeleteList = cartInfoItems;
        CartRequest.move2StoreItems(new OneMove2StoreLinstener(this), this, "add", cartInfoItems);
    }

    final void parseJson(JSONObjectProxy jsonObject) {
        // A null reply changes nothing. Otherwise counters and selection reset first, so a failed
        // reply leaves both counts at 0 and toDeleteList empty.
        if (jsonObject == null) {
            return;
        }
        list1.clear();
        toDeleteList.clear();
        totalCartInfoItem = 0;
        totalCartInfoItemJieSuan = 0;
        LinkedList<CartGroupListBean> cartGroupListBeans = null;
        LinkedList<LinkedList<CartInfoItem>> cartInfoItems1 = new LinkedList<>();
        String code = jsonObject.getStringOrNull("code");
        JSONObjectProxy shopCarEntity = jsonObject.getJSONObjectOrNull("data");
        // Needs code "0" and a data object; any other reply posts FAILUREAD, which only closes the
        // refresh header and keeps the current list.
        if ("0".equals(code) && shopCarEntity != null) {
            try {
                // Each count is read twice; a missing value or any exception gives 0.
                totalCartInfoItem = shopCarEntity.getIntOrNull("cartAllNum") == null ? 0 : shopCarEntity.getIntOrNull("cartAllNum");
            } catch (Exception e) {
                totalCartInfoItem = 0;
            }
            try {
                totalCartInfoItemJieSuan = shopCarEntity.getIntOrNull("cartNum") == null ? 0 : shopCarEntity.getIntOrNull("cartNum");
            } catch (Exception e) {
                totalCartInfoItemJieSuan = 0;
            }
            scrollToTop = shopCarEntity.getBooleanOrNull("scrollToTop") == null ? false : shopCarEntity.getBooleanOrNull("scrollToTop");
            JSONObjectProxy feeObj = shopCarEntity.getJSONObjectOrNull("fee");
            if (feeObj != null) {
                feeEntity = new FeeEntity(feeObj);
            }
            //imageDomain
            String imageDomain = shopCarEntity.getStringOrNull("imageDomain");
            JSONObjectProxy cartObj = shopCarEntity.getJSONObjectOrNull("cart");
            // The cart is parsed only when imageDomain is non-empty; otherwise the empty-cart view
            // is shown even when a cart object is present.
            if (cartObj != null && !TextUtils.isEmpty(imageDomain)) {
                entity = new ShoppingCartEntity(cartObj, imageDomain);
                if (entity != null && entity.getModel() != null && entity.getModel().getCartGroupList() != null && entity.getModel().getCartGroupList().size() > 0) {
                    cartGroupListBeans = entity.getModel().getCartGroupList();
                    for (int i = 0; i < cartGroupListBeans.size(); i++) {
                        CartGroupListBean cartGroupListBean = cartGroupListBeans.get(i);
                        LinkedList<CartInfoItem> cartInfoItems2 = cartGroupListBean.getProductSets();
                        if (cartInfoItems2 != null) {
                            for (CartInfoItem cartInfoItem : cartInfoItems2) {
                                // Items already checked on the server start out selected, so
                                // checkout and delete outside edit mode act on them.
                                if (cartInfoItem != null && cartInfoItem.getCheckType() == 1) {
                                    toDeleteList.add(cartInfoItem);
                                }
                            }
                        }
                        cartInfoItems1.add(cartInfoItems2);
                    }
                    cartInfoItems.clear();
                    cartInfoItems.addAll(cartInfoItems1);
                    // The list is refilled in place when it exists, keeping the instance the
                    // adapter already holds.
                    if (cartGroupList != null) {
                        cartGroupList.clear();
                        cartGroupList.addAll(cartGroupListBeans);
                    } else {
                        cartGroupList = new LinkedList<>();
                        cartGroupList.addAll(cartGroupListBeans);
                    }
                    // handlerAd was created on the activity's thread, so all view work from this
                    // parse runs there.
                    handlerAd.obtainMessage(SUCCESSAD).sendToTarget();
                } else {
                    // With no groups, the badge still gets the server count before the empty view
                    // shows.
                    MainFrameActivity.carNum = totalCartInfoItem;
                    MainFrameActivity.validatCartIcon();
                    handlerAd.obtainMessage(NODATAAD).sendToTarget();
                }
            } else {
                MainFrameActivity.carNum = totalCartInfoItem;
                MainFrameActivity.validatCartIcon();
                handlerAd.obtainMessage(NODATAAD).sendToTarget();
            }
        } else {
            handlerAd.obtainMessage(FAILUREAD).sendToTarget();
        }
    }

    private void showDialogDel() {
        // Outside edit mode toDeleteList holds the server-checked items, so this message also
        // means nothing is checked.
        if (toDeleteList.size() <= 0) {
            ToastUtils.showToast("您还没有选择商品哦！");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete_alert);
        TextView messageTxt = (TextView) window.findViewById(R.id.dialog_message);
        // Edit mode names the count of selected kinds, e.g. 3 selected gives "确定删除这3种商品？";
        // otherwise a single-item text is used.
        if (isEdit) {
            messageTxt.setText("确定删除这" + toDeleteList.size() + "种商品？");
        } else {
            messageTxt.setText("确定删除本件商品？");
        }
        TextView deleteTxt = (TextView) window.findViewById(R.id.dialog_cancel);
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDelBtnClick = true;
                // Passes the shared list itself with status 4. Datalinstener then logs the delete
                // event because isDelBtnClick is set.
                delOrCheckItems(4, toDeleteList, false);
                dialog.cancel();
            }
        });
        TextView continueTxt = (TextView) window.findViewById(R.id.dialog_continue);
        continueTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void showDialogMoveStore() {
        if (toDeleteList.size() <= 0) {
            ToastUtils.showToast("您还没有选择商品哦！");
            return;
        }

        // Refused only when the single selected item is a type 5 item with suits; a selection of
        // several items is not checked here.
        if (toDeleteList.size() == 1 && toDeleteList.get(0).getSuitsBeanList() != null && toDeleteList.get(0).getSuitsBeanList().size() > 0 && toDeleteList.get(0).getType() == 5) {
            ToastUtils.showToast("掌柜的,套装商品不能收藏哦");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_alert);
        TextView messageTxt = (TextView) window.findViewById(R.id.dialog_message);
        // The confirm button has id dialog_cancel and starts the move with type "add";
        // dialog_continue only closes the dialog.
        messageTxt.setText("确定要将这" + toDeleteList.size() + "种商品移入我的收藏？");

        TextView deleteTxt = (TextView) window.findViewById(R.id.dialog_cancel);
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move2StoreItems("add");
                dialog.cancel();
            }
        });
        TextView continueTxt = (TextView) window.findViewById(R.id.dialog_continue);
        continueTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Redraws rows from the shared selection. Only when the server gave allChoose -1 is select-all
     * recomputed from checkType; the edit-mode callers then set it again from the selection count.
     */
    final void setAllCheckState() {
        if (cartGroupList != null && cartGroupList.size() > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (entity != null && entity.getModel() != null && -1 == entity.getModel().getAllChoose() && checkAll != null) {
                checkAll.setChecked(isCheckAll());
            }
        }
    }

    final void parseResultValidate(JSONObjectProxy json) {
        // A missing reply, data or model goes straight to checkout, so only a reply that says to
        // show something can stop it.
        if (json == null) {
            validateCarthandler.obtainMessage(VALIDATE_JIESUAN).sendToTarget();
            return;
        } else {
            validateCart = new ValidateCart(json);
            if (validateCart == null || validateCart.getData() == null || validateCart.getData().getModel() == null) {
                validateCarthandler.obtainMessage(VALIDATE_JIESUAN).sendToTarget();
            } else {
                if (validateCart.getData().getModel().isIsShow() == true) {
                    validateCarthandler.obtainMessage(VALIDATE_SHOWDIALOG).sendToTarget();
                } else {
                    validateCarthandler.obtainMessage(VALIDATE_JIESUAN).sendToTarget();
                }
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. Continue opens checkout; back only closes the
     * dialog.
     */
    final void showValidateCartDialog(String message, ArrayList<CartInfoItem> soldSkus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            android.view.Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_validate_cart_info);
            LinearLayout tipsLayout = (LinearLayout) window.findViewById(R.id.tips_layout);
            ListView soldOutData = (ListView) window.findViewById(R.id.sold_out_data);

            if (soldSkus != null && soldSkus.size() > 0) {
                tipsLayout.setVisibility(View.VISIBLE);
                SoldOutSkuAdapter adapter = new SoldOutSkuAdapter(this, soldSkus);
                soldOutData.setAdapter(adapter);
                // With two or more sold-out skus the block gets double the height ListHeightUtils
                // returns, with raw pixel margins. One sku gets the single height with 10dp
                // margins.
                if (soldSkus.size() >= 2) {
                    int height = ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), soldOutData) * 2;
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    linearParams.bottomMargin = 40;
                    linearParams.topMargin = 30;
                    tipsLayout.setLayoutParams(linearParams);
                } else {
                    int height = ListHeightUtils.setListViewHeightBasedOnChildren(getApplicationContext(), soldOutData);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    linearParams.bottomMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
                    linearParams.topMargin = DeviceUtils.Dp2Px(getApplicationContext(), 10);
                    tipsLayout.setLayoutParams(linearParams);
                }
            } else {
                tipsLayout.setVisibility(View.GONE);
            }

            TextView messageTxt = (TextView) window.findViewById(R.id.validate_cart_message);
            messageTxt.setText(message);
            TextView continueTxt = (TextView) window.findViewById(R.id.dialog_cancel);
            continueTxt.setText("继续");
            continueTxt.setTextColor(getResources().getColor(R.color.color_ff5612));
            continueTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    openJiesuan();
                }
            });
            TextView backTxt = (TextView) window.findViewById(R.id.dialog_continue);
            backTxt.setVisibility(View.VISIBLE);
            backTxt.setTextColor(getResources().getColor(R.color.color_ff5612));
            backTxt.setText("返回");
            window.findViewById(R.id.view_dialog_divide).setVisibility(View.VISIBLE);
            backTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Opens the order page with no extras, then logs the checkout click.
     */
    final void openJiesuan() {
        Intent intent = new Intent();
        intent.setClass(this, RealOrderDetailActivity.class);
        startActivity(intent);
        saveJDClick("zgb_201607142|76", "", "", null);
    }

    /**
     * ValidateCartlinstener ignores errors, so a failed validation request leaves the user on the
     * cart.
     */
    private void validateCart() {
        HttpUtil.validateCart(new ValidateCartlinstener(this), this);
    }

    final void selectPromotion(List<String> skus, String promoId) {
        CartRequest.selectPromotion(new Datalinstener(this), this, skus, promoId);
    }

    private void notSelected() {
        ToastUtils.showToast("您还没有选择商品哦！");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In tab mode the back key switches to tab 0 by broadcast and consumes the event without
        // finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !needBack) {
            Intent intent = new Intent();
            intent.setAction("com.b2b:setCurrentIndex");
            intent.putExtra("index", 0);
            this.sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The CheckBox has already toggled when this runs, so isChecked is the new state. Edit
            // mode only changes the local selection. Otherwise status 5 checks and status 7
            // unchecks every available item on the server.
            case R.id.check:
                saveJDClick("zgb_201609081|50", "", "", null);
                if (checkAll.isChecked()) {
                    if (isEdit) {
                        toDeleteList.clear();
                        toDeleteList.addAll(getAllHasStockCartInfoItems(true));
                        setAllCheckState();
                    } else {
                        delOrCheckItems(5, getAllHasStockCartInfoItems(false), false);
                    }
                } else {
                    if (isEdit) {
                        toDeleteList.clear();
                        setAllCheckState();
                    } else {
                        delOrCheckItems(7, getAllHasStockCartInfoItems(false), false);
                    }
                }
                break;
            case R.id.jiesuan:
                // Outside edit mode the list holds server-checked items, so empty means nothing is
                // checked for checkout.
                if (toDeleteList.size() <= 0) {
                    ToastUtils.showToast("您还没有选择商品哦！");
                } else {
                    validateCart();
                }
                break;
            case R.id.edit:
                // The mode is read from the button text by comparing it with the two string
                // resources.
                if (getResources().getString(R.string.message_over).equals(edit.getText().toString())) {
                    edit.setText(R.string.message_edit);
                    jiesuanTxt.setVisibility(View.VISIBLE);
                    move2storeTxt.setVisibility(View.GONE);
                    isEdit = false;
                    toDeleteList.clear();
                    // Throws away edit picks and restores the snapshot from entering edit mode.
                    // SUCCESSAD then rebuilds the list from the cached entity without a request.
                    toDeleteList.addAll(tempList);
                    deleteTxt.setVisibility(View.GONE);
                    yunfeeTxt.setVisibility(View.VISIBLE);
                    totalPriceTxt.setVisibility(View.VISIBLE);
                    total_lay.setVisibility(View.VISIBLE);
                    handlerAd.obtainMessage(SUCCESSAD).sendToTarget();
                    saveJDClick("zgb_201609081|41", "", "", null);
                } else if (getResources().getString(R.string.message_edit).equals(edit.getText().toString())) {
                    edit.setText(R.string.message_over);
                    isEdit = true;
                    tempList.clear();
                    // Saves the server-checked selection so leaving edit mode can restore it.
                    tempList.addAll(toDeleteList);
                    yunfeeTxt.setVisibility(View.GONE);
                    jiesuanTxt.setVisibility(View.GONE);
                    totalPriceTxt.setVisibility(View.GONE);
                    total_lay.setVisibility(View.GONE);
                    deleteTxt.setVisibility(View.VISIBLE);
                    move2storeTxt.setVisibility(View.VISIBLE);
                    handlerAd.obtainMessage(REFRESH_STROE_ISNULL).sendToTarget();
                    saveJDClick("zgb_201609081|40", "", "", null);
                }
                break;
            case R.id.move2store:
                showDialogMoveStore();
                break;
            case R.id.delete:
                showDialogDel();
                break;
            default:
                break;
        }
    }

    /**
     * Shared callback for every request that changes the list. Each reply goes through parseJson,
     * so the screen is rebuilt from the returned cart.
     */
    public static class Datalinstener implements OnCommonListener {

        final ShoppingCartActivity activity;

        public Datalinstener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            activity.isLoading = false;
            JSONObjectProxy rs = httpResponse.getJSONObject();
            if (rs != null && rs != null) {
                activity.parseJson(rs);
            }
            // Clears the pending single-item move after any list request, including the delete
            // sent by OneMove2StoreLinstener.
            if (activity.toStortDeleteList != null) {
                activity.toStortDeleteList.clear();
            }
            if (activity.isDelBtnClick) {
                activity.saveJDClick("zgb_201607142|78", "", "", null);
                activity.isDelBtnClick = false;
            }
        }

        @Override
        public void onError(HttpError httpError) {
            // On error only the flags and pending move are reset; the shown cart stays as it was.
            activity.isLoading = false;
            if (activity.toStortDeleteList != null) {
                activity.toStortDeleteList.clear();
            }
        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }

    }

    /**
     * Handles the move started from edit mode. On success it deletes the shared toDeleteList from
     * the cart with move2Store true. Any showmsg text is toasted whether or not the move
     * succeeded.
     */
    public static class Move2StoreLinstener implements OnCommonListener {
        final ShoppingCartActivity activity;

        public Move2StoreLinstener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy rs = httpResponse.getJSONObject();
            try {
                if (rs != null) {
                    JSONObjectProxy obj = rs.isNull("data") ? null : rs
                            .getJSONObject("data");
                    if (obj != null) {
                        if(!obj.isNull("success") && obj.getBoolean("success")){
                            activity.saveJDClick("zgb_201607142|77","","",null);
                            activity.delOrCheckItems(4, ShoppingCartActivity.toDeleteList,true);
                        }
                        String msg = obj.getStringOrNull("showmsg");
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpError error) {
        }

        @Override
        public void onReady(HttpSettingParams setting) {
        }
    }

    /**
     * Handles the single-item move from the row dialog. On success it deletes toStortDeleteList;
     * the Datalinstener of that delete clears the list once the reply arrives.
     */
    public static class OneMove2StoreLinstener implements OnCommonListener {
        final ShoppingCartActivity activity;

        public OneMove2StoreLinstener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy rs = httpResponse.getJSONObject();
            try {
                if (rs != null) {
                    JSONObjectProxy obj = rs.isNull("data") ? null : rs
                            .getJSONObject("data");
                    if (obj != null) {
                        if(!obj.isNull("success") && obj.getBoolean("success")){
                            activity.delOrCheckItems(4, activity.toStortDeleteList,false);
                        }
                        String msg = obj.getStringOrNull("showmsg");
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(msg);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpError error) {
            if (activity.toStortDeleteList != null) {
                activity.toStortDeleteList.clear();
            }
        }

        @Override
        public void onReady(HttpSettingParams setting) {

        }
    }

    /**
     * Passes a non-null validation reply to parseResultValidate. Errors are ignored, so checkout
     * does not open.
     */
    public static class ValidateCartlinstener implements OnCommonListener {
        final ShoppingCartActivity activity;

        public ValidateCartlinstener(ShoppingCartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy rs = httpResponse.getJSONObject();
            if (rs != null && rs != null) {
                activity.parseResultValidate(rs);
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }
    }

}
