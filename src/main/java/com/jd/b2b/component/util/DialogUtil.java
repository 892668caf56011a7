/*
 * Builds and shows the app's dialogs with the CustomDialog and SingleChoiceDialog builders. Most
 * methods skip an empty title, message or negative label, then wrap each caller callback in a
 * DialogInterface.OnClickListener that forwards the dialog and index only when the callback is
 * non-null. Each then creates the dialog, sets its width and cancel rules, and shows it. The
 * showDialog overloads chain: the three-argument form fills in default texts and a dismissing
 * cancel handler and calls the seven-argument form, which calls the eight-argument form with no
 * cancel listener. Every method and anonymous listener first offers the call to PatchProxy with
 * changeQuickRedirect, and skips its body when the proxy reports isSupported.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理对话框的基本样式，并提供按钮点击回调接口。
 */

public class DialogUtil {
    /**
     * Patch hook read by every static method here; while it does not handle a call, isSupported is
     * false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单选项点击事件
     **/
    public interface SingleItemsButtonClickListener {
        /**
         * Receives the tapped row's index as an index into the list actually shown, after any
         * filtering.
         */
        void setSingleChoiceItems(DialogInterface dialog, int which);
    }

    /**
     * 确定按钮点击事件
     **/
    public interface PositiveButtonClickListener {
        /**
         * Receives the dialog and the button index that the wrapping OnClickListener was given,
         * unchanged.
         */
        void setPositiveButton(DialogInterface dialog, int which);
    }

    /**
     * Same shape as the positive callback; the three-argument showDialog supplies one that only
     * dismisses the dialog.
     */
    public interface NegativeButtonClickListener {
        void setNegativeButton(DialogInterface dialog, int which);
    }

