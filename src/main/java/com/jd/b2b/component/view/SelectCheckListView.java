/*
 * Builds a popup body that lists CheckListBean options by name and reports the one tapped. The
 * constructor inflates the layout into this view, then wires the list adapter and the cancel
 * button. The owner must pass the PopupWindow hosting this view through setwin so that a pick or a
 * cancel can close it. A row click calls SelectCallBack.onSelect with that row's bean and then
 * dismisses the window, while cancel only dismisses. Without setwin, both actions still run but
 * the window stays open.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.modle.CheckListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SelectCheckListView extends LinearLayout implements View.OnClickListener {
    /**
     * Shared by every instance. While it is null the local method bodies run; otherwise PatchProxy
     * may take over any call it reports support for.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView cancelBtn;
    private ListView listView;
    private CommonBaseAdapter adapter;
    private Activity activity;
    private PopupWindow win;
    private SelectCallBack callBack;

    /**
     * Source of the rows. The adapter is built from this list inside initView, so it must be
     * assigned before initView runs, which the constructor does.
     */
    private List<CheckListBean> options;

    public interface SelectCallBack {
        void onSelect(CheckListBean option);
    }

    public SelectCheckListView(Activity context, List<CheckListBean> options, SelectCallBack callBack) {
        super(context);
        // Inflation has to come first because initView finds its widgets among this view's own
        // children; calling it earlier would find nothing.
        LayoutInflater.from(context).inflate(R.layout.select_payway_layout, this, true);
        this.activity = context;
        this.options = options;
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2567, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[0], this, changeQuickRedirect, false, 2567, new Class[0], Void.TYPE);
        } else {
            cancelBtn = (TextView) findViewById(R.id.btn_cancel);
            listView = (ListView) findViewById(R.id.dialog_layout);
            // Row binding shows each bean's name and attaches a click handler that captures that
            // row's own bean, so a click reports the matching option.
            adapter = new CommonBaseAdapter<CheckListBean>(getContext(), options, R.layout.select_checklist_item) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void convert(ViewHolder viewHolder, final CheckListBean item, int position) {
                    if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2569, new Class[]{ViewHolder.class, CheckListBean.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid (new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2569, new Class[]{ViewHolder.class, CheckListBean.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    viewHolder.setText(R.id.item, item.getName());
                    viewHolder.setOnClickListener(R.id.item, new OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2570, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid (new Object[]{v}, this, changeQuickRedirect, false, 2570, new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            // The callback may be null. The window is dismissed after it either
                            // way.
                            if (callBack != null) {
                                callBack.onSelect(item);
                            }

                            if (win != null) {
                                win.dismiss();
                            }
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
            cancelBtn.setOnClickListener(this);
        }

    }

    /**
     * Only the cancel button is registered with this listener, so every click here just closes the
     * window without reporting a choice.
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2568, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[]{view}, this, changeQuickRedirect, false, 2568, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (win != null) {
            win.dismiss();
        }
    }

    /**
     * The code that wraps this view in a PopupWindow must call this. Until then win is null, and
     * both row picks and cancel leave the popup open.
     */
    public void setwin(PopupWindow win) {
        this.win = win;
    }
}
