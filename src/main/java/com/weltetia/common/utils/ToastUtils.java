/*
 * Shows short pop-up messages (toasts) and can be called from code that is not on the UI thread:
 * each public method posts a Runnable, and the Runnable builds or updates the toast. The show and
 * showDurationLong methods share one custom Toast in result and keep its message_toast and icon
 * views in static fields. The first of these calls inflates the toast_hud layout, and every later
 * call rewrites those views and shows the same toast again. showToastOnce keeps a plain text Toast
 * behind a weak reference, while showImageToast and showMessageByOrder build a new toast on every
 * call.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.b2b.framework.R;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Shared custom toast. It is null until the first show or showDurationLong call, and both
     * methods test it to choose between inflating a layout and reusing this one.
     */
    public static Toast result;
    /**
     * Assigned together with result from result's layout, so that later calls can change the text
     * without looking the view up again.
     */
    public static TextView message_toast;
    public static ImageView icon;
    /**
     * Weakly held, so the plain Toast can be garbage-collected between calls; showToastOnce then
     * builds a new one.
     */
    private static WeakReference<Toast> toast;
    /**
     * 显示Toast提示内容
     *  可以不用把ToastUtils放在主线程来调用啦~
     */
    public static void showToastOnce(final String msg) {

        // Posting to the main looper lets this method run from any thread, because the Toast is
        // created and shown inside the Runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // If the reference was never set, or the Toast has since been collected, the else
                // branch makes a new one; otherwise only the text of the existing Toast changes.
                if (toast != null && toast.get() != null) {
                    toast.get().setText(msg);
                } else {
                    toast = new WeakReference<Toast>(Toast
                            .makeText(MyApplication.getInstance(),
                                    msg,
                                    Toast.LENGTH_SHORT));
                }
                // The new Toast is held only by the weak reference, so the result of get() is
                // checked again before show.
                if (toast.get() != null) {
                    toast.get().show();
                }
            }

        });
    }

    /**
     * The Runnable runs through the activity's own post and shows the toast with the activity from
     * getThisActivity. An empty or null message shows nothing.
     */
    public static void showToast(final IMyActivity context, final String message) {
        context.post(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(message) && context != null)
                    show(context.getThisActivity(), null, message, null, null);
            }
        });
    }

    /**
     * Delegates to ToastUtil on the application's handler instead of using the shared result
     * toast.
     */
    public static void showToast(final String message) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        ToastUtil.getInstance().showToast(MyApplication.getInstance(), message);
                    }
                });
    }

    /**
     * Runs the private overload on the application's handler. That overload reuses result, which
     * it shares with show.
     */
    public static void showDurationLong(final String message) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        showDurationLong(MyApplication.getInstance(), null, message, null, null);

                    }
                });
    }

    /**
     * The resource id becomes a String only inside the Runnable, so the lookup also happens on the
     * handler's thread.
     */
    public static void showToast(final int messageId) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        show(MyApplication.getInstance(), null, MyApplication.getInstance().getString(messageId), null, null);
                    }
                });
    }

    /**
     * Shows a title and a message with a large bitmap. For example, ("Order", "Paid", bmp) makes
     * the title, the message and the large image visible and hides the small icon.
     */
    public static void showToast(final String title, final String smallmsg,
                                 final Bitmap bitmap) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        show(MyApplication.getInstance(), title, smallmsg, bitmap, null);
                    }
                });
    }

    /**
     * Shows a message with a small icon and no title or large image.
     */
    public static void showToast(final String msg, final Bitmap smallbitmap) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        show(MyApplication.getInstance(), null, msg, null, smallbitmap);
                    }
                });
    }

    public static void showImageToast(final String text, final int imageResId) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        Context context = MyApplication.getInstance();
                        // This local Toast hides the static field toast, so the weak reference
                        // used by showToastOnce is not touched.
                        Toast toast = new Toast(context);
                        LayoutInflater inflater2 = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater2.inflate(R.layout.toast_hud,
                                null);
                        // Locals, so the shared message_toast and icon stay the views of the
                        // layout held by result.
                        TextView message_toast = (TextView) layout.findViewById(R.id.message_toast);
                        message_toast.setText(text);
                        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
                        icon.setImageResource(imageResId);
                        toast.setView(layout);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        // Unlike the shared toast, this one is long, centred vertically and made
                        // anew on every call.
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
    }

    @SuppressWarnings("static-access")
    private static void showDurationLong(final Context context,
                                         final String title, final String message, Bitmap img,
                                         Bitmap smallImage) {

        // The first-call branch sets all four parts of the layout.
        if (result == null) {
            result = new Toast(context);
            LayoutInflater inflater2 = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater2.inflate(R.layout.toast_hud, null);
            ImageView image = (ImageView) layout.findViewById(R.id.ImageView);
            TextView txt_title = (TextView) layout.findViewById(R.id.message);

            // These two fields take the views of this new layout. show uses the same fields, so
            // either method can later update the toast built by the other.
            message_toast = (TextView) layout.findViewById(R.id.message_toast);
            icon = (ImageView) layout.findViewById(R.id.icon);

            if (img == null) {
                image.setVisibility(View.GONE);
            } else {
                image.setImageBitmap(img);
            }

            if (title == null) {
                txt_title.setVisibility(View.GONE);
            } else {
                txt_title.setVisibility(View.VISIBLE);
                txt_title.setText(title);
            }
            if (message == null) {
                message_toast.setVisibility(View.GONE);
            } else {
                message_toast.setVisibility(View.VISIBLE);
                message_toast.setText(message);
            }

            if (smallImage != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageBitmap(smallImage);
            } else {
                icon.setVisibility(View.GONE);
            }
            result.setView(layout);
            result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            result.setDuration(Toast.LENGTH_SHORT);
            result.show();
        } else {
            // The reuse branch changes only the message and the small icon. The title and the
            // large image stay as the last show call set them.
            if (message_toast != null) {
                if (message == null) {
                    message_toast.setVisibility(View.GONE);
                } else {
                    message_toast.setVisibility(View.VISIBLE);
                    message_toast.setText(message);
                }
                if (smallImage != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageBitmap(smallImage);
                } else {
                    icon.setVisibility(View.GONE);
                }
                if (result != null) {
                    // The duration is set again on each call before show.
                    result.setDuration(Toast.LENGTH_SHORT);
                    result.show();
                }
            }
        }
    }

    @SuppressWarnings("static-access")
    private static void show(final Context context,
                             final String title,
                             final String message,
                             Bitmap img,
                             Bitmap smallImage) {

        // The layout is inflated only while result is still null. After that, calls change the
        // title, image, message text and small icon of the shared views. result lives as long as
        // the process, so it is built on the application, not on the activity that asks first.
        if (result == null) {
            // First call: with a null title and "Saved" as the message, the title, large image and
            // icon are hidden and "Saved" is shown.
            result = new Toast(context.getApplicationContext());
            LayoutInflater inflater2 = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater2.inflate(R.layout.toast_hud, null);
            ImageView image = (ImageView) layout.findViewById(R.id.ImageView);
            TextView txt_title = (TextView) layout.findViewById(R.id.message);

            message_toast = (TextView) layout.findViewById(R.id.message_toast);
            icon = (ImageView) layout.findViewById(R.id.icon);

            if (img == null) {
                image.setVisibility(View.GONE);
            } else {
                image.setImageBitmap(img);
            }

            if (title == null) {
                txt_title.setVisibility(View.GONE);
            } else {
                txt_title.setVisibility(View.VISIBLE);
                txt_title.setText(title);
            }
            if (message == null) {
                message_toast.setVisibility(View.GONE);
            } else {
                message_toast.setVisibility(View.VISIBLE);
                message_toast.setText(message);
            }

            if (smallImage != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageBitmap(smallImage);
            } else {
                icon.setVisibility(View.GONE);
            }
            result.setView(layout);
            result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            result.setDuration(Toast.LENGTH_SHORT);
            result.show();
        } else {
            if (message_toast != null) {
                // The title and large-image views are not kept in fields, so they are found again
                // in result's view on each reuse.
                View layout = result.getView();
                ImageView image = (ImageView) layout.findViewById(R.id.ImageView);
                TextView txt_title = (TextView) layout.findViewById(R.id.message);
                if (img == null) {
                    image.setVisibility(View.GONE);
                } else {
                    // VISIBLE is set explicitly because an earlier call with a null img may have
                    // hidden this view.
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(img);
                }
                if (title == null) {
                    txt_title.setVisibility(View.GONE);
                } else {
                    txt_title.setVisibility(View.VISIBLE);
                    txt_title.setText(title);
                }
                // Second call, for example ("Done", smallBmp): the message becomes "Done", the
                // icon is shown, and the title and large image are hidden because their arguments
                // are null.
                if (message == null) {
                    message_toast.setVisibility(View.GONE);
                } else {
                    message_toast.setVisibility(View.VISIBLE);
                    message_toast.setText(message);
                }
                if (smallImage != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageBitmap(smallImage);
                } else {
                    icon.setVisibility(View.GONE);
                }
                if (result != null) {
                    result.setDuration(Toast.LENGTH_SHORT);
                    result.show();
                }
            }
        }
    }

    /**
     * Posts to the application's handler. Unlike showToast, it never changes the shared toast, so
     * each message gets a toast of its own.
     */
    public static void showToastByOder(final String message) {
        MyApplication.getInstance().getHandler()
                .post(new Runnable() {
                    public void run() {
                        showMessageByOrder(MyApplication.getInstance(), null, message, null, null);
                    }
                });
    }

    /**
     * 每次新建一个Toast显示，不复用共享的Toast
     */
    @SuppressWarnings("static-access")
    private static void showMessageByOrder(final Context context,
                                           final String title, final String message, Bitmap img,
                                           Bitmap smallImage) {
        // This local hides the static result, and the views below are also locals, so the shared
        // toast and its views keep their state.
        Toast result = new Toast(context);
        LayoutInflater inflater2 = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater2.inflate(R.layout.toast_hud, null);
        ImageView image = (ImageView) layout.findViewById(R.id.ImageView);
        TextView txt_title = (TextView) layout.findViewById(R.id.message);
        TextView message_toast = (TextView) layout.findViewById(R.id.message_toast);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);

        if (img == null) {
            image.setVisibility(View.GONE);
        } else {
            image.setImageBitmap(img);
        }

        // Each part is hidden when its argument is null, in the same way as on the first show
        // call.
        if (message == null) {
            message_toast.setVisibility(View.GONE);
        } else {
            message_toast.setVisibility(View.VISIBLE);
            message_toast.setText(message);
        }
        if (title == null) {
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }

        if (smallImage != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageBitmap(smallImage);
        } else {
            icon.setVisibility(View.GONE);
        }

        // The new toast gets the same centred, short settings as the shared one before it is
        // shown.
        result.setView(layout);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(Toast.LENGTH_SHORT);
        result.show();
    }
}
