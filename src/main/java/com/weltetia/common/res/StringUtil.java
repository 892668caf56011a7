package com.weltetia.common.res;

/** Shared strings: the tag a list request hands back with its answer. */
public class StringUtil {
    public static final String back = "back";
}
