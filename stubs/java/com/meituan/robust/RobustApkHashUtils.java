// Stand-in for the Robust hot-fix runtime (com.meituan.robust): the build's hash, read from the
// "robust.apkhash" asset when the build wrote one.
package com.meituan.robust;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("robust.apkhash")));
            String hash = reader.readLine();
            reader.close();
            return hash == null ? "" : hash;
        } catch (Exception e) {
            return "";
        }
    }
}
