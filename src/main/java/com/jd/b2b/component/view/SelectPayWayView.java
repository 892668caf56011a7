/*
 * Builds a popup body that lists the payment choices of a RealTradeEntity and sends the chosen one
 * to a Handler. The constructor inflates the shared layout, then initView binds a
 * SelectPayWayAdapter over the entity and registers an item listener and the cancel button. A row
 * tap posts a message whose obj is the payment at that position, then dismisses the popup passed
 * to setwin. Cancel only dismisses.
 */
package com.jd.b2b.component.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.adapter.SelectPayWayAdapter;
import com.jd.b2b.modle.RealTradeEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectPayWayView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView cancelBtn;
    private ListView listView;

    private Activity activity;
    private PopupWindow win;
    private RealTradeEntity realTradeEntity;
    /**
     * Used by the adapter and on every row tap. Taps dereference it without a check, so it must be
     * non-null.
     */
    private Handler handler;


    public SelectPayWayView(Activity context, Handler handler, RealTradeEntity realTradeEntity) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.select_payway_layout, this, true);
        this.activity = context;
        this.handler = handler;
        this.realTradeEntity = realTradeEntity;
        initView();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2571, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[0], this, changeQuickRedirect, false, 2571, new Class[0], Void.TYPE);
        } else {
            cancelBtn = (TextView) findViewById(R.id.btn_cancel);
            listView = (ListView) findViewById(R.id.dialog_layout);
            // The click handler below assumes that list position i maps to index i of
            // realTradeEntity.getPayments().
            SelectPayWayAdapter adapter = new SelectPayWayAdapter(activity, realTradeEntity, handler);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 2573, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid (new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 2573, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                        return;
                    }
                    // obtainMessage takes a pooled Message already targeted at this handler. The
                    // receiver matches on the what value set here and reads the chosen payment
                    // from obj.
                    Message message = handler.obtainMessage();
                    message.obj = realTradeEntity.getPayments().get(i);
                    message.what = 7;
                    handler.sendMessage(message);
                    // The message is sent before the dismissal, so the receiver gets the choice
                    // even when no window was set.
                    if (win != null)
                        win.dismiss();
                }
            });
            cancelBtn.setOnClickListener(this);
        }

    }

    /**
     * Only cancelBtn uses this listener. It closes the window without sending any message.
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2572, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid (new Object[]{view}, this, changeQuickRedirect, false, 2572, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (win != null) {
            win.dismiss();
        }
    }

    /**
     * Set by the code that wraps this view in a PopupWindow. If it is left unset, the popup stays
     * open after a pick or a cancel.
     */
    public void setwin(PopupWindow win) {
        this.win = win;
    }
}
