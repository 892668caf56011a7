package com.weltetia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Offers a new version of the app: the tip in a dialog whose confirm opens the download page.
 * With psiForceUpgrade set, the inventory's screen cannot be used without upgrading: declining
 * closes it.
 */
public class ApplicationUpgradeHelper {
    public static boolean psiForceUpgrade;

    public static void tryUpgrade(final Activity activity, String targetVersion, String upgradeType, final String url,
                                  int requestCode, String tip, boolean silent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean force = psiForceUpgrade;
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(targetVersion) ? "版本升级" : "版本升级 " + targetVersion)
                .setMessage(tip)
                .setCancelable(!force)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            activity.finish();
                        }
                    }
                }).show();
    }
}
