package com.jd.live.videoplayer.util;

import android.content.Context;
import android.os.Environment;

/**
 * Storage checks of the device.
 */
public class HardwareInfoUtil {

    /** 0 when external storage is mounted and has free space, 1 when it is not mounted, 2 when it is full. */
    public static int checkSdCardAvailable(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 1;
        return Environment.getExternalStorageDirectory().getUsableSpace() > 0 ? 0 : 2;
    }
}
