/*
 * Shows task cards in a full-screen popup over a translucent backdrop, listing them through
 * TaskCartAdapter. The constructor builds the view and wires its listeners. setData then replaces
 * the shared list, so the adapter and the item-click handler read the same entries. Tapping a row
 * opens that task's jump URL in WebViewActivity, records a click event with the task id and closes
 * the popup. The close image, the confirm button and a tap above the card panel also close it.
 */
package com.jd.b2b.product.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.component.maidian.MaiDianJsonUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ProductObject;
import com.jd.b2b.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TaskCartWindow extends PopupWindow {

    public  static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;
    private Button comfig;
    private ListView listView;
    private ImageView colesd_img;
    /**
     * Starts as an empty list that the adapter is built on; setData later replaces it in both
     * places together.
     */
    private ArrayList<ProductObject.TaskCartItem> arrayList = new ArrayList<ProductObject.TaskCartItem>();

    private TaskCartAdapter giftsAdapter;

    /**
     * Must run after the constructor has created giftsAdapter. Both this field and the adapter
     * then point at the new list, so a clicked position matches the row shown;
     * notifyDataSetChanged redraws the rows.
     */
    public void setData(ArrayList<ProductObject.TaskCartItem> arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, 7409, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, 7409, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        this.arrayList = arrayList;
        giftsAdapter.setData(arrayList);
        giftsAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    public TaskCartWindow(final MyActivity context) {
        super(context);
        // Every setup step sits in one try block, so an OutOfMemoryError during inflation stops
        // the rest of the setup and is swallowed.
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.taskcart_dialog, null);
            listView = (ListView) mMenuView.findViewById(R.id.list);
            colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
            comfig = (Button) mMenuView.findViewById(R.id.comfig);

            giftsAdapter = new TaskCartAdapter(arrayList, context);
            listView.setAdapter(giftsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // Each anonymous listener carries its own Robust patch slot, separate from the
                // window's.
                public  static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7410, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7410, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                        return;
                    }
                    // Errors from the lookup, the launch or the tracking call are printed and
                    // ignored. The popup is dismissed either way, because dismiss sits after the
                    // try block.
                    try {
                        ProductObject.TaskCartItem item = arrayList.get(position);
                        WebViewActivity.gotoActivity(context, item.jumpUrl, 16);
                        // Records the click with the task id under the task-card event of the
                        // product detail page.
                        TrackUtil.saveNewJDClick("Taskcard_SingleTask", new MaiDianJsonUtils()
                                .put("XZ_TaskId", item.getTaskId())
                                .create(), "ProductDetail_Taskcard", "任务卡", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TaskCartWindow.this.dismiss();

                }
            });

            colesd_img.setOnClickListener(new View.OnClickListener() {
                public  static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7411, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7411, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    dismiss();
                }
            });
            // The confirm button does nothing beyond closing, the same as the close image.
            comfig.setOnClickListener(new View.OnClickListener() {

                public  static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7412, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7412, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    dismiss();
                }
            });
            // 设置弹出窗体的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可获取焦点
            this.setFocusable(true);
            // Uses the AnimBottom style resource for the show and dismiss animation.
            this.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // With ADJUST_RESIZE the popup window is resized when the soft keyboard appears,
            // instead of being covered by it.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                public  static ChangeQuickRedirect changeQuickRedirect;

                public boolean onTouch(View v, MotionEvent event) {
                    if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 7413, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 7413, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                    }

                    // Compares the touch y within mMenuView with the top of pop_layout. Only a
                    // lifted finger above that top dismisses. With the panel top at 800 px, an
                    // ACTION_UP at y 300 closes the popup, while one at y 900 returns false, so
                    // this listener does not consume it. Every other action returns true, and the
                    // horizontal position is never checked.
                    int height = mMenuView.findViewById(R.id.pop_layout)
                            .getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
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
}
