package com.weltetia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Offers a new version: a dialog with the upgrade tip whose upgrade button opens the download
 * link. A forced upgrade (psiForceUpgrade) cannot be dismissed; refusing it closes the screen.
 */
public class ApplicationUpgradeHelper {
    public static boolean psiForceUpgrade;

    public static void tryUpgrade(final Activity activity, String targetVersion, String upgradeType, final String targetUrl,
                                  int requestCode, String upgradeTip, boolean silent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean force = psiForceUpgrade;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(targetVersion) ? "发现新版本" : "发现新版本 " + targetVersion)
                .setMessage(upgradeTip)
                .setCancelable(!force)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(targetUrl)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                        }
                        if (force) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        builder.show();
    }
}
