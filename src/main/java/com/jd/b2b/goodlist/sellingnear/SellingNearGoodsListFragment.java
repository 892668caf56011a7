/*
 * Shows a list of goods selling nearby, filtered by a distance range and sorted by one of three
 * rank types. The first loadDate call finds no range yet and calls loadRange, which fetches the
 * available ranges. On success it posts LOAD_NEAR_RANGE_SUCCESS to the fragment's own handler,
 * which fills the range menu, checks the first range and calls loadMainData. From then on,
 * loadDate, a tap on a range row and a tap on a sort tab all go through loadMainData, which hands
 * rangeBean's config date, rangeParam and rankTypeParam to the presenter. A successful add-to-cart
 * is forwarded to the handler passed to newInstance.
 */
package com.jd.b2b.goodlist.sellingnear;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.BaseGoodsListFragment;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.bean.NearRangeBean;
import com.jd.b2b.goodlist.bean.NearRangeItemData;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellingNearGoodsListFragment extends BaseGoodsListFragment<SellingNearGoodsListPresenter> implements View.OnClickListener,ISellingNearView{

    /**
     * Hook checked by PatchProxy at the top of each method: when PatchProxy.isSupport reports a
     * replacement for that method's id, the call goes to accessDispatch and the body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows behind the range menu. findWidgets builds the adapter on this same list instance, so
     * the list is cleared and refilled in place and never replaced.
     */
    private List<NearRangeItemData> contentList = new ArrayList<>();
    /**
     * Set only in newInstance, so it is null when the fragment is built any other way;
     * onAddCartSucess checks for that.
     */
    private Handler activityHandler;
    /**
     * Parsed range response. loadMainData does nothing while it is null, and its getConfigDate
     * supplies the configDate request parameter.
     */
    private NearRangeBean rangeBean;
    /**
     * Range string sent as "range": the first entry by default, then whichever menu row was tapped
     * last.
     */
    private String rangeParam;
    /**
     * Starts as composite, which matches findWidgets colouring the composite tab as selected.
     */
    private Integer rankTypeParam = RANK_TYPE_COMPOSITE;
    /**
     * Becomes true only when the success message is handled. A failed or empty range response
     * leaves it false, so the next loadDate calls loadRange again instead of loading goods.
     */
    private Boolean hasLoadNearRange = false;

    /**
     * Sort orders sent as rankType; each one belongs to one sort tab in onClick.
     */
    private final static int RANK_TYPE_COMPOSITE = 1;
    private final static int RANK_TYPE_SALES_VOLUME = 2;
    private final static int RANK_TYPE_SHOPPING_NUMBER = 3;

    private final static int LOAD_NEAR_RANGE_SUCCESS = 1;

    private TextView range;
    private View rangeLayout;
    private TextView composite;
    private TextView salesVolume;
    private TextView shoppingNumber;
    private View sellingNearRangeMenu;
    private View blankArea;
    private ListView rangeList;
    private SellingHearRangeAdpter sellingHearRangeAdpter;
    private View nodata;

    /**
     * Runs the range-success step in handleMessage, on this Handler's looper, rather than inside
     * the HTTP callback that sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4086, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4086, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_NEAR_RANGE_SUCCESS:
                    hasLoadNearRange = true;
                    // Checked again here because rangeBean could have been replaced after the
                    // message was sent. Earlier rows are cleared first, so a repeated message does
                    // not duplicate them.
                    if (rangeBean != null && rangeBean.getRangeList() != null && rangeBean.getRangeList().size() > 0) {
                        if (contentList.size() > 0) {
                            contentList.clear();
                        }
                        for (int i = 0; i < rangeBean.getRangeList().size(); i++) {
                            NearRangeItemData itemData = new NearRangeItemData();
                            itemData.setRange(rangeBean.getRangeList().get(i));
                            // For a range list ["1","3","5"], three rows are built, only the first
                            // is checked, rangeParam becomes "1" and the label reads "1" followed
                            // by the kilometre suffix. The label and its layout are made visible
                            // only on this path.
                            if (i == 0) {
                                // 默认选中第一个范围
                                itemData.setChecked(true);
                                rangeParam = rangeBean.getRangeList().get(i);
                                range.setText(rangeParam + "公里以内");
                                range.setVisibility(View.VISIBLE);
                                rangeLayout.setVisibility(View.VISIBLE);
                            } else {
                                itemData.setChecked(false);
                            }
                            contentList.add(itemData);
                        }
                        sellingHearRangeAdpter.notifyDataSetChanged();
                        // First goods request, from page 1, using the default range and the
                        // current rank type.
                        loadMainData(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bundle becomes the fragment arguments. The handler is kept in a field and not in the
     * bundle.
     */
    public static SellingNearGoodsListFragment newInstance(Bundle bundle, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{bundle, handler}, null, changeQuickRedirect, true, 4067, new Class[]{Bundle.class, Handler.class}, SellingNearGoodsListFragment.class)) {
            return (SellingNearGoodsListFragment) PatchProxy.accessDispatch(new Object[]{bundle, handler}, null, changeQuickRedirect, true, 4067, new Class[]{Bundle.class, Handler.class}, SellingNearGoodsListFragment.class);
        }
        SellingNearGoodsListFragment sellingNearGoodsListFragment = new SellingNearGoodsListFragment();
        sellingNearGoodsListFragment.setArguments(bundle);
        sellingNearGoodsListFragment.activityHandler = handler;
        return sellingNearGoodsListFragment;
    }


    @Override
    public void onLoadEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4068, new Class[0], Void.TYPE);
        } else {
            super.onLoadEnd();
        }
    }

    @Override
    public boolean isShowOneMoreTag() {
        return false;
    }

    @Override
    public void setListData(ArrayList<WareInfo> wareInfos) {
        if (PatchProxy.isSupport(new Object[]{wareInfos}, this, changeQuickRedirect, false, 4069, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wareInfos}, this, changeQuickRedirect, false, 4069, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            super.setListData(wareInfos);
        }
    }

    /**
     * Besides the base no-data state, this shows the layout's own nodata view. The range request
     * also calls it, so this view appears when no ranges arrive.
     */
    @Override
    public void showNoDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE);
        } else {
            super.showNoDate();
            nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showNoDate: hides the layout's own nodata view along with the base no-data state.
     */
    @Override
    public void hideNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Void.TYPE);
        } else {
            super.hideNoData();
            nodata.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4072, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4072, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requests the range list with operate "10". onEnd parses the "data" object into rangeBean and
     * posts the success message only if the list is non-empty; a missing "data" or an empty list
     * shows no data, and a null JSON body does nothing. onError also shows no data. The host
     * activity must be a MyActivity for the cast.
     */
    private void loadRange(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("operate","10");
        HttpUtil.getNearShop(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                if (PatchProxy.isSupport(new Object[]{httpError}, this, changeQuickRedirect, false, 4087, new Class[]{HttpGroup.HttpError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{httpError}, this, changeQuickRedirect, false, 4087, new Class[]{HttpGroup.HttpError.class}, Void.TYPE);
                } else {
                    showNoDate();
                }
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                if (PatchProxy.isSupport(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4088, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{httpResponse}, this, changeQuickRedirect, false, 4088, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                    return;
                }
                JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                if (jsonObjectProxy!=null){
                    JSONObjectProxy responseData = jsonObjectProxy.getJSONObjectOrNull("data");
                    if (responseData!=null){
                        // rangeBean is assigned even when its list turns out empty, so a later
                        // loadMainData call still passes its null check.
                        rangeBean = GsonUtil.gsonToBean(responseData.toString() ,new TypeToken<NearRangeBean>(){}.getType());
                        if (rangeBean!=null && rangeBean.getRangeList()!=null && rangeBean.getRangeList().size()>0){
                            // 发送handler消息：读取范围成功
                            handler.sendEmptyMessage(LOAD_NEAR_RANGE_SUCCESS);
                        }else{
                            // 没有区域数据 显示无数据界面
                            showNoDate();
                        }
                    }else{
                        // 没有区域数据 显示无数据界面
                        showNoDate();
                    }
                }

            }
        },(MyActivity) getActivity() ,map);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_goodslist_selling_near;
    }

    /**
     * Entry point used by the base list. Goods are requested only after the ranges have loaded
     * once; before that, every call is turned into a range request.
     */
    @Override
    public void loadDate(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4074, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4074, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasLoadNearRange){
            loadMainData(isRefresh);
        } else {
            // 范围参数还未读取 先读取范围
            loadRange();
        }
    }

    /**
     * Needs both the presenter and rangeBean. If, for example, a sort tab is tapped before the
     * ranges arrive, the call does nothing and shows no error.
     */
    private void loadMainData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4075, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4075, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (presenter != null && rangeBean!=null) {
            presenter.loadData(isRefresh,rangeBean.getConfigDate(),rangeParam,rankTypeParam);
        }
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Void.TYPE);
        } else {
            presenter = new SellingNearGoodsListPresenter(this);
        }
    }

    /**
     * Must run before the range-success message is handled, because handleMessage uses range,
     * rangeLayout and the adapter set here. Views with click listeners route to onClick, and
     * pull-to-refresh is turned off at the end.
     */
    @Override
    public void findWidgets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Void.TYPE);
            return;
        }
        range = rootView.findViewById(R.id.selling_near_range);
        rangeLayout = rootView.findViewById(R.id.selling_near_range_layout);
        composite = rootView.findViewById(R.id.selling_near_composite);
        setSelectedColor(composite);
        salesVolume = rootView.findViewById(R.id.selling_near_sales_volume);
        shoppingNumber = rootView.findViewById(R.id.selling_near_shopping_number);
        sellingNearRangeMenu = rootView.findViewById(R.id.selling_near_range_menu);
        rangeList = rootView.findViewById(R.id.selling_near_range_list);
        sellingHearRangeAdpter = new SellingHearRangeAdpter(contentList,getContext());
        rangeList.setAdapter(sellingHearRangeAdpter);
        blankArea = rootView.findViewById(R.id.selling_near_blank_area);
        nodata = rootView.findViewById(R.id.near_range_no_data);
        blankArea.setOnClickListener(this);
        range.setOnClickListener(this);
        composite.setOnClickListener(this);
        salesVolume.setOnClickListener(this);
        shoppingNumber.setOnClickListener(this);
        rangeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4089, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4089, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                } else if (contentList.size() <= position) {
                    return;
                }
                NearRangeItemData currentItemData = contentList.get(position);
                if (currentItemData!=null){
                    // A row with no range text is ignored, so the current selection is kept.
                    if (currentItemData.getRange()==null){
                        return;
                    }
                    // Unchecks every non-null row before checking the tapped one, so only one row
                    // stays checked.
                    for (int i=0;i<contentList.size();i++){
                        if (contentList.get(i)!=null){
                            contentList.get(i).setChecked(false);
                        }
                    }
                    rangeParam = currentItemData.getRange();
                    currentItemData.setChecked(true);
                    sellingHearRangeAdpter.notifyDataSetChanged();
                    range.setText(currentItemData.getRange()+"公里以内");
                    // Closes the menu, reloads from page 1 with the new range, then records the
                    // tap with the range text.
                    hideMenu();
                    loadMainData(true);
                    TrackUtil.saveJDClick("zgb_2017102519|22",currentItemData.getRange()+"",null,null);
                }
            }
        });
        setEnablePullToRefresh(false);
    }
    
    /**
     * After the base handling, sends message what 122 to the activity handler with the coordinates
     * in a Bundle under "location". Nothing is sent if no handler was given.
     */
    @Override
    public void onAddCartSucess(int[] coords) {
        if (PatchProxy.isSupport(new Object[]{coords}, this, changeQuickRedirect, false, 4078, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coords}, this, changeQuickRedirect, false, 4078, new Class[]{int[].class}, Void.TYPE);
        } else {
            super.onAddCartSucess(coords);
            Message msg = Message.obtain();
            msg.what = 122;
            Bundle bundle = new Bundle();
            bundle.putIntArray("location",coords);
            msg.setData(bundle);
            if (activityHandler != null) {
                activityHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Counterpart of setSelectedColor: the colour for a sort tab that is not the active one.
     */
    private void setUnselectedColor(TextView textView){
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 4079, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, 4079, new Class[]{TextView.class}, Void.TYPE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.search_query_font_unselected));
        }
    }

    /**
     * Red marks the active sort tab; onClick pairs it with setUnselectedColor on the other two.
     */
    private void setSelectedColor(TextView textView){
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 4080, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, 4080, new Class[]{TextView.class}, Void.TYPE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * The range label opens or closes the range menu, and the blank area closes it. Each sort tab
     * marks itself selected and the other two unselected, stores its rank type, closes the menu,
     * reloads from page 1 and records a click.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4081, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 4081, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()){
            case R.id.selling_near_range:
                toggleMenu();
                break;
            case R.id.selling_near_composite:
                setSelectedColor(composite);
                setUnselectedColor(shoppingNumber);
                setUnselectedColor(salesVolume);
                rankTypeParam = RANK_TYPE_COMPOSITE;
                hideMenu();
                loadMainData(true);
                TrackUtil.saveJDClick("zgb_2017102519|23");
                break;
            case R.id.selling_near_sales_volume:
                setSelectedColor(salesVolume);
                setUnselectedColor(composite);
                setUnselectedColor(shoppingNumber);
                rankTypeParam = RANK_TYPE_SALES_VOLUME;
                hideMenu();
                loadMainData(true);
                TrackUtil.saveJDClick("zgb_2017102519|29");
                break;
            case R.id.selling_near_shopping_number:
                setSelectedColor(shoppingNumber);
                setUnselectedColor(composite);
                setUnselectedColor(salesVolume);
                rankTypeParam = RANK_TYPE_SHOPPING_NUMBER;
                hideMenu();
                loadMainData(true);
                TrackUtil.saveJDClick("zgb_2017102519|30");
                break;
            case R.id.selling_near_blank_area:
                hideMenu();
                break;
            default:
        }
    }

    /**
     * Chooses by the menu's current visibility, so a tap on the range label alternates between
     * open and closed.
     */
    private void toggleMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], Void.TYPE);
        } else if (sellingNearRangeMenu.getVisibility()==View.VISIBLE){
            hideMenu();
        }else{
            showMenu();
        }
    }

    private void showMenu(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4083, new Class[0], Void.TYPE);
        } else {
            sellingNearRangeMenu.setVisibility(View.VISIBLE);
        }
    }
    private void hideMenu(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0], Void.TYPE);
        } else {
            sellingNearRangeMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Records the add-to-cart tap with a 1-based position, so list position 0 is sent as "1",
     * along with the item's sku id.
     */
    @Override
    public void onItemAddCartClick(int position, WareInfo item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 4085, new Class[]{Integer.TYPE, WareInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 4085, new Class[]{Integer.TYPE, WareInfo.class}, Void.TYPE);
        } else {
            TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("NearbyHot_AddCart", "附近热卖页商品“加车”", "NearbyHot_Main", "附近热卖页").addMapPosId(position + 1 + "").setSkuId(item.getSkuId()));
        }
    }
}
