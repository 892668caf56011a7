/*
 * Packs a report body in two steps: callers compress the bytes with gzip, then encode the result
 * as one line of Base64 text.
 */
package com.weltetia.jdma.common.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** Packs a report body: gzip, then Base64 text. */
public class DataCodec {
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing the gzip stream writes its trailer, so the bytes are read out only after close.
        gzip.close();
        return out.toByteArray();
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the text on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
