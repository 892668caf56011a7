/*
 * Stand-in for the photo picker and cropper library (org.hybridsquad), which no registry serves;
 * its members keep the short names that the app calls. What to do with a picture: p, crop it;
 * q, compress it; uri, the file a camera picture goes to.
 */
package org.hybridsquad.android.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class CropParams {
    private final Context context;
    public boolean p;
    public boolean q;
    public Uri uri;

    public CropParams(Context context) {
        this.context = context;
        a();
    }

    /** Names a new file for the next camera picture. */
    public void a() {
        uri = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
