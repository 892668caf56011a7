/*
 * Shows a comment input box in a PopupWindow at the bottom of the hosting Activity and forwards
 * posted text to a Handler supplied by the caller. show rebuilds the popup from a fresh layout
 * each time. It first calls dismiss, which saves any typed text into mHint, then either restores
 * that text or shows it as a hint. The click listener built in the constructor sends the cleaned
 * text as a Message and closes the popup. Nothing is added to this LinearLayout itself; all
 * visible input lives in the popup.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SendCommentsView extends LinearLayout {
    /**
     * Guarded methods, including the click listener, pass this to PatchProxy.proxy and return
     * early when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected EditText mChatContent;
    protected View.OnClickListener clickListener;
    /**
     * Receives one Message per posted comment.
     */
    protected final Handler mHandler;
    private final String TAG = SendCommentsView.class.getSimpleName();
    private final LayoutInflater layoutinflater;
    private final Context context;
    /**
     * Pixel height given to every PopupWindow that show creates.
     */
    private final int height;
    private PopupWindow popupwindow;
    /**
     * Carries text between popups: dismiss stores the typed text here and show puts it back, so a
     * draft survives closing and reopening.
     */
    private String mHint = "";
    /**
     * Cached by getViewHeight on first use and reused afterwards.
     */
    private int mScreenHeight = 0;
    private LinearLayout layout;
    private boolean isPortait = true;
    private Button mPostButton;

    public SendCommentsView(Context context, Handler handler, int height, boolean isPortait, String hint) {
        super(context);
        this.layoutinflater = LayoutInflater.from(context);
        this.context = context;
        this.mHandler = handler;
        this.height = height;
        this.isPortait = isPortait;
        this.mHint = hint;

        // Must run before show, because show attaches this listener to the post button.
        initClickListener();
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6168, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False before the first show and after any dismiss.
        if ((this.popupwindow != null) && (this.popupwindow.isShowing())) {
            return true;
        }
        return false;
    }


    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing any previous popup first also saves its draft into mHint, which the new layout
        // reads below.
        dismiss();
        // A new layout, EditText and Button are inflated on every show, so references kept from an
        // earlier popup no longer point at what is on screen.
        this.layout = ((LinearLayout) this.layoutinflater.inflate(R.layout.set_player_comments_view, null));
        this.mChatContent = ((EditText) this.layout.findViewById(R.id.chat_content));
        this.mPostButton = ((Button) this.layout.findViewById(R.id.post_button));
        this.mPostButton.setOnClickListener(this.clickListener);
        // A blank mHint sets neither hint nor text, so after a successful post the next popup
        // opens empty.
        if (StringUtilCommon.isNotBlank(this.mHint)) {
            // the default prompt is shown as a hint, any other saved text is restored as input
            if (mHint.equals("\u8bf4\u51fa\u4f60\u7684\u638c\u67dc\u91d1\u8a00\u5427~")) {
                mChatContent.setHint(this.mHint);
            } else {
                mChatContent.setText(this.mHint);
            }
        }

        // -1 is MATCH_PARENT width; height comes from the constructor.
        this.popupwindow = new PopupWindow(this.layout, -1, this.height);
        // Focusable lets the EditText inside the popup receive keyboard input.
        this.popupwindow.setFocusable(true);
        this.mChatContent.requestFocus();
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // close it.
        this.popupwindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupwindow.setOutsideTouchable(true);
        // The popup resizes above the keyboard.
        this.popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        View contentView = ((Activity) this.context).getWindow().findViewById(android.R.id.content);
        // The popup is anchored to the bottom edge of the content view.
        this.popupwindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6174, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only the post button triggers sending.
                if (v.getId() != R.id.post_button) {
                    return;
                }

                // With an empty field the click does nothing and the popup stays open.
                if (SendCommentsView.this.mChatContent.getText().toString().length() <= 0) {
                    return;
                }
                Editable chat = SendCommentsView.this.mChatContent.getText();
                // Clearing the field before dismiss means setChatContent saves an empty draft, so
                // posted text is not restored the next time the popup opens.
                SendCommentsView.this.mChatContent.setText("");
                String content = chat.toString().trim();
                content = StringUtilCommon.replaceBlank(content);
                // Only a non-null, non-empty result is sent; either way the field has already been
                // cleared and the popup closes below.
                if ((content != null) && (!content.equals(""))) {
                    Message message = SendCommentsView.this.mHandler.obtainMessage();
                    // The handler gets what = 4 with the cleaned text wrapped in a SpannableString
                    // as obj.
                    message.what = 4;
                    message.obj = new SpannableString(content);
                    SendCommentsView.this.mHandler.sendMessage(message);
                }
                SendCommentsView.this.dismiss();

            }
        };
    }

    public void setChatContent() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6171, new Class[0], Void.TYPE).isSupported) ) {
            return;
        }
        if (this.mChatContent == null) {
            return;
        }
        // Saves the current text, even when empty, as the next hint or draft; before the first
        // show there is no EditText, so nothing is saved.
        this.mHint = this.mChatContent.getText().toString();
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The draft is saved even when no popup is showing.
        setChatContent();
        if ((this.popupwindow != null) && (this.popupwindow.isShowing())) {
            // An IllegalArgumentException from PopupWindow.dismiss is logged and swallowed so it
            // does not reach the caller.
            try {
                this.popupwindow.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e(this.TAG, "popupwindow.dismiss() exception.");
            }
        }
    }

    public int getViewHeight(Context context, int designHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(designHeight)}, this, changeQuickRedirect, false, 6173, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        if (this.mScreenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            this.mScreenHeight = displayMetrics.heightPixels;
        }
        // Uses one divisor for both orientations, unlike the adapter's version: designHeight 100
        // gives 200 on a 1508-pixel screen and 100 on a 754-pixel one.
        return  (int) ((float) designHeight * this.mScreenHeight / 754.0F);
    }
}
