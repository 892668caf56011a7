package com.jd.b2b.component.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Navigation callback for pages that need a signed-in user: when the router stops the way to the
 * page, the sign-in screen opens for a result, and the screen that gets the result opens the page
 * (RouterBuildPathMapping keeps the page's path under the request code).
 */
public class LoginNavCallback extends NavCallback {

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        Context context = postcard.getContext();
        int requestCode = RouterBuildPathMapping.requestCodeFor(postcard.getPath());
        if (context instanceof Activity) {
            ARouter.getInstance().build("/login/main").navigation((Activity) context, requestCode);
        } else {
            ARouter.getInstance().build("/login/main").navigation();
        }
    }
}
