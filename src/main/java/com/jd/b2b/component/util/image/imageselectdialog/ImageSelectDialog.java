package com.jd.b2b.component.util.image.imageselectdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog that asks where a picture comes from: the camera or the photos, and "delete" when the
 * picture may be removed.
 */
public class ImageSelectDialog {

    public interface OnItemClickLister {
        void onItemClick(PicSelectEnum pse);
    }

    private final Activity activity;
    private final boolean isCanDelete;
    private final OnItemClickLister lister;

    public ImageSelectDialog(Activity activity, boolean isCanDelete, OnItemClickLister lister) {
        this.activity = activity;
        this.isCanDelete = isCanDelete;
        this.lister = lister;
    }

    /** Shows the choices at the bottom of the screen, over anchor's window. */
    public void showAtButtom(View anchor) {
        final PicSelectEnum[] choices = isCanDelete
                ? new PicSelectEnum[]{PicSelectEnum.PIC_SELECT_CAMERA, PicSelectEnum.PIC_SELECT_PHOTOS, PicSelectEnum.PIC_SELECT_DELETE}
                : new PicSelectEnum[]{PicSelectEnum.PIC_SELECT_CAMERA, PicSelectEnum.PIC_SELECT_PHOTOS};
        String[] names = isCanDelete ? new String[]{"拍照", "从相册选择", "删除"} : new String[]{"拍照", "从相册选择"};
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (lister != null) {
                    lister.onItemClick(choices[which]);
                }
            }
        }).setNegativeButton("取消", null).show();
    }
}