    /**
     * 单选列表对话框
     */
    public static void showDialogSingleChoice(Activity activity, String title, int checkedItemId, final List<String> items,
                                              final SingleItemsButtonClickListener singleItemsListener, String negativeButton,
                                              final PositiveButtonClickListener positiveListener) {
        // A patched implementation takes over the whole call when isSupported is true; otherwise
        // the original body below runs.
        if (PatchProxy.proxy(new Object[]{activity, title, new Integer(checkedItemId), items, singleItemsListener, negativeButton, positiveListener}, null, changeQuickRedirect, true, 1980, new Class[]{Activity.class, String.class, Integer.TYPE, List.class, SingleItemsButtonClickListener.class, String.class, PositiveButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        //台湾 选项不进行展示
        if (items.contains("台湾")) {
            // This edits the caller's list in place, so it must be mutable, and List.remove drops
            // only the first match. Indices given to checkedItemId and to the row callback refer
            // to the list after removal: for [A, 台湾, B], B is index 1.
            items.remove("台湾");
        }
        SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(activity);
        if (null == title || title.equals(""))
            ;
        else {
            builder.setTitle(title);
        }
        // Row taps are forwarded as they come, with which being the position in the filtered list.
        builder.setSingleChoiceItems(items, checkedItemId, new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1994, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (singleItemsListener != null) {
                            singleItemsListener.setSingleChoiceItems(dialog, which);
                        }
                    }
                }
        );
        // TextUtils.isEmpty covers both null and "", so no button is added in either case. A tap
        // on this button is passed to positiveListener, since this method takes no negative
        // callback.
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2002, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (positiveListener != null) {
                                positiveListener.setPositiveButton(dialog, which);
                            }
                        }
                    }
            );
        }
        // The width can only be set once the dialog exists, so create comes before
        // setCustomDialogSize, and both come before show.
        Dialog customDialog = builder.create();
        setCustomDialogSize(activity, customDialog);
        customDialog.show();
    }


    /**
     * 单选列表对话框
     */
    public static void showDialogSingleChoice(Activity activity, String title, int checkedItemId, String[] items,
                                              final SingleItemsButtonClickListener singleItemsListener, String negativeButton,
                                              final PositiveButtonClickListener positiveListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, new Integer(checkedItemId), items, singleItemsListener, negativeButton, positiveListener}, null, changeQuickRedirect, true, 1981, new Class[]{Activity.class, String.class, Integer.TYPE, String[].class, SingleItemsButtonClickListener.class, String.class, PositiveButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Copying into an ArrayList leaves the caller's array untouched and gives a list that
        // supports remove.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        //台湾 选项不进行展示
        if (list.contains("台湾")) {
            list.remove("台湾");
        }

        // The list overload repeats the filter, which finds nothing more here unless the array
        // held a second such entry.
        showDialogSingleChoice(activity, title, checkedItemId, list, singleItemsListener, negativeButton, positiveListener);
    }

    /**
     * 不带确定取消按钮
     */
    public static Dialog showDialogNoButton(Activity activity, String title, View layoutDialog) {
        // This method returns a value, so a patched call hands back the proxy's result in place of
        // building a dialog.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, title, layoutDialog}, null, changeQuickRedirect, true, 1982, new Class[]{Activity.class, String.class, View.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        if (null == title || title.equals(""))
            ;
        else {
        }
        // Unlike the other methods, the title reaches the builder even when it is null or empty.
        builder.setTitle(title);
        builder.setContentView(layoutDialog);
        Dialog customDialog = builder.create();
        setCustomDialogSize(activity, customDialog);
        // With no buttons, the back key, an outside touch or the returned Dialog are the ways to
        // close it.
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
        return customDialog;
    }

    /**
     * 标题为“提示”，带确定和取消按钮，点击取消关闭对话框
     *
     * @param activity
     * @param message
     * @param positiveListener
     */
    public static void showDialog(Activity activity, String message, final PositiveButtonClickListener positiveListener) {
        if (PatchProxy.proxy(new Object[]{activity, message, positiveListener}, null, changeQuickRedirect, true, 1983, new Class[]{Activity.class, String.class, PositiveButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed title and button labels; only the confirm tap reaches the caller, and cancel
        // simply dismisses.
        showDialog(activity, "提示", message, "确定", "取消", positiveListener, new NegativeButtonClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setNegativeButton(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2003, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    public static void showDialog(Activity activity, String title, String message, String positiveButton, String negativeButton, final PositiveButtonClickListener positiveListener, final NegativeButtonClickListener negativeListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, positiveButton, negativeButton, positiveListener, negativeListener}, null, changeQuickRedirect, true, 1984, new Class[]{Activity.class, String.class, String.class, String.class, String.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null cancel listener means cancelling this dialog calls nothing back.
        showDialog(activity, title, message, positiveButton, negativeButton, positiveListener, negativeListener, null);
    }

    /**
     * 弹出重要对话框，用于核心功能
     *
     * @param context
     * @param title            标题
     * @param message          内容
     * @param positiveButton   确定按钮名称
     * @param negativeButton   取消按钮名称
     * @param positiveListener 确定按钮点击事件
     * @param negativeListener 取消按钮点击事件
     * @param cancelListener   取消事件监听
     */
    public static void showDialogForCore(Context context, String title, String message,
                                         String positiveButton, String negativeButton, final PositiveButtonClickListener positiveListener,
                                         final NegativeButtonClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        // Takes a Context instead of an Activity, so no width is set through setCustomDialogSize;
        // the window itself is configured before show.
        if (PatchProxy.proxy(new Object[]{context, title, message, positiveButton, negativeButton, positiveListener, negativeListener, cancelListener}, null, changeQuickRedirect, true, 1985, new Class[]{Context.class, String.class, String.class, String.class, String.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class, DialogInterface.OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        // The positive button is always set, without the empty check used for the title, message
        // and negative button.
        builder.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2004, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveListener != null) {
                            positiveListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        if (null == negativeButton || negativeButton.equals(""))
            ;
        else {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2005, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (negativeListener != null) {
                                negativeListener.setNegativeButton(dialog, which);
                            }
                        }
                    }
            );
        }
        Dialog dialog = builder.create();
        // Window type and flags must be set before show adds the window.
        Window window = dialog.getWindow();
        window.setType(2007);
        // These flags let the window be laid out over the whole screen area and past its edges.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        dialog.setOnCancelListener(cancelListener);
        // The back key and outside touches do not cancel it, so cancelListener runs only if code
        // calls cancel() on the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showDialog(Activity activity, String title, String message,
                                  String positiveButton, String negativeButton, final PositiveButtonClickListener positiveListener,
                                  final NegativeButtonClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, positiveButton, negativeButton, positiveListener, negativeListener, cancelListener}, null, changeQuickRedirect, true, 1986, new Class[]{Activity.class, String.class, String.class, String.class, String.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class, DialogInterface.OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same build steps as showDialogForCore, but bound to an Activity and sized to 70% of the
        // screen width.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        // The positive button is set even for an empty label; only the negative one is skipped
        // when empty.
        builder.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveListener != null) {
                            positiveListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        if (null == negativeButton || negativeButton.equals(""))
            ;
        else {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2007, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (negativeListener != null) {
                                negativeListener.setNegativeButton(dialog, which);
                            }
                        }
                    }
            );
        }
        Dialog customDialog = builder.create();
        setCustomDialogSize(activity, customDialog);
        // With setCancelable(false) and outside touch off, cancelListener fires only on an
        // explicit cancel().
        customDialog.setOnCancelListener(cancelListener);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    public static void showDialogForForce(Activity activity, String title, String message,
                                          String positiveButton, String negativeButton, final PositiveButtonClickListener positiveListener,
                                          final NegativeButtonClickListener negativeListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, positiveButton, negativeButton, positiveListener, negativeListener}, null, changeQuickRedirect, true, 1987, new Class[]{Activity.class, String.class, String.class, String.class, String.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same build as the eight-argument showDialog, but it takes no cancel listener and never
        // calls setCanceledOnTouchOutside.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2008, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveListener != null) {
                            positiveListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        if (null == negativeButton || negativeButton.equals(""))
            ;
        else {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2009, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (negativeListener != null) {
                                negativeListener.setNegativeButton(dialog, which);
                            }
                        }
                    }
            );
        }
        Dialog customDialog = builder.create();
        setCustomDialogSize(activity, customDialog);
        // Not cancelable, so neither the back key nor an outside touch closes it; only the button
        // handlers can.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    public static void setCustomDialogSize(Activity activity, Dialog customDialog) {
        if (PatchProxy.proxy(new Object[]{activity, customDialog}, null, changeQuickRedirect, true, 1988, new Class[]{Activity.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        Window dialogWindow = customDialog.getWindow();
        // The attributes are edited and written back through setAttributes so the new width takes
        // effect on the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The (int) cast truncates; a 1000 px wide display gives 1000 * 0.7 = 700 px. Height is
        // left unchanged.
        int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7); // 宽度设置为屏幕的0.7
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    public static void setCustomMemberDialogSize(Activity activity, Dialog customDialog) {
        if (PatchProxy.proxy(new Object[]{activity, customDialog}, null, changeQuickRedirect, true, 1989, new Class[]{Activity.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same as setCustomDialogSize but at 85%: a 1000 px wide display gives 850 px.
        int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.85); // 宽度设置为屏幕的0.85
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 展示带有标题和确定、取消按钮的弹窗
     *
     * @param activity
     * @param title
     * @param view
     * @param positiveButtonClickListener
     * @param negativeButtonClickListener
     */
    public static void showChooseDateDialog(Activity activity, String title, View view
            , DialogUtil.PositiveButtonClickListener positiveButtonClickListener
            , DialogUtil.NegativeButtonClickListener negativeButtonClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, view, positiveButtonClickListener, negativeButtonClickListener}, null, changeQuickRedirect, true, 1990, new Class[]{Activity.class, String.class, View.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // An empty or null title falls back to "请选择".
        builder.setTitle(TextUtils.isEmpty(title) ? "请选择" : title);
        builder.setContentView(view);
        // Button labels are fixed; the caller only supplies the callbacks, and a null callback
        // makes that button's tap do nothing here.
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1995, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1996, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.setNegativeButton(dialog, which);
                        }
                    }
                }
        );
        Dialog ld = builder.create();
        setCustomDialogSize(activity, ld);
        // Clears any cancel listener, so a cancel reports nothing to the caller.
        ld.setOnCancelListener(null);
        ld.show();

    }

    /**
     * 发票专用dialog，仅有一个确定按钮
     *
     * @param activity
     * @param title
     * @param message
     * @param positiveButton
     * @param positiveListener
     */
    public static void showInvoiceDialog(Activity activity, String title, SpannableStringBuilder message,
                                         String positiveButton, final PositiveButtonClickListener positiveListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, positiveButton, positiveListener}, null, changeQuickRedirect, true, 1991, new Class[]{Activity.class, String.class, SpannableStringBuilder.class, String.class, PositiveButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built from the invoice layout, and no width is set here, so the size comes from that
        // layout and the builder.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.layout.invoice_common_dialog_layout);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        // Only a positive button is set, matching the single-button create call below.
        builder.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1997, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveListener != null) {
                            positiveListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );

        Dialog customDialog = builder.createSingleButtonInvoiceDialog();
        customDialog.setOnCancelListener(null);
        customDialog.show();
    }

    public static void showInvoiceDialogWith2Btn(Activity activity, String title, String message, String viewButton,
                                                 final PositiveButtonClickListener viewListener,
                                                 String cancelButton, final NegativeButtonClickListener cancelListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, viewButton, viewListener, cancelButton, cancelListener}, null, changeQuickRedirect, true, 1992, new Class[]{Activity.class, String.class, String.class, String.class, PositiveButtonClickListener.class, String.class, NegativeButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the two-button invoice layout, and unlike showInvoiceDialog it applies the 70%
        // width after creating.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.layout.invoice_common_dialog_2btn_layout);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(viewButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1998, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (viewListener != null) {
                            viewListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        // Both labels go to the builder without empty checks.
        builder.setNegativeButton(cancelButton,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1999, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (cancelListener != null) {
                            cancelListener.setNegativeButton(dialog, which);
                        }
                    }
                }
        );

        Dialog customDialog = builder.createTwoButtonInvoiceDialog();
        setCustomDialogSize(activity, customDialog);
        customDialog.setOnCancelListener(null);
        customDialog.show();
    }

    /**
     * 会员信息dialog
     *
     * @param title
     * @param message
     * @param positiveListener
     */
    public static void showMemberDialog(Activity activity, String title,
                                        String message, String buttonTxt, String cancalText,
                                        final PositiveButtonClickListener positiveListener, final NegativeButtonClickListener negativeButtonClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, buttonTxt, cancalText, positiveListener, negativeButtonClickListener}, null, changeQuickRedirect, true, 1993, new Class[]{Activity.class, String.class, String.class, String.class, String.class, PositiveButtonClickListener.class, NegativeButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the member layout and, after creating, the wider 85% sizing from
        // setCustomMemberDialogSize.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.layout.member_common_dialog_layout);
        if (null == title || title.equals(""))
            ;
        else
            builder.setTitle(title);
        if (null == message || message.equals(""))
            ;
        else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(buttonTxt,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2000, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (positiveListener != null) {
                            positiveListener.setPositiveButton(dialog, which);
                        }
                    }
                }
        );
        // A negative button is set even though the dialog is built with
        // createSingleButtonInvoiceDialog.
        builder.setNegativeButton(cancalText,
                new DialogInterface.OnClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2001, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.setNegativeButton(dialog, which);
                        }
                    }
                }
        );
        Dialog customDialog = builder.createSingleButtonInvoiceDialog();
        setCustomMemberDialogSize(activity, customDialog);
        customDialog.setOnCancelListener(null);
        customDialog.show();
    }
}
