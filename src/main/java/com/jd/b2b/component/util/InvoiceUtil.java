/*
 * Validates invoice-form text with regular expressions: a title, a tax number and an email
 * address. Each method first passes its arguments to PatchProxy with its own id and returns the
 * patched result when isSupported is set; otherwise it runs its local check.
 */
package com.jd.b2b.component.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class InvoiceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNomarlString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2186, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Full-width parentheses are removed before matching, so "甲（乙）" passes while ASCII "("
        // still fails; the rest must be CJK ideographs, letters, digits or underscores, and a null
        // str throws here.
        return Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$").matcher(str.replaceAll("（", "").replaceAll("）", "")).matches();
    }

    public static boolean isTaxNoString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2187, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // No lowercase or spaces are admitted: "91110000ABC" (11 chars) matches, "91110000abc"
        // does not.
        return Pattern.compile("^[A-Z0-9]{10,20}$").matcher(str).matches();
    }

    /**
     * 邮箱验证
     *
     * @param email 邮箱地址
     */
    public static boolean checkEmail(String email) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{email}, null, changeQuickRedirect, true, 2188, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Any exception from matching, such as a null email, becomes false.
            return Pattern.compile("^[a-z0-9A-Z]+([-|_|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(email).matches();
        } catch (Exception e) {
            return false;
        }
    }

}
