/*
 * Shows a home board: a three-page ViewPager of yesterday, today and current-month figures kept in
 * step with three radio buttons, plus an action grid that opens other screens. initViews finds the
 * views, records a page view and checks for an app upgrade; initData and setListener use those
 * views, so initViews must run first. Each onResume fetches the user's authorization when none is
 * cached, then loads the home data, whose arrival rebuilds the pager adapter. currentIndex is
 * shared by the radio listener, the page listener, the reload and the report action so all agree
 * on which period is shown.
 */
package com.jd.psi.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.reflect.TypeToken;
import com.jd.b2b.component.businessmodel.DbAuthorizeVo;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.psi.R;
import com.jd.psi.adapter.MainBoardPagerAdapter;
import com.jd.psi.bean.home.HomeDetailDataVo;
import com.jd.psi.bean.home.HomePageData;
import com.jd.psi.bean.home.PSIUpgradeInfo;
import com.jd.psi.common.CommonBase;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.ui.checkout.PSICheckoutActivity;
import com.jd.psi.ui.history.PSIPurchaseHistoryListActivity;
import com.jd.psi.ui.history.PSISalesHistoryActivity;
import com.jd.psi.ui.inventory.PSIInventoryActivity;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.jd.psi.ui.report.PSIReportFormActivity;
import com.jd.psi.utils.HttpHelper;
import com.jd.psi.view.HomeActionsLayout;
import com.weltetia.common.utils.ApplicationUpgradeHelper;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;

public class PSIMainBoardActivity extends PSIBaseActivity {
    private static final String TAG = PSIMainBoardActivity.class.getName();

