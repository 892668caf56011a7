/*
 * Lets a user choose which server addresses the app talks to, then restarts the app so the choice
 * takes effect. initView builds two fixed address lists and reads the saved choices from the
 * "addressURL" SharedPreferences file. It marks the matching entry in each list as selected and
 * shows it in its label. Tapping a label opens a list dialog whose click handler moves the
 * selection and updates the label. The OK button runs saveAddress, which writes both choices plus
 * flags derived from the first list's choice, then calls restartApp, which launches SplashActivity
 * and kills the current process.
 */
package com.jd.b2b.me.setting.changeip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.SplashActivity;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.me.setting.changeip.adapter.AddressAdapter;
import com.jd.b2b.me.setting.changeip.adapter.ItemAddress;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

public class ChangeIpActivity extends MyActivity implements View.OnClickListener {
    private TextView text_address_zgb;
    private TextView text_address_jxc;
    private ArrayList<ItemAddress> listZGB;
    /**
     * Stays null when the saved address matches no entry in listZGB and no choice has been made in
     * the dialog. saveAddress then refuses to save.
     */
    private ItemAddress addressZGB;
    private ArrayList<ItemAddress> listJXC;
    private ItemAddress addressJXC;


    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, ChangeIpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeip);

        initView();
    }

    private void initView() {
        text_address_zgb = (TextView) findViewById(R.id.text_address_zgb);
        text_address_jxc = (TextView) findViewById(R.id.text_address_jxc);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.ib_title_model_back).setOnClickListener(this);
        // Uses the same file and keys that saveAddress writes, so the screen reopens showing the
        // last saved choice. The Configuration constants apply only when nothing has been saved.
        SharedPreferences sp = getSharedPreferences("addressURL", MODE_PRIVATE);
        String addressURL = sp.getString("addressURL", Configuration.TUAN_URL);
        String addressURL_psi = sp.getString("addressURL_psi", Configuration.TUAN_URL_PSI);

        sp.getBoolean("IstestAddress", false);
        text_address_zgb.setOnClickListener(this);
        text_address_jxc.setOnClickListener(this);
        listZGB = new ArrayList<>();
        listZGB.add(new ItemAddress("zgbgw.example", "线上生产", false, false));
        listZGB.add(new ItemAddress("zgbgwb.example", "预发环境", false, true));
        listZGB.add(new ItemAddress("zgbgwb1.example", "预发环境", false, true));
        listZGB.add(new ItemAddress("zgbgwb2.example", "预发环境", false, true));
        listZGB.add(new ItemAddress("192.168.202.139:8004", "测试环境", true, true));
        listZGB.add(new ItemAddress("192.168.202.139:8007", "测试环境", true, true));

        // The empty check sits in the loop condition, so an empty saved address skips the loop and
        // leaves addressZGB null. For a saved "zgbgwb1.example", index 2 is selected and every
        // other entry is cleared. If nothing matches, all entries end up unselected.
        for (int i = 0; !TextUtils.isEmpty(addressURL) && i < listZGB.size(); i++) {
            ItemAddress addressItem = listZGB.get(i);
            if (addressItem.address.equals(addressURL)) {
                addressItem.isSelect = true;
                addressZGB = addressItem;
            } else {
                addressItem.isSelect = false;
            }
        }

        listJXC = new ArrayList<>();

        listJXC.add(new ItemAddress("jxcgw.example", "线上生产", false, false));
        listJXC.add(new ItemAddress("jxcgwb.example", "预发环境", false, true));
        listJXC.add(new ItemAddress("jxcgwb1.example", "预发环境", false, true));
        listJXC.add(new ItemAddress("10.182.18.210", "测试环境", true, true));
        // Same matching as above for the second list against "addressURL_psi". An empty or unknown
        // value leaves addressJXC null.
        for (int i = 0; !TextUtils.isEmpty(addressURL_psi) && i < listJXC.size(); i++) {
            ItemAddress addressItem = listJXC.get(i);
            if (addressItem.address.equals(addressURL_psi)) {
                addressItem.isSelect = true;
                addressJXC = addressItem;
            } else {
                addressItem.isSelect = false;
            }
        }
        // With no match, the label keeps whatever text the layout gave it.
        if (null != addressZGB) {
            text_address_zgb.setText(addressZGB.addressTitle + " " + addressZGB.address);
        }
        if (null != addressJXC) {
            text_address_jxc.setText(addressJXC.addressTitle + " " + addressJXC.address);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_address_zgb) {
            final AddressAdapter zgbAdapter = new AddressAdapter(listZGB, this);
            DialogUtil.showNoBtnListViewDialog(ChangeIpActivity.this, zgbAdapter, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < listZGB.size(); i++) {
                        ItemAddress address = listZGB.get(i);
                        if (i == position) {
                            address.isSelect = true;
                            addressZGB = address;
                        } else {
                            address.isSelect = false;
                        }
                    }
                    // addressZGB was just assigned in the loop, so the label shows the tapped
                    // entry's title and address.
                    text_address_zgb.setText(addressZGB.addressTitle + " " + addressZGB.address);

                }
            }, "请选择地址", 5);
        } else if (view.getId() == R.id.text_address_jxc) {
            final AddressAdapter jxcAdapter = new AddressAdapter(listJXC, this);
            DialogUtil.showNoBtnListViewDialog(ChangeIpActivity.this, jxcAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Same single-selection update as the first dialog, applied to listJXC and
                    // addressJXC.
                    for (int i = 0; i < listJXC.size(); i++) {
                        ItemAddress address = listJXC.get(i);
                        if (i == position) {
                            address.isSelect = true;
                            addressJXC = address;
                        } else {
                            address.isSelect = false;
                        }
                    }

                    text_address_jxc.setText(addressJXC.addressTitle + " " + addressJXC.address);
                }
            }, "请选择地址", 5);
        } else if (view.getId() == R.id.btn_ok) {
            saveAddress();
        } else if (view.getId() == R.id.ib_title_model_back) {
            onBackPressed();
        }
    }

    private void saveAddress() {
        // Both lists need a selection, either matched from the saved values or picked in a dialog.
        // Otherwise nothing is written and a toast is shown.
        if (null != addressZGB && null != addressJXC) {
            SharedPreferences sp = getSharedPreferences("addressURL", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // isTest and isHttp come only from the first list's choice. The second list
            // contributes just its address.
            editor.putBoolean("IstestAddress", addressZGB.isTest);
            editor.putBoolean("isHttp", addressZGB.isHttp);
            editor.putString("addressURL", addressZGB.address);
            editor.putString("addressURL_psi", addressJXC.address);
            //是否是线上正常环境地址
            editor.putBoolean("isOnlineAddress", "zgbgw.example".equals(addressZGB.address) ? true : false);
            ClientUtils.setDevleop(addressZGB.isTest);
            // commit writes synchronously. That matters because restartApp kills the process right
            // after, and an asynchronous apply could be lost.
            editor.commit();
            restartApp();
        } else {
            ToastUtils.showToast("没有修改环境哦");
        }
    }

    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Ending this process drops all in-memory state. The app comes back through SplashActivity
        // and reads its settings again from what saveAddress just committed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
