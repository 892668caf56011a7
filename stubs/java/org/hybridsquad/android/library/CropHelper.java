/*
 * Stand-in for the photo picker and cropper library (org.hybridsquad). buildGalleryIntent asks the
 * gallery for a picture (request 127), buildCameraIntent the camera (request 128); handleResult
 * hands the picture that comes back to the handler. No cropping app is here, so a picture to
 * crop is handed on as picked.
 */
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropHelper {
    public static Intent buildGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static Intent buildCameraIntent(CropParams params) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK || (requestCode != 127 && requestCode != 128)) {
            return;
        }
        CropParams params = handler.getCropParams();
        Uri uri = requestCode == 127 && data != null ? data.getData() : params.uri;
        if (uri == null) {
            handler.onFailed("no picture");
            return;
        }
        handler.onPhotoCropped(uri);
        if (params.compress) {
            handler.onCompressed(uri);
        }
    }
}
