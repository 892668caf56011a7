/*
 * Provides string checks for user input.
 */
package com.jd.psi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PSIStringUtil {

    /**
     * Stops at the first null or empty argument and returns true; it returns false when every
     * argument has text or when no arguments are passed.
     */
    public static boolean checkNullAndEmpty(String... texts){
        for (int i=0;i<texts.length;i++){
            if (TextUtils.isEmpty(texts[i]))
                return true;
        }
        return false;
    }

    public static boolean  isNormalString(String content){
        content = content.replaceAll("", "").replaceAll("", "");
        String regex = "";
        return Pattern.compile(regex).matcher(content).matches();
    }



}
