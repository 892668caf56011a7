/*
 * Category screen: an expandable list of top-level categories plus a GoodsListFragment showing the
 * goods of the selected category or subcategory. onCreate requests the category tree, and its
 * listener stores subEntity and posts message 0, after which the handler runs setData to build the
 * adapter and show the goods for groupPos and childPos. Expanding a group or clicking a child goes
 * through translateFragment, which resolves a cid with getCid, stores it in the static cid and
 * replaces the fragment. Subcategories arrive as SETSUBCATEGORY messages and are attached to the
 * category matching cid, and the cart count is fetched again on every resume.
 */
package com.jd.b2b.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.NewCategoryAdapter;
import com.jd.b2b.fragment.GoodsListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CategoryInfos;
import com.jd.b2b.modle.SubCats;
import com.jd.b2b.util.HttpUtil;
import com.jd.b2b.util.MaindianUtil;
import com.jd.b2b.util.ParabolicAnimation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMenulistActivity extends MyActivity
  implements View.OnClickListener
{
  /**
   * Handler message code whose obj is a CategoryInfos, which is attached to the category whose cid
   * equals the static cid.
   */
  public static final int SETSUBCATEGORY = 990;
  /**
   * Static, so the selected category id and group outlive a single instance of the screen. cid is
   * the id last sent to the goods fragment, and clicks are compared against it to skip reloading
   * the same category.
   */
  public static String cid = "";
  public static int groupPos = 0;
  NewCategoryAdapter adapter;
  /**
   * -99 means no child is selected. getCid then returns the group's own cid, as it does for any
   * negative value.
   */
  int childPos = -99;
  View footerView;
  private FragmentTransaction fragmentTransaction;
  Handler handler = new Handler()
  {
    public void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
      case 0:
        NewMenulistActivity.this.setData();
        break;
      case 122:
      {
        ImageView view = (ImageView)LayoutInflater.from(NewMenulistActivity.this.getApplicationContext()).inflate(R.layout.round_buy_layout, null);
        // The flying item starts at the message's x_loc and y_loc extras and is animated toward
        // the cart view.
        int[] location = { message.getData().getInt("x_loc"), message.getData().getInt("y_loc") };
        ParabolicAnimation.startAnim(NewMenulistActivity.this, view, NewMenulistActivity.this.getCartView(), location);
        break;
      }
      case 129:
        NewMenulistActivity.this.setShoppingCartNum(message.arg1);
        break;
      case SETSUBCATEGORY:
      {
        CategoryInfos categoryInfos = (CategoryInfos)message.obj;
        List<SubCats.Catelogys> catelogys = NewMenulistActivity.this.subEntity.getData().getCatelogys();
        if (catelogys != null)
        {
          // Only the first category whose cid text equals the static cid receives the
          // subcategories. If none matches, the payload is dropped but the adapter still
          // refreshes.
          for (SubCats.Catelogys catelogy : catelogys)
          {
            if (cid.equals(String.valueOf(catelogy.getCid())))
            {
              catelogy.setCategoryInfos(categoryInfos);
              break;
            }
          }
          if (NewMenulistActivity.this.adapter != null)
          {
            NewMenulistActivity.this.adapter.notifyDataSetChanged();
            int groupCount = NewMenulistActivity.this.adapter.getGroupCount();
            // groupPos is static, so it is checked against the current group count before being
            // selected.
            if (groupPos < groupCount)
              NewMenulistActivity.this.list.setSelectedGroup(groupPos);
          }
        }
        break;
      }
      default:
        break;
      }
    }
  };
  private ImageButton ib_title_model_back;
  ExpandableListView list;
  boolean needBack;
  private String page = "1";
  private String pageSize = "10";
  SubCats subEntity;
  ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener()
  {
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
      // Clicking the child that is already shown does nothing, and returning true marks the click
      // as handled either way.
      if (!cid.equals(getCid(groupPosition, childPosition)))
      {
        translateFragment(groupPosition, childPosition);
        groupPos = groupPosition;
        childPos = childPosition;
      }
      return true;
    }
  };
  private TextView tvGoodsNums;

  /**
   * Parses comma-separated key=value pairs; for example, "page=1,pagesize=10,cid=7" gives page→1,
   * pageSize→10 and cid→7. Keys are trimmed and "pagesize" is renamed to pageSize, while values
   * are kept untrimmed. Pairs without '=' are skipped, text after a second '=' is dropped ("a=b=c"
   * gives a→b), and a later duplicate key overwrites an earlier one. A null or empty string gives
   * an empty map.
   */
  private Map<String, String> getToParamsMap(String params)
  {
    Map<String, String> map = new HashMap<String, String>();
    if (!TextUtils.isEmpty(params))
    {
      String[] pairs = params.split(",");
      for (int i = 0; i < pairs.length; i++)
      {
        String[] keyValue = pairs[i].split("=");
        if ((keyValue != null) && (keyValue.length >= 2) && (keyValue[0] != null))
        {
          if (keyValue[0].trim().equals("pagesize"))
            map.put("pageSize", keyValue[1]);
          else
            map.put(keyValue[0].trim(), keyValue[1]);
        }
      }
    }
    return map;
  }

  private void initView()
  {
    this.list = ((ExpandableListView)findViewById(R.id.menu_list));
    this.list.setGroupIndicator(null);
    this.list.setOnChildClickListener(this.stvClickEvent);
    this.list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
    {
      // Keeps only the expanded group open and shows its goods
      public void onGroupExpand(int groupPosition)
      {
        groupPos = groupPosition;
        // Resetting childPos makes translateFragment load the whole group's goods instead of a
        // child chosen earlier.
        childPos = -99;
        if (adapter != null)
        {
          int groupCount = adapter.getGroupCount();
          for (int i = 0; i < groupCount; i++)
          {
            if (i != groupPosition)
              list.collapseGroup(i);
          }
        }
        translateFragment(groupPosition, childPos);
      }
    });
    this.tvGoodsNums = ((TextView)findViewById(R.id.tv_goods_nums));
    this.ib_title_model_back = ((ImageButton)findViewById(R.id.ib_title_model_back));
    this.ib_title_model_back.setOnClickListener(this);
    this.footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.classification_layout_list_footer, null);
  }

  final void setData()
  {
    if ((this.subEntity != null) && (this.subEntity.getData() != null))
    {
      // Each call builds a fresh adapter from the current subEntity, so a later message 0 rebuilds
      // the whole list.
      this.adapter = new NewCategoryAdapter(this, this.subEntity.getData().getCatelogys());
      this.list.setAdapter(this.adapter);
      findViewById(R.id.menu_search).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          Intent intent = new Intent(NewMenulistActivity.this, SearchActivity.class);
          NewMenulistActivity.this.startActivity(intent);
        }
      });
      // Restores the selection held in groupPos and childPos. With the initial values 0 and -99,
      // this shows the first category's goods.
      translateFragment(groupPos, this.childPos);
      // Above API 19, the footer check is posted with a delay of 500, because the last visible
      // position is read only after the list has laid out its new adapter.
      if (Build.VERSION.SDK_INT > 19)
        post(new Runnable()
        {
          // Shows the footer only when the list does not reach its last group
          public void run()
          {
            if ((list != null) && (adapter != null))
            {
              if (list.getLastVisiblePosition() == adapter.getGroupCount() - 1)
              {
                if (footerView != null)
                  list.removeFooterView(footerView);
              }
              else if (footerView != null)
              {
                // Removing the footer first keeps it from being added twice when this check runs
                // again after another setData.
                list.removeFooterView(footerView);
                list.addFooterView(footerView);
              }
            }
          }
        }, 500);
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // For the back key while needBack is false, the event is consumed and index 0 is broadcast
    // instead of closing the screen.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (!this.needBack))
    {
      Intent intent = new Intent();
      intent.setAction("com.b2b:setCurrentIndex");
      intent.putExtra("index", 0);
      sendBroadcast(intent);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.layout_shoppingcart:
      // Opens the cart with needback set to true, the same extra this screen reads in onCreate to
      // show its back button.
      saveJDClick("zgb_201607142|43");
      Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
      intent.putExtra("needback", true);
      startActivity(intent);
      break;
    case R.id.ib_title_model_back:
      finish();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_menulist);
    initView();
    if ((getIntent() != null) && (getIntent().getExtras() != null))
    {
      // Without extras, needBack stays false, so the back key broadcasts index 0 instead of
      // closing the screen. INVISIBLE still keeps the button's space in the layout.
      this.needBack = getIntent().getBooleanExtra("needback", false);
      if (this.needBack)
        this.ib_title_model_back.setVisibility(View.VISIBLE);
      else
        this.ib_title_model_back.setVisibility(View.INVISIBLE);
    }
    // The response goes to Catelogyslinstener, which fills subEntity and posts message 0 to
    // trigger setData.
    HttpUtil.getCatelogysdata(new NewMenulistActivity$Catelogyslinstener(this), this);
    setShowLoginButton(true);
    setShowShoppingCartView(true);
  }

  protected void onResume()
  {
    super.onResume();
    saveJDClick("zgb_201609081|35", "分类", "", null);
    // Runs on every resume, so the cart count is fetched again each time the screen returns. The
    // result comes back as message 129.
    HttpUtil.getCarNum(new AddCarNumberlistener(new NewMenulistActivity$CartNumListener(this)), this);
  }

  public void translateFragment(int groupPosition, int childPosition)
  {
    // Does nothing before the adapter exists or when groupPosition is past the last group.
    if ((this.adapter != null) && (groupPosition < this.adapter.getGroupCount()))
    {
      try
      {
        if ((this.adapter != null) && (groupPosition < this.adapter.getGroupCount()) && (!this.list.isGroupExpanded(groupPosition)))
          this.list.expandGroup(groupPosition);
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        GoodsListFragment fragment = new GoodsListFragment(this.handler, null);
        Bundle bundle = new Bundle();
        bundle.putInt("viewtype", 1);
        bundle.putString("toFunc", "one.queryskusBycid");
        bundle.putInt("from_type", 4);
        if ((this.subEntity != null) && (this.subEntity.getData() != null))
        {
          String newCid = getCid(groupPosition, childPosition);
          // An unresolved cid returns before any commit, for example a child whose subcategories
          // have not arrived yet. The current fragment and the static cid then stay as they were.
          if ("".equals(newCid))
            return;
          cid = newCid;
          List catelogys = this.subEntity.getData().getCatelogys();
          if ((catelogys != null) && (catelogys.size() > groupPosition) && (catelogys.get(groupPosition) != null))
          {
            // With the defaults and cid 7, this gives "page=1,pagesize=10,cid=7", the form
            // getToParamsMap parses.
            bundle.putString("toParams", "page=" + this.page + ",pagesize=" + this.pageSize + ",cid=" + cid);
            bundle.putString("catelogy", ((SubCats.Catelogys)catelogys.get(groupPosition)).getName());
            HashMap map = new HashMap();
            // Tracking records the group's cid even when a child of that group was selected.
            map.put("item_first_cate_id", "" + this.subEntity.getData().getCatelogys().get(groupPosition).getCid());
            saveJDClick("zgb_201609081|60", "", "", map);
            MaindianUtil.saveMaidian("category", "category_" + ((SubCats.Catelogys)catelogys.get(groupPosition)).getCid());
          }
        }
        fragment.setArguments(bundle);
        if (!isFinishing())
        {
          this.fragmentTransaction.replace(R.id.category_goods_container, fragment);
          // commitAllowingStateLoss lets the swap go through even after the activity's state has
          // been saved, where commit would throw; the isFinishing check skips the swap once the
          // screen is closing.
          this.fragmentTransaction.commitAllowingStateLoss();
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Resolves the cid for a group and child position. A negative childPosition gives the group's
   * cid as text; otherwise the child's cid is read from the group's CategoryInfos. It returns ""
   * when the group is out of range or null, the subcategories are not loaded, or the child index
   * is past the list. It reads subEntity.getData() directly, so it expects the category data to be
   * loaded already.
   */
  final String getCid(int groupPosition, int childPosition)
  {
    List<SubCats.Catelogys> catelogys = this.subEntity.getData().getCatelogys();
    if ((catelogys != null) && (catelogys.size() > groupPosition) && (catelogys.get(groupPosition) != null))
    {
      SubCats.Catelogys catelogy = catelogys.get(groupPosition);
      if (childPosition < 0)
        return "" + catelogy.getCid();
      CategoryInfos categoryInfos = catelogy.getCategoryInfos();
      if (categoryInfos != null)
      {
        List categoryInfolist = categoryInfos.getCategoryInfolist();
        if ((categoryInfolist != null) && (categoryInfolist.size() > childPosition))
        {
          CategoryInfos.CategoryInfo info = (CategoryInfos.CategoryInfo)categoryInfolist.get(childPosition);
          if (info != null)
            return info.getCid();
        }
      }
    }
    return "";
  }
}
