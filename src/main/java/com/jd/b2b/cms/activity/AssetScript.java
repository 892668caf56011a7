/*
 * Loads a text file from the app's assets and returns its content decoded as UTF-8, or null when
 * an argument is null or reading fails.
 */
package com.jd.b2b.cms.activity;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a page script from the app's assets; a missing or unreadable file gives null.
 */
public class AssetScript {

    public static String toScript(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the copy of chunks of up to 4096 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
