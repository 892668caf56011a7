package com.jd.b2b.component.util;

/**
 * The double-click guard of com.jd.b2b.util.NoDoubleClickUtils, under the name the newer screens
 * use.
 */
public class NoDoubleClickUtils extends com.jd.b2b.util.NoDoubleClickUtils {
}
