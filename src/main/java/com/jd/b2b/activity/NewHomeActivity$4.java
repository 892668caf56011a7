/*
 * Timer task that moves a GunDongGallery forward one item each time it runs. The next position is
 * computed on the timer thread, and setSelection is posted to the activity's autoGalleryHandler.
 */
package com.jd.b2b.activity;

import com.jd.b2b.widget.GunDongGallery;

import java.util.TimerTask;

class NewHomeActivity$4 extends TimerTask {
    final NewHomeActivity activity;
    final GunDongGallery gallery;
    int gallerypisition = 0;

    NewHomeActivity$4(NewHomeActivity newHomeActivity, GunDongGallery gunDongGallery) {
        this.activity = newHomeActivity;
        this.gallery = gunDongGallery;
    }

    public void run() {
        // Stored in a field so the posted runnable applies the value computed on this run.
        this.gallerypisition = this.gallery.getSelectedItemPosition() + 1;
        this.activity.autoGalleryHandler.post(new Runnable() {
            public void run() {
                NewHomeActivity$4.this.gallery.setSelection(NewHomeActivity$4.this.gallerypisition);
            }
        });
    }
}
