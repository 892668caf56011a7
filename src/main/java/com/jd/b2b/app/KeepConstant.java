/*
 * Holds two process-wide static ints, width and height, which stay 0 until some code assigns them.
 */
package com.jd.b2b.app;

public class KeepConstant {
    /**
     * 全局变量的集合
     */
    public static int width;
    public static int height;
}
