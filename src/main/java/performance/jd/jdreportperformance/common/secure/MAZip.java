package performance.jd.jdreportperformance.common.secure;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs the bodies sent to the monitor server: compress gzips them, encrypt armours the result as
 * Base64 text (no key is known to this app, so nothing is hidden).
 */
public class MAZip {
    public static byte[] compress(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
