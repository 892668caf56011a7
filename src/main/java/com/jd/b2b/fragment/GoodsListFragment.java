/*
 * Shows a paged product list inside GoodsListActivity and drives its requests, brand grid, empty
 * page and long-press actions. onCreateView runs initData, which reads the arguments, then
 * initView, which wires the XListView and brand GridView, then sendhttp, which asks
 * HttpUtil.getGoodsList for the first page. GoodsListListener parses each response into
 * wareInfoListEntity, categoryInfos and brands, passes the category info to the host's handler,
 * and posts SUCCESS, FAIL or ERROR to this fragment's handler. The handler either replaces or
 * appends wareInfoList through updateGoodsList, or shows the empty page. The page string is shared
 * by onLoadMore, which advances it, and the ERROR case, which steps it back. The favourite and
 * delete callbacks edit wareInfoList and post movefav or DELSUCCESS.
 */
package com.jd.b2b.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.GoodsListActivity;
import com.jd.b2b.activity.NewMenulistActivity;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.adapter.BrandAdapter;
import com.jd.b2b.adapter.WareInfoListAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.Brands;
import com.jd.b2b.modle.CategoryInfos;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.ProductFavObj;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.modle.WareInfoListEntity;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.MaindianUtil;
import com.jd.b2b.component.view.ListzengpinHeaderView;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
@SuppressLint("ValidFragment")
public class GoodsListFragment extends Fragment implements AdapterView.OnItemClickListener, IXListViewListener {

    /**
     * Latest parsed response. It is set to null when a response has no properties, so readers such
     * as updateGoodsList and the SUCCESS case check it first.
     */
    WareInfoListEntity wareInfoListEntity;

    /**
     * Backing list handed to wareInfoListAdapter. Page 1 replaces the reference with the
     * response's list, later pages append to it, and the remove-favourite callback swaps in a
     * filtered copy, so always re-read the field rather than caching it.
     */
    List<WareInfo> wareInfoList;
    private View view;
    XListView list_goods;
    /**
     * Handler message codes. Together with SUCCESS, FAIL, ERROR and gridviewhight they take the
     * values 1 to 6 and are dispatched by one switch, so any new code must not reuse a value.
     */
    private static final int movefav = 4;
    private static final int DELSUCCESS = 6;
    private RelativeLayout listContainer;
    // 关键字
    private String kwd = "";

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int ERROR = 3;
    /**
     * Function name sent with every list request. showNoData also compares it to "one.search" to
     * choose the search-style empty page.
     */
    private String toFunc;
    /**
     * toParamsMap holds the base query: the toParams pairs plus page and sortType.
     * toParamsMapFilter holds the filter conditions from searchWithNewParam. getWholeParamsMap
     * merges the two for each request.
     */
    private Map<String, String> toParamsMap, toParamsMapFilter;
    // http_type == 0, 处理 toParams 数据
    private String toParams = "";
    //http_type == 1, 处理 body 数据
    private String body = "";
    /**
     * Only onPause reads this, comparing it to a fixed title to decide whether the list reloads on
     * the next onResume.
     */
    private String title = "";
    // 请求参数类型，对应 http_type
    private int type = 0;
    // 列表来源，决定埋点、长按操作和空页面样式
    private int fromtype = 0;
    // 列表条目样式
    private int viewtype = 0;

    /**
     * Page indicator. It is looked up only when fromtype is 3 and stays null otherwise, and both
     * scroll callbacks skip it when it is null.
     */
    private TextView tv_page_info;

    /**
     * Current page, kept as a string. "1" means the next result replaces the list and anything
     * else means it is appended. For http_type 0 it starts from the toParams "page" key and may be
     * null there until sendhttp sets "1". For http_type 1 it comes straight from the arguments.
     */
    private String page = "1", pageSize;

    // 分页
    int pageCount = 1;
    /**
     * Server page size used by the page indicator, taken from the response's pageSize (default
     * 10). pageCount, the total taken from the response, caps both the indicator and onLoadMore.
     */
    int pageSize2 = 10;

    // 品牌列表
    private static final int gridviewhight = 5;
    public LinearLayout classification_layout;
    /**
     * Brand filter grid. It is shown only when the response carries brands, and addNewView fills
     * it from temp.
     */
    public GridView sGridView;
    // 返回页面时是否需要重新请求
    public static boolean needRefresh = false;
    /**
     * Category data from the last response. Its strBack holds the response's back string, and a
     * value of "2" stops updateGoodsList from rebuilding the brand grid.
     */
    CategoryInfos categoryInfos;
    /**
     * Full brand list from the last response. temp holds the subset that is actually shown.
     */
    Brands brands;
    /**
     * 收起品牌列表的按钮
     */
    TextView closeTxt;
    /**
     * Adapter over temp. It stays null until addNewView first runs, which is why closeBrandGird
     * checks it.
     */
    BrandAdapter thirdAdapter;
    /**
     * Static, so it is shared by every instance. -1 means no brand is selected yet; addNewView
     * then picks the first brand. onCreateView resets it to -1.
     */
    public static int currentBrandId = -1;
    private View lineBelowGrid;

