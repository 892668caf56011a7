package com.weltetia.common.jdreactFramework.download;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;

/**
 * Where downloaded JS bundle plug-ins live: files/jdreact/NAME/VERSION/NAME.jsbundle. The newest
 * version folder that holds the bundle is the installed plug-in.
 */
public class ReactNativeFileManager {

    public static File getPluginRoot(Context context, String pluginName) {
        return new File(new File(context.getFilesDir(), "jdreact"), pluginName);
    }

    /** The installed plug-in of that name, or null when none was downloaded. */
    public static PluginVersion getPluginDir(Context context, String pluginName) {
        File[] versions = getPluginRoot(context, pluginName).listFiles();
        File best = null;
        for (int i = 0; versions != null && i < versions.length; i++) {
            File dir = versions[i];
            if (new File(dir, pluginName + ".jsbundle").isFile() && (best == null || compareVersions(dir.getName(), best.getName()) > 0)) {
                best = dir;
            }
        }
        return best == null ? null : new PluginVersion(pluginName, best.getName(), best.getAbsolutePath());
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            if (x.matches("\\d+") && y.matches("\\d+")) {
                int c = new BigInteger(x).compareTo(new BigInteger(y));
                if (c != 0) return c;
            } else if (!x.equals(y)) {
                return x.compareTo(y);
            }
        }
        return 0;
    }
}
