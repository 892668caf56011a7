/*
 * Declares the contract for a floating view: subclasses in this package supply its content, pixel
 * size, gravity with offsets, initialisation and dismissal.
 */
package com.jd.b2b.component.maidian.floatwindow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class FloatView {
    public static ChangeQuickRedirect changeQuickRedirect;

    FloatView() {
    }

    /**
     * 设置展示的内容.
     */
    abstract void setView(final View view);

    /**
     * 设置大小.
     */
    abstract void setSize(int pxW, int pxH);

    /**
     * 设置展示信息 的位置.
     * @param gravity  窗口的对齐方式（例如，TOP | LEFT）
     * @param xOffset x偏移
     * @param yOffset y偏移
     */
    abstract void setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 初始化 所有信息.
     */
    abstract void init();


    abstract void dismiss();

    /**
     * These position and refresh hooks do nothing, and getX and getY report 0, unless a subclass
     * overrides them.
     */
    void updateX(int x) {

    }

    void updateY(int y) {

    }

    void updateXY(int x, int y) {

    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }

    void updateView() {

    }

}