    private MainBoardPagerAdapter mAdapter;
    private ViewPager mMainViewPager;
    private RadioButton mTodayRadioButton;
    private RadioButton mYesterdayRadioButton;
    private RadioButton mMonthRadioButton;
    private HomeActionsLayout mHomeActionsLayout;
    /**
     * Starts as an empty object so the adapter built in initData has data to show before the first
     * response. After a load it holds the parsed response, which can be null.
     */
    private HomePageData mHomePageData = new HomePageData();
    /**
     * Page index of the selected period: 0 is yesterday, 1 is today and 2 is the current month. It
     * defaults to today.
     */
    private int currentIndex = 1;

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_main_board;
    }

    @Override
    public String getActivityTitle() {
        return "";
    }

    @Override
    public void initViews() {
        mMainViewPager = (ViewPager) findViewById(R.id.psi_main_board_viewpager);
        mTodayRadioButton = (RadioButton) findViewById(R.id.rb_today);
        mYesterdayRadioButton = (RadioButton) findViewById(R.id.rb_yesterday);
        mMonthRadioButton = (RadioButton) findViewById(R.id.rb_month);
        mHomeActionsLayout = (HomeActionsLayout) findViewById(R.id.psi_main_board_action_layout);

        // Page-view tracking is recorded here once per creation, while onResume records a separate
        // view on every resume.
        PVutils.savePV("0083");
        TrackUtil.saveJDPV("0083");
        // check upgrade
        checkUpgrade();
    }

    @Override
    public void initData() {
        // Built from the empty initial data. loadHomePageData replaces this adapter once real data
        // arrives.
        mAdapter = new MainBoardPagerAdapter(getSupportFragmentManager(), mHomePageData);
        mMainViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mMainViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mTodayRadioButton.setOnCheckedChangeListener(mOnCheckedChangedListener);
        mYesterdayRadioButton.setOnCheckedChangeListener(mOnCheckedChangedListener);
        mMonthRadioButton.setOnCheckedChangeListener(mOnCheckedChangedListener);
        mHomeActionsLayout.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void onResume() {
        TrackUtil.saveNewJDPV("Invoicing_Main");
        super.onResume();

        // load home page data
        if (PermissionHelper.getInstance().getAuthorizeVo() == null) {
            getUserPermission();
        } else {
            loadHomePageData();
        }
    }


    @Override
    public void onDestroy() {
        // Only the pager listener is removed here. The radio and item listeners are left as set.
        mMainViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        super.onDestroy();
    }

    /**
     * check the upgrade status of PSI app
     */
    private void checkUpgrade() {
        // The upgrade check runs only from initViews, so once per creation, and it sends the site
        // number from CommonBase.
        PSIService.checkUpgrade(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams setting) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                PSIUpgradeInfo upgradeInfo = (PSIUpgradeInfo) HttpHelper.parseDataWithDefaultKey(httpResponse, new TypeToken<PSIUpgradeInfo>() {
                }.getType());
                // Nothing happens unless the response parses and its upgrade value reads exactly
                // "10". Any other value, a parse failure or onError leaves the screen as it is.
                if (upgradeInfo != null && upgradeInfo.getUpgrade() != null && "10".equals(upgradeInfo.getUpgrade().toString())) {
                    String upgradeTip = "";
                    String targetVersion = "";
                    String targetUrl = "";
                    String upgradeType = upgradeInfo.getUpgrade().toString();
                    // Each version field is used only when it is non-empty. The tip falls back to
                    // the psi_upgrade_tip string resource, while the version and URL stay empty
                    // strings.
                    if (upgradeInfo.getVersion().getDemo() != null && upgradeInfo.getVersion().getDemo().length() > 0)
                        upgradeTip = upgradeInfo.getVersion().getDemo();
                    if (upgradeTip.length() == 0)
                        upgradeTip = PSIMainBoardActivity.this.getResources().getString(R.string.psi_upgrade_tip);
                    if (upgradeInfo.getVersion().getInventoryversion() != null && upgradeInfo.getVersion().getInventoryversion().length() > 0)
                        targetVersion = upgradeInfo.getVersion().getInventoryversion();
                    if (upgradeInfo.getVersion().getUrl() != null && upgradeInfo.getVersion().getUrl().length() > 0)
                        targetUrl = upgradeInfo.getVersion().getUrl();

                    // The static flag is set before tryUpgrade, so the helper already sees it
                    // during this call.
                    ApplicationUpgradeHelper.psiForceUpgrade = true;
                    ApplicationUpgradeHelper.tryUpgrade(PSIMainBoardActivity.this,
                            targetVersion,
                            upgradeType,
                            targetUrl,
                            -1,
                            upgradeTip,
                            false
                    );
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }
        }, this, CommonBase.getSiteNo());
    }

    /**
     * load home page data, include
     * -- today's data
     * -- yesterday's data
     * -- monthly data
     */
    private void loadHomePageData() {
        // Called from onResume or after the permission fetch, so the board reloads every time the
        // screen comes back.
        PSIService.getHomePageData(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams setting) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                try {
                    // The field is overwritten even when parsing yields null, which leaves
                    // mHomePageData null. The report action checks for this case.
                    mHomePageData = (HomePageData) HttpHelper.parseDataWithDefaultKey(httpResponse,
                            new TypeToken<HomePageData>() {
                            }.getType());

                    if (mHomePageData != null) {
                        // Adapter and pager changes are handed to post rather than made directly
                        // in the network callback.
                        post(new Runnable() {
                            @Override
                            public void run() {

                                mAdapter = new MainBoardPagerAdapter(getSupportFragmentManager(), mHomePageData);
                                mMainViewPager.setAdapter(mAdapter);
                                // Replacing the adapter moves the ViewPager back to page 0, so
                                // this line restores the period the user had chosen. For example,
                                // month stays on page 2 after a reload.
                                mMainViewPager.setCurrentItem(currentIndex);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parsing or cast errors are logged and shown as the same HTTP error toast
                    // used by onError.
                    Log.e(TAG, "Error: " + e.getMessage());
                    showHttpErrorToastOnNonMainThread();
                }

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this, CommonBase.getSiteNo());
    }

    /**
     * get user permission info
     */
    private void getUserPermission() {
        // Unlike the other two requests, this one is sent without the site number.
        PSIService.getUserPermission(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams setting) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                JSONObjectProxy response = httpResponse.getJSONObject();
                if (response != null) {
                    // The authorization is read from the detail string inside data and turned into
                    // a DbAuthorizeVo through Gson. A missing response, data object or parse
                    // result each falls through to the error toast.
                    JSONObjectProxy data = response.getJSONObjectOrNull("data");
                    if (data != null) {
                        DbAuthorizeVo dbAuthorizeVo = (DbAuthorizeVo) GsonUtil.gsonToBean(data.getStringOrNull("detail"), DbAuthorizeVo.class);
                        if (dbAuthorizeVo != null) {
                            PermissionHelper.getInstance().setAuthorizeVo(dbAuthorizeVo);
                            // Home data is loaded only after the authorization is stored, so the
                            // next resume skips this request. The return keeps the error toast
                            // below from showing on success.
                            loadHomePageData();
                            return;
                        }
                    }
                }
                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this);
    }

    CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Checking one radio button also unchecks the previous one and fires this listener
            // with false. Only the newly checked button moves the pager.
            if (b) {
                int checkedRadioButtonId = compoundButton.getId();
                // Buttons map to pages out of display order: today is page 1, yesterday is page 0
                // and month is page 2. onPageSelected uses the same mapping in reverse.
                if (checkedRadioButtonId == R.id.rb_today) {
                    mMainViewPager.setCurrentItem(1);
                    currentIndex = 1;
                } else if (checkedRadioButtonId == R.id.rb_yesterday) {
                    mMainViewPager.setCurrentItem(0);
                    currentIndex = 0;
                } else if (checkedRadioButtonId == R.id.rb_month) {
                    mMainViewPager.setCurrentItem(2);
                    currentIndex = 2;
                }
            }
        }
    };

    /**
     * the page on board changed listener
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Swiping updates the radio buttons. setChecked calls mOnCheckedChangedListener, which
            // asks for the page already showing, and ViewPager ignores a request for its current
            // item, so the two listeners do not bounce back and forth.
            if (i == 1) {
                mTodayRadioButton.setChecked(true);
                currentIndex = 1;
            } else if (i == 0) {
                mYesterdayRadioButton.setChecked(true);
                currentIndex = 0;
            } else if (i == 2) {
                mMonthRadioButton.setChecked(true);
                currentIndex = 2;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * button click event
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new PsiMainItemClickListener() {

        @Override
        public void onItemClick(int index) {
            Intent intent;
            // Each index opens one screen: 0 checkout, 1 purchase, 2 inventory, 3 sales history, 4
            // purchase history list and 5 the report form. Any other index does nothing. Every
            // case also records tracking clicks after starting its screen.
            switch (index) {
                case 0:
                    intent = new Intent(PSIMainBoardActivity.this, PSICheckoutActivity.class);
                    startActivity(intent);

                    TrackUtil.saveJDClick("zgb_2017102519|9");
                    TrackUtil.saveNewJDClick("Invoicing_Cash", "", "Invoicing_Main", "进销存首页", null);
                    break;
                case 1:
                    intent = new Intent(PSIMainBoardActivity.this, PSIPurchaseActivity.class);
                    startActivity(intent);

                    TrackUtil.saveJDClick("zgb_2017102519|10");
                    TrackUtil.saveNewJDClick("Invoicing_Receive", "", "Invoicing_Main", "进销存首页", null);
                    break;
                case 2:
                    intent = new Intent(PSIMainBoardActivity.this, PSIInventoryActivity.class);
                    startActivity(intent);

                    TrackUtil.saveJDClick("zgb_2017102519|11");
                    TrackUtil.saveNewJDClick("Invoicing_Inventory", "", "Invoicing_Main", "进销存首页", null);
                    break;
                case 3:
                    intent = new Intent(PSIMainBoardActivity.this, PSISalesHistoryActivity.class);
                    startActivity(intent);

                    TrackUtil.saveJDClick("zgb_2017102519|12");
                    TrackUtil.saveNewJDClick("Invoicing_Sale", "", "Invoicing_Main", "进销存首页", null);
                    break;
                case 4:
                    intent = new Intent(PSIMainBoardActivity.this, PSIPurchaseHistoryListActivity.class);
                    // The purchase history list is started with a timeIndex extra of 5.
                    intent.putExtra("timeIndex", 5);
                    startActivity(intent);

                    TrackUtil.saveJDClick("zgb_2017102519|13");
                    TrackUtil.saveNewJDClick("Invoicing_Receipt", "", "Invoicing_Main", "进销存首页", null);
                    break;
                case 5:
                    // The report receives the detail for the period in currentIndex; for example,
                    // 2 selects getCurMonthData. It receives null when the home data is null.
                    HomeDetailDataVo data = null;
                    if (mHomePageData != null) {
                        if (currentIndex == 0) {
                            data = mHomePageData.getYesterdayData();
                        } else if (currentIndex == 1) {
                            data = mHomePageData.getTodayData();
                        } else if (currentIndex == 2) {
                            data = mHomePageData.getCurMonthData();
                        }
                    }
                    // The report is opened through its static launchActivity helper rather than a
                    // plain intent, with 0 passed as the last argument.
                    PSIReportFormActivity.launchActivity(PSIMainBoardActivity.this, data, 0);
                    TrackUtil.saveNewJDClick("Invoicing_Report", "", "Invoicing_Main", "进销存首页", null);
                    break;
            }
        }
    };
}
