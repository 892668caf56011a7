/*
 * Screen that lists the sub-accounts tied to the shop identified by the passed AddressInfo, with
 * pull-to-refresh, paged loading and per-row actions. onResume, refresh and load-more all go
 * through loadMoreAuthList, which issues AuthRequest.getAuthDataList with a DataListener;
 * parseAddress then updates authInfoList, which the adapter shares, advances the page counter, and
 * posts a message to the handler that stops the list indicators and redraws. Row actions open an
 * AuthInfoDialog, and on confirm send a request whose InfoListener shows a toast and, after 500
 * ms, reloads from page 1. The firstLoad field is shared by these steps and decides whether a
 * response replaces the list and scrolls to the top.
 */
package com.jd.b2b.me.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.bean.AuthInfo;
import com.jd.b2b.me.auth.bean.ShopAuthDataInfo;
import com.jd.b2b.me.auth.request.AuthRequest;
import com.jd.b2b.me.auth.view.AuthInfoDialog;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.dialog.AlertDialogFragment;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManageActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TextView title;
    private TextView rightTitle;
    private XListView listView;
    private int listItemLayoutResId = R.layout.auth_manage_list_item;
    /**
     * This exact list instance is handed to the adapter, and parseAddress edits it in place so
     * notifyDataSetChanged sees the changes; reassigning it would detach the adapter.
     */
    private List<AuthInfo> authInfoList = new ArrayList<>();
    /**
     * Page size sent with each request and also compared with the returned count to decide whether
     * another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set by loadMoreAuthList and again by DataListener just before parsing; parseAddress reads it
     * to clear the list and the handler reads it to scroll to the top.
     */
    private boolean firstLoad = true;
    /**
     * One-based number of the next page to request; parseAddress advances it only after a full
     * page arrives.
     */
    private int page;
    private AddressInfo addressInfo;


    /**
     * The AddressInfo travels as a parcelable extra; callers must supply it, since every load and
     * row action reads its bpin.
     */
    public static void startSelfActivity(Context context, AddressInfo addressInfo) {
        Intent intent = new Intent(context, AuthManageActivity.class);
        intent.putExtra("AddressInfo", addressInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_manage);
        title = findViewById(R.id.tv_title_model_text);
        rightTitle = findViewById(R.id.change_account);
        rightTitle.setVisibility(View.VISIBLE);
        title.setText("权限管理");
        rightTitle.setText("添加账户");
        rightTitle.setOnClickListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        listView = findViewById(R.id.auth_listview);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        // The adapter field initializer runs during construction, before onCreate, so it is
        // already non-null here even though it is declared at the end of the class.
        listView.setAdapter(adapter);
        addressInfo = getIntent().getParcelableExtra("AddressInfo");
        page = 1;
    }

    @Override
    public void onResume() {
        TrackUtil.saveNewJDPV("Setting_AuthorityManage");
        super.onResume();
        // Each resume reloads page 1 with the loading flag set, so the list is rebuilt after
        // returning from the add-account screen.
        loadMoreAuthList(true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            case R.id.change_account:
                // The add-account button opens the QR code screen for the same shop.
                Intent intent = new Intent(AuthManageActivity.this, QrcodeDisplayActivity.class);
                intent.putExtra("AddressInfo", addressInfo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * firstLoad true resets to page 1 and makes the response replace the list; false requests the
     * current page, which the previous parse already advanced, and appends it.
     */
    private void loadMoreAuthList(boolean firstLoad, boolean loading) {
        this.firstLoad = firstLoad;
        if (firstLoad) {
            page = 1;
        }
        // Each request gets its own DataListener holding its mode, so a response that arrives
        // after a newer call still applies its own mode.
        AuthRequest.getAuthDataList(new DataListener(firstLoad), this, addressInfo.bpin, page, PAGE_SIZE, loading);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Load-more appends the next page without the loading flag.
        loadMoreAuthList(false, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and replaces the list, also without the loading
        // flag.
        loadMoreAuthList(true, false);
    }


    private class DataListener implements HttpGroup.OnCommonListener {

        private final boolean firstLoad;

        DataListener(boolean firstLoad) {
            this.firstLoad = firstLoad;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                // Restores this request's mode into the shared field before parsing, because a
                // later loadMoreAuthList call may have changed it meanwhile.
                AuthManageActivity.this.firstLoad = firstLoad;
                parseAddress(jsonObject);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // A network error posts FAILURE, which only stops the indicators and leaves the
            // current rows in place.
            handler.obtainMessage(FAILURE).sendToTarget();
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    private class QrcodeListener implements HttpGroup.OnCommonListener {

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            Log.i("ddd", "error");
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Handles the result of a row action; operate is the code passed at each call site below: "2"
     * pass, "3" reject, "4" cancel link, "5" edit.
     */
    private class InfoListener implements HttpGroup.OnCommonListener {
        private String operate;

        public InfoListener(String operate) {
            this.operate = operate;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            if (jsonObject != null) {
                try {
                    String code = jsonObject.getString("code");
                    JSONObject data = jsonObject.getJSONObject("data");
                    boolean success = data.getBoolean("success");
                    // Success needs both a top-level code of "0" and data.success true; anything
                    // else shows the generic failure toast, while a missing key throws
                    // JSONException and skips both the toast and the reload.
                    if (code.equals("0") && success) {
                        if (operate.equalsIgnoreCase("2")) {
                            ToastUtils.showToast("已通过！");
                        }
                        if (operate.equalsIgnoreCase("3")) {
                            ToastUtils.showToast("已驳回！");
                        }
                        if (operate.equalsIgnoreCase("4")) {
                            ToastUtils.showToast("取消关联成功！");
                        }
                        if (operate.equalsIgnoreCase("5")) {
                            ToastUtils.showToast("编辑成功！");
                        }
                    } else {
                        ToastUtils.showToast("权限操作失败，请重试！");
                    }
                    // Both outcomes reload page 1 after 500 ms on the UI thread, replacing the
                    // list with the server state.
                    AppConfig.postDelayOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreAuthList(true, false);
                        }
                    }, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int NODATA = 3;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread, and all list updates posted from the listeners run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    stopLoad();
                    adapter.notifyDataSetChanged();
                    // Only replacing loads jump to the top; appended pages keep the user's scroll
                    // position.
                    if (AuthManageActivity.this.firstLoad) {
                        listView.smoothScrollToPosition(0);
                    }
                    break;
                case FAILURE:
                    stopLoad();
                    break;
                // NODATA still notifies the adapter so that a list cleared by a replacing load
                // draws as empty.
                case NODATA:
                    stopLoad();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Example: page 1 returns totalNum 10, so page becomes 2 and load-more stays on; page 2 then
     * returns 4, so load-more turns off and page stays 2. totalNum is taken as the count for this
     * page, and when it is 0 on an append with rows already shown, no message is posted.
     */
    private void parseAddress(JSONObject jsonObject) {
        ShopAuthDataInfo shopAuthDataInfo = GsonUtil.gsonToBean(jsonObject.toString(), ShopAuthDataInfo.class);
        // A null parse result or any code other than "0" posts FAILURE without touching the list
        // or the page.
        if (shopAuthDataInfo != null && shopAuthDataInfo.code.equals("0")) {
            int totalNum = shopAuthDataInfo.data.totalNum;
            if (totalNum == PAGE_SIZE) {
                page++;
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (firstLoad) {
                authInfoList.clear();
            }
            if (totalNum > 0) {
                List<AuthInfo> fsAccountList = shopAuthDataInfo.data.fsAccountVos;
                authInfoList.addAll(fsAccountList);
                handler.obtainMessage(SUCCESS).sendToTarget();
            } else if (authInfoList.size() == 0) {
                handler.obtainMessage(NODATA).sendToTarget();
            }
        } else {
            handler.obtainMessage(FAILURE).sendToTarget();
        }
    }

    /**
     * Stops both indicators, because the same handler messages serve refresh and load-more.
     */
    public void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Row buttons depend on the item: state 1 with a nonzero right shows the divider and extra
     * layout, state 2 shows the pass and reject buttons, and any other combination hides all four.
     */
    private CommonBaseAdapter adapter = new CommonBaseAdapter<AuthInfo>(this, authInfoList, listItemLayoutResId) {
        @Override
        public void convert(final ViewHolder viewHolder, final AuthInfo item, int position) {
            viewHolder.setText(R.id.item_user_val, item.leafCpin)
                    .setText(R.id.item_desc_val, item.remark)
                    .setText(R.id.item_level_val, item.name)
                    .setVisible(R.id.item_divider,
                            item.state == 1
                                    &&
                                    item.right != 0
                                    ? true : false)
                    .setVisible(R.id.item_layout_ext,
                            item.state == 1
                                    &&
                                    item.right != 0
                                    ? true : false)
                    .setVisible(R.id.item_auth_pass,
                            item.state == 2 ? true : false)
                    .setVisible(R.id.item_auth_reject,
                            item.state == 2 ? true : false);
            // Cancel link asks for confirmation, then sends the request with the row's leafCpin.
            viewHolder.setOnClickListener(R.id.item_cancel_related,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AuthInfoDialog.showExitDialog(AuthManageActivity.this, new AlertDialogFragment.OnDialogButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int butEvent) {
                                            // 1 is the confirm button
                                            if (butEvent == 1) {
                                                AuthRequest.cancelAuthReqest(new InfoListener("4"), AuthManageActivity.this, addressInfo.getBpin(), item.leafCpin, true);
                                            }
                                        }
                                    }
                                    , "是否确定要取消该子账号与店铺的关联关系，取消关联后该子账号将失去管理店铺的权限");

                        }
                    }
            );
            viewHolder.setOnClickListener(R.id.item_edit,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtil.saveNewJDPV("Setting_Note");
                            // The dialog is prefilled from the row, with right 1 mapped to a
                            // checked base option; on confirm the row is updated in place, right
                            // becoming 1 for base and 2 otherwise, before the edit request is
                            // sent.
                            AuthInfoDialog.showAuthDialog(AuthManageActivity.this, new AlertDialogFragment.OnDialogCustomClickListener() {
                                @Override
                                public void onButtonClick(int butEvent, String userName, String remark, boolean base) {
                                    if (butEvent == 1) {
                                        item.leafCpin = userName;
                                        item.remark = remark;
                                        item.right = base ? 1 : 2;
                                        item.bossName = item.bossName;
                                        AuthRequest.editAuthRequest(new InfoListener("5"), AuthManageActivity.this, addressInfo.getBpin(), item, true);
                                    }
                                }
                            }, item.leafCpin, item.remark, item.right == 1 ? true : false);

                        }
                    }
            );

            // Approving uses the same dialog, so the name, remark and right can be adjusted before
            // the pass request carries the updated item.
            viewHolder.setOnClickListener(R.id.item_auth_pass,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtil.saveNewJDPV("Setting_Note");
                            AuthInfoDialog.showAuthDialog(AuthManageActivity.this, new AlertDialogFragment.OnDialogCustomClickListener() {
                                        @Override
                                        public void onButtonClick(int butEvent, String userName, String remark, boolean base) {
                                            if (butEvent == 1) {
                                                item.leafCpin = userName;
                                                item.remark = remark;
                                                item.right = base ? 1 : 2;
                                                AuthRequest.passAuthRequest(new InfoListener("2"), AuthManageActivity.this, addressInfo.getBpin(), item, true);
                                            }
                                        }
                                    }, item.leafCpin, item.remark, item.right == 1 ? true : false
                            );
                        }
                    }
            );

            // Rejecting asks for confirmation and sends only the row's leafCpin.
            viewHolder.setOnClickListener(R.id.item_auth_reject,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AuthInfoDialog.showExitDialog(AuthManageActivity.this, new AlertDialogFragment.OnDialogButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int butEvent) {
                                            if (butEvent == 1) {
                                                AuthRequest.rejectAuthRequest(new InfoListener("3"), AuthManageActivity.this, addressInfo.getBpin(), item.leafCpin, true);
                                            }
                                        }
                                    }
                                    , "您确定要驳回该账号申请吗？");
                        }
                    }
            );
        }
    };

}
