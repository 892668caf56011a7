package com.jd.b2b.component.util;

/**
 * The device and app facts of com.jd.b2b.util.SystemInfo, under the name the newer screens use.
 */
public class SystemInfo extends com.jd.b2b.util.SystemInfo {
}
