package com.jd.b2b.component.util.image.imageselectdialog;

/**
 * The choices of the picture dialog: take one, pick one, or delete the one there is.
 */
public enum PicSelectEnum {
    PIC_SELECT_CAMERA, PIC_SELECT_PHOTOS, PIC_SELECT_DELETE
}
