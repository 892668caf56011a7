package com.jd.b2b.component.view;

import android.support.v4.app.FragmentActivity;

import com.jd.b2b.component.businessmodel.AddressDataInfo;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.businessmodel.LoginParamsInfo;
import com.jd.b2b.component.listener.SwitchShopListener;
import com.jd.b2b.component.service.CommonAPI;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

/**
 * Opens the shop picker (ShopListDialogView) on the current screen: picking a shop switches the
 * account to it.
 */
public class ShopListDialog {

    /** Opened from a button: it can be closed without a pick. */
    public static void showShopListDialogByButton(IMyActivity activity, ArrayList<AddressInfo> list, AddressDataInfo data) {
        show(activity, list, data, true, false, null);
    }

    /** Opened by a login: a shop must be picked, and the switch then finishes the login. */
    public static void showShopListDialogWhenLogin(IMyActivity activity, ArrayList<AddressInfo> list, LoginParamsInfo params, AddressDataInfo data) {
        show(activity, list, data, false, true, params);
    }

    private static void show(final IMyActivity activity, ArrayList<AddressInfo> list, AddressDataInfo data,
                             boolean canCancel, final boolean needCheck, final LoginParamsInfo params) {
        ShopListDialogView.showListChoice(canCancel, list, "选择店铺", new ShopListDialogView.OnDialogListClickListener() {
            @Override
            public void onListClick(AddressInfo info) {
                CommonAPI.switchShop(new SwitchShopListener(activity, info.bpin, needCheck, params, info), activity,
                        info.bpin, info.id, String.valueOf(info.status));
            }
        }, null, ((FragmentActivity) activity.getThisActivity()).getSupportFragmentManager(), data);
    }
}
