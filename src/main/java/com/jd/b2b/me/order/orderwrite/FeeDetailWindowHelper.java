/*
 * Shows fee key/value pairs in a PopupWindow placed to the left of an anchor view, with a
 * background picked by where the popup would fall vertically. showPopWindow builds the window and
 * list on each call, the Handler closes it 3 s later through dissmiss, and the dismiss listener
 * cancels that pending message so it cannot close a later popup. The helper keeps one popupWindow
 * at a time, which lets a second call act as a toggle. The Handler is created with the helper, so
 * it runs on the constructing thread, which must have a Looper.
 */
package com.jd.b2b.me.order.orderwrite;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.modle.MapEntity;
import com.weltetia.common.utils.DPIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class FeeDetailWindowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity context;

    public FeeDetailWindowHelper(Activity context) {
        this.context = context;
    }

    private PopupWindow popupWindow;

    /**
     * Row adapter for the popup list; rows follow the order of the list passed to showPopWindow.
     */
    class MyAdapter extends BaseQuickAdapter<MapEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable ArrayList<MapEntity> data) {
            super(layoutResId, data);
        }
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void convert(BaseViewHolder helper, MapEntity item) {
            if (PatchProxy.proxy(new Object[]{helper,item},this,changeQuickRedirect,false,6606,new Class[]{BaseViewHolder.class,MapEntity.class},Void.TYPE).isSupported){
                return;
            }
            helper.setText(R.id.text,item.key+":");
            helper.setText(R.id.tex_pice,item.value);
        }
    }

    /**
     * Toggles the fee popup beside anchorView. A call made while it is showing only dismisses it. Null
     * or empty data shows nothing. Once shown, the popup closes itself after 3 s.
     */
    public void showPopWindow(ArrayList<MapEntity> datas, View anchorView) {
        if (PatchProxy.proxy(new Object[]{datas,anchorView},this,changeQuickRedirect,false,6602,new Class[]{ArrayList.class,View.class},Void.TYPE).isSupported){
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (datas == null || datas.size() == 0) {
            return;
        }
        // The content is inflated without a parent, so its height is unknown until it is measured
        // below.
        View contentview = LayoutInflater.from(context).inflate(R.layout.f_feedetails, null);
        View root = contentview.findViewById(R.id.root);
        RecyclerView recyclerView = (RecyclerView) contentview.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyAdapter adapter = new MyAdapter(R.layout.f_feedetails_item, datas);
        recyclerView.setAdapter(adapter);
        //初始化PopupWindow
        popupWindow = new PopupWindow(contentview);
        //设置外部点击可以取消
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window dismiss it on older
        // Android versions, which need one for outside touch to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置宽高
        popupWindow.setWidth(DPIUtil.dip2px(175));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        // Screen coordinates of the anchor: loc[0] is its left edge and loc[1] its top.
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        //这句代码先测量view的宽高
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int pop_width = DPIUtil.dip2px(175);
        // The measured height drives the vertical placement; the width is fixed at 175 dp,
        // matching setWidth.
        int pop_height = root.getMeasuredHeight();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int padding = DPIUtil.dip2px(65);
        int x, y;
        // The popup's right edge sits on the anchor's left edge, and y first centres the popup on
        // the anchor. Example at 2 px per dp: an anchor at (500, 800) that is 40 px tall and a
        // popup 200 px tall give x = 500 - 350 = 150 and y = 800 - 100 + 20 = 720.
        x = loc[0] - pop_width;
        y = loc[1] - pop_height / 2+anchorView.getHeight()/2;
        // Padding is 65 dp, which is 130 px at 2 px per dp. If the popup would start that close to
        // the top, the pop_right_top background is used and y becomes loc[1] minus the anchor
        // height, since getHeight()*3/3 equals the height.
        if (y < padding) {
            root.setBackgroundResource(R.drawable.pop_right_top);//根据偏移距离设置背景
            y = loc[1] - anchorView.getHeight()*3/3;
        } else if (y > screenHeight - pop_height / 2 - padding * 2-anchorView.getHeight()/2) {
            root.setBackgroundResource(R.drawable.pop_right_bottom);
            y = loc[1] - pop_height+anchorView.getHeight()*6/3;
        } else {
            // Otherwise the centred y is kept.
            root.setBackgroundResource(R.drawable.pop_right);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,6604,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                // Cancels the pending 3 s message, whatever closed this popup, so that message
                // cannot close one shown later.
                handler.removeMessages(0);
            }
        });
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        // Message code 0 is the only one handleMessage acts on.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,6605,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dissmiss();
                    break;
            }
        }
    };

    /**
     * Closes the popup only if it is still showing; the timed message reaches it through the
     * Handler.
     */
    private void dissmiss() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,6603,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
