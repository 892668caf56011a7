/*
 * Builds a two-button dialog with a title and either a message or a custom body, taken from a
 * layout resource. Callers set text and listeners on Builder and then call create. create inflates
 * the layout and hides each part whose value was not set. It wires each button click to call its
 * listener and then dismiss, and installs the filled view on a dialog styled with R.style.Dialog.
 */
package com.jd.psi.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.psi.R;

public class PsiCustomDialog extends Dialog {
    /**
     * Both constructors make a touch outside the window cancel the dialog.
     */
    public PsiCustomDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }

    public PsiCustomDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Collects settings until create is called; OnClickListener here is
     * DialogInterface.OnClickListener, inherited through Dialog, and it receives the dialog and
     * the button constant.
     */
    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Layout resource to inflate. A custom one needs the ids create looks up: title,
         * positiveButton, negativeButton and middle_line, plus message or content depending on
         * which body is set.
         */
        private final int res;
        private View contentView;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private SpannableStringBuilder spannableStringBuilder;

        public Builder(Context context) {
            this.context = context;
            res = R.layout.dialog_base;
        }

        public Builder(Context context, int res) {
            this.context = context;
            this.res = res;

        }

        /**
         * The styled message is shown only when no plain String message was set, because create
         * checks message first.
         */
        public Builder setMessage(SpannableStringBuilder stringBuilder) {
            this.spannableStringBuilder = stringBuilder;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The cast needs getText to return a plain String for this resource.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Used only when neither kind of message was set; it replaces whatever the content area
         * already holds.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PsiCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created before the click handlers so they can capture it and pass it
            // to the caller's callback.
            final PsiCustomDialog dialog = new PsiCustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(res, null);
            // This first content view is later replaced by the inflated layout. The views edited
            // below belong to layout, not to this copy.
            dialog.setContentView(res);

            // A null or empty title hides the title view altogether.
            if (TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }

            // A button is shown only when its text was set, and with no listener its click just
            // dismisses. Hiding either button also hides middle_line, so the divider appears only
            // when both buttons are shown.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener runs before dismiss, so it still sees the
                                    // dialog showing.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {

                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {

                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.middle_line).setVisibility(View.GONE);

            }

            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {

                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.middle_line).setVisibility(View.GONE);
            }

            // Only one body is shown, chosen in this order: String message, styled message, custom
            // view. With none of them set, the content area is hidden.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (spannableStringBuilder != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(spannableStringBuilder);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                layout.findViewById(R.id.content).setVisibility(View.GONE);
            }
            // Setting the filled layout last replaces the bare view set earlier, so the dialog
            // shows the configured title, buttons and body.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
