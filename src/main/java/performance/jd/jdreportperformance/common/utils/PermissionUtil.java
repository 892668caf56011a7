/*
 * Gates work on Android runtime permissions through two callbacks. checkPermissionOrRun and
 * checkPermissionsOrRun run the normal callback when the permissions are granted or runtime
 * permissions do not apply, and the other callback otherwise; each returns the callback's result,
 * or null when the chosen callback is null. getMissingPermissions checks a fixed list that holds
 * only READ_PHONE_STATE. The rest resolves app-specific external directories.
 */
package performance.jd.jdreportperformance.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * 说明：动态权限处理
 */
public class PermissionUtil {
    /**
     * Filled once by the static block below and read only by getMissingPermissions.
     */
    private static ArrayList<String> REQUIRED_PERMISSIONS = new ArrayList<>();

    static
    {
        REQUIRED_PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否支持动态权限，即6.0系统
     *
     * @return 是否支持
     */
    public static boolean isRuntimePermissionSupported() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 (Android 6.0) up.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * 检测单个权限，没有权限执行则特殊处理，有权限或无需动态权限则执行普通处理
     */
    public static Object checkPermissionOrRun(Context context,
                                              String permission,
                                              NormalExcute normalExecute,
                                              NoPermissionExcute noPermissionExecute) {
        // A null context skips the check and runs the normal callback, the same as on devices
        // below API 23.
        if (context != null && isRuntimePermissionSupported()) {
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                if (normalExecute != null) {
                    return normalExecute.execute();
                }
            } else {
                if (noPermissionExecute != null) {
                    return noPermissionExecute.execute();
                }
            }
        } else {
            if (normalExecute != null) {
                return normalExecute.execute();
            }
        }
        // Reached when the chosen branch has a null callback, so null does not tell the caller
        // which branch was taken.
        return null;
    }

    /**
     * 检测权限，没有权限执行则特殊处理，有权限则执行普通处理
     *
     * @param context             上下文
     * @param permissions         权限列表
     * @param normalExecute       普通处理
     * @param noPermissionExecute 没有权限特殊处理
     *
     * @return 可能是NormalExcute或者NoPermissionExcute中返回的类
     */
    public static Object checkPermissionsOrRun(Context context,
                                               ArrayList<String> permissions,
                                               NormalExcute normalExecute,
                                               NoPermissionExcute noPermissionExecute) {
        if (isRuntimePermissionSupported()) {
            // Here context is not checked for null, and an empty list counts as all permissions
            // granted.
            if (!hasAllPermissions(context, permissions)) {
                if (noPermissionExecute != null) {
                    return noPermissionExecute.execute();
                }
            } else {
                if (normalExecute != null) {
                    return normalExecute.execute();
                }
            }
        } else {
            if (normalExecute != null) {
                return normalExecute.execute();
            }
        }
        return null;
    }

    /**
     * 是否有所有权限
     *
     * @param context     上下文
     * @param permissions 权限列表
     *
     * @return 是否有所有权限
     */
    private static boolean hasAllPermissions(Context context, ArrayList<String> permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (isRuntimePermissionSupported()) {
                // The &= keeps looping after a denial, so every permission is checked; one denial
                // makes the result false.
                result &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }


    /**
     * 获取缺失的权限列表
     *
     * @param context 上下文
     *
     * @return 缺失的权限列表
     */
    public static ArrayList<String> getMissingPermissions(Context context) {
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            // Below API 23 nothing is reported missing, so the list comes back empty.
            if (isRuntimePermissionSupported() &&
                    (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * 获取外部缓存目录
     *
     * @param context 上下文
     *
     * @return 外部缓存目录，context为空时返回默认目录
     */
    public static File getCacheDir(Context context) {
        if(context == null) {
            // A relative path, resolved against the process's working directory.
            return new File("sdcard/example");
        }
        // Android returns null here when external storage is not available.
        return context.getExternalCacheDir();
    }

    /**
     * 获取外部存储中应用专属的tmp目录
     * @param context 上下文
     * @return tmp目录
     */
    @Deprecated
    public static File getTmpDir(Context context)
    {
        return context.getExternalFilesDir("tmp");
    }

    /**
     * 判断外部缓存是否可用
     * @param context 上下文
     * @return 外部缓存目录存在时返回true
     */
    public static boolean isExternalCacheAvailable(Context context) {
        // getCacheDir is called twice, so the directory is resolved anew for the exists() check.
        return context != null && PermissionUtil.getCacheDir(context) != null
                && PermissionUtil.getCacheDir(context).exists();
    }

    /**
     * Callback for the permitted path; whatever it returns is passed back to the caller.
     */
    public interface NormalExcute {
        Object execute();
    }

    public interface NoPermissionExcute {
        Object execute();
    }
}
