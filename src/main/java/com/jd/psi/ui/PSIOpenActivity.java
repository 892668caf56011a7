/*
 * Shows the shop details passed in through the launching intent and, when the bottom button is
 * tapped, asks the server to open the site for that site number. A successful open response has
 * its detail fields saved to preferences, and then a second request fetches the user's
 * permissions. Only when those permissions parse is the authorization stored in the permission
 * helper and the main board screen started in place of this one. Any missing level in either
 * response, a thrown exception or a request error ends in the network error toast.
 */
package com.jd.psi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.component.businessmodel.DbAuthorizeVo;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.b2b.lib.common.NoDoubleClick;
import com.jd.psi.R;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;

public class PSIOpenActivity extends PSIBaseActivity {
    /**
     * Read from the intent in initData and sent by getSiteInfo; it stays null if the launching
     * intent has no such extra.
     */
    private String siteNo;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView shopTelText;

    @Override
    public String getActivityTitle() {
        return "进销存管理";
    }

    @Override
    public int getRootViewResId() {
        return R.layout.activity_psi_open;
    }

    @Override
    public void initViews() {
        RelativeLayout layout = findViewById(R.id.layout_titlebar_model);
        TextView title = findViewById(R.id.tv_title_model_text);
        // Both the title bar and its text view get a transparent background, so neither draws a
        // fill of its own.
        layout.setBackgroundColor(Color.TRANSPARENT);
        title.setBackgroundColor(Color.TRANSPARENT);

        shopNameText = findViewById(R.id.text_shop_name);
        shopAddressText = findViewById(R.id.text_shop_address);
        shopTelText = findViewById(R.id.text_shop_phone);
        // Each onNoDoubleClick callback sends one open-site request with the current siteNo.
        findViewById(R.id.psi_open_bottom_btn).setOnClickListener(new NoDoubleClick() {
            @Override
            public void onNoDoubleClick(View v) {
                getSiteInfo();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after initViews (see the base onCreate), so the text views below are already looked
        // up.
        siteNo = getIntent().getStringExtra("siteNo");
        String siteNameStr = getIntent().getStringExtra("siteName");
        String siteAddressStr = getIntent().getStringExtra("siteAddress");
        String telStr = getIntent().getStringExtra("tel");
        // A missing or empty extra shows the placeholder "无" instead of a blank field, for example
        // when the intent has no tel extra.
        shopNameText.setText(TextUtils.isEmpty(siteNameStr) ? "无" : siteNameStr);
        shopAddressText.setText(TextUtils.isEmpty(siteAddressStr) ? "无" : siteAddressStr);
        shopTelText.setText(TextUtils.isEmpty(telStr) ? "无" : telStr);
    }

    /**
     * 开通店铺并保存返回的店铺信息
     */
    private void getSiteInfo() {
        PSIService.openSite(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // Starts true so that every path that fails to reach the detail object falls into
                // the finally block's toast; only the success branch clears it.
                boolean hasError = true;

                try {
                    JSONObjectProxy object = response.getJSONObject();
                    if (object != null) {
                        JSONObjectProxy dataObj = object.getJSONObjectOrNull("data");
                        if (dataObj != null) {
                            JSONObjectProxy detailObj = dataObj.getJSONObjectOrNull("detail");
                            if (detailObj != null) {
                                hasError = false;
                                toast("开通成功");

                                //保存用户信息
                                PreferenceUtil.saveString("pin", detailObj.getStringOrNull("pin"));
                                PreferenceUtil.saveString("siteNo", detailObj.getStringOrNull("siteNo"));
                                PreferenceUtil.saveString("siteName", detailObj.getStringOrNull("siteName"));
                                PreferenceUtil.saveString("siteAddress", detailObj.getStringOrNull("siteAddress"));
                                PreferenceUtil.saveString("tel", detailObj.getStringOrNull("tel"));
                                PreferenceUtil.saveString("shopType", detailObj.getStringOrNull("shopType"));
                                // Saved only when present: 1 becomes true, and any other number
                                // such as 0 or 2 becomes false; when the field is absent, the
                                // earlier saved value is kept.
                                Integer isweidianInt = detailObj.getIntOrNull("isweidian");
                                if (isweidianInt != null) {
                                    PreferenceUtil.saveBoolean("openOnlineShop", isweidianInt == 1);
                                }

                                // The permission request is chained only after all the preferences
                                // are written.
                                getUserPermission();

                                // The finally block still runs on this return, but hasError is
                                // false by now, so no error toast appears.
                                return;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Exceptions thrown while parsing, saving or starting the permission request
                    // are swallowed here and reported through the finally block's toast.
                    hasError = true;
                } finally {
                    if (hasError) {
                        showHttpErrorToastOnNonMainThread();
                    }
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this, siteNo);
    }

    private void getUserPermission() {
        PSIService.getUserPermission(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // Unlike the open-site callback this has no try/catch, so a failed parse shows the
                // toast only when it yields null rather than throwing.
                JSONObjectProxy object = response.getJSONObject();
                if (object != null) {
                    JSONObjectProxy dataObj = object.getJSONObjectOrNull("data");
                    if (dataObj != null) {
                        // Detail is read as a JSON string and turned into a DbAuthorizeVo; a null
                        // result counts as failure and reaches the toast below.
                        String detailString = dataObj.getStringOrNull("detail");
                        DbAuthorizeVo authorizeVo = GsonUtil.gsonToBean(detailString, DbAuthorizeVo.class);
                        if (authorizeVo != null) {
                            PermissionHelper.getInstance().setAuthorizeVo(authorizeVo);
                            startActivity(new Intent(PSIOpenActivity.this, PSIMainBoardActivity.class));
                            // Finishing removes this screen, so going back from the main board
                            // does not return to the open page.
                            finish();
                            return;
                        }
                    }
                }

                showHttpErrorToastOnNonMainThread();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                showHttpErrorToastOnNonMainThread();
            }
        }, this);
    }
}
