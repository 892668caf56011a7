/*
 * An EditText that reports each release of the back key to one observer before the input method
 * handles the key.
 */
package com.jd.lib.icssdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The chat bar's input box: tells its observer when the back key is pressed while typing.
 */
public class EditTextWithSmiley extends EditText {
    private KeyCodeBackObserver mObserver;

    public interface KeyCodeBackObserver {
        void onKeyBack();
    }

    public EditTextWithSmiley(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier observer; passing null stops the notifications.
     */
    public void registKeyCodeObserver(KeyCodeBackObserver observer) {
        mObserver = observer;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key-up fires, so one press calls the observer once. The event still goes on to
        // super, so the default back handling carries on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mObserver != null) {
            mObserver.onKeyBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
