package com.jd.b2b.component.util.permission;

import android.hardware.Camera;

/**
 * Checks on permissions the system may have refused without telling.
 */
public class PermiUtils {

    /** Whether the camera can be opened now. */
    public static boolean isCameraUseable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
