/*
 * Turns a push payload string into the Intent the push library launches, preferring the target
 * chosen from the payload's protocol and falling back to the splash screen.
 */
package com.jd.b2b.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jd.b2b.activity.SplashActivity;
import com.jd.b2b.receiver.PushJumpLogic;
import com.jd.libpush.manager.IPushListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ILibPushListenerLtmp implements IPushListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Intent getPushIntent(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, this, changeQuickRedirect, false, 912, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        try {
            // A malformed JSON string and any exception thrown inside PushJumpLogic both land in
            // the catch, so the raw payload still reaches SplashActivity under the "pushExtra"
            // extra.
            return PushJumpLogic.getIntentByProtocol(context, new JSONObject(str));
        } catch (Exception e) {
            Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
            intent.putExtra("pushExtra", str);
            // On API 19 and above FLAG_ACTIVITY_NEW_TASK is added; below 19 the fallback intent
            // carries no extra flags.
            if (Build.VERSION.SDK_INT >= 19) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }
}
