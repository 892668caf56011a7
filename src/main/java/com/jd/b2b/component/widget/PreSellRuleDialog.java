/*
 * Shows the static rules layout inside the base bottom dialog, with the title and confirm text
 * supplied by the hooks. It registers itself as the click callback in onCreate, so confirm
 * dismisses through doConfirm, while the base listener dismisses on cancel.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PreSellRuleDialog extends PreSellBaseDialog implements PreSellBaseDialog.ClickListenerInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    public PreSellRuleDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 点击确认消失
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2916, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Without this, the confirm button would not close the dialog, since the base never
        // dismisses on confirm.
        this.setClickListener(this);
    }

    @Override
    View setContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2917, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns a new view on each call, which fits the base calling this twice and adding only
        // the second result.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_pre_sell_rule, null);
    }

    @Override
    String setTitle() {
        return "预售规则";
    }

    @Override
    String setConfirmText() {
        return "知道了";
    }

    /**
     * These empty overrides do not call the Dialog versions: no keyboard shortcut groups are
     * added, and pointer capture changes are ignored.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void doConfirm() {
        // Dismissal is skipped when the PatchProxy hook handles the call or when the dialog is no
        // longer showing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], Void.TYPE).isSupported && isShowing()) {
            dismiss();
        }

    }

    /**
     * Left empty because the base listener already dismisses the dialog right after calling this.
     */
    @Override
    public void doCancel() {

    }
}
