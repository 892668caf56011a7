/*
 * Stand-in for the photo picker and cropper library (org.hybridsquad), which no registry serves.
 * What to do with a picture: enable, crop it; compress, compress it; uri, the file a camera
 * picture goes to.
 */
package org.hybridsquad.android.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class CropParams {
    private final Context context;
    public boolean enable;
    public boolean compress;
    public Uri uri;

    public CropParams(Context context) {
        this.context = context;
        refreshUri();
    }

    /** Names a new file for the next camera picture. */
    public void refreshUri() {
        uri = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
