/*
 * Fits y = a·x² + b·x + c through three points given as {x, y} pairs and returns {a, b, c}.
 */
package com.jd.b2b.util;

/**
 * 数学算法，抛物线求解
 *
 */
public class ParabolaAlgorithm {
    public static float[] calculate(float[][] ary) {// {x1,y1},{x2,y2},{x3,y3}
        float x1 = ary[0][0], y1 = ary[0][1], x2 = ary[1][0], y2 = ary[1][1], x3 = ary[2][0], y3 = ary[2][1];

        // For example, (0,1), (1,2), (2,5) give a = -2/-2 = 1, then b = 0 and c = 1. Repeated x
        // values divide by zero.
        float a = (y3 * (x1 - x2) + ((x2 - x3) * y1 + (x3 - x1) * y2))
                / (x3 * x3 * (x1 - x2) + (x1 * x1 * (x2 - x3) + x2 * x2
                * (x3 - x1)));
        float b = (y1 - y2) / (x1 - x2) - (x1 + x2) * a;
        float c = y1 - a * (x1 * x1) - b * x1;
        return new float[]{a, b, c};
    }
}
