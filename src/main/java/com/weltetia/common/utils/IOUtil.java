/*
 * Reads an input stream to its end into memory in 8 KB chunks, telling an optional listener the
 * running byte count after each chunk. readAsString decodes those same bytes in the named charset.
 */
package com.weltetia.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads whole streams. */
public class IOUtil {

    /** Reads the stream to its end; the progress listener may be null. */
    public static byte[] readAsBytes(InputStream in, HttpGroup.OnProgressListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The loop ends on the first read that returns zero or fewer bytes, not only at end of
        // stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (listener != null) {
                // The total is unknown from the stream, so the max is passed as -1.
                listener.onProgress(out.size(), -1);
            }
        }
        return out.toByteArray();
    }

    public static String readAsString(InputStream in, String charset) throws IOException {
        return new String(readAsBytes(in, null), charset);
    }
}
