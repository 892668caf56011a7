/*
 * Parses a push payload string as JSON and starts the activity that PushJumpLogic builds from it.
 * Any exception, such as one from invalid JSON like an empty string, is printed and swallowed, so
 * nothing opens.
 */
package com.jd.b2b.receiver;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PushUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转处理
     */
    public static void doPush(Context ctx, String exParams) {
        if (PatchProxy.proxy(new Object[]{ctx,exParams},null,changeQuickRedirect,true,7432,new Class[]{Context.class,String.class},Void.TYPE).isSupported){
            return;
        }
        try {
            ctx.startActivity(PushJumpLogic.getIntentByProtocol(ctx, new JSONObject(exParams)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
