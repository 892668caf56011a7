/*
 * Filters price input: only digits and a single point are accepted, and a leading point becomes
 * "0.". A 0 typed before existing text is dropped, as is a digit that would follow two decimals or
 * a result above MAX_VALUE. Android passes the replaced range of dest, and the returned text
 * replaces it, so returning "" discards the keystroke.
 */
package com.jd.psi.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.jd.b2b.component.util.FeatureSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigDecimalAndMaxPriceInputFilter implements InputFilter {
    private static final String POINTER = ".";
    public static final int POINTER_LENGTH = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    //最大限制
    public static final float MAX_VALUE = TextUtils.isEmpty(FeatureSwitch.JXC_MAX_PRICE) ? 100000 :Float.parseFloat(FeatureSwitch.JXC_MAX_PRICE);
    //文案提示
    public static final String WEN_AN = TextUtils.isEmpty(FeatureSwitch.JXC_MAX_PRICE_WEN_AN) ? "10万":FeatureSwitch.JXC_MAX_PRICE_WEN_AN;

    /**
     * Matches any run of digits and points, including none; the single-point rule is checked
     * separately below.
     */
    Pattern p = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 热修复补丁入口
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend},
                this, changeQuickRedirect, false, 9539,
                new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class},
                CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }

        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // 删除小数点前唯一的数字时，自动补0
            if(dstart == 0 && destText.indexOf(POINTER) == 1){
                // Deleting the only digit before the point, e.g. the "5" of "5.2", inserts "0" so
                // the text reads "0.2".
                return "0";
            }
            return "";
        }
        // 如果文本框的最开始是'.' 自动补0.
        if(!destText.contains(POINTER) && dstart == 0 && sourceText.equals(POINTER)){
            return "0.";
        }
        // 已有内容时，不允许在最前面输入0
        if(sourceText.equals("0") && !TextUtils.isEmpty(destText) && dstart == 0){
            return "";
        }

        Matcher matcher = p.matcher(source);
        //将输入框改成新输入的结果
        String textResult = destText.substring(0, dstart) + sourceText + destText.substring(dstart, destText.length());
        double value;
        // Parsing doubles as validation: a result such as "1..2" throws and the keystroke is
        // dropped.
        try {
            //判断新的结果值是否超过最大值
            value = Double.parseDouble(textResult);
        } catch (Exception e) {
            return "";
        }
        //包含小数点
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source)) { //只能输入一个小数点
                    return "";
                }
            }
            //验证小数点精度，保证小数点后最多两位数字
            int index = destText.indexOf(POINTER);
            // Counts the point plus the digits after it: for "3.14" the index is 1 and length 3
            // exceeds 2, so only insertions before the point are still allowed.
            int length = destText.trim().length() - index;
            if (length > POINTER_LENGTH) {
                if (dstart > index) {
                    return "";
                } else {
                    if (value > MAX_VALUE) {
                        return ""; // 超过最大值
                    }
                    return source.toString();
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source) && dstart == 0) {
                    return "0.";
                }
            }
        }
        if (value > MAX_VALUE) {
            // Handing back the replaced slice leaves dest as it was, so an over-limit entry is
            // ignored.
            return dest.subSequence(dstart, dend); // 超过最大值
        }
        //将新输入的数字添加到文本框中
        String sourceResult = dest.subSequence(dstart, dend) + sourceText;
        // For a plain insertion dstart equals dend, so this is just the typed text.
        return sourceResult;
    }
}
