/*
 * Holds one public string constant for shared use.
 */
package com.jd.b2b.component.config;

public class ScrollableTabConfig {
    public static final String NAVIGATION_ACTION = "com.b2b:setCurrentIndex";
}
