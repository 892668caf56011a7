/*
 * Binds the header row of a recommend module: the title TextView shows the module name taken from
 * the ModuleDatas inside the HomeModulePV, and no click handling is set.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 4460, new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        // The element must carry ModuleDatas, because the name is read from it without a null
        // check.
        ModuleDatas moduleData = element.getElementData();
        TextView moduleTitleText = (TextView) getView(R.id.module_title);
        moduleTitleText.setText(moduleData.getModuleName());
    }
}
