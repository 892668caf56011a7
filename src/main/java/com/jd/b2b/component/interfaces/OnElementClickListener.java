/*
 * Generic callback that passes the element of type T plus two indices and a flag.
 */
package com.jd.b2b.component.interfaces;

/**
 * @description: 定义元素点击事件
 */

public interface OnElementClickListener<T> {


    void onClick(T t, int idx, int flag, int idx2);

}
