/*
 * A full-width dropdown that shows the video labels in a four-column grid and reports a pick
 * through the listener passed in. The constructor inflates the layout and wires the adapter once.
 * showPopupWindow then toggles the window, opening it under an anchor view or closing it if it is
 * already open. On API 24 and above, both showAsDropDown overloads shrink the height so the window
 * runs from the anchor's bottom to the screen's bottom.
 */
package com.jd.b2b.me.btblive.btlist.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.me.btblive.btlist.adapter.LiveCategoryAdapter;
import com.jd.b2b.me.btblive.btlist.bean.EntityVideoLable;

import java.util.List;

public class LiveCategoryPopupWindow extends PopupWindow {
    private Context context;
    private View view;
    private RecyclerView categoryRecyclerView;
    LiveCategoryAdapter liveCategoryAdapter;
    private LiveCategoryAdapter.CategorySelectedListener categorySelectedListener;
    private List<EntityVideoLable> videoLables;

    public LiveCategoryPopupWindow(Context mContext, List<EntityVideoLable> list, LiveCategoryAdapter.CategorySelectedListener listener) {
        context = mContext;
        videoLables = list;
        categorySelectedListener = listener;
        init();

    }

    private void init() {

        // 填充弹出窗视图到对象
        view = LayoutInflater.from(context).inflate(R.layout.item_btlist_popupwindow, null);
        setContentView(view);
        // 设置popwindow宽高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置可获得焦点
        setFocusable(true);
        setOutsideTouchable(true);

        categoryRecyclerView = (RecyclerView) view.findViewById(R.id.category_recycler_view);
        // Four columns, so ten labels take three rows of 4, 4 and 2.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        liveCategoryAdapter = new LiveCategoryAdapter(videoLables, categorySelectedListener);
        categoryRecyclerView.setAdapter(liveCategoryAdapter);

        // A touch that reaches the root view, rather than being consumed by a grid item, closes
        // the window. Returning false lets normal touch handling continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) dismiss();
                return false;
            }
        });
    }


    /**
     * A call while the window is open closes it instead. When opening, the adapter receives
     * lableCount and the grid is redrawn after the window is shown.
     */
    public void showPopupWindow(View parent, int lableCount) {

        if (!this.isShowing()) {
            showAsDropDown(parent);

            if (liveCategoryAdapter != null) {
                liveCategoryAdapter.refreshSparseBooleanArray(lableCount);
                liveCategoryAdapter.notifyDataSetChanged();
            }
        } else {
            dismiss();
        }

    }

    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Replaces the MATCH_PARENT height set in init. For example, a 1920-pixel display with the
        // anchor's visible bottom at 300 gives a height of 1620. Below API 24 the MATCH_PARENT
        // height stays.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the single-argument overload; xoff and yoff play no part in the
        // height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Changes the alpha of the hosting activity's whole window, not of the popup. context must be
     * an Activity, or the cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        ((Activity) context).getWindow().setAttributes(lp);

    }
}
