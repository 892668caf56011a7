/* Stand-in for ShareSDK (cn.sharesdk), under the short names one screen calls: a PlatformActionListener. */
package cn.sharesdk.a;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public interface d_2 extends PlatformActionListener {
    void onComplete(c_2 platform, int action, HashMap<String, Object> result);

    void onError(c_2 platform, int action, Throwable error);

    void onCancel(c_2 platform, int action);

    @Override
    default void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        onComplete((c_2) platform, action, result);
    }

    @Override
    default void onError(Platform platform, int action, Throwable error) {
        onError((c_2) platform, action, error);
    }

    @Override
    default void onCancel(Platform platform, int action) {
        onCancel((c_2) platform, action);
    }
}
