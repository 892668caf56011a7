/*
 * Asks the PackageManager whether this app holds each permission. Every method returns false when
 * no PackageManager is available, and true only on PERMISSION_GRANTED.
 */
package logo;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    public static boolean canWriteStorage(Context context) {
        boolean canWrite = false;

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            // Checks the permission against this app's own package name.
            int result = pkgManager.checkPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    context.getPackageName());
            canWrite = (result == PackageManager.PERMISSION_GRANTED);
        }

        return canWrite;
    }

    public static boolean canReadStorage(Context context) {
        boolean canRead = false;

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            // LogoFileStore calls this before reading the external copy of the logo.
            int result = pkgManager.checkPermission(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    context.getPackageName());
            canRead = (result == PackageManager.PERMISSION_GRANTED);
        }

        return canRead;
    }

    /**
     * Runs the same check as canWriteStorage, for the same write permission.
     */
    public static boolean canWriteExternalStorage(Context context) {
        boolean canWrite = false;

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            int result = pkgManager.checkPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    context.getPackageName());
            canWrite = result == PackageManager.PERMISSION_GRANTED;
        }

        return canWrite;
    }

    /**
     * Fine-location check, following the same pattern as the storage checks above.
     */
    public static boolean hasFineLocation(Context context) {
        boolean eligible = false;

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            int result = pkgManager.checkPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    context.getPackageName());
            eligible = result == PackageManager.PERMISSION_GRANTED;
        }

        return eligible;
    }

    /**
     * Coarse-location check, following the same pattern.
     */
    public static boolean hasCoarseLocation(Context context) {
        boolean eligible = false;

        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            int result = pkgManager.checkPermission(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    context.getPackageName());
            eligible = result == PackageManager.PERMISSION_GRANTED;
        }

        return eligible;
    }
}
