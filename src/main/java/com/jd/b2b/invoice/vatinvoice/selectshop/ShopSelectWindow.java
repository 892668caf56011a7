/*
 * Shows the shop list in a full-screen popup and reports the chosen shop back to a caller. The
 * constructor inflates the dialog layout, attaches a ShopSelectAdapter over the same list it
 * stores, and routes the close image, the confirm button and row taps to this object. A row tap
 * rewrites the addressDefault flag on every entry so only the tapped one is set, then redraws the
 * list. Either button dismisses the popup and passes the adapter's flagged entry, which may be
 * null, to the listener.
 */
package com.jd.b2b.invoice.vatinvoice.selectshop;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 选择店铺显示popwindow
 *
 */
public class ShopSelectWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the adapter, so the flag changes made in onItemClick are exactly what
     * getSelectAddress later reads.
     */
    private ArrayList<EntityAddress> arrayList;
    private ShopSelectAdapter ShopSelectAdapter;
    private ListView listView;
    private OnSelectShopListenter onSelectShopListenter;

    public interface OnSelectShopListenter {
        void onSelect(EntityAddress entityAddress);
    }

    public ShopSelectWindow(MyActivity myActivity, ArrayList<EntityAddress> arrayList, OnSelectShopListenter onSelectShopListenter) {
        super(myActivity);
        this.arrayList = arrayList;
        // A null list is replaced by an empty one, so the adapter and the loop in onItemClick
        // never receive null.
        if (this.arrayList == null) {
            this.arrayList = new ArrayList<>();
        }
        // If inflation runs out of memory, the error is caught and dropped, and every step after
        // the failing one is skipped.
        try {
            this.onSelectShopListenter = onSelectShopListenter;
            final View contentView = ((LayoutInflater) myActivity.getSystemService("layout_inflater")).inflate(R.layout.address_dialog, null);
            this.listView = (ListView) contentView.findViewById(R.id.list);
            ((TextView) contentView.findViewById(R.id.color_title)).setText("所属店铺");
            ((Button) contentView.findViewById(R.id.comfig)).setText("确定");
            contentView.findViewById(R.id.colesd_img).setOnClickListener(this);
            contentView.findViewById(R.id.comfig).setOnClickListener(this);
            this.ShopSelectAdapter = new ShopSelectAdapter(this.arrayList, myActivity);
            this.listView.setAdapter(this.ShopSelectAdapter);
            this.listView.setOnItemClickListener(this);
            setContentView(contentView);
            // -1 is MATCH_PARENT for both sizes, so the popup covers the window; the touch
            // listener below relies on this to receive taps outside pop_layout.
            setWidth(-1);
            setHeight(-1);
            // Focusable, so the popup takes key input and the back key can close it.
            setFocusable(true);
            setAnimationStyle(R.style.AnimBottom);
            setBackgroundDrawable(new ColorDrawable(-1342177280));
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            contentView.setOnTouchListener(new View.OnTouchListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, this.changeQuickRedirect, false, 4944, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    int top = contentView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) motionEvent.getY();
                    // Only ACTION_UP decides the outcome. Every other action returns true, which
                    // consumes it so the rest of the gesture keeps arriving here; an up at or
                    // below the content's top returns false.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Tapping above the popup content closes the window
                        if (y < top) {
                            ShopSelectWindow.this.dismiss();
                            return true;
                        }
                        return false;
                    }
                    return true;
                }
            });
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4942, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // Sets the flag only at the tapped position and clears it everywhere else, giving a
            // single choice. For example, tapping row 2 of four leaves the flags as false, false,
            // true, false; notifyDataSetChanged then recolours the rows.
            for (int i = 0; i < this.arrayList.size(); i++) {
                this.arrayList.get(i).addressDefault = position == i;
            }
            this.ShopSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4943, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Close and confirm share one path. Both dismiss first and then report the flagged
            // entry, so closing without choosing still calls the listener, with null when no entry
            // is flagged.
            switch (view.getId()) {
                case R.id.colesd_img:
                case R.id.comfig:
                    dismiss();
                    if (this.onSelectShopListenter != null) {
                        this.onSelectShopListenter.onSelect(this.ShopSelectAdapter.getSelectAddress());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
