package jd.cdyjy.jimcore.ics.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about saved pictures, so that the album shows them.
 */
public class MediaScanner {
    private final Context mContext;

    public MediaScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    public void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(mContext, new String[]{path}, new String[]{mimeType}, null);
    }
}
