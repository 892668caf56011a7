/*
 * Shows a list of plain strings as rows of the item_auth_permission layout, one string per row,
 * written into the row's text_report view; the base quick adapter holds the list and calls convert
 * for each bound position.
 */
package com.jd.b2b.thirdbuiness.beiquan.auth.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AdapterPermission extends BaseQuickAdapter<String, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdapterPermission(@Nullable List<String> data) {
        super(R.layout.item_auth_permission, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // If a Robust patch redirect handles this call, the patch replaces the body and the row
        // text is not set here.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 8007, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.text_report, item);
    }
}
