/*
 * The caller sets the image file path and both request codes before selectImageInputWay; unset
 * codes stay 0. The camera branch tells the camera to write straight into that file and keeps its
 * Uri, so after the camera returns handleImage() only checks the file. The album branch returns a
 * picked Uri, which the caller passes to handleImage(Uri) to copy into the same file. Either way
 * the picture ends up at imageFilePath.
 */
package com.jd.psi.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jd.psi.view.SelectPhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a goods picture from the camera or the album into the screen's image file.
 */
public class ImageManager {
    private final Activity activity;
    private String imageFilePath;
    private Uri imageUri;
    private int albumRequestCode;
    private int cameraRequestCode;

    public ImageManager(Activity activity) {
        this.activity = activity;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setRequestCode(int albumRequestCode, int cameraRequestCode) {
        this.albumRequestCode = albumRequestCode;
        this.cameraRequestCode = cameraRequestCode;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /** Asks whether to take a photo or pick one, and starts that screen. */
    public void selectImageInputWay() {
        new SelectPhotoDialog(activity, "拍照", "从相册选择", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // BUTTON_POSITIVE starts the camera and BUTTON_NEGATIVE the picker; any other
                // button starts nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Kept in imageUri so the caller can read it after the camera returns, and
                    // given as EXTRA_OUTPUT so the full image lands in the file.
                    imageUri = Uri.fromFile(new File(imageFilePath));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(intent, cameraRequestCode);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, albumRequestCode);
                }
            }
        }).show();
    }

    /** The camera wrote the image file: true when it is there. */
    public boolean handleImage() {
        // A missing file has length 0, so both a missing and an empty file give false.
        return imageFilePath != null && new File(imageFilePath).length() > 0;
    }

    /** Copies the picked picture into the image file. */
    public boolean handleImage(Uri uri) {
        // Both streams close however the copy ends; any exception, such as a null path or a stream
        // that cannot be opened, gives false.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(imageFilePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
