/*
 * A toast whose text slides up into place above an anchor view. makeText builds it around its own
 * TextView, and show places it by the anchor's screen position and starts the slide before the
 * toast appears.
 */
package com.jd.b2b.cms;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message that rises from the view it is anchored to, e.g. "+5京豆" over the sign-in
 * button.
 */
public class AnimationToast {

    private final Toast toast;
    private final TextView text;
    private final View anchor;

    private AnimationToast(Context context, CharSequence message, int duration, View anchor) {
        this.anchor = anchor;
        toast = new Toast(context);
        text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFE4393C);
        toast.setView(text);
        toast.setDuration(duration);
    }

    public static AnimationToast makeText(Context context, CharSequence message, int duration, View anchor) {
        return new AnimationToast(context, message, duration, anchor);
    }

    public void show() {
        // Without an anchor the toast shows in its default place, with no motion.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The toast sits one anchor height above the anchor's top and the text starts that far
            // lower, so it rises from over the anchor; e.g. anchor top 800, height 100: toast at
            // 700, text starts at 800 and slides up in 600 ms.
            toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] - anchor.getHeight());
            text.setTranslationY(anchor.getHeight());
            text.animate().translationY(0).setDuration(600).start();
        }
        toast.show();
    }
}
