/*
 * Shows a paged product list inside a fragment, fetched from the server function and parameters
 * given in the fragment arguments. onCreateView runs initView, initData and sendhttp, in that
 * order; getGoodsData then issues the request, and GoodsListListener turns each reply into a
 * numbered message for the inner Handler. That Handler updates the list, its headers, the top
 * image or the empty-state view. onLoadMore and onError move the shared page counter forward and
 * back. An RxBus event sets the static needRefresh flag, and the next onResume reloads from the
 * first page.
 */
package com.jd.b2b.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.adapter.TopNewModelListAdapter;
import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.view.ListzengpinHeaderView;
import com.jd.b2b.component.view.TopNewsHeaderView;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.JsonData;
import com.jd.b2b.modle.WareInfo;
import com.jd.b2b.modle.WareInfoListEntity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.markmao.pulltorefresh.widget.XListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the item-click listener and the XListView load listener for its own list.
 */
public class TopNewsModelListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
   /**
    * Most methods first pass their arguments and this field to PatchProxy; when the result reports
    * isSupported, the method returns that result and skips its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Static, so it is shared by every instance: an EventRefresh sets it, and the next onResume of
    * any instance reloads and clears it. initData also clears it.
    */
   public static boolean needRefresh = false;
   /**
    * Set through setHandler; setTitle sends code 131 to it, and the adapter receives it at
    * construction. While it is null, setTitle does nothing.
    */
   private Handler activityHandler;
   private XListView list_goods;
   /**
    * Read from "templateType" (default 1); setImageUrl only adds the top header when this is 2.
    */
   private int modeltype;
   private String pageSize;
   /**
    * Read from "type"; only when it is 1 can the response's image URL replace topImg.
    */
   private int pagetype;
   private String title;
   private String toFunc;
   /**
    * Request parameters parsed from toParams; onLoadMore writes the next page number into it under
    * "page".
    */
   private Map<String, String> toParamsMap;
   ImageView topImage;
   private String topImg;
   TopNewsHeaderView topNewsHeaderView;
   private View view;
   private List<WareInfo> wareInfoList;
   private TopNewModelListAdapter wareInfoListAdapter;
   private WareInfoListEntity wareInfoListEntity;
   /**
    * Current page number as text. The literal "1" marks a first page, which replaces the list
    * instead of appending to it. It can be null when toParams has neither "page" nor "pageIndex".
    */
   private String page;
   private int type;
   /**
    * Read from "from_type": 1 turns off all list loading and logs clicks as "history"; 2 logs
    * clicks as "fav".
    */
   private int fromtype;
   private int viewtype;
   private String toParams;
   private String body;
   /**
    * Receives codes from GoodsListListener: 1 for a loaded page, 2 for an empty first page, 3 for
    * ending the loading state only. It is bound to the Looper of the thread that builds the
    * fragment.
    */
   private Handler handler;
   /**
    * Page number from the arguments, kept so that onResume can restart paging and onError never
    * steps below it.
    */
   private String firstPage;
   /**
    * The gift-text header currently in the list, held so the next response can remove it before
    * adding its replacement.
    */
   private ListzengpinHeaderView zengpinHeaderView;

   public TopNewsModelListFragment() {
      this.page = "1";
      this.type = 0;
      this.fromtype = 0;
      this.viewtype = 0;
      this.toParams = "";
      this.body = "";
      this.handler = new Handler() {
         public ChangeQuickRedirect changeQuickRedirect;

         public void handleMessage(Message msg) {
            if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3593, new Class[]{Message.class}, Void.TYPE).isSupported) {
               super.handleMessage(msg);
               // Every code first stops the list's refresh and load-more spinners through onLoad.
               switch(msg.what) {
               case 1:
                  TopNewsModelListFragment.this.onLoad();
                  if(TopNewsModelListFragment.this.isAdded()) {
                     TopNewsModelListFragment.this.updateGoodsList();
                  }

                  // Turns load-more off once the reply's page count is below its current page; for
                  // example, pageCount 3 with page 4 disables it.
                  if(TopNewsModelListFragment.this.wareInfoListEntity != null && TopNewsModelListFragment.this.wareInfoListEntity.getWareInfoList() != null && TopNewsModelListFragment.this.wareInfoListEntity.getPageCount() < TopNewsModelListFragment.this.wareInfoListEntity.getPage().intValue()) {
                     TopNewsModelListFragment.this.list_goods.setPullLoadEnable(false);
                  }

                  // Each response with non-empty gift text builds a new header. The previous
                  // header is removed first, so repeated pages never stack more than one.
                  if(TopNewsModelListFragment.this.wareInfoListEntity != null && TopNewsModelListFragment.this.wareInfoListEntity.getMaxChooseShowTexts() != null && !TextUtils.isEmpty(TopNewsModelListFragment.this.wareInfoListEntity.getMaxChooseShowTexts().getText())) {
                     FragmentActivity activity = TopNewsModelListFragment.this.getActivity();
                     if(activity != null) {
                        ListzengpinHeaderView listzengpinHeaderView = new ListzengpinHeaderView(activity);
                        listzengpinHeaderView.initView(TopNewsModelListFragment.this.wareInfoListEntity.getMaxChooseShowTexts().getText());
                        TopNewsModelListFragment.this.list_goods.removeHeaderView(TopNewsModelListFragment.this.zengpinHeaderView);
                        TopNewsModelListFragment.this.zengpinHeaderView = listzengpinHeaderView;
                        TopNewsModelListFragment.this.list_goods.addHeaderView(listzengpinHeaderView);
                     }
                  }

                  // The response image only replaces topImg on the first page, and only when
                  // pagetype is 1 and the top image view exists.
                  if(TopNewsModelListFragment.this.pagetype == 1 && TopNewsModelListFragment.this.topImage != null && TopNewsModelListFragment.this.wareInfoListEntity != null && !TextUtils.isEmpty(TopNewsModelListFragment.this.wareInfoListEntity.getImgUrl()) && "1".equals(TopNewsModelListFragment.this.page)) {
                     TopNewsModelListFragment.this.topImg = TopNewsModelListFragment.this.wareInfoListEntity.getImgUrl();
                  }

                  TopNewsModelListFragment.this.setImageUrl();
                  break;
               // An empty first page hides the list and shows the no-data view; isAdded guards the
               // resource lookups that showNoData makes.
               case 2:
                  TopNewsModelListFragment.this.onLoad();
                  if(TopNewsModelListFragment.this.isAdded()) {
                     TopNewsModelListFragment.this.showNoData();
                  }
                  break;
               // No JSON came back, or the request failed: only the loading state ends, and the
               // list stays as it was.
               case 3:
                  TopNewsModelListFragment.this.onLoad();
               }

            }
         }
      };
   }

   /**
    * Starts with an empty argument Bundle. Keys such as toFunc, toParams, templateType and
    * viewtype must be put into it before the view is created; otherwise defaults apply, and with
    * no toFunc no request is sent.
    */
   public static TopNewsModelListFragment newInstance() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3573, new Class[0], TopNewsModelListFragment.class);
      if(result.isSupported) {
         return (TopNewsModelListFragment)result.result;
      }

      Bundle bundle = new Bundle();
      TopNewsModelListFragment fragment = new TopNewsModelListFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   public void setHandler(Handler handler) {
      this.activityHandler = handler;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3574, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
      if(result.isSupported) {
         return (View)result.result;
      }

      // The order matters: initView needs the inflated view, initData fills toFunc and
      // toParamsMap, and sendhttp needs both. RxBus registration is undone in onDestroyView.
      this.view = inflater.inflate(R.layout.fragment_topnews_modellist, container, false);
      this.initView(this.view);
      this.initData();
      this.sendhttp();
      RxBus.register(this);
      return this.view;
   }

   private void initView(View view) {
      if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3575, new Class[]{View.class}, Void.TYPE).isSupported) {
         this.topNewsHeaderView = new TopNewsHeaderView(this.getActivity());
         this.list_goods = (XListView)view.findViewById(R.id.list_goods);
         // Pull-to-refresh stays off, so onRefresh is never needed; load-more fires automatically
         // near the list end.
         this.list_goods.setPullRefreshEnable(false);
         this.list_goods.setPullLoadEnable(true);
         this.list_goods.setAutoLoadEnable(true);
         if(this.fromtype == 1) {
            this.list_goods.setPullLoadEnable(false);
            this.list_goods.setAutoLoadEnable(false);
            this.list_goods.setPullRefreshEnable(false);
         }

         this.list_goods.setXListViewListener(this);
         this.topImage = (ImageView)view.findViewById(R.id.top_image);
         this.setListView();
      }

   }

   /**
    * Shows the list and attaches the adapter and click handling. The adapter is built only once
    * per fragment instance, so a recreated view reuses it.
    */
   private void setListView() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3576, new Class[0], Void.TYPE).isSupported) {
         this.list_goods.setVisibility(View.VISIBLE);
         // viewtype is read straight from the arguments because initData, which also sets it, runs
         // only after initView.
         Bundle args = this.getArguments();
         if(args != null) {
            this.viewtype = args.getInt("viewtype", 0);
         }

         // viewtype 1 draws a one-pixel line drawable between rows.
         if(this.viewtype == 1) {
            this.list_goods.setDivider(this.getActivity().getResources().getDrawable(R.drawable.listview_line));
            this.list_goods.setDividerHeight(1);
         }

         // updateGoodsList later gives the adapter its list through setWareInfoList before each
         // notifyDataSetChanged.
         if(this.wareInfoListAdapter == null) {
            this.wareInfoListAdapter = new TopNewModelListAdapter(this.getActivity(), this.activityHandler, this.wareInfoList, this.viewtype);
         }

         this.list_goods.setAdapter(this.wareInfoListAdapter);
         this.list_goods.setOnItemClickListener(this);
      }
   }

   /**
    * Only template type 2 gets the top header, built from topImg, which can come from the
    * arguments or from a first-page response. Any exception raised while building it is swallowed.
    */
   private void setImageUrl() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3577, new Class[0], Void.TYPE).isSupported && this.modeltype == 2 && this.topImage != null) {
         try {
            this.topNewsHeaderView.initView(this.topImg);
            // Removing the header before adding it again keeps a single top header across repeated
            // responses.
            this.list_goods.removeHeaderView(this.topNewsHeaderView);
            this.list_goods.addHeaderView(this.topNewsHeaderView);
         } catch (Exception e) {
            ;
         }

      }
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3578, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
         super.onActivityCreated(savedInstanceState);
      }
   }

   public void onResume() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], Void.TYPE).isSupported) {
         super.onResume();
         if(needRefresh) {
            // Restarts from the first page, and re-parsing toParams discards the "page" value
            // written by onLoadMore. A first-page reply then replaces the list in updateGoodsList.
            this.page = this.firstPage;
            this.toParamsMap = this.getToParamsMap(this.toParams);
            this.sendhttp();
            needRefresh = false;
         }

      }
   }

   /**
    * Copies the argument values into fields and parses toParams. It always leaves the list and the
    * parameter map non-null, even when there are no arguments.
    */
   private void initData() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3580, new Class[0], Void.TYPE).isSupported) {
         needRefresh = false;
         this.wareInfoList = new ArrayList();
         this.toParamsMap = new HashMap();
         Bundle bundle = this.getArguments();
         if(bundle != null) {
            this.toFunc = bundle.getString("toFunc");
            this.topImg = bundle.getString("topimg");
            this.pagetype = bundle.getInt("type");
            this.modeltype = bundle.getInt("templateType", 1);
            this.viewtype = bundle.getInt("viewtype", 0);
            this.type = bundle.getInt("http_type", 0);
            this.fromtype = bundle.getInt("from_type", 0);
            this.toParams = bundle.getString("toParams");
            this.toParamsMap = this.getToParamsMap(this.toParams);
            // "page" wins over "pageIndex"; for "pageIndex=2" alone, page becomes "2".
            this.page = this.toParamsMap.get("page") != null?this.toParamsMap.get("page"):this.toParamsMap.get("pageIndex");
            this.pageSize = this.toParamsMap.get("pageSize");
         }

         // Saved before any load-more, so that onResume and onError can go back to it.
         this.firstPage = this.page;

         // With no toFunc nothing is ever requested, so the empty state is shown at once and
         // load-more is turned off.
         if(this.isAdded() && TextUtils.isEmpty(this.toFunc)) {
            this.showNoData();
            this.list_goods.setPullLoadEnable(false);
         }

      }
   }

   /**
    * Sends the request only when toFunc is non-empty; the reply arrives in GoodsListListener.
    */
   private void sendhttp() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3581, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.toFunc)) {
         this.getGoodsData(this.toFunc, this.toParamsMap);
      }

   }

   // Parses "key=value,key=value" into a map; "pagesize" is stored as "pageSize".
   private Map<String, String> getToParamsMap(String toParams) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{toParams}, this, changeQuickRedirect, false, 3582, new Class[]{String.class}, Map.class);
      if(result.isSupported) {
         return (Map)result.result;
      } else {
         HashMap params = new HashMap();
         if(!TextUtils.isEmpty(toParams)) {
            // Example: "page=1, pagesize=20" gives {page:"1", pageSize:"20"}. Keys are trimmed but
            // values are not, and the second piece is taken, so "a=b=c" stores "b".
            String[] array = toParams.split(",");

            for(int i = 0; i < array.length; ++i) {
               String[] arrayS = array[i].split("=");
               // A piece without "=", or with an empty value such as "a=", splits into fewer than
               // two parts and is skipped.
               if(arrayS != null && arrayS.length >= 2 && arrayS[0] != null) {
                  if(arrayS[0].trim().equals("pagesize")) {
                     params.put("pageSize", arrayS[1]);
                  } else {
                     params.put(arrayS[0].trim(), arrayS[1]);
                  }
               }
            }
         }

         return params;
      }
   }

   /**
    * Pairs with onCreateView: unregisters from RxBus before the view goes away, so no further
    * EventRefresh reaches this instance.
    */
   public void onDestroyView() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3583, new Class[0], Void.TYPE).isSupported) {
         RxBus.unregister(this);
         super.onDestroyView();

         // Drop the child fragment manager so a re-attached fragment gets a fresh one.
         try {
            // If the support Fragment class has no such field, or it cannot be set, the reflection
            // exception is rethrown unchecked and the view teardown fails.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, (Object)null);
         } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex);
         } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
         }
      }
   }

   /**
    * Each call builds a new GoodsListListener, so every reply writes into this fragment's shared
    * fields; the activity is cast to MyActivity for the request helper.
    */
   private void getGoodsData(String toFunc, Map<String, String> params) {
      if(!PatchProxy.proxy(new Object[]{toFunc, params}, this, changeQuickRedirect, false, 3584, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
         HttpUtil.getTopNewModelList(new TopNewsModelListFragment.GoodsListListener(), (MyActivity)this.getActivity(), toFunc, params);
      }
   }

   /**
    * Sends the page title, and the share info as a JSON string when the response has it, to the
    * host activity as code 131.
    */
   private void setTitle() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3585, new Class[0], Void.TYPE).isSupported && this.activityHandler != null) {
         HashMap map = new HashMap();
         // An empty server title is replaced by a fixed default, which is also stored in the
         // field.
         if(TextUtils.isEmpty(this.title)) {
            this.title = "掌柜宝";
         }

         map.put("title", this.title);
         if(this.wareInfoListEntity != null && this.wareInfoListEntity.getShareInfo() != null) {
            map.put("shareInfo", GsonUtil.GsonString(this.wareInfoListEntity.getShareInfo()));
         }

         Message msg = new Message();
         msg.obj = map;
         msg.what = 131;
         this.activityHandler.sendMessage(msg);
      }

   }

   /**
    * Swaps the list for the no-data layout, filling its image and texts from resources.
    */
   private void showNoData() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3586, new Class[0], Void.TYPE).isSupported) {
         this.list_goods.setVisibility(View.GONE);
         this.view.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
         ImageView imageView = (ImageView)this.view.findViewById(R.id.image_item);
         TextView text = (TextView)this.view.findViewById(R.id.text);
         TextView text1 = (TextView)this.view.findViewById(R.id.text1);
         TextView gotomain = (TextView)this.view.findViewById(R.id.gotomain);
         // Only the "one.search" function gets the search-specific image and texts; every other
         // function gets the generic ones.
         if(!TextUtils.isEmpty(this.toFunc) && "one.search".equals(this.toFunc)) {
            imageView.setImageResource(R.drawable.ic_empty_search);
            text.setText(this.getResources().getString(R.string.favnodata_search));
            text1.setText(this.getResources().getString(R.string.nodata1_search));
         } else {
            imageView.setImageResource(R.drawable.ic_empty_order);
            text.setText(this.getResources().getString(R.string.favnodata));
            text1.setText(this.getResources().getString(R.string.nodata1));
         }

         // The button broadcasts the "com.b2b:setCurrentIndex" action with index 0 through the
         // hosting activity.
         gotomain.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3594, new Class[]{View.class}, Void.TYPE).isSupported) {
                  Intent intent = new Intent();
                  intent.setAction("com.b2b:setCurrentIndex");
                  intent.putExtra("index", 0);
                  FragmentActivity activity = TopNewsModelListFragment.this.getActivity();
                  activity.sendBroadcast(intent);
               }

            }
         });
      }

   }

   /**
    * Applies wareInfoListEntity to the adapter and does nothing when the entity or its list is
    * null.
    */
   private void updateGoodsList() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3587, new Class[0], Void.TYPE).isSupported) {
         if(this.wareInfoListEntity != null && this.wareInfoListEntity.getWareInfoList() != null) {
            // The literal "1" is compared, not firstPage, so a first page of "2" appends rather
            // than replaces.
            if("1".equals(this.page)) {
               this.wareInfoList = this.wareInfoListEntity.getWareInfoList();
               // A fresh first page turns load-more back on, since an earlier reply may have
               // turned it off; from_type 1 still keeps all loading off.
               this.list_goods.setPullLoadEnable(true);
               if(this.fromtype == 1) {
                  this.list_goods.setPullLoadEnable(false);
                  this.list_goods.setAutoLoadEnable(false);
                  this.list_goods.setPullRefreshEnable(false);
               }
            } else {
               this.wareInfoList.addAll(this.wareInfoListEntity.getWareInfoList());
            }

            // The page size from the reply overwrites the field, turned into text with +"".
            this.pageSize = this.wareInfoListEntity.getPageSize() + "";
            this.wareInfoListAdapter.setWareInfoList(this.wareInfoList);
            this.wareInfoListAdapter.notifyDataSetChanged();
         }

      }
   }

   /**
    * Records a click trail for from_type 1 or 2, opens the product detail screen for the tapped
    * SKU, and logs the click.
    */
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 3588, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
         // The adapter comes from the parent, and a null item skips everything.
         WareInfo wareInfo = (WareInfo)parent.getAdapter().getItem(position);
         if(wareInfo != null) {
            if(this.fromtype == 2) {
               MaindianUtil.saveMaidian("fav", wareInfo.getSkuId());
            }

            if(this.fromtype == 1) {
               MaindianUtil.saveMaidian("history", wareInfo.getSkuId());
            }

            Intent intent = new Intent(this.getActivity(), ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("skuId", wareInfo.getSkuId());
            intent.putExtras(bundle);
            this.startActivity(intent);
            MyActivity myActivity = (MyActivity)this.getActivity();
            HashMap map = new HashMap();
            // The logged index is the raw list position, sent with the page title and SKU under a
            // fixed event id.
            map.put("index", position + "");
            TrackUtil.saveJDClick("zgb_201609081|9", this.title, wareInfo.getSkuId(), map);
         }

      }
   }

   public void onDestroy() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3589, new Class[0], Void.TYPE).isSupported) {
         super.onDestroy();
      }
   }

   public void onDetach() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3590, new Class[0], Void.TYPE).isSupported) {
         super.onDetach();
      }
   }

   /**
    * Left empty; initView turns pull-refresh off.
    */
   public void onRefresh() {
   }

   /**
    * Requests the next page. A page that is empty or null is left alone, and one that is not
    * numeric is caught and ignored.
    */
   public void onLoadMore() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591, new Class[0], Void.TYPE).isSupported) {
         try {
            if(!TextUtils.isEmpty(this.page)) {
               // "3" becomes "4", stored under "page" even when the first page came from
               // "pageIndex". onError moves it back if that request fails.
               this.page = "" + (Integer.valueOf(this.page).intValue() + 1);
               this.toParamsMap.put("page", this.page);
               this.getGoodsData(this.toFunc, this.toParamsMap);
            }
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * Ends both the refresh and the load-more indicators; each handler code calls it first.
    */
   private void onLoad() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3592, new Class[0], Void.TYPE).isSupported) {
         this.list_goods.stopRefresh();
         this.list_goods.stopLoadMore();
      }
   }

   /**
    * Only raises the shared flag; the reload itself waits for onResume.
    */
   public void onEventMainThread(EventRefresh event) {
      needRefresh = true;
   }

   /**
    * Parses each reply into title and wareInfoListEntity, then reports the outcome to the
    * fragment's Handler as code 1, 2 or 3, calling setTitle on every path that has JSON.
    */
   public class GoodsListListener implements HttpGroup.OnCommonListener {
      public ChangeQuickRedirect changeQuickRedirect;

      public void onReady(HttpGroup.HttpSettingParams params) {
      }

      public void onEnd(HttpGroup.HttpResponse response) {
         if(!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3595, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
            JSONObjectProxy jo = response.getJSONObject();
            if(jo != null) {
               JsonData jsonData = new JsonData();
               JSONObjectProxy joData = jsonData.getJsonData(jo);
               // joData comes from JsonData.getJsonData; when it is null, title and the entity
               // keep their previous values.
               if(joData != null) {
                  TopNewsModelListFragment.this.title = joData.getStringOrNull("title");
                  TopNewsModelListFragment.this.wareInfoListEntity = new WareInfoListEntity(joData);
                  // A non-empty item list is the only path that returns early.
                  if(TopNewsModelListFragment.this.wareInfoListEntity.getWareInfoList() != null && TopNewsModelListFragment.this.wareInfoListEntity.getWareInfoList().size() > 0) {
                     TopNewsModelListFragment.this.handler.obtainMessage(1).sendToTarget();
                     TopNewsModelListFragment.this.setTitle();
                     return;
                  }
               }

               // No items on the first page means no data (code 2). On a later page, code 1 still
               // ends loading without the empty state.
               if("1".equals(TopNewsModelListFragment.this.page)) {
                  TopNewsModelListFragment.this.handler.obtainMessage(2).sendToTarget();
               } else {
                  TopNewsModelListFragment.this.handler.obtainMessage(1).sendToTarget();
               }

               TopNewsModelListFragment.this.setTitle();
            } else {
               // A reply without a JSON object only ends the loading state.
               TopNewsModelListFragment.this.handler.obtainMessage(3).sendToTarget();
            }

         }
      }

      /**
       * The page rollback runs before the handler message, so the fields are already consistent
       * when code 3 stops the spinners.
       */
      public void onError(HttpGroup.HttpError error) {
         if(!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3596, new Class[]{HttpGroup.HttpError.class}, Void.TYPE).isSupported) {
            // Errors end the loading state. A page counter advanced by onLoadMore is moved back,
            // so the next load-more asks for the same page again.
            String failedPage = TopNewsModelListFragment.this.page;
            // Example: with firstPage "1", a failed request for page "3" sets page to "2"; a
            // failed first page stays at firstPage.
            if(!TextUtils.isEmpty(failedPage) && !failedPage.equals(TopNewsModelListFragment.this.firstPage)) {
               TopNewsModelListFragment.this.page = "" + (Integer.valueOf(failedPage).intValue() - 1);
               TopNewsModelListFragment.this.toParamsMap.put("page", TopNewsModelListFragment.this.page);
            }
            TopNewsModelListFragment.this.handler.obtainMessage(3).sendToTarget();
         }
      }
   }
}
