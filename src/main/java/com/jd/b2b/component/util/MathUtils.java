package com.jd.b2b.component.util;

import java.text.NumberFormat;

public class MathUtils {

    /**
     * 数学 百分比 计算
     *
     * @param val 值
     * @param total 总值
     * @param scale 保留小数位
     * @return 100% 格式
     */
    public static String percent(long val, long total, int scale) {
        // the percent format multiplies by 100 itself
        double results = (double) val / total;
        // This uses the default locale's format. For example, val 1, total 3, scale 2 gives
        // "33.33%".
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(scale); // 设置百分数精确度
        return nt.format(results);
    }

    public static String percent(long val, long total) {
        if (total == 0) {
            return "";
        } else {
            // Truncates rather than rounds, so val 2, total 3 gives "66".
            return "" + (int) (val * 100 / total);
        }

    }
}
