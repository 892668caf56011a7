/*
 * Downloads a patch on its own thread into a temporary file in the patch folder. It checks the
 * file's md5 against the announced one, then renames the file to "patch", records the md5 under a
 * key tied to the app version, and broadcasts the success action. Any failure ends the run
 * quietly, and the temporary file is removed on every path.
 */
package com.jd.b2b.hotfix;

import android.content.Context;
import android.content.Intent;

import com.jd.b2b.component.util.DeviceUtils;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the hot-fix patch that the server announces. A patch whose md5 matches is kept in the
 * patch folder, its md5 is saved for this app version (PatchManipulateImp checks the two before
 * the patch runs), and the splash screen is told that the patch is in place.
 */
public class JDHotFixManager {
    public static final String ACTION_PATCH_ADD_SUCCESS = "com.jd.hotfix.intent.action.PATCH_ADD_SUCCESS";

    /**
     * Called on each use, so the folder is recreated if it was deleted; mkdirs is false when the
     * folder already exists, and the path is returned either way.
     */
    public static String getPatchDir() {
        File dir = new File(MyApplication.getInstance().getFilesDir(), "hotfix");
        dir.mkdirs();
        return dir.getPath();
    }

    public static void downloadPatch(final String url, final String md5) {
        // Network and file work stay off the caller's thread, so this returns at once and reports
        // nothing back; success is seen only through the broadcast.
        new Thread("hotfix-download") {
            @Override
            public void run() {
                Context context = MyApplication.getInstance();
                File temp = new File(getPatchDir(), "patch.download");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        // read gives -1 at end of stream, which ends the copy.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // getFileMd5 gives lowercase hex or null, so the comparison ignores case and a
                    // null digest never matches; a null or mismatched md5 drops the file.
                    if (md5 == null || !md5.equalsIgnoreCase(JDHotFixUtils.getFileMd5(temp.getPath()))) {
                        return;
                    }
                    File patch = new File(getPatchDir(), "patch");
                    // After a successful rename the temporary file is gone, so the delete in
                    // finally does nothing.
                    if (!temp.renameTo(patch)) {
                        return;
                    }
                    // The version name is part of the key, so an md5 saved under one app version
                    // is not found under another.
                    PreferenceUtil.saveString("KEY_ZGB_PATCH_SIGN_" + DeviceUtils.getVersionName(context), md5);
                    Intent intent = new Intent(ACTION_PATCH_ADD_SUCCESS);
                    intent.addCategory(context.getPackageName());
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    temp.delete();
                }
            }
        }.start();
    }
}
