/*
 * Copies the host app's identity into a caller-supplied JSON object: package name, label, version
 * code and name, and a hash of the signing certificate. Any lookup or JSON failure is swallowed,
 * so the caller may get a partly filled object.
 */
package logo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoCollector {
    static  void putAppInfo(Context context, JSONObject data) {
        PackageManager pkgManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // Written before the package lookup, so this key is present even if the lookup below
            // throws.
            data.put("package_name", packageName);
            PackageInfo packageInfo = pkgManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES | PackageManager.GET_ACTIVITIES);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            data.put("appName", appInfo.loadLabel(pkgManager).toString());
            data.put("client_version", packageInfo.versionCode);
            data.put("versionName", packageInfo.versionName);
            // GET_SIGNATURES above is what fills signatures; only the first certificate is used,
            // reduced to a Java String hashCode, so the value is a signed int.
            data.put("sig_hash", packageInfo.signatures[0].toCharsString().hashCode());
        } catch (PackageManager.NameNotFoundException e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }

    }
}
