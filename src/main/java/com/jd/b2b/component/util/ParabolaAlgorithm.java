/*
 * Fits y = a·x² + b·x + c through three {x, y} points and returns {a, b, c}.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ParabolaAlgorithm {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float[] calculate(float[][] p) {
        float x1 = p[0][0], y1 = p[0][1], x2 = p[1][0], y2 = p[1][1], x3 = p[2][0], y3 = p[2][1];
        // Example: (0,0), (1,1), (2,4) gives -2/-2, so a is 1, then b is 0 and c is 0. Equal x
        // values divide by zero.
        float mA = (y3 * (x1 - x2) + ((x2 - x3) * y1 + (x3 - x1) * y2)) / (x3 * x3 * (x1 - x2) + (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1)));
        float mB = (y1 - y2) / (x1 - x2) - (x2 + x1) * mA;
        float mC = y1 - x1 * x1 * mA - x1 * mB;
        float[] result = {mA, mB, mC};
        return result;
    }
}
