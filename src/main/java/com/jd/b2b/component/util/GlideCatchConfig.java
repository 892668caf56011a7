/*
 * Constants naming an image cache directory and its 150,000,000-byte size.
 */
package com.jd.b2b.component.util;

public class GlideCatchConfig {
    public static final String GLIDE_CARCH_DIR = "image_catch";
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;
}
