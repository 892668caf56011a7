/*
 * Shows up to three report classification titles in a full-width drop-down popup under an anchor
 * view. Each tap closes the popup and reports the tapped position to the listener given at
 * construction.
 */
package com.jd.psi.ui.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.psi.R;
import com.jd.psi.bean.report.ReportFormItemVo;

import java.util.List;

public class PSIReportClassificationDialog extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Index i is bound to tv1, tv2 or tv3 in order, and that index is what a click reports.
     */
    private TextView[] itemText;
    private List<ReportFormItemVo> formDataList;
    private OnItemClickListener onItemClickListener;

    public PSIReportClassificationDialog(Activity activity, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View rootView = ((LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_psi_report_classification, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // Together with the transparent background set below, this lets a touch outside the popup
        // close it.
        setOutsideTouchable(true);
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.PAI_Report_PopupWindow);
        setOnDismissListener(this);

        itemText = new TextView[3];
        itemText[0] = rootView.findViewById(R.id.tv1);
        itemText[1] = rootView.findViewById(R.id.tv2);
        itemText[2] = rootView.findViewById(R.id.tv3);

        itemText[0].setOnClickListener(this);
        itemText[1].setOnClickListener(this);
        itemText[2].setOnClickListener(this);
    }


    /**
     * Works as a toggle: if the popup is already showing, a call only closes it. A null list
     * leaves the popup hidden. A list of two items fills tv1 and tv2; tv3 keeps whatever text it
     * had before.
     */
    public void show(View view, List<ReportFormItemVo> list) {
        if (!isShowing()) {
            if (list != null) {
                formDataList = list;
                for (int i = 0; i < 3; i++) {
                    if (formDataList.size() > i) {
                        itemText[i].setText(formDataList.get(i).getTitle());
                    }
                }
                showAsDropDown(view);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        // Closes the popup before notifying, so the listener sees it already closed. The tapped
        // view's id picks the reported index: for example, tapping tv3 reports 2.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv1) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(0);
            }
        } else if (id == R.id.tv2) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(1);
            }
        } else if (id == R.id.tv3) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(2);
            }
        }
    }

    /**
     * Receives a position from 0 to 2, the same as the list index shown in that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int idx);
    }
}
