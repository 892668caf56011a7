/*
 * Binds one authorized-store row in a list, showing the store name, a labelled store ID and the
 * company name, and wiring a revoke button. Tapping the button opens a two-button confirmation
 * dialog on the presenter's activity. Only the confirm button's listener acts: it calls the
 * presenter's cancleSign with the bound entry. The presenter is handed in once at construction and
 * shared by every bind. View lookups happen in the constructor, so each bind only sets text and
 * listeners.
 */
package com.jd.b2b.thirdbuiness.beiquan.authlist.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.jd.b2b.thirdbuiness.beiquan.authlist.BeiquanListFragmentPersenter;
import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeiquanItemHolder extends BaseListViewHolder<EntityBarInfo> {
    /**
     * Robust patch hook: each method below first asks PatchProxy whether a patch handles the call,
     * and returns without running its own body when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BeiquanListFragmentPersenter persenter;
    private TextView text_shop_id, text_shop_des, text_title, text_jiechu;


    public BeiquanItemHolder(View itemView, BeiquanListFragmentPersenter persenter) {
        super(itemView);
        this.persenter = persenter;
        text_title = itemView.findViewById(R.id.text_title);
        text_shop_id = itemView.findViewById(R.id.text_shop_id);
        text_shop_des = itemView.findViewById(R.id.text_shop_des);
        text_jiechu = itemView.findViewById(R.id.text_jiechu);
    }


    @Override
    public void onBindViewHolder(final EntityBarInfo entityBarInfo) {

        if (PatchProxy.proxy(new Object[]{entityBarInfo}, this, changeQuickRedirect, false, 8030,
                new Class[]{EntityBarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a null entry this method sets no text and no listener.
        if (entityBarInfo != null) {
            text_title.setText(entityBarInfo.storeName);
            // The ID is shown after a fixed Chinese "Store ID:" label.
            text_shop_id.setText("店铺ID：" + entityBarInfo.storeId);
            text_shop_des.setText(entityBarInfo.companyName);
            // The listener captures the final entry parameter, and each bind installs a new
            // listener, so a tap always acts on the entry from the latest bind.
            text_jiechu.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8031,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cancel button gets a null listener, so only the confirm button ("解除",
                    // revoke) triggers the revoke.
                    DialogUtil.showTwoBtnDialog(persenter.getActivity(), "确认要解除授权吗？解除授权后，该店铺将不能再查看进销存信息。",
                            "取消", "解除", null, new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {

                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8032,
                                            new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    persenter.cancleSign(entityBarInfo);
                                }
                            });
                }
            });

        }
    }

}
