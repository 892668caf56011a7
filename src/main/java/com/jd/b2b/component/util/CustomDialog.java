/*
 * Builds Android dialogs from a layout resource. A Builder collects a title, a message, an
 * optional custom view and up to two button captions with listeners. One of three create methods
 * then inflates the layout, fills the views it finds by id and returns a CustomDialog. The setters
 * only store values, so they can be called in any order before a create method, and the values
 * present at creation decide which views are shown or hidden. Each button click first runs the
 * stored listener, if there is one, with the dialog and the matching DialogInterface button
 * constant, then dismisses the dialog.
 */
package com.jd.b2b.component.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Dialog subclass whose only addition is that both constructors let a tap outside the window
 * cancel the dialog.
 */
public class CustomDialog extends Dialog {

    /**
     * The create methods use this constructor with R.style.Dialog, so the theme comes from that
     * style rather than the platform default.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }

    public CustomDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Stores configuration until a create method reads it. A field that is still null means "not
     * configured", and the create methods branch on that. The resource-id setters, the create
     * methods and every click handler first call PatchProxy.proxy with changeQuickRedirect. If the
     * result reports isSupported, its value is returned and the body below is skipped.
     */
    public static class Builder {
        /**
         * Static hook that every Builder method passes to PatchProxy.proxy; whether a redirected
         * result is used depends on it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Layout inflated by every create method. It must contain the ids that the chosen create
         * method looks up, because the found views are used without null checks.
         */
        private final int res;
        private final Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View contentView;
        /**
         * message is checked before spannableStringBuilder in every create method. In create(),
         * setting either one also means contentView is never added.
         */
        private String message;
        private String title;
        private SpannableStringBuilder spannableStringBuilder;

        /**
         * Defaults to R.layout.dialog_base, the layout that create() expects to hold title,
         * positiveButton, negativeButton, middle_line, message and content.
         */
        public Builder(Context context) {
            this.context = context;
            res = R.layout.dialog_base;
        }

        public Builder(Context context, int res) {
            this.context = context;
            this.res = res;
        }

        /**
         * Writes a separate field from the String overload, so setting one does not clear the
         * other. If both are set, the String wins because it is checked first.
         */
        public Builder setMessage(SpannableStringBuilder message) {
            this.spannableStringBuilder = message;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1890, new Class[]{int.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // getText returns a CharSequence, and the cast to String requires the resource to be
            // plain, unstyled text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1891, new Class[]{int.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // The same cast rule applies here: the title resource must resolve to a plain String.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null listener is allowed; the button then only dismisses the dialog.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{positiveButtonText, listener}, this, changeQuickRedirect, false, 1892, new Class[]{int.class, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Stores the caption and listener for the negative button. A null listener again leaves a
         * button that only dismisses.
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{negativeButtonText, listener}, this, changeQuickRedirect, false, 1893, new Class[]{int.class, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the general-purpose dialog. The title is hidden when it is null or empty. Each
         * button whose caption is null is hidden together with middle_line. The body shows the
         * first configured source among message, spannable message and custom view, and the
         * content area is hidden when none is set. For example, with only a title and a positive
         * caption, the negative button, the divider and the content area are gone, and the
         * positive click just dismisses.
         */
        public CustomDialog create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1894, new Class[0], CustomDialog.class);
            if (proxyResult.isSupported) {
                return (CustomDialog) proxyResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the anonymous click listeners below can capture it and pass it to
            // the caller's listener.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated without a parent, so the root view's XML layout params are not resolved
            // against a container. This tree is the one that gets filled and becomes the dialog
            // content at the end.
            View layout = inflater.inflate(res, null);
            // Inflates a separate copy of res into the dialog. The final setContentView(layout)
            // replaces it, so only the views filled below are ever displayed.
            dialog.setContentView(res);
            TextView tv = (TextView) layout.findViewById(R.id.title);
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title
            // view.
            if (TextUtils.isEmpty(title)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(title);
            }
            // The positiveButton view must be a Button for this cast to succeed.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                // Per-instance hook of this anonymous listener, passed to
                                // PatchProxy in onClick; each listener has its own.
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1897, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The listener runs before dismiss, so it can still use the
                                    // dialog and its views. It receives BUTTON_POSITIVE as which.
                                    positiveButtonClickListener
                                            .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    // With no listener, a click still dismisses, so a visible button is never
                    // inert.
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1899, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                // The divider is hidden whenever either caption is null, so it stays visible only
                // when both buttons are shown.
                layout.findViewById(R.id.middle_line).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1900, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Mirrors the positive path with BUTTON_NEGATIVE, again
                                    // calling the listener before dismiss.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1901, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // Hiding middle_line here as well as in the positive branch means a missing
                // caption on either side removes it.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                layout.findViewById(R.id.middle_line).setVisibility(View.GONE);
            }
            // Only the first non-null source is applied. With a message and a contentView both
            // set, the custom view is ignored and the layout's own message view stays in place.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (spannableStringBuilder != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(spannableStringBuilder);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new
                        ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // With no body at all, the whole content container is collapsed, leaving only the
                // title and buttons.
                layout.findViewById(R.id.content).setVisibility(View.GONE);
            }
            // Replaces the copy set from res earlier with the inflated and filled tree, so this
            // call must come after all view setup.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Variant for layouts that use the positive_button and negative_button ids, cast to
         * TextView so any TextView-based view works. Unlike create(), a null caption leaves that
         * view visible with its layout text and no click handler set here. contentView is never
         * used. The message view keeps its inflated state when neither message form is set.
         */
        public CustomDialog createTwoButtonInvoiceDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1895, new Class[0], CustomDialog.class);
            if (proxyResult.isSupported) {
                return (CustomDialog) proxyResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(res, null);
            dialog.setContentView(res);
            TextView tv = (TextView) layout.findViewById(R.id.title);
            if (TextUtils.isEmpty(title)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(title);
            }
            // Nothing is hidden when this caption is null; the layout alone decides how an
            // unconfigured button looks.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positive_button))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positive_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1902, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    positiveButtonClickListener
                                            .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.positive_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1903, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
            // The negative side follows the same rule: configured only when a caption was set.
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negative_button))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negative_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1904, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.negative_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1905, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
            // There is no fallback branch, so a layout whose message view expects text shows its
            // XML default when no message was given.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (spannableStringBuilder != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(spannableStringBuilder);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Single-button variant that wires only positive_button and ignores any negative settings.
         * The message view gets ScrollingMovementMethod, so text taller than the view can be
         * scrolled inside it instead of being cut off.
         */
        public CustomDialog createSingleButtonInvoiceDialog() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1896, new Class[0], CustomDialog.class);
            if (proxyResult.isSupported) {
                return (CustomDialog) proxyResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(res, null);
            dialog.setContentView(res);
            TextView tv = (TextView) layout.findViewById(R.id.title);
            if (TextUtils.isEmpty(title)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(title);
            }
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positive_button))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positive_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1906, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    positiveButtonClickListener
                                            .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.positive_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1898, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
            // The movement method is set only when text was supplied; otherwise the message view
            // is left as inflated.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                ((TextView) layout.findViewById(R.id.message)).setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (spannableStringBuilder != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(spannableStringBuilder);
                ((TextView) layout.findViewById(R.id.message)).setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            // As in the other create methods, this final call swaps the prepared tree in for the
            // copy inflated from res.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
