/*
 * Stand-in for the bar-code scanner library's capture screen (com.jd.mrd.barcode): the camera
 * screen of a device that can't be had here. The library's result handlers are made for it.
 */
package com.jd.mrd.barcode;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
