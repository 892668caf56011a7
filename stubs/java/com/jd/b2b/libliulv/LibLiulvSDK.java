/*
 * Stand-in for the app's "liulv" web helper module, which the first commit does not hold. The web
 * view calls it only when FeatureSwitch.LIULV_SWITCH is on (it is off); it adds nothing to the page.
 */
package com.jd.b2b.libliulv;

import android.app.Activity;
import android.webkit.WebView;

public class LibLiulvSDK {

    public static void initWebViewHelper(Activity activity, WebView webView) {
    }
}
