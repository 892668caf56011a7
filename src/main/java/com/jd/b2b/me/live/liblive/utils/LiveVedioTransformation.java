/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.jd.b2b.me.live.liblive.utils;

public class LiveVedioTransformation {
}
