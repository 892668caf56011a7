/* Stand-in for the photo picker and cropper library (org.hybridsquad): what gets the picture. */
package org.hybridsquad.android.library;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
    CropParams getCropParams();

    void onPhotoCropped(Uri uri);

    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);

    void handleIntent(Intent intent, int requestCode);
}
