/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists goods sharing a
 * barcode and hands every user action to a SameBarcodeClick callback from the caller. The
 * constructor only positions the window and stores its arguments. onCreate then inflates the
 * layout, initView finds the views, initData binds the list through SameBarcodeAdapter and
 * setListener wires the clicks. They run in that order because each later step uses views found by
 * initView. Back presses and outside taps cannot cancel the dialog, and the close views only
 * forward to the callback, so no code here dismisses it. When the window gains focus, its height
 * is capped at 70% of the screen.
 */
package com.jd.psi.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.lib.common.OnceClick;
import com.jd.psi.R;
import com.jd.psi.adapter.SameBarcodeAdapter;
import com.jd.psi.bean.importgoods.IbGoods;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SameBarcodeView extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<IbGoods> ibGoodsList;

    private LinearLayout addNewGoodsLl;
    private ListView detailLv;
    private TextView closeIbt;

    /**
     * type is passed unchanged to the adapter; this class never reads it itself.
     */
    private int type;

    private SameBarcodeClick sameBarcodeClick;
    private Context context;
    private ImageView colesdImg;

    /**
     * The window is set up before the dialog is shown. Gravity is bottom, with the PopupWindow
     * animation style, zero decor padding and MATCH_PARENT width, so the dialog spans the screen
     * edge to edge. The height stays WRAP_CONTENT until setHeight caps it.
     */
    public SameBarcodeView(@NonNull Context context, int type, List<IbGoods> ibGoodsList, SameBarcodeClick sameBarcodeClick) {

        super(context, R.style.Dialog);
        Window window = this.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay();
// 设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
// 设置弹出动画
        window.setWindowAnimations(R.style.PopupWindow);
        window.getDecorView().setPadding(0, 0, 0, 0);
// 设置宽度为屏宽, 靠近屏幕底部。
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        this.context = context;
        this.type = type;
        this.ibGoodsList = ibGoodsList;
        this.sameBarcodeClick = sameBarcodeClick;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9789, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The raw view is forwarded, so the callback tells the close button from the add-new-goods
        // row by view id.
        sameBarcodeClick.onClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 9790, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Row clicks reach the callback with the list position and row id untouched.
        sameBarcodeClick.onItemClick(adapterView, view, i, l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9791, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        // setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false) blocks
        // outside taps.
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The content view must be set before initView, because findViewById returns null until
        // the layout is inflated.
        this.setContentView(R.layout.psi_import_goods_same_barcode);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setCanceledOnTouchOutside(false);

        addNewGoodsLl = (LinearLayout) findViewById(R.id.import_goods_same_barcode_add_new_goods_ll);
        detailLv = (ListView) findViewById(R.id.import_goods_same_barcode_detail_lv);
        closeIbt = (TextView) findViewById(R.id.import_goods_from_barcode_same_barcode_close_ibt);
        colesdImg = (ImageView) findViewById(R.id.colesd_img);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9793, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The adapter receives the same list reference and the same callback the dialog was built
        // with.
        SameBarcodeAdapter sameBarcodeAdapter = new SameBarcodeAdapter(context, type, ibGoodsList, sameBarcodeClick);
        detailLv.setAdapter(sameBarcodeAdapter);
    }

    private void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9794, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The add-new-goods row goes through OnceClick, while the close button and the list use
        // this dialog's own listener methods. All three end in the same callback.
        addNewGoodsLl.setOnClickListener(new OnceClick() {
            @Override
            public void onOnceClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9797, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                sameBarcodeClick.onClick(view);
            }
        });

        detailLv.setOnItemClickListener(this);

        closeIbt.setOnClickListener(this);
        // The close image reuses the close button's path. performClick fires the button's
        // listener, so the callback receives closeIbt rather than the image, and one id check
        // covers both.
        colesdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9798, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                closeIbt.performClick();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9795, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Focus loss is ignored. Resizing happens only when focus is gained, by which point the
        // decor view has a height to compare.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    private void setHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9796, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Window dialogWindow = this.getWindow();
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // With a 1920-pixel screen the limit is 1344. A 1500-pixel dialog is cut to 1344, while a
        // 900-pixel one keeps WRAP_CONTENT.
        if (dialogWindow.getDecorView().getHeight() >= (int) (m.heightPixels * 0.7)) {
            p.height = (int) (m.heightPixels * 0.7);
        }
        dialogWindow.setAttributes(p);
    }

    /**
     * Receives every interaction from the dialog. onGotoDetail has no caller in this class; the
     * callback object is also handed to the adapter.
     */
    public interface SameBarcodeClick {
        void onClick(View view);

        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);

        void onGotoDetail(String string);
    }
}
