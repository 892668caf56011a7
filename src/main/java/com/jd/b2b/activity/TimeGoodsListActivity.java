/*
 * Shows time-limited sale sessions as tabbed pages of goods lists, with a countdown bar for the
 * session that is running now. onCreate finds the views, sets the countdown and tab listeners, and
 * calls init, which reads the toFunc extra and requests the session list. When the reply arrives,
 * GoodsListListener rebuilds the parallel title lists, a new pager adapter and each page's goods.
 * The countdown ending, an EventRefresh seen at the next onResume, and the static needRefresh flag
 * all lead back to iniHttp. Cart counts and add-to-cart animations reach the screen through
 * addGoodsHandler, which every page fragment receives when it is created.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.broadcast.ActFinishBroadCastReceiver;
import com.jd.b2b.component.eventobject.EventRefresh;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.ParabolicAnimation;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.component.util.eventbus.RxBus;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.component.view.NewCountdownTextView;
import com.jd.b2b.component.widget.PagerSlidingTabStripTime;
import com.jd.b2b.fragment.TimeGoodsListFragment;
import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.modle.SeckillInfoList;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.widget.countdown.CountdownView;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class TimeGoodsListActivity extends MyActivity implements View.OnClickListener {
    /**
     * Every method and listener here first passes its arguments and a numeric id to
     * PatchProxy.proxy with this field. When the result reports isSupported, the method's own body
     * is skipped, and methods with a return value return result.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PagerSlidingTabStripTime tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;

    /**
     * Static, so it is shared by all instances. onEventMainThread sets it, onResume clears it and
     * reloads, and onCreate clears it because init loads fresh data anyway.
     */
    public static boolean needRefresh = false;
    View main;

    private View layout_title_titlebar;
    public TextView titleTextView = null;
    private ActFinishBroadCastReceiver receiver = null;

    private FragmentTransaction fragmentTransaction;

    /**
     * Caches page fragments keyed by the page index as a string. Repeated getItem calls for an
     * index therefore return the same instance, so setData from the list reply reaches the
     * fragment the pager holds.
     */
    private Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();

    private TextView tiptext;
    private CountdownView timelefttime;
    /**
     * Tab labels, one per page; its size is the adapter's page count. titlelist and pagetitlelist
     * are filled in step with it, so index i in all three lists describes page i.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ArrayList<String> titlelist = new ArrayList<String>();
    /**
     * Gets only the running session's slogan, so at most index 0 is ever filled; notices add
     * nothing here.
     */
    private ArrayList<String> tiplist = new ArrayList<String>();
    private ArrayList<String> pagetitlelist = new ArrayList<String>();

    /**
     * Set to 1 only when the reply holds a running session, which then occupies page 0; any other
     * value means page 0 is a notice.
     */
    private int status = 0;
    /**
     * Remaining time computed from the server's own end time and current time, so the device clock
     * plays no part.
     */
    private long remainTime = 0L;
    private String title;
    private TextView tvGoodsNums;

    private TextView tv_title_model_text;

    private NewCountdownTextView timecountdowntextview;

    private View timelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 612,
                new Class[]{Bundle.class}, Void.TYPE).isSupported){
            super.onCreate(savedInstanceState);
            needRefresh = false;
            setContentView(R.layout.activity_timegoodslist);
            tabs = (PagerSlidingTabStripTime) findViewById(R.id.timetabs);
            pager = (ViewPager) findViewById(R.id.timepager);
            tiptext = (TextView) findViewById(R.id.tiptext);
            tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
            timelay = findViewById(R.id.timelay);
            timecountdowntextview = (NewCountdownTextView) findViewById(R.id.timecountdowntextview);
            TextView countdownText = (TextView) findViewById(R.id.countdown_name);
            // The countdown bar stays hidden until a reply shows a running session.
            timelay.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);

            timelefttime = (CountdownView) findViewById(R.id.timelefttime);
            ImageButton back = (ImageButton) findViewById(R.id.ib_title_model_back1);
            tv_title_model_text.setText("");
            back.setOnClickListener(this);
            // At each interval of 10 passed to the view, the remaining time is re-rendered into
            // timecountdowntextview with overString in front of it.
            timelefttime.setOnCountdownIntervalListener(10l, new CountdownView.OnCountdownIntervalListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInterval(CountdownView time, long remainingTime) {
                    if(!PatchProxy.proxy(new Object[]{time, remainingTime}, this, changeQuickRedirect, false, 623,
                            new Class[]{CountdownView.class, long.class}, Void.TYPE).isSupported){
                        timecountdowntextview.setdata("", overString + FormatUtil.getFormatedTime(remainingTime));
                    }
                }
            });
            // Sets isnext before reloading. If the reload returns no sessions, toFinish then
            // closes the activity instead of showing the empty view.
            timelefttime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd(CountdownView time) {
                    if(!PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 624,
                            new Class[]{CountdownView.class}, Void.TYPE).isSupported){
                        isnext = true;
                        iniHttp();
                    }
                }
            });
            // init runs only after the views are found and the countdown listeners are set,
            // because the reply it requests uses tabs, timelay and timelefttime.
            init();
            setShowShoppingCartView(false);
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageSelected(int position) {
                    if(!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 625,
                            new Class[]{int.class}, Void.TYPE).isSupported){
                        // Only page 0 can carry a countdown, and only while status is 1. Notice
                        // pages hide the bar.
                        if (position == 0 && status == 1) {
                            timelay.setVisibility(View.VISIBLE);
                        } else {
                            timelay.setVisibility(View.GONE);
                        }
                        // The bounds check keeps a selection that arrives while the lists are
                        // cleared or being refilled from throwing.
                        if(pagetitlelist.size() > position){
                            tv_title_model_text.setText(pagetitlelist.get(position));
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Registers so onEventMainThread receives EventRefresh; onDestroy unregisters.
            RxBus.register(this);
        }
    }

    @Override
    public void onResume() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 613,
                new Class[]{}, Void.TYPE).isSupported){
            super.onResume();
            // The cart count is fetched on every resume. The reply goes through CartNumListener to
            // message 129 on addGoodsHandler.
            HttpUtil.getCarNum(new AddCarNumberlistener(new CartNumListener()), this);
            // A reload happens only if an EventRefresh arrived since the last load; the flag is
            // cleared first so a single event gives a single reload.
            if (needRefresh) {
                needRefresh = false;
                iniHttp();
            }
        }
    }

    // 请求网络数据
    private void iniHttp() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 614,
                new Class[]{}, Void.TYPE).isSupported){
            // fun is sent with the request. It is "" when the intent has no extras, and null when
            // extras exist without toFunc, since Bundle.getString returns null for a missing key.
            HttpUtil.getTimeList(new GoodsListListener(), this, fun);
        }
    }

    private String fun = "";

    private void init() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 615,
                new Class[]{}, Void.TYPE).isSupported){
            if (getIntent() != null && getIntent().getExtras() != null) {
                fun = getIntent().getExtras().getString("toFunc");
            }
            initView();
            // initView runs before the request so tvGoodsNums and the title bar sizing exist
            // before any reply is handled.
            iniHttp();
            setShowLoginButton(true);
        }
    }

    private void initData() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 616,
                new Class[]{}, Void.TYPE).isSupported){
            // A new adapter is built for every reply, and setViewPager rebinds the tab strip to
            // it, so the tabs always match the current lists.
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
        }
    }

    private void initView() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 617,
                new Class[]{}, Void.TYPE).isSupported){
            main = findViewById(R.id.main);
            layout_title_titlebar = findViewById(R.id.layout_title_titlebar_list);
            RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.top_layout_list);
            RelativeLayout layout_title = (RelativeLayout) findViewById(R.id.layout_title_titlebar_list);
            if (top_layout != null) {
                // On KITKAT and later, top_layout is sized to exactly the status bar height.
                // Earlier versions shrink the title bar instead, to 64dp minus the status bar: if
                // 64dp converts to 192px and the status bar is 72px, the title bar becomes 120px.
                int mStatusHeight = ScreenUtils.getStatusHeight(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT, mStatusHeight);
                    top_layout.setLayoutParams(localLayoutParams);
                } else {
                    if (layout_title != null) {
                        ViewGroup.LayoutParams p = layout_title.getLayoutParams();
                        p.height = DensityUtil.dip2px(this, 64.0F) - mStatusHeight;
                    }
                }
            }
            if (getIntent() != null) {
                Bundle data = getIntent().getExtras();
            }
            tvGoodsNums = (TextView) findViewById(R.id.tv_goods_nums);
        }
    }

    @Override
    public void onDestroy() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 618,
                new Class[]{}, Void.TYPE).isSupported){
            // Clears the shared CLOSE_LAST_ACTIVITY flag as this screen goes away.
            CommonVariables.CLOSE_LAST_ACTIVITY = false;
            // receiver is registered only when non-null, so a null check guards the unregister
            // call.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            RxBus.unregister(this);
            super.onDestroy();
        }
    }

    /**
     * Set to true only by the countdown ending; it changes what an empty reply does in toFinish.
     */
    private boolean isnext = false;
    /**
     * Prefix put before every formatted remaining time in timecountdowntextview.
     */
    private String overString = "距离结束 ";

    public void toFinish() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 619,
                new Class[]{}, Void.TYPE).isSupported){
            // An empty reply after a countdown ended closes the screen; an empty first load shows
            // the empty view instead.
            if (isnext) {
                finish();
            } else {
                showNoData();
            }
        }
    }

    private void showNoData() {
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 620,
                new Class[]{}, Void.TYPE).isSupported){
            // Uses the first session's process text as the title when one is known, or the fixed
            // fallback string when none is.
            if (titlelist != null && titlelist.size() > 0) {
                tv_title_model_text.setText(titlelist.get(0));
            } else {
                tv_title_model_text.setText("掌柜快抢");
            }
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) findViewById(R.id.image_item);
            TextView text = (TextView) findViewById(R.id.text);
            TextView text1 = (TextView) findViewById(R.id.text1);
            TextView gotomain = (TextView) findViewById(R.id.gotomain);
            // Setting the empty-state image is wrapped so that an OutOfMemoryError or other
            // failure only logs and leaves the rest of the empty view in place.
            try {
                imageview.setImageResource(R.drawable.ic_empty_order);
                text.setText(getResources().getString(R.string.favnodata));
                text1.setText(getResources().getString(R.string.nodata1));

            } catch (OutOfMemoryError t) {
                t.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            gotomain.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 626,
                            new Class[]{View.class}, Void.TYPE).isSupported){
                        Intent intent = new Intent();
                        // Asks, by broadcast, whatever receiver listens for this action to switch
                        // to index 0; this screen itself is not finished here.
                        intent.setAction("com.b2b:setCurrentIndex");
                        intent.putExtra("index", 0);
                        sendBroadcast(intent);
                    }
                }
            });
        }
    }

    /**
     * Receives messages from the page fragments, which are built with this handler, and from
     * CartNumListener.
     */
    private Handler addGoodsHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 622,
                    new Class[]{Message.class}, Void.TYPE).isSupported){
                super.handleMessage(msg);
                switch (msg.what) {
                    // 129 carries the cart count in arg1, as CartNumListener sends it.
                    case 129:
                        setShoppingCartNum(msg.arg1);
                        break;
                    // 122 starts a flying-dot animation from the point in x_loc and y_loc in the
                    // message data toward the cart view. Missing keys read as 0, so the dot would
                    // start at the top-left corner.
                    case 122:
                        ImageView img = (ImageView) LayoutInflater.from(
                                getApplicationContext()).inflate(
                                R.layout.round_buy_layout, null);
                        Bundle data = msg.getData();
                        int x = data.getInt("x_loc");
                        int y = data.getInt("y_loc");
                        int[] loc = {x, y};
                        ParabolicAnimation.startAnim(TimeGoodsListActivity.this,
                                img, getCartView(), loc);
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 621,
                new Class[]{View.class}, Void.TYPE).isSupported){
            switch (v.getId()) {
                case R.id.layout_shoppingcart:
                    Intent intent = new Intent(this.getApplicationContext(),
                            ShoppingCartActivity.class);
                    // needback is passed to the cart screen as true.
                    intent.putExtra("needback", true);
                    startActivity(intent);
                    break;
                case R.id.ib_title_model_back1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Page count and titles come from list, and pages come from the fragemaps cache. Any change to
     * list must be followed by notifyDataSetChanged.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 630,
                    new Class[]{int.class}, CharSequence.class);
            if(result.isSupported){
                return (CharSequence) result.result;
            }else {
                return list.get(position);
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 631,
                    new Class[]{}, Integer.TYPE);
            if(result.isSupported){
                return ((Integer) result.result).intValue();
            }else {
                return list.size();
            }
        }

        @Override
        public Fragment getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 632,
                    new Class[]{int.class}, Fragment.class);
            if(result.isSupported){
                return (Fragment) result.result;
            }else {
                // Indexes are cached as strings: page 2 is stored under "2".
                String key = i + "";
                Fragment fragment = null;
                if (fragemaps.containsKey(key)) {
                    fragment = fragemaps.get(key);
                } else {
                    // Each new page fragment gets addGoodsHandler so it can report cart changes
                    // and animation starts back to this activity.
                    fragment = new TimeGoodsListFragment(addGoodsHandler);
                    fragemaps.put(key, fragment);
                }
                return fragment;
            }
        }
    }

    /**
     * Rebuilds every page from the session list reply. onError does nothing, so a failed request
     * leaves the screen as it was.
     */
    public class GoodsListListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {}

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            if(!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 628,
                    new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported){
                // All state from the previous reply is cleared, and the adapter is notified so the
                // pager drops its old pages before the lists are refilled.
                status = 0;
                list.clear();
                titlelist.clear();
                tiplist.clear();
                pagetitlelist.clear();
                timelay.setVisibility(View.GONE);
                findViewById(R.id.nodata).setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    final SeckillInfoList seckillInfoList = new SeckillInfoList(jsonObject);
                    // The parsed reply is handled inside a Runnable handed to post, and all list,
                    // tab and fragment updates happen there.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 629,
                                    new Class[]{}, Void.TYPE).isSupported){
                                // A reply without data goes to toFinish and skips the rest.
                                if (seckillInfoList == null || seckillInfoList.getData() == null) {
                                    toFinish();
                                    return;
                                }
                                // The running session is added first, so it always becomes page 0
                                // and the only page with a slogan.
                                if (seckillInfoList.getData().getActiveSeckillInfo() != null) {
                                    list.add(seckillInfoList.getData().getActiveSeckillInfo().getTimeText());
                                    titlelist.add(seckillInfoList.getData().getActiveSeckillInfo().getProcessText());
                                    pagetitlelist.add(seckillInfoList.getData().getActiveSeckillInfo().getSeckillTitle());
                                    tiplist.add(seckillInfoList.getData().getActiveSeckillInfo().getSloganText());
                                    status = 1;
                                }
                                // Notices follow in server order and fill pages after the running
                                // session.
                                if (seckillInfoList.getData().getSeckillInfoNotices() != null) {
                                    for (int i = 0; i < seckillInfoList.getData().getSeckillInfoNotices().size(); i++) {
                                        list.add(seckillInfoList.getData().getSeckillInfoNotices().get(i).getTimeText());
                                        titlelist.add(seckillInfoList.getData().getSeckillInfoNotices().get(i).getProcessText());
                                        pagetitlelist.add(seckillInfoList.getData().getSeckillInfoNotices().get(i).getSeckillTitle());
                                    }
                                }
                                // With only a running session (list size 1, status 1), there is
                                // nothing to switch to, so the tabs are hidden. A single notice
                                // with no running session still shows its tab.
                                if (list.size() <= 1 && status == 1) {
                                    tabs.setVisibility(View.GONE);
                                } else {
                                    tabs.setVisibility(View.VISIBLE);
                                }
                                // No sessions at all goes to toFinish; the steps below then run
                                // with zero pages.
                                if (list.size() <= 0) {
                                    toFinish();
                                }
                                tabs.selectItem(0);
                                tabs.setNum(list.size());
                                tabs.setTitleList(titlelist);
                                // The new adapter must exist before getItem is called below,
                                // because the fragments it creates are the ones the pager will
                                // show.
                                initData();
                                adapter.notifyDataSetChanged();
                                int count = 0;
                                // The running session's goods go to page 0.
                                if (seckillInfoList.getData().getActiveSeckillInfo() != null) {
                                    ((TimeGoodsListFragment) adapter.getItem(count))
                                            .setData(seckillInfoList.getData().getActiveSeckillInfo().getWareInfoListEntity().getWareInfoList());
                                    // With timeEnd 1000000 and currentTime 940000, remainTime is
                                    // 60000. That value is shown at once and then passed to
                                    // timelefttime, whose ticks keep the text current.
                                    remainTime = seckillInfoList.getData().getActiveSeckillInfo().getTimeEnd() - seckillInfoList.getData().getCurrentTime();
                                    timecountdowntextview.setdata("", overString + FormatUtil.getFormatedTime(remainTime));
                                    timelefttime.start(remainTime);
                                    if (tiplist != null && tiplist.size() > 0) {
                                        tiptext.setText(tiplist.get(0));
                                    }
                                    timelay.setVisibility(View.VISIBLE);

                                    // Pushes the notice pages one place right when page 0 holds
                                    // the running session.
                                    count = 1;
                                }
                                if (seckillInfoList.getData().getSeckillInfoNotices() != null) {
                                    // With a running session and two notices, count is 1, so the
                                    // notices fill pages 1 and 2; without a running session, they
                                    // fill pages 0 and 1.
                                    for (int i = 0; i < seckillInfoList.getData().getSeckillInfoNotices()
                                            .size(); i++) {
                                        ((TimeGoodsListFragment) adapter
                                                .getItem(i + count))
                                                .setData(seckillInfoList.getData().getSeckillInfoNotices()
                                                        .get(i).getWareInfoListEntity().getWareInfoList());
                                    }
                                }
                                // The title bar shows the first page's title, matching the tab
                                // selected above.
                                if (pagetitlelist.size() > 0) {
                                    tv_title_model_text.setText(pagetitlelist.get(0));
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
        }

    }

    // 购物车
    public class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            if(!PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 627,
                    new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported){
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                if (jsonObject != null) {
                    CarNum carNum = new CarNum(jsonObject);
                    // A reply without data changes nothing.
                    if (carNum.getData() == null) {
                        return;
                    }
                    Message message = new Message();
                    message.what = 129;
                    String goodsPrice = carNum.getData().getCartNum();
                    // An empty or missing count is shown as 0 instead of being parsed.
                    if (TextUtils.isEmpty(goodsPrice)) {
                        goodsPrice = "0";
                    }
                    // The count travels in arg1 of message 129; addGoodsHandler passes it to
                    // setShoppingCartNum.
                    message.arg1 = Integer.parseInt(goodsPrice);
                    addGoodsHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }
    }

    /**
     * Only sets the flag. The reload happens in the next onResume, so an event received while this
     * screen is visible is not applied until the screen resumes again.
     */
    public void onEventMainThread(EventRefresh event) {
        needRefresh = true;
    }
}
