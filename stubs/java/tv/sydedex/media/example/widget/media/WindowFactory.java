package tv.sydedex.media.example.widget.media;

import android.content.Context;
import android.view.Window;

/**
 * Stand-in for the video player library's (tv.sydedex) window factory: a platform phone window
 * for a floating media controller.
 */
public class WindowFactory {
    public static Window createWindow(Context context) {
        try {
            return (Window) Class.forName("com.android.internal.policy.PhoneWindow")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("no phone window on this platform", e);
        }
    }
}
