/*
 * Binds one qualification record into a list row, showing the company name in bold and the tax id
 * behind a label, and opens AptitudeActivity for that record when the row is tapped. The
 * constructor looks up both TextViews once, and each bind rewrites them and replaces the row's
 * click listener.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.baselistfragment.adapter.BaseListViewHolder;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AptitudeListViewHolder extends BaseListViewHolder<AptitudeListDataModel.DataBean.QualificationInfoBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView name;
    private TextView code;
    /**
     * Host passed to AptitudeActivity.gotoActivity when the row is clicked.
     */
    private Activity activity;

    public AptitudeListViewHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        name = (TextView) view.findViewById(R.id.name);
        code = (TextView) view.findViewById(R.id.code);
    }

    /**
     * A null model leaves the row untouched, so it keeps the texts and click listener from its
     * previous bind.
     */
    @Override
    public void onBindViewHolder(final AptitudeListDataModel.DataBean.QualificationInfoBean model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 4928, new Class[]{AptitudeListDataModel.DataBean.QualificationInfoBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, changeQuickRedirect, false, 4928, new Class[]{AptitudeListDataModel.DataBean.QualificationInfoBean.class}, Void.TYPE);
            return;
        }

        // An empty companyName or taxId clears that TextView, so a reused row shows no text
        // from an earlier bind.
        if (model != null) {
            if (!TextUtils.isEmpty(model.companyName)) {
                name.setText(model.companyName);
                // The fake-bold flag is set on the TextView's paint and is not reset when a later
                // bind has an empty name.
                name.getPaint().setFakeBoldText(true);
            } else {
                name.setText("");
            }
            if (!TextUtils.isEmpty(model.taxId))
                code.setText("纳税人识别码 " + model.taxId);
            else
                code.setText("");
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4929, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4929, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // model is captured as final for each bind, so the click opens the record
                    // bound last, not one from an earlier use of the row.
                    AptitudeActivity.gotoActivity(activity, model);
                }
            });
        }
    }
}
