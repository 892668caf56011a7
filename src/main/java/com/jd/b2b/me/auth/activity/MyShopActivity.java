/*
 * Shows the shop-account screen as three swipeable ShopInfoFragment tabs (certified, in
 * certification, certification failed), with a first-visit guide overlay on the add and link
 * buttons. onCreate reads getvalue and addressId once and wires the pager. initData runs from both
 * onCreate and onNewIntent: it selects the requested tab, refreshes the page when the same tab is
 * requested again, and picks the guide state from JdAuthConfig. viewType is state shared by
 * initData, clickMaskView and displayView, and imgMask visibility decides whether the buttons act
 * or only advance the guide. Leaving goes through backAction, which may ask for confirmation
 * before doBack either finishes or broadcasts a return to the home tab.
 */
package com.jd.b2b.me.auth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jd.b2b.R;
import com.jd.b2b.activity.ScanCodeActivity;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.widget.PagerSlidingTabStrip;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.login.entitiy.PressBackLoginEvent;
import com.jd.b2b.me.auth.fragment.ShopInfoFragment;
import com.jd.b2b.me.auth.view.AuthInfoDialog;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:我的门店
 */
@Route(path = "/app/myshop")
public class MyShopActivity extends MyActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Checked by PatchProxy at the top of each non-empty method; when the call is reported as
     * supported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Titles for certified, in certification and certification failed; the array length sets both
     * the tab strip count and getCount, so pager positions run 0 to 2.
     */
    private String[] pageTitle = new String[]{"已认证", "认证中", "认证失败"};
    private ViewPager mPager;
    private PagerSlidingTabStrip tabs;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    private TextView myShopTitle;
    /**
     * Passed to every tab fragment; it is read from the "getvalue" extra in onCreate (default
     * true) and is not updated by onNewIntent.
     */
    private boolean getvalue = true;

    //遮罩
    public View imgMask;
    /**
     * displayView sets addMask and relatedMask together with imgMask, so each button can be
     * highlighted on its own while imgMask covers the screen.
     */
    public View addMask;
    public View relatedMask;

    //新增 关联按钮
    public Button addShopBtn;
    public Button relatedShopBtn;

    private static final String ARG_INDEX = "index";
    private static final String ARG_BACKHOME = "backhome";
    /**
     * The page the pager currently shows, captured in setPrimaryItem; it stays null until the
     * adapter sets a primary item, which initData checks before refreshing.
     */
    private ShopInfoFragment mCurrentFragment;
    /**
     * Read once from the "addressId" extra (0 when absent) and handed to each tab fragment.
     */
    private long addressId;

    /**
     * Opens this screen on tab index (0 certified, 1 in certification, 2 failed); backhome true
     * makes leaving broadcast a switch to the home tab instead of finishing.
     */
    public static void startSelfActivity(Context context, int index, boolean backhome) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(index), new Byte(backhome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5601, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MyShopActivity.class);
        intent.putExtra(ARG_INDEX, index);
        intent.putExtra(ARG_BACKHOME, backhome);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5602, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // These two extras are read only here, so an intent that later arrives through onNewIntent
        // cannot change them.
        getvalue = getIntent().getBooleanExtra("getvalue", true);
        addressId = getIntent().getLongExtra("addressId", 0);

        //顶部editText
        myShopTitle = (TextView) findViewById(R.id.tv_title_model_text);

        //遮罩
        imgMask = findViewById(R.id.img_mask);
        addMask = findViewById(R.id.add_shop_mask);
        relatedMask = findViewById(R.id.related_shop_mask);

        //新增 关联按钮
        addShopBtn = (Button) findViewById(R.id.btn_shop_add);
        relatedShopBtn = (Button) findViewById(R.id.btn_shop_related);

        //title返回
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        findViewById(R.id.btn_shop_add_real).setOnClickListener(this);
        findViewById(R.id.btn_shop_related_real).setOnClickListener(this);

        //textView描述
        myShopTitle.setText("店铺账号");

        //绑定监听
        addShopBtn.setOnClickListener(this);
        relatedShopBtn.setOnClickListener(this);

        //遮罩层的监听
        imgMask.setOnClickListener(this);
        addMask.setOnClickListener(this);
        relatedMask.setOnClickListener(this);

        addShopBtn.setOnClickListener(this);
        relatedShopBtn.setOnClickListener(this);


        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mPager = (ViewPager) findViewById(R.id.myshop_pager);
        // Given the same count as the adapter so the strip and the pager agree on three tabs.
        tabs.setNum(pageTitle.length);
        // Each position maps to a ShopInfoFragment whose first argument is that tab index, and all
        // three share getvalue and addressId.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5615, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Remembers the visible page for initData's refresh; the cast holds because
                // getItem creates only ShopInfoFragment.
                mCurrentFragment = (ShopInfoFragment) object;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public Fragment getItem(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5616, new Class[]{Integer.TYPE}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }
                Fragment fragment = null;
                // A position outside 0 to 2 would fall through to null, but getCount keeps the
                // pager within 0 to 2.
                switch (position) {
                    case 0:
                        fragment = ShopInfoFragment.newInstance(0, getvalue, addressId);
                        break;
                    case 1:
                        fragment = ShopInfoFragment.newInstance(1, getvalue, addressId);
                        break;
                    case 2:
                        fragment = ShopInfoFragment.newInstance(2, getvalue, addressId);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5617, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return pageTitle.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5618, new Class[]{Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                return pageTitle[position];
            }
        };

        mPager.setAdapter(mFragmentPagerAdapter);
        tabs.setViewPager(mPager);
        tabs.setOnPageChangeListener(this);
        // Runs last because it needs mPager and the mask views found above.
        initData(getIntent());
    }

    /**
     * Applies an incoming intent: tab index (default 0), backhome (default false) and the guide
     * state. Example: a user without a bpin on the first visit gets viewType 2, and displayView(2)
     * marks the first launch as done, so the next call yields 1.
     */
    private void initData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5603, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = intent.getIntExtra(ARG_INDEX, 0);
        backhome = intent.getBooleanExtra(ARG_BACKHOME, false);
        mPager.setCurrentItem(index);
    /*
     * 与上次的索引相同时刷新当前页面
     */
        if (lastIndex != -1 && lastIndex == index && mCurrentFragment != null) {
            mCurrentFragment.reFresh();
        }
        lastIndex = index;

        // 0 means a bpin exists and no guide is shown; 2 starts the add-button guide on the first
        // visit without one; 1 shows no guide on later visits.
        if (JdAuthConfig.isHasBpin()) {
            viewType = 0;
        } else {
            if (JdAuthConfig.isFirstLaunchMyShop()) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        }
        displayView(viewType);
    }

    /**
     * A repeat launch of the existing instance reapplies only the tab, backhome and the guide
     * state.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5604, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        initData(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logs one click event per selected tab; any position other than 0 or 1 is logged as the
        // failed tab.
        if (position == 0) {
            // 已认证
            TrackUtil.saveJDClick("zgb_2017102519|38");
        } else if (position == 1) {
            // 认证中
            TrackUtil.saveJDClick("zgb_2017102519|39");
        } else {
            // 认证失败
            TrackUtil.saveJDClick("zgb_2017102519|40");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The visible buttons and their *_real counterparts share each branch.
        switch (v.getId()) {
            case R.id.btn_shop_add:
            case R.id.btn_shop_add_real:
                //二维码新增
                if (imgMask.getVisibility() == View.GONE) {
                    TrackUtil.saveJDClick("zgb_2017102519|41");
                    Intent shopAddIntent = new Intent(this, ShopAddOrEditActivity.class);
                    Bundle arguments = new Bundle();
                    // The add screen is opened with getvalue true and AddressType 0, regardless of
                    // this screen's own getvalue.
                    arguments.putBoolean("getvalue", true);
                    arguments.putInt("AddressType", 0);
                    shopAddIntent.putExtras(arguments);
                    startActivity(shopAddIntent);
                } else {
                    clickMaskView();
                }
                break;
            case R.id.btn_shop_related:
            case R.id.btn_shop_related_real:
                //二维码关联
                if (imgMask.getVisibility() == View.GONE) {
                    TrackUtil.saveJDClick("zgb_2017102519|42");
                    Intent sacnCodeIntent = new Intent(this, ScanCodeActivity.class);
                    //从我的门店叫起验证二维码
                    sacnCodeIntent.putExtra("from",153);
                    // Started for a result so onActivityResult can match REQUEST_CODE.
                    startActivityForResult(sacnCodeIntent, REQUEST_CODE);
                } else {
                    clickMaskView();
                }
                break;
            case R.id.img_mask:
            case R.id.add_shop_mask:
            case R.id.related_shop_mask:
                clickMaskView();
                break;
            case R.id.ib_title_model_back:
                // The title back button hides the keyboard first, then follows backAction, which
                // may ask for confirmation.
                hideSoftInput();
                backAction(backhome);
                break;
        }
    }

    //获取扫描信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5607, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 on the scan request opens the camera-problem dialog; any other
        // result is ignored here.
        if (resultCode == 2000) {
            if (requestCode == REQUEST_CODE) {
                showCancelDialog();
            }

        }
    }

    /**
     * Shows a cancelable dialog saying the camera seems to have a problem and should be enabled
     * under settings > apps. The custom layout is set on the window after show(), once the dialog
     * has built its own content, so it replaces that content.
     */
    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5608, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        mAlertDialog = alertDialog.create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel);
        TextView text = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        TextView text1 = (TextView) window.findViewById(R.id.tv_dialog_tip_text1);
        text.setText("你的相机好像有问题哦~");
        text1.setText("\"设置>应用程序\"中开启一下吧");

        /*
         *关闭dialog
         */
        TextView yes = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5619, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mAlertDialog.cancel();
            }
        });
    }

    //点击遮罩切换到下一个状态
    private void clickMaskView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Advances the guide and then wraps. Trace: from 2 (add highlighted) a tap makes 3, and
        // the default branch of displayView highlights the related button; viewType then resets to
        // 0. The next tap makes 1, which hides every mask. The reset comes after displayView so
        // that state 3 is shown once.
        viewType += 1;
        displayView(viewType);
        if (viewType >= 3) {
            viewType = 0;
        }
    }

    /**
     * Request code passed to ScanCodeActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 2457;

    private AlertDialog mAlertDialog;
    /**
     * Guide state: 0 or 1 means no guide, 2 the add-button guide, and 3 or more the related-button
     * guide.
     */
    private int viewType = 0;

    private Map<String, Fragment> fragemaps = new HashMap<String, Fragment>();

    /**
     * Tab index from the previous initData call; -1 until the first call, so the first launch
     * never triggers a refresh.
     */
    private int lastIndex = -1;

    /**
     * Set by initData, read by the title back button, onBackPressed and the exit dialog.
     */
    private boolean backhome = false;

    /**
     * Without a bpin and on the first exit, asks for confirmation. Only button 1 proceeds: it
     * marks the first exit as done, so later exits skip the dialog, then leaves through doBack.
     * Any other button keeps the user here. In every other case the method leaves at once.
     */
    private void backAction(boolean backhome) {
        if (PatchProxy.proxy(new Object[]{new Byte(backhome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5610, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //没有待认证的数据
        if (!JdAuthConfig.isHasBpin() && JdAuthConfig.isFirstExitMyshop()) {
            AlertDialogFragment.OnDialogButtonClickListener clickListener = new AlertDialogFragment.OnDialogButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onButtonClick(int which) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 5620, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && which == 1) {
                        JdAuthConfig.setFirstExitMyShop();
                        hideSoftInput();
                        doBack(backhome);
                    }
                }
            };
            String dialogTitle = "只有进行店铺认证后方可查看商品价格和下单，是否确定要退出";
            AuthInfoDialog.showExitDialog(MyShopActivity.this, clickListener, dialogTitle);
        } else {
            doBack(backhome);
        }
    }

    /**
     * Posts PressBackLoginEvent on the default EventBus before leaving. If backhome or
     * JdAuthConfig.isBackHome is true, it only broadcasts com.b2b:setCurrentIndex with index 0 and
     * leaves this activity running; otherwise it finishes.
     */
    private void doBack(boolean backhome) {
        if (PatchProxy.proxy(new Object[]{new Byte(backhome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5611, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new PressBackLoginEvent());
        if (backhome || JdAuthConfig.isBackHome) {
            Intent intent3 = new Intent();
            intent3.setAction("com.b2b:setCurrentIndex");
            intent3.putExtra("index", 0);
            sendBroadcast(intent3);
        } else {
            finish();
        }
    }

    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A visible imgMask is hidden on its own and the screen stays; since the buttons test
        // imgMask, they act normally again. Otherwise back follows backAction, without the
        // keyboard hiding that the title button does.
        if (imgMask.getVisibility() == View.VISIBLE) {
            imgMask.setVisibility(View.GONE);
        } else {
            backAction(backhome);
        }
    }

    /*
     * 根据状态显示遮罩和按钮
     */
    public void displayView(int viewType) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 5613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every value above 2 takes the default branch, which is how clickMaskView's 3 shows the
        // related-button guide.
        switch (viewType) {
            case 0:
            case 1:
                //都不显示 按钮都显示
                imgMask.setVisibility(View.GONE);
                addMask.setVisibility(View.GONE);
                relatedMask.setVisibility(View.GONE);
                addShopBtn.setVisibility(View.VISIBLE);
                relatedShopBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                /*
                 * 特殊判断 显示增加
                 */
                imgMask.setVisibility(View.VISIBLE);
                addMask.setVisibility(View.VISIBLE);
                relatedMask.setVisibility(View.GONE);
                //按钮显示
                addShopBtn.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden button's space, so the layout does
                // not shift.
                relatedShopBtn.setVisibility(View.INVISIBLE);
                // Marks the first launch as consumed so initData picks 1 next time; clickMaskView
                // going from 1 to 2 also reaches this line and calls it again.
                JdAuthConfig.setFirstLaunchMyShop();
                break;
            default:
                imgMask.setVisibility(View.VISIBLE);
                addMask.setVisibility(View.GONE);
                relatedMask.setVisibility(View.VISIBLE);
                addShopBtn.setVisibility(View.INVISIBLE);
                relatedShopBtn.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the page view on every resume, before super.onResume.
        TrackUtil.saveNewJDPV("Setting_MyShop");
        super.onResume();
    }
}