    /**
     * Banner text from the "manzengtitle" argument. setListView shows it as a header only when
     * viewtype is 2.
     */
    private String mazengtext = "";
    WareInfoListAdapter wareInfoListAdapter;

    /**
     * Category argument forwarded to the host's saveJDSeach together with pvpage and pvresult.
     */
    private String catelogy = "";

    /**
     * Host handler. It receives what 990 carrying categoryInfos after each parsed response, and it
     * is also passed to the list adapter.
     */
    Handler activityHandler;
    /**
     * Host activity. It is null when the no-argument constructor is used, so every use is guarded.
     */
    GoodsListActivity activity;

    /**
     * The arguments bundle must still be set before onCreateView, because initData reads
     * getArguments() without a null check.
     */
    public GoodsListFragment(Handler handler, GoodsListActivity activity) {
        this.activityHandler = handler;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here: initData must run before initView, which reads fromtype and
        // viewtype, and sendhttp runs last so the list and its adapter already exist when the
        // response arrives.
        view = inflater.inflate(R.layout.fragment_listed_zhengwen, container,
                false);
        // Clears a brand selection that a previous instance left in the static field.
        currentBrandId = -1;
        initData();
        initView(view);
        sendhttp();
        return view;

    }

    private void initView(View view) {

        list_goods = (XListView) view.findViewById(R.id.list_goods);
        listContainer = (RelativeLayout) view.findViewById(R.id.containt);
        // fromtype 为 3 时显示页码
        if (fromtype == 3) {
            tv_page_info = (TextView) view.findViewById(R.id.tv_page_info);
        } else {
            tv_page_info = null;
        }
        lineBelowGrid = view.findViewById(R.id.line);
        sGridView = (GridView) view.findViewById(R.id.apartment_grid);
        sGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 展示关闭的TextView
        closeTxt = (TextView) view.findViewById(R.id.tv);
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处进行关闭
                closeBrandGird();
            }
        });

        // Load-more is on by default and pull-to-refresh is off, which matches the empty
        // onRefresh. updateGoodsList turns load-more back on for each new first page.
        list_goods.setPullRefreshEnable(false);
        list_goods.setPullLoadEnable(true);
        list_goods.setAutoLoadEnable(true);
        if (fromtype == 1) {
            //曾买进来的列表，不展示分页控件
            list_goods.setPullLoadEnable(false);
            list_goods.setAutoLoadEnable(false);
            list_goods.setPullRefreshEnable(false);
        }

        list_goods
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   final View view, final int position, long id) {
                        try {
                            // Only the favourites list (fromtype 2) and the deletable list
                            // (fromtype 7) have long-press actions. Because the listener returns
                            // true, the long press is always consumed and onItemClick does not
                            // also fire.
                            if (fromtype == 2 || fromtype == 7) {
                                String skuId = "";
                                WareInfo wareInfo = null;
                                // The list position counts the header rows, so position minus the
                                // header count indexes wareInfoList. Header rows give a negative pos
                                // and are ignored by the bounds check. This pos is also what the
                                // delete callback later removes.
                                int pos = position - list_goods.getHeaderViewsCount();
                                if (wareInfoList != null && wareInfoList.size() > pos
                                        && pos >= 0) {
                                    wareInfo = wareInfoList.get(pos);
                                    skuId = wareInfo.getSkuId();
                                }
                                // An empty skuId means the press landed on a header or out of
                                // range, or the item has no sku; no dialog is shown in that case.
                                if (!TextUtils.isEmpty(skuId)) {
                                    showControl(wareInfo, pos);
                                }
                            }
                        } catch (Exception e) {

                        }

                        return true;
                    }
                });
        list_goods.setXListViewListener(this);
        list_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
                // The page indicator is visible only while the list is moving and is hidden again
                // once scrolling stops.
                if (tv_page_info != null) {
                    if (state == SCROLL_STATE_IDLE) {
                        tv_page_info
                                .setVisibility(android.view.View.INVISIBLE);
                    } else {
                        tv_page_info
                                .setVisibility(android.view.View.VISIBLE);
                    }
                }
                // The collapsed grid holds at most six entries (five brands plus "more"), so more
                // than six means it is expanded. Any scroll state change collapses it again.
                if (temp != null && temp.size() > 6) {
                    closeBrandGird();
                }
            }
            /**
             * 滑动列表时，根据屏幕上最后一个可见条目更新页码
             */

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (tv_page_info != null) {
                    pageSize2 = pageSize2 <= 0 ? 10 : pageSize2;
                    // Example: firstVisibleItem 10, visibleItemCount 8 and pageSize2 10 give
                    // (10+8-2)/10+1 = 2. The next two lines clamp the result to the range
                    // 1..pageCount.
                    int pageCurrent = (firstVisibleItem + visibleItemCount - 2) / pageSize2
                            + 1;// 最后一个可见条目所在的页
                    pageCurrent = pageCurrent <= 0 ? 1 : pageCurrent;
                    pageCurrent = pageCurrent > pageCount ? pageCount : pageCurrent;
                    tv_page_info.setText(pageCurrent + "/" + pageCount);

                }
            }
        });
        setListView();
    }

    /**
     * Rebuilds temp in collapsed form, resizes the grid and hides the close link. getTempList
     * dereferences brands, so this needs a response with brands to have arrived first.
     */
    final void closeBrandGird() {
        // 此处进行关闭
        getTempList();
        if (thirdAdapter != null) {
            thirdAdapter.notifyDataSetChanged();
        }
        setsGridViewLayoutP();
        closeTxt.setVisibility(View.GONE);
    }

    /**
     * Builds the long-press dialog. pos is the index into wareInfoList, and it travels to
     * getProductDelListener and back as DELSUCCESS's arg1.
     */
    final void showControl(WareInfo wareInfo, final int pos) {
        if (wareInfo != null) {
            final String skuId = wareInfo.getSkuId();
            final String saleOrdTm = wareInfo.getSaleOrdTm();
            // 初始化一个对话框
            AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(GoodsListFragment.this.getActivity());

            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();

            Window window = dialog.getWindow();
            // The custom layout is set after show(), once AlertDialog has installed its own
            // content, so this layout replaces the default one.
            window.setContentView(R.layout.layout_listitem);

            final TextView favButton = (TextView) window.findViewById(R.id.fav);
            final TextView deleteButton = (TextView) window.findViewById(R.id.delete);
            // 分界线
            View devider = window.findViewById(R.id.view_devider);
            // fromtype 为 2 时显示移除收藏，为 7 时显示删除
            if (fromtype == 2) {
                favButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                devider.setVisibility(View.VISIBLE);
            } else if (fromtype == 7) {
                favButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                devider.setVisibility(View.GONE);
            }

            // 移除收藏
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    // The sku is also passed as the last argument. getProductFavListener drops the
                    // items whose skuId equals the response's back string.
                    String skuIds[] = {skuId};
                    HttpUtil.getProductFav(new getProductFavListener(),
                            (MyActivity) getActivity(), "del", skuIds, skuId);

                }
            });
            // 删除
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    // Removal is by index, not by sku, so the list must not be reordered between
                    // the long press and the reply.
                    HttpUtil.getProductDel(new getProductDelListener(pos),
                            (MyActivity) getActivity(), skuId, saleOrdTm);

                }
            });
        }
    }

    /**
     * The adapter is created only once, over the current wareInfoList. Later pages swap the data
     * in through setWareInfoList.
     */
    private void setListView() {
        listContainer.setVisibility(View.VISIBLE);
        if (viewtype == 1) {
            // 分界线
            list_goods.setDivider(getActivity().getResources().getDrawable(R.drawable.line_order));
            list_goods.setDividerHeight(1);
        }

        // The banner header is added before setAdapter, which older ListView versions require for
        // addHeaderView.
        if (viewtype == 2 && !TextUtils.isEmpty(mazengtext)) {
            // 满赠的横幅
            FragmentActivity context = getActivity();
            if (context != null) {
                ListzengpinHeaderView headerView = new ListzengpinHeaderView(
                        context);
                headerView.initView(mazengtext);
                list_goods.addHeaderView(headerView);
            }

        }


        if (wareInfoListAdapter == null) {
            wareInfoListAdapter = new WareInfoListAdapter(
                    GoodsListFragment.this.getActivity(), activityHandler, wareInfoList, viewtype);
        }
        list_goods.setAdapter(wareInfoListAdapter);
        list_goods.setOnItemClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is static and is set by onPause for the favourites list, so returning to
        // that list reloads page 1.
        if (needRefresh) {
            sendhttp();
            needRefresh = false;
        }
    }

    /**
     * Fresh maps are created here, so the http_type 1 path still has empty, non-null maps. For
     * http_type 0, page may be null when toParams has no "page" pair.
     */
    private void initData() {
        needRefresh = false;
        wareInfoList = new ArrayList<>();
        toParamsMap = new HashMap<>();
        toParamsMapFilter = new HashMap<>();

        Bundle bundle = getArguments();
        toFunc = bundle.getString("toFunc");

        viewtype = bundle.getInt("viewtype", 0);
        title = bundle.getString("title", "");
        catelogy = bundle.getString("catelogy", "");
        mazengtext = bundle.getString("manzengtitle", "");
        type = bundle.getInt("http_type", 0);
        fromtype = bundle.getInt("from_type", 0);
        // 处理 toParams 数据
        if (type == 0) {
            toParams = bundle.getString("toParams");
            toParamsMap = getToParamsMap(toParams);
            page = toParamsMap.get("page");
            pageSize = toParamsMap.get("pageSize");
        }
        // 处理 body 数据
        if (type == 1) {
            body = bundle.getString("body");
            page = bundle.getString("page");
            pageSize = bundle.getString("pageSize");
        }

    }

    /**
     * http_type 0 always restarts at page 1 and sends only the base params, without filters.
     * http_type 1 sends body with the page from the arguments. Any other http_type sends nothing.
     */
    private void sendhttp() {
        if (type == 0) {
            page = "1";
            toParamsMap.put("page", page);
            getGoodsData(toFunc, toParamsMap);
        } else if (type == 1) {
            getGoodsData(toFunc, body);
        }
    }

    /**
     * 按排序类型和筛选条件重新请求第一页
     *
     * @param str 排序类型
     * @param map 筛选条件
     */
    public void searchWithNewParam(int str, Map<String, String> map) {

        // The visible list is cleared at once so stale items don't stay while the new first page
        // loads. For http_type 1, the sort type and filters are ignored and body is re-sent with
        // the current page.
        if (wareInfoList != null && !wareInfoList.isEmpty()) {
            wareInfoList.clear();
            wareInfoListAdapter.setWareInfoList(wareInfoList);
            wareInfoListAdapter.notifyDataSetChanged();

        }
        if (type == 0) {
            // 处理 toParams 数据
            page = "1";
            toParamsMap.put("page", page);
            toParamsMap.put("sortType", str + "");

            // Filters are replaced, not merged, on each call. A null or empty map removes all
            // filters.
            toParamsMapFilter.clear();

            if (map != null && map.size() > 0) {
                toParamsMapFilter.putAll(map);
            }
            Map<String, String> toParamsMap2 = getWholeParamsMap(toParamsMap, toParamsMapFilter);
            getGoodsData(toFunc, toParamsMap2);
        } else if (type == 1) {
            getGoodsData(toFunc, body);
        }

    }

    /**
     * Returns a new map, so neither input changes. Filter entries overwrite base entries with the
     * same key. Example: {page=1, sortType=2} merged with {sortType=5} gives {page=1, sortType=5}.
     */
    private Map<String, String> getWholeParamsMap(Map<String, String> sortparams, Map<String, String> filterMap) {

        Map<String, String> toParamsMap2 = new HashMap<>();
        if (sortparams != null && sortparams.size() > 0) {
            toParamsMap2.putAll(sortparams);
        }
        if (filterMap != null && filterMap.size() > 0) {
            toParamsMap2.putAll(filterMap);
        }
        return toParamsMap2;
    }

    /**
     * Parses "key=value" pairs separated by commas. Keys are trimmed but values are not. A
     * lowercase "pagesize" key is stored as "pageSize". Example: "cid=12, pagesize=20" gives
     * {cid=12, pageSize=20}. A pair without "=" is dropped, and "a=b=c" keeps only "b". Empty
     * input gives an empty map.
     */
    private Map<String, String> getToParamsMap(String toParams2) {
        Map<String, String> toParamsMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(toParams2)) {
            String[] paramsGroup = toParams2.split(",");
            for (int i = 0; i < paramsGroup.length; i++) {
                String[] params = paramsGroup[i].split("=");
                if (params != null && params.length >= 2) {
                    if ("pagesize".equals(params[0].trim())) {
                        toParamsMap.put("pageSize", params[1]);
                    } else {
                        toParamsMap.put(params[0].trim(), params[1]);
                    }
                }
            }
        }
        return toParamsMap;
    }

    /**
     * Map-based request with an empty version string. Every overload routes its reply to a new
     * GoodsListListener.
     */
    private void getGoodsData(final String toFunc, final Map<String, String> toParamsMap) {
        HttpUtil.getGoodsList(
                new GoodsListListener(), (MyActivity) getActivity(),
                toFunc, toParamsMap, "");
    }

    /**
     * Lets a caller choose another function and version. The brand click uses it to query by
     * category and brand.
     */
    final void getGoodsData(String toFunc, Map<String, String> returnToParam, String version) {
        HttpUtil.getGoodsList(
                new GoodsListListener(), (MyActivity) getActivity(),
                toFunc, returnToParam, version);
    }

    /**
     * Body-based request. The current page is sent alongside body, so onLoadMore only needs to
     * advance page.
     */
    private void getGoodsData(String toFunc, String body) {
        HttpUtil.getGoodsList(
                new GoodsListListener(), (MyActivity) getActivity(),
                toFunc, body, page);
    }

    /**
     * Page number and result flag ("1" when there are results, "0" for an empty first page)
     * reported through saveJDPVPamrm.
     */
    private String pvpage = "";
    private String pvresult = "";

    /**
     * Reports only when the host is a GoodsListActivity, and any exception during the report is
     * ignored.
     */
    public void saveJDPVPamrm() {
        try {
            if (getActivity() instanceof com.jd.b2b.activity.GoodsListActivity) {
                ((com.jd.b2b.activity.GoodsListActivity) getActivity()).saveJDSeach(pvpage,
                        pvresult, catelogy);
            }
        } catch (Exception e) {

        }

    }

    private void showdata() {
        listContainer.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_nolist).setVisibility(View.GONE);
    }

    /**
     * The empty page is chosen by checking in order: fromtype 2, 4, 3, then a "one.search" toFunc,
     * then fromtype 7, then the default. A fromtype 7 list whose toFunc is "one.search" therefore
     * gets the search style. fromtype 7 also asks the host to remove its cart view.
     */
    final void showNoData() {
        listContainer.setVisibility(View.GONE);
        view.findViewById(R.id.ll_nolist).setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tvTo = (TextView) view.findViewById(R.id.tv_title);
        TextView tvBelow = (TextView) view.findViewById(R.id.tv2);
        TextView tvbutton = (TextView) view.findViewById(R.id.tv_button);
        try {
            if (fromtype == 2) {
                iv.setImageResource(R.drawable.gouwuche);
                tvTo.setText(getResources().getString(R.string.list_null_title1));
                tvBelow.setText(getResources().getString(R.string.list_null_content3));

            } else if (fromtype == 4) {
                iv.setImageResource(R.drawable.personal_icon_null_order);  // 未找到相关标签时图片
                tvTo.setText("未找到相关宝贝");
                tvBelow.setText("换个选项试试吧~");
                tvbutton.setVisibility(View.GONE);
            } else if (fromtype == 3) {
                iv.setImageResource(R.drawable.personal_icon_null_order);  // 未找到相关标签时图片
                tvTo.setText(getResources().getString(R.string.list_null_title3));
                tvBelow.setText(getResources().getString(R.string.list_null_content5));
            } else if (!TextUtils.isEmpty(toFunc) && "one.search".equals(toFunc)) {
                iv.setImageResource(R.drawable.personal_icon_null_order);  // 未找到相关标签时图片
                tvTo.setText(getResources().getString(R.string.list_null_title3));
                tvBelow.setText(getResources().getString(R.string.list_null_content5));
            } else if (fromtype == 7) {
                iv.setImageResource(R.drawable.icon_firstnull);
                tvTo.setText(getResources().getString(R.string.list_null_title4));
                tvBelow.setText(getResources().getString(R.string.list_null_content1));
                if (activity != null) {
                    activity.removeShoppingCartView();
                }
            } else {
                iv.setImageResource(R.drawable.icon_null_list);
                tvTo.setText(getResources().getString(R.string.list_null_title2));
                tvBelow.setText(getResources().getString(R.string.list_null_content3));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button (hidden for fromtype 4) broadcasts a "com.b2b:setCurrentIndex" action with
        // index 0.
        tvbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setAction("com.b2b:setCurrentIndex");
                in.putExtra("index", 0);
                getActivity().sendBroadcast(in);
            }
        });
    }

    public class GoodsListListener implements OnCommonListener {
        @Override
        public void onEnd(HttpResponse httpResponse) {
            // Outcomes: a non-empty product list posts SUCCESS and returns. An empty or missing
            // list posts FAIL on page 1 (empty page) and SUCCESS on later pages (nothing is
            // appended). A response with no JSON posts ERROR.
            JSONObjectProxy json = httpResponse.getJSONObject();
            String strBack = httpResponse.getBackString();
            if (json != null) {

                JSONObjectProxy propertiesJson = new JsonData().getJsonData(json);

                if (propertiesJson != null) {

                    wareInfoListEntity = new WareInfoListEntity(
                            propertiesJson);
                    categoryInfos = new CategoryInfos(propertiesJson);
                    brands = new Brands(propertiesJson);
                    if (activity != null) {
                        //查询品牌信息
                        if (!propertiesJson.isNull("sortBrandList")) {
                            // The brand filter object is rebuilt only when the response carries
                            // sortBrandList; otherwise the host keeps its previous one.
                            activity.fitlerBrandObj = new com.jd.b2b.modle.FilterBrandObj(propertiesJson);
                        }
                        activity.showShare(wareInfoListEntity.getShareInfo());
                    }
                    if (TextUtils.isEmpty(strBack)) {
                        categoryInfos.setStrBack("");
                    } else {
                        categoryInfos.setStrBack(strBack);
                    }

                    if (propertiesJson.has("pageCount")) {
                        pageCount = propertiesJson.getIntOrNull("pageCount");

                    }

                    if (propertiesJson.has("pageSize")) {
                        pageSize2 = propertiesJson.getIntOrNull("pageSize");

                    }
                    // what 990 hands the category info to the host, which needs it on every
                    // response, including ones with no products.
                    if (activityHandler != null) {
                        Message msg = activityHandler.obtainMessage();
                        msg.obj = categoryInfos;
                        msg.what = 990;
                        activityHandler.sendMessage(msg);
                    }

                    if (wareInfoListEntity.getWareInfoList() != null
                            && wareInfoListEntity.getWareInfoList().size() > 0) {
                        handler.obtainMessage(SUCCESS).sendToTarget();
                        pvresult = "1";
                        return;
                    } else {
                        // An empty first page means no results; an empty later page only means the
                        // end was reached, so it still counts as having results.
                        if ("1".equals(page)) {
                            pvresult = "0";
                        } else {
                            pvresult = "1";
                        }
                        saveJDPVPamrm();
                    }

                } else {
                    // With no properties on the first page, wareInfoList becomes null. The movefav
                    // and DELSUCCESS cases check for this before using it.
                    if ("1".equals(page)) {
                        wareInfoList = null;
                    }
                    wareInfoListEntity = null;
                    categoryInfos = null;
                }

                // This is reached both with an empty product list and with no properties at all.
                if ("1".equals(page)) {
                    handler.obtainMessage(FAIL).sendToTarget();
                } else {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                }

            } else {
                handler.obtainMessage(ERROR).sendToTarget();
            }
        }

        @Override
        public void onError(HttpError httpError) {
            handler.obtainMessage(ERROR).sendToTarget();
        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {
        }

    }

    /**
     * Page 1 replaces the wareInfoList reference with the response's list and re-enables
     * load-more, except for fromtype 1. Later pages append. The adapter gets the current reference
     * either way.
     */
    final void updateGoodsList() {
        if (wareInfoListEntity != null
                && wareInfoListEntity.getWareInfoList() != null) {
            showdata();

            if (brands != null && brands.getList() != null && brands.getList().size() > 0) {
                sGridView.setVisibility(View.VISIBLE);
                lineBelowGrid.setVisibility(View.VISIBLE);
                // A back string of "2" keeps the existing brand grid and selection instead of
                // rebuilding them.
                if (!"2".equals(categoryInfos.getStrBack())) {
                    addNewView();
                }

            } else {
                sGridView.setVisibility(View.GONE);
                lineBelowGrid.setVisibility(View.GONE);
            }
            if ("1".equals(page)) {
                wareInfoList = wareInfoListEntity.getWareInfoList();
                list_goods.setPullLoadEnable(true);//是否支持上拉加载
                if (fromtype == 1) {
                    //曾买进来的列表，不展示分页控件
                    list_goods.setPullLoadEnable(false);
                    list_goods.setAutoLoadEnable(false);
                    list_goods.setPullRefreshEnable(false);
                }


            } else {
                wareInfoList.addAll(wareInfoListEntity.getWareInfoList());
            }
            pageSize = "" + wareInfoListEntity.getPageSize();
            wareInfoListAdapter.setWareInfoList(wareInfoList);
            wareInfoListAdapter.notifyDataSetChanged();

        }
    }

    private ListzengpinHeaderView chooseShowHeaderView;

    /**
     * Applies the results of the network callbacks. Every load outcome first calls onLoad, so the
     * list's loading footer always stops.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    onLoad();
                    // 更新列表内容
                    if (isAdded()) {
                        updateGoodsList();
                    }

                    // Load-more is disabled once the response's page equals its page count, for
                    // example page 3 of 3.
                    if (wareInfoListEntity != null && wareInfoListEntity.getWareInfoList() != null) {
                        if (wareInfoListEntity.getPageCount() == wareInfoListEntity.getPage()) {
                            list_goods.setPullLoadEnable(false);
                        }
                        pvpage = String.valueOf(wareInfoListEntity.getPage());
                        saveJDPVPamrm();
                    }
                    //新增头部
                    if (wareInfoListEntity != null && wareInfoListEntity.getMaxChooseShowTexts() != null && !TextUtils.isEmpty(wareInfoListEntity.getMaxChooseShowTexts().getText())) {
                        FragmentActivity context = getActivity();
                        if (context != null) {
                            // The previous banner is removed first, so repeated results keep a
                            // single banner, built from the latest text.
                            if (chooseShowHeaderView != null) {
                                list_goods.removeHeaderView(chooseShowHeaderView);
                            }
                            ListzengpinHeaderView headerView = new ListzengpinHeaderView(context);
                            headerView.initView(wareInfoListEntity.getMaxChooseShowTexts().getText());
                            list_goods.addHeaderView(headerView);
                            chooseShowHeaderView = headerView;
                        }
                    }

                    break;
                case FAIL:
                    onLoad();
                    // 加载失败证明没数据
                    if (isAdded()) {
                        showNoData();
                    }
                    break;
                // Steps page back so the next onLoadMore asks for the same page again. Example: a
                // failure on page "3" sets it to "2", and the next load-more requests "3". A first
                // page is never stepped back.
                case ERROR:
                    onLoad();
                    // 加载失败
                    if (wareInfoList != null && !wareInfoList.isEmpty()
                            && !TextUtils.isEmpty(page) && !"1".equals(page)) {
                        page = "" + (Integer.valueOf(page) - 1);
                    }
                    break;


                // wareInfoList has already been replaced by the remove-favourite callback; an
                // empty result shows the empty page.
                case movefav:

                    if (wareInfoList == null || wareInfoList.size() == 0) {
                        showNoData();
                    } else {
                        wareInfoListAdapter.setWareInfoList(wareInfoList);
                        wareInfoListAdapter.notifyDataSetChanged();

                    }
                    break;

                // Sent after the grid expands, so the height is recalculated for the full brand
                // list.
                case gridviewhight:
                    setsGridViewLayoutP();
                    break;
                case DELSUCCESS:
                    if (wareInfoList != null && wareInfoListAdapter != null) {

                        // arg1 is the list index from the long press. The size check ignores an
                        // index that the list has outgrown.
                        int pos = msg.arg1;
                        if (wareInfoList.size() > pos) {
                            wareInfoList.remove(pos);
                            wareInfoListAdapter.notifyDataSetChanged();
                        }


                        if (wareInfoList.size() == 0) {
                            if (isAdded()) {
                                showNoData();
                            }

                        }

                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Category ids of the last clicked brand. Item clicks for fromtype 3 and 4 report them, and
     * they stay empty until a brand is clicked.
     */
    String fidString = "", cidString = "";
    /**
     * Brands currently shown in the grid: collapsed (at most six entries) or expanded (all of
     * them). It is the same list object that thirdAdapter reads.
     */
    List<Brands.Brand> temp = new ArrayList<>();

    /**
     * The grid is rebuilt only when the response has categories. A new adapter is created over
     * temp each time, and exceptions are printed rather than thrown.
     */
    public void addNewView() {
        try {
            if (categoryInfos != null
                    && categoryInfos.getCategoryInfolist() != null
                    && categoryInfos.getCategoryInfolist().size() > 0) {
                if (brands != null && brands.getList() != null && brands.getList().size() > 0) {
                    if (currentBrandId == -1) {
                        currentBrandId = brands.getList().get(0).getBrandId();
                    }
                }
                closeBrandGird();
                // GridView的点击事件
                thirdAdapter = new BrandAdapter((MyActivity) getActivity(), temp, handler);
                sGridView.setAdapter(thirdAdapter);


                sGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        try {
                            if (temp != null && position >= 0 && position < temp.size()) {
                                final Brands.Brand brand = temp.get(position);
                                if (brand != null) {
                                    // -999 marks the "more" entry that getTempList appends;
                                    // clicking it expands the grid to every brand.
                                    if (brand.getBrandId() == -999) {
                                        // 此处为展开全部
                                        temp.clear();
                                        temp.addAll(brands.getList());
                                        closeTxt.setVisibility(View.VISIBLE);
                                        thirdAdapter.notifyDataSetChanged();
                                        // 重新设置控件的高度
                                        handler.sendEmptyMessage(gridviewhight);
                                    } else {
                                        if (currentBrandId == brand.getBrandId()) {
                                            // 去除重复点击的控件刷新
                                        } else {
                                            currentBrandId = brand.getBrandId();
                                            if (thirdAdapter != null) {
                                                thirdAdapter.notifyDataSetChanged();
                                            }
                                            // A brand click rebuilds the query from scratch,
                                            // dropping the toParams pairs and the sort type. The
                                            // filters are not applied because this map is sent
                                            // directly.
                                            toParamsMap.clear();
                                            page = "1";
                                            toParamsMap.put("page", page);
                                            toParamsMap.put("pageSize", "10");
                                            // The category id comes from NewMenulistActivity's
                                            // static cid.
                                            toParamsMap.put("cid", NewMenulistActivity.cid);
                                            toParamsMap.put("brandId", String.valueOf(currentBrandId));

                                            fidString = String.valueOf(temp.get(position).getFid());
                                            cidString = String.valueOf(temp.get(position).getCid());

                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("item_first_cate_id", fidString);
                                            params.put("item_second_cate_id", cidString);
                                            ((MyActivity) getActivity()).saveJDClick("zgb_201609081|60", fidString, "", params);
                                            getGoodsData("one.queryskusBycid", toParamsMap, "");
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (categoryInfos != null && "2".equals(categoryInfos.getStrBack())) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view2, final int position,
                            long id) {
        // position counts header rows, and getItem goes through the list's wrapping adapter, so a
        // header row yields no WareInfo and the click is skipped. The reported index still
        // includes the headers.
        WareInfo wareInfo = (WareInfo) parent.getAdapter().getItem(position);
        if (wareInfo != null) {
            if (fromtype == 2) {
                Map<String, String> map = new HashMap<String, String>();
                final MyActivity activity1 = (MyActivity) getActivity();
                map.put("index", position + "");
                map.put("title", "" + wareInfo.getName());

                activity1.saveJDClick("zgb_201609081|81", "0005", wareInfo.getSkuId(), map);

                MaindianUtil.saveMaidian("fav", wareInfo.getSkuId());
            }
            if (fromtype == 1) {
                Map<String, String> map = new HashMap<String, String>();
                final MyActivity activity1 = (MyActivity) getActivity();
                map.put("index", position + "");
                map.put("title", "" + wareInfo.getName());


                activity1.saveJDClick("zgb_201609081|82", "0005", wareInfo.getSkuId(), map);
                MaindianUtil.saveMaidian("history", wareInfo.getSkuId());
            }
            if (fromtype == 6) {
                Map<String, String> map = new HashMap<String, String>();
                final MyActivity activity1 = (MyActivity) getActivity();
                map.put("index", position + "");
                map.put("title", "" + wareInfo.getName());

                activity1.saveJDClick("zgb_201609081|57", "", wareInfo.getSkuId(), map);

                MaindianUtil.saveMaidian("history", wareInfo.getSkuId());
            }
            // Every click with a WareInfo opens the product detail page for its sku, whatever the
            // fromtype.
            Intent intent = new Intent(getActivity(),
                    ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("skuId", wareInfo.getSkuId());
            intent.putExtras(bundle);
            startActivity(intent);
            if (fromtype == 3) {
                final MyActivity activity1 = (MyActivity) getActivity();
                Map<String, String> map = new HashMap<>();
                map.put("item_first_cate_id", fidString);
                map.put("item_second_cate_id", cidString);
                activity1.saveJDClick("zgb_201609081|1", "", wareInfo.getSkuId(), map);
            }
            // 统计时使用
            if (fromtype == 4) {
                final MyActivity activity1 = (MyActivity) getActivity();
                Map<String, String> map = new HashMap<>();
                map.put("item_first_cate_id", fidString);
                map.put("item_second_cate_id", cidString);
                activity1.saveJDClick("zgb_201609081|2", "", wareInfo.getSkuId(), map);
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the support Fragment's private child manager by reflection so that a
            // re-attached view starts with a fresh one. If the field is missing or inaccessible, a
            // RuntimeException is thrown.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Left empty because pull-to-refresh is never enabled.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Advances page before checking it. Example: pageCount 3 and page "3" become "4", which is
        // over 3, so load-more is disabled and no request is sent. A non-numeric page throws and
        // is silently ignored.
        try {
            if (!TextUtils.isEmpty(page)) {
                page = "" + (Integer.valueOf(page) + 1);
                if (Integer.valueOf(page) > pageCount) {
                    list_goods.setPullLoadEnable(false);
                } else if (type == 1) {
                    getGoodsData(toFunc, body);
                } else {
                    // Later pages reuse the current filters through getWholeParamsMap, unlike
                    // sendhttp.
                    toParamsMap.put("page", page);
                    Map<String, String> toParamsMap2 = getWholeParamsMap(toParamsMap, toParamsMapFilter);
                    getGoodsData(toFunc, toParamsMap2);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Used when the system recreates the fragment. Both activity fields stay null, and the code
     * guards each use of them.
     */
    public GoodsListFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the favourites list marks it for reload, since items may change elsewhere before
        // the user returns.
        if ("我的收藏".equals(title)) {
            needRefresh = true;
        }

    }

    /**
     * 停止 刷新
     */
    final void onLoad() {
        // Stops both loading indicators once a request finishes, whatever its outcome.
        list_goods.stopRefresh();
        list_goods.stopLoadMore();
    }

    /**
     * 品牌超过6个时只展示前5个和“更多”入口
     *
     * @return 展示用的品牌列表
     */
    private List<Brands.Brand> getTempList() {
        // Example: with 8 brands, temp becomes the first 5 plus a "more" entry, 6 in all. With 6
        // or fewer, every brand is shown. brands must be non-null.
        temp.clear();
        if (brands.getList().size() > 6) {
            temp.addAll(brands.getList().subList(0, 5));
            Brands.Brand brand = new Brands().new Brand();
            brand.setBrandId(-999);
            brand.setBrandName("更多");
            temp.add(brand);
        } else {
            temp.addAll(brands.getList());
        }
        return temp;
    }

    final void setsGridViewLayoutP() {
        LinearLayout.LayoutParams layoutParams;
        // More than 12 entries caps the grid at four rows of 34dp (136dp) so it stays short;
        // otherwise it wraps its content.
        if (temp != null && temp.size() > 12) {
            int next = DensityUtil.dip2px(getActivity(), 34) * 4;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, next);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // 10dp margins on every side but the bottom.
        int sumpadding = DensityUtil.dip2px(getActivity(), 10);
        layoutParams.setMargins(sumpadding, sumpadding, sumpadding, 0);
        sGridView.setLayoutParams(layoutParams);
    }

    /** 移除收藏回调 */
    public class getProductFavListener implements OnCommonListener {

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }

        /**
         * On success, this builds a new list without the item whose sku matches the back string,
         * and also drops items with no sku. The movefav message then gives it to the adapter. A
         * failed reply only shows a toast, and errors are ignored.
         */
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json != null) {
                ProductFavObj productFavObj = new ProductFavObj(json);
                if (productFavObj.getData() == null
                        || !productFavObj.getData().getSuccess()) {
                    ToastUtils.showToast("移除收藏失败");
                } else {
                    List<WareInfo> list = new ArrayList<WareInfo>();
                    ToastUtils.showToast("移除收藏成功");
                    String skuId = httpResponse.getBackString();
                    for (int i = 0; i < wareInfoList.size(); i++) {
                        if (wareInfoList.get(i).getSkuId() == null || wareInfoList.get(i).getSkuId().equals(skuId)) {
                            continue;
                        } else {
                            list.add(wareInfoList.get(i));
                        }
                    }
                    wareInfoList = list;
                    handler.sendEmptyMessage(movefav);
                }

            }
        }

        public void onError(HttpError httpError) {

        }

    }

    /** 删除回调 */
    public class getProductDelListener implements OnCommonListener {

        /**
         * wareInfoList index from the long press, returned as DELSUCCESS's arg1.
         */
        private int index;

        public getProductDelListener(int position) {
            index = position;
        }

        @Override
        public void onReady(HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            if (json != null) {
                JSONObjectProxy propertiesJson = new JsonData().getJsonData(json);
                if (propertiesJson != null) {
                    boolean success = false;
                    // A missing "success" flag counts as failure, and a failure shows nothing.
                    if (propertiesJson.getBooleanOrNull("success") != null) {
                        success = propertiesJson.getBooleanOrNull("success");
                    }
                    if (success) {
                        ToastUtils.showToast("删除成功");
                        Message msg = new Message();
                        msg.what = DELSUCCESS;
                        msg.arg1 = index;
                        handler.sendMessage(msg);

                    }

                }

            }
        }

        @Override
        public void onError(HttpError httpError) {

        }
    }

}
