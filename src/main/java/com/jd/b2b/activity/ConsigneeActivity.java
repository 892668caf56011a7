/*
 * Shows the user's delivery addresses in a list and lets them pick one, edit one or start a new
 * one. On every resume it requests the address list through CityRequest, and the Datalinstener
 * callback passes the JSON to parseAddress. parseAddress refills the list that the adapter shares
 * and posts SUCCESS, NODATA or FAILURE to a Handler, which updates the views. Intent extras set
 * the mode. In picking mode, choosing a different valid address asks for confirmation, then
 * broadcasts the choice and closes. Otherwise a tap opens the editor.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.ConsigneeListAdapter;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ConsigneeEntity;
import com.jd.b2b.modle.RealTradeEntity;
import com.jd.b2b.request.CityRequest;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks and list item clicks, so onClick and onItemClick both route on the view
 * or position they receive.
 */
public class ConsigneeActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message codes posted to handler and handlerDelete; the same values are shared by both
     * handlers.
     */
    private static final int FAILURE = 2;
    private static final int NODATA = 3;
    private static final int SUCCESS = 1;
    /**
     * Read by every PatchProxy.proxy guard in this class; when the proxy reports the call as
     * supported, the guarded method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the result of parseAddress. The messages are SUCCESS, FAILURE and
     * NODATA. The no-argument Handler binds to the thread that builds the activity, so these view
     * updates run there and not on the network callback.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 101, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (msg.what) {
                case SUCCESS:
                    // isCanAdd was written by parseAddress just before SUCCESS was posted, so the
                    // button follows the latest response.
                    if (!isCanAdd) {
                        btn_new_consignee.setVisibility(View.GONE);
                    } else {
                        btn_new_consignee.setVisibility(View.VISIBLE);
                    }

                    // consigneeList was refilled in place, and the adapter holds that same list,
                    // so a change notice is enough.
                    consigneeListAdapter.notifyDataSetChanged();
                    layout_consingee_nodata.setVisibility(View.GONE);
                    break;
                case FAILURE:
                    layout_consingee_nodata.setVisibility(View.GONE);
                    break;
                case NODATA:
                    layout_consingee_nodata.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    /**
     * Result of a delete. On SUCCESS, the entry at index post is dropped and the list is rebound to the
     * adapter. On FAILURE, only a failure toast is shown.
     */
    private Handler handlerDelete = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 102, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (msg.what) {
                case SUCCESS:
                    // Removes the entry at index post; post must still be in range, or get throws.
                    consigneeList.remove(consigneeList.get(post));
                    consigneeListAdapter.setList(consigneeList);
                    // The adapter was just handed the list again, so the views are invalidated
                    // rather than only refreshed.
                    consigneeListAdapter.notifyDataSetInvalidated();
                    ToastUtils.showToast("删除成功");
                    layout_consingee_nodata.setVisibility(View.GONE);
                    break;
                case FAILURE:
                    ToastUtils.showToast("删除失败");
                    layout_consingee_nodata.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * Kept in a field so that both button listeners in showExitLoginDialog can cancel the dialog
     * they belong to.
     */
    private AlertDialog myDialog;
    private final int MENU1 = 1;
    private final int MENU2 = 2;

    private TextView tv_title_model_text, tv_consignee_edit, tv_consignee_delete, tv_consignee_edit_model;
    private ImageView ib_consignee_back;
    private LinearLayout layout_add_new_consignee_layer;
    private Button btn_new_consignee;
    private RelativeLayout layout_consingee_nodata;
    /**
     * Defaults to false, so the new-address button stays hidden unless a response says otherwise.
     */
    private boolean isCanAdd = false;
    /*用户的收货地址*/
    private List<ConsigneeEntity> consigneeList = new ArrayList<ConsigneeEntity>();

    private ListView list_consingee;
    private ConsigneeListAdapter consigneeListAdapter;
    private RealTradeEntity tradeEntity;
    /**
     * Set to true only by editModel; nothing shown here sets it back.
     */
    private boolean isEditModel = false;
    /**
     * Static handle to the latest created instance, assigned in initData.
     */
    public static ConsigneeActivity instance = null;
    /**
     * Index into consigneeList read by handlerDelete and by the edit click; it must be inside the
     * list's range whenever those run.
     */
    private int post;
    /**
     * Id of the address currently in use, from the intent, or 0 when absent; onItemClick compares
     * it with entity ids to spot re-picking the same address.
     */
    private long addressId;
    /**
     * True, which is also the default, means picking mode: a tap selects an address. False means a
     * tap opens the editor.
     */
    private boolean getvalue = true;
    /**
     * Text for the change-address dialog from the latest response; it is empty when the response
     * omits it.
     */
    String addrSwitchTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 87, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_center);
        // initData must run before initView, because initView passes addressId and getvalue into
        // the adapter; in the reverse order the adapter would get the defaults 0 and true.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        initData();
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from
        // ConsigneeEditActivity.
        getAddressList();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        tv_title_model_text = (TextView) findViewById(R.id.tv_title_model_text);
        tv_title_model_text.setText("收货地址");
        layout_consingee_nodata = (RelativeLayout) findViewById(R.id.layout_consingee_nodata);
        ib_consignee_back = (ImageView) findViewById(R.id.ib_title_model_back);
        ib_consignee_back.setOnClickListener(this);
        list_consingee = (ListView) findViewById(R.id.list_consingee);
        list_consingee.setOnItemClickListener(this);
        layout_add_new_consignee_layer = (LinearLayout) findViewById(R.id.layout_add_new_consignee_layer);
        btn_new_consignee = (Button) findViewById(R.id.btn_new_consignee);
        btn_new_consignee.setOnClickListener(this);

        View localView = LayoutInflater.from(this).inflate(R.layout.popup_layout_delete_consignee, null);
        LinearLayout layout_oprate_area = (LinearLayout) localView.findViewById(R.id.layout_oprate_area);
        // The operation area is four fifths of the screen width, for example 1080 × 4 / 5 = 864
        // pixels; the integer division drops any fraction.
        layout_oprate_area.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_consignee_edit = (TextView) localView.findViewById(R.id.tv_consignee_edit);
        tv_consignee_delete = (TextView) localView.findViewById(R.id.tv_consignee_delete);
        tv_consignee_edit.setOnClickListener(this);
        tv_consignee_delete.setOnClickListener(this);

        // The adapter gets the same list object that parseAddress fills, so later changes only
        // need a notify call.
        consigneeListAdapter = new ConsigneeListAdapter(this, consigneeList, addressId, getvalue);
        list_consingee.setAdapter(consigneeListAdapter);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both extras are read once here; a missing getvalue means picking mode and a missing
        // addressId means 0.
        getvalue = getIntent().getBooleanExtra("getvalue", true);
        instance = this;
        addressId = getIntent().getLongExtra("addressId", 0);
    }

    private void getAddressList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The result arrives in Datalinstener.onEnd, which hands it to parseAddress.
        CityRequest.getAddressListjson(new Datalinstener(), this, 10);
    }

    /**
     * Fills consigneeList from a response and reports the outcome by posting one of the three
     * message codes. It never touches views itself.
     */
    private void parseAddress(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 93, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            String code = result.getString("code");
            JSONObject datas = result.isNull("data") ? null : result.getJSONObject("data");
            // Only code "0" with a non-null data object counts as a usable answer; anything else
            // posts FAILURE.
            if ("0".equals(code) && datas != null) {
                // Addresses come from data.addressList, or, when that is missing, from
                // data.setDefaultAddress.addressVOList.
                JSONArray addressList = datas.isNull("addressList") ? null : datas.getJSONArray("addressList");
                if (addressList == null) {
                    JSONObject setDefaultAddressObject = datas.isNull("setDefaultAddress") ? null : datas.getJSONObject("setDefaultAddress");
                    addressList = setDefaultAddressObject == null ? null : setDefaultAddressObject.isNull("addressVOList") ? null : setDefaultAddressObject.getJSONArray("addressVOList");
                }
                isCanAdd = datas.isNull("isCanAdd") ? false
                        : datas.getBoolean("isCanAdd");
                addrSwitchTips = datas.isNull("addrSwitchTips") ? ""
                        : datas.getString("addrSwitchTips");
                // The old entries are cleared only when the new array has at least one element; an
                // empty or missing array keeps the previous list on screen and posts NODATA.
                if (addressList != null && addressList.length() > 0) {
                    consigneeList.clear();
                    ConsigneeEntity item = null;
                    JSONObject object = null;
                    for (int i = 0; i < addressList.length(); i++) {
                        object = addressList.getJSONObject(i);
                        // Skips entries that are null; the rest are appended in array order.
                        if (object == null)
                            continue;
                        // Missing or null fields fall back to -1 for ids and status, "" for text
                        // and false for flags. A value of the wrong type throws and lands in the
                        // catch below, leaving only the entries added before it.
                        int id = object.isNull("id") ? -1 : object.getInt("id");
                        int idProvince = object.isNull("provinceId") ? -1 : object.getInt("provinceId");
                        int idCity = object.isNull("cityId") ? -1 : object.getInt("cityId");
                        int idArea = object.isNull("countyId") ? -1 : object.getInt("countyId");
                        int idTown = object.isNull("townId") ? -1 : object.getInt("townId");
                        int status = object.isNull("status") ? -1 : object.getInt("status");
                        String mobile = object.isNull("mobile") ? "" : object.getString("mobile");
                        String name = object.isNull("name") ? "" : object
                                .getString("name");
                        String cityName = object.isNull("cityName") ? ""
                                : object.getString("cityName");
                        String provinceName = object.isNull("provinceName") ? ""
                                : object.getString("provinceName");
                        String countryName = object.isNull("countyName") ? ""
                                : object.getString("countyName");
                        String statusStr = object.isNull("statusStr") ? ""
                                : object.getString("statusStr");
                        String addressDetail = object.isNull("addressDetail") ? ""
                                : object.getString("addressDetail");
                        String fullAddress = object.isNull("fullAddress") ? ""
                                : object.getString("fullAddress");
                        String tips = object.isNull("tips") ? ""
                                : object.getString("tips");
                        String showStatusStr = object.isNull("showStatusStr") ? ""
                                : object.getString("showStatusStr");
                        String salesmanErp = object.isNull("salesmanErp") ? ""
                                : object.getString("salesmanErp");
                        String salesmanName = object.isNull("salesmanName") ? ""
                                : object.getString("salesmanName");
                        boolean addressDefault = object.isNull("addressDefault") ? false
                                : object.getBoolean("addressDefault");
                        boolean isCanUpdate = object.isNull("isCanUpdate") ? false
                                : object.getBoolean("isCanUpdate");
                        String salesmanErpSource = object.isNull("salesmanErpSource") ? ""
                                : object.getString("salesmanErpSource");
                        boolean hasChanged = object.isNull("hasChanged") ? false
                                : object.getBoolean("hasChanged");

                        item = new ConsigneeEntity();
                        item.setCityName(cityName);
                        item.setProvinceName(provinceName);
                        item.setMobile(mobile);
                        item.setAddressDetail(addressDetail);
                        item.setWhere(fullAddress);
                        item.setIdProvince(idProvince);
                        item.setIdCity(idCity);
                        item.setIdArea(idArea);
                        item.setIdTown(idTown);
                        item.setName(name);
                        item.setTips(tips);
                        item.setShowStatusStr(showStatusStr);
                        item.setStatusStr(statusStr);
                        item.setId(id);
                        item.setStatus(status);
                        item.setCountryName(countryName);
                        item.setDefaultFirst(addressDefault);
                        item.setIsCanUpdate(isCanUpdate);
                        item.setSalesmanErp(salesmanErp);
                        item.setSalesmanName(salesmanName);
                        item.setSalesmanErpSource(salesmanErpSource);
                        item.setHasChanged(hasChanged);
                        consigneeList.add(item);
                    }
                    // The posted message puts the view updates on the handler's thread instead of
                    // the network callback.
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(NODATA).sendToTarget();
                }

            } else {
                handler.obtainMessage(FAILURE).sendToTarget();
            }

        } catch (Exception e) {
            // Any parse error counts as a failure, so the no-data layout is hidden and the list
            // keeps its current contents.
            handler.obtainMessage(FAILURE).sendToTarget();
        }

    }

    private void editModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sets the flag and asks the adapter to redraw.
        isEditModel = true;
        consigneeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 95, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // position indexes consigneeList directly, since the list has no header rows.
        ConsigneeEntity entity = consigneeList.get(position);
        if (!getvalue) {
            toEdit(entity);
            return;
        }
        // In picking mode, only entries with status 3 can be chosen; for example, tapping an entry
        // whose id equals addressId just closes the screen, while any other status shows that
        // entry's showStatusStr as a toast.
        if (entity.getStatus() == 3) {
            if (addressId == entity.getId()) {
                finish();
            } else {
                showExitLoginDialog(entity);
            }
        } else {
            ToastUtils.showToast(entity.getShowStatusStr());
        }
    }

    private void showExitLoginDialog(final ConsigneeEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 96, new Class[]{ConsigneeEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Built-in warning text, replaced by addrSwitchTips when the response supplied a non-empty
        // one.
        String tipText = "更改收货地址后,不在该配送区的商品将自动去除。";

        if (entity != null && !TextUtils.isEmpty(addrSwitchTips)) {
            tipText = addrSwitchTips;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ConsigneeActivity.this);
        builder.setCancelable(true);
        myDialog = builder.create();
        // show() comes before setContentView on the window, because the dialog installs its own
        // content when it is first shown; otherwise the findViewById calls below would not find
        // this layout's views.
        myDialog.show();

        Window myWindow = myDialog.getWindow();
        myWindow.setContentView(R.layout.dialog_cancel_order);

        final TextView tip = (TextView) myWindow.findViewById(R.id.tv_dialog_tip_text);
        tip.setText(tipText);

        TextView ok = (TextView) myWindow.findViewById(R.id.btn_dialog_del_yes);
        ok.setText("更改");
        ok.setTextColor(getResources().getColor(R.color.font_B_highlight_color_red));
        ok.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                myDialog.cancel();
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // Broadcasts the chosen entity with the action "consigneeinfochange" and
                // isAddressChanged=true, then closes this screen.
                bundle.putSerializable("ConsigneeEntity", entity);
                bundle.putBoolean("isAddressChanged", true);
                i.putExtras(bundle);
                i.setAction("consigneeinfochange");
                sendBroadcast(i);
                backAction();
            }
        });

        TextView cancel = (TextView) myWindow.findViewById(R.id.btn_dialog_del_cancel);
        cancel.setText("不更改");
        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only dismisses the dialog; no address change is sent.
                myDialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 97, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Routes by the clicked view's id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.ib_title_model_back:
                backAction();
                break;
            case R.id.btn_new_consignee:
                // Opens the editor with NewAddress=true and the current mode, and no entity.
                Intent intent = new Intent(this,
                        ConsigneeEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("getvalue", getvalue);
                bundle.putBoolean("NewAddress", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_consignee_edit:
                // Edits the entry at index post, the same index the delete handler uses.
                toEdit(consigneeList.get(post));
                break;
        }
    }

    /**
     * Opens ConsigneeEditActivity with the entity and the mode; the list reloads on return through
     * onResume.
     */
    private void toEdit(ConsigneeEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 98, new Class[]{ConsigneeEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(this,
                ConsigneeEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ConsigneeEntity", entity);
        bundle.putBoolean("getvalue", getvalue);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Closing goes through this method, whether from the back icon, after confirming a change or
     * from the back key.
     */
    private void backAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // super.onBackPressed already finishes the activity, and backAction then calls finish
        // again.
        super.onBackPressed();
        backAction();
    }

    /**
     * Network callback for getAddressList; only onEnd acts, and it passes the JSON on to
     * parseAddress.
     */
    public class Datalinstener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Needs no request setup.
         */
        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 105, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            // A response without JSON is dropped, so no message is posted and the views stay as
            // they were.
            JSONObjectProxy jsonResult = httpResponse.getJSONObject();
            if (jsonResult != null) {
                parseAddress(jsonResult);
            }
        }

        /**
         * Errors are ignored, so a failed request leaves the list and its views unchanged.
         */
        @Override
        public void onError(HttpGroup.HttpError error) {
        }
    }
}
