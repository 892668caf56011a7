/*
 * Builds a themed dialog with a title, up to two buttons, and either a single-choice string list
 * or a custom content view. The Builder collects text, listeners, the list and a preset index
 * through chained setters. create() then inflates dialog_single_choice, fills or hides each
 * button, and wires list taps or the custom view before it sets the layout on a new
 * SingleChoiceDialog. MyAdapter supplies one inflated row per string. A button tap calls its
 * listener, if one is set, with the dialog and a BUTTON_ constant, and then dismisses the dialog.
 * A list tap passes the row position instead.
 */
package com.jd.b2b.component.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SingleChoiceDialog extends Dialog {
    /**
     * theme is a style resource id; create() passes R.style.Dialog here.
     */
    public SingleChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    public SingleChoiceDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Robust hot-patch hook for the builder's methods. When it holds a patch for a method,
         * PatchProxy.isSupport returns true, the call is routed to the patch, and the rest of that
         * method body is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Rows of the choice list. When this is non-null, create() shows the list and takes the
         * list branch before contentView.
         */
        private List<String> strings;
        /**
         * Row that create() moves to with setSelection. It is also handed to MyAdapter.
         */
        private int index;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Receives the dialog and the tapped row's zero-based position as its which argument, not
         * a BUTTON_ constant.
         */
        private DialogInterface.OnClickListener onItemChoiceClickListener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 设置单选列表
         *
         * @param strings
         * @param index
         * @param onItemChoiceClickListener
         */
        public Builder setSingleChoiceItems(List<String> strings, int index, DialogInterface.OnClickListener onItemChoiceClickListener) {
            // The list is kept by reference, not copied. MyAdapter later reads this same object
            // for counts and rows.
            this.strings = strings;
            this.index = index;
            this.onItemChoiceClickListener = onItemChoiceClickListener;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         */
        public Builder setMessage(int message) {
            // Same Robust dispatch as every instrumented method here: a registered patch answers,
            // and the lines below are skipped.
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 2311, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 2311, new Class[]{Integer.TYPE}, Builder.class);
            }
            // context.getText returns a CharSequence, so the result is cast to fit the String
            // field.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         */
        public Builder setTitle(int title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 2312, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 2312, new Class[]{Integer.TYPE}, Builder.class);
            }
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If single-choice items are set, the contentView is not
         * added to the Dialog...
         *
         * @param v
         */
        public Builder setContentView(View v) {
            // create() adds this view under R.id.content after emptying that container, sized
            // WRAP_CONTENT in both directions.
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{positiveButtonText, listener}, this, changeQuickRedirect, false, 2313, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{positiveButtonText, listener}, this, changeQuickRedirect, false, 2313, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            }
            // The text is resolved now with the builder's context. A null listener still leaves a
            // visible button, which then only dismisses the dialog.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         */
        public Builder setNegativeButton(int negativeButtonText, final DialogInterface.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{negativeButtonText, listener}, this, changeQuickRedirect, false, 2314, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{negativeButtonText, listener}, this, changeQuickRedirect, false, 2314, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            }
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public SingleChoiceDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2315, new Class[0], SingleChoiceDialog.class)) {
                return (SingleChoiceDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2315, new Class[0], SingleChoiceDialog.class);
            }
            // The inflater comes from the builder's context, so the dialog and its rows use that
            // context's theme and resources.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SingleChoiceDialog dialog = new SingleChoiceDialog(context, R.style.Dialog);
            // Inflated with no parent, so the root's layout_ attributes in the XML are not
            // applied. The dialog window supplies layout params at setContentView.
            View layout = inflater.inflate(R.layout.dialog_single_choice, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // With a listener, a tap calls it first and then dismisses the dialog. Without
                // one, the button stays visible and only dismisses.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                // Robust hook of this anonymous listener. It is separate from the
                                // builder's static one and is used only by this onClick.
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(
                                            new Object[]{v}, this,
                                            changeQuickRedirect, false, 2316,
                                            new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(
                                                new Object[]{v}, this,
                                                changeQuickRedirect, false,
                                                2316, new Class[]{View.class},
                                                Void.TYPE);
                                        return;
                                    }
                                    // dialog is final so this anonymous class can capture it. The
                                    // listener runs before dismiss, so it can still read the
                                    // dialog's views.
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    // Dismissal always follows the listener, so the listener
                                    // cannot keep the dialog open.
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(
                                            new Object[]{v}, this,
                                            changeQuickRedirect, false, 2317,
                                            new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(
                                                new Object[]{v}, this,
                                                changeQuickRedirect, false,
                                                2317, new Class[]{View.class},
                                                Void.TYPE);
                                        return;
                                    }
                                    // No listener was given, so the tap only closes the dialog.
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // Mirrors the positive button: a listener is called before dismissal, and without
                // one the button only dismisses.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(
                                            new Object[]{v}, this,
                                            changeQuickRedirect, false, 2318,
                                            new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(
                                                new Object[]{v}, this,
                                                changeQuickRedirect, false,
                                                2318, new Class[]{View.class},
                                                Void.TYPE);
                                        return;
                                    }
                                    // BUTTON_NEGATIVE lets one listener shared by both buttons
                                    // tell them apart.
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(
                                            new Object[]{v}, this,
                                            changeQuickRedirect, false, 2319,
                                            new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(
                                                new Object[]{v}, this,
                                                changeQuickRedirect, false,
                                                2319, new Class[]{View.class},
                                                Void.TYPE);
                                        return;
                                    }
                                    // No listener was given, so the tap only closes the dialog.
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the single-choice list
            if (this.strings != null) {
                // Only this branch uses the list view; when strings is null, the list stays empty
                // and contentView may fill R.id.content instead.
                ListView listView = (ListView) layout.findViewById(R.id.single_choose_dialog_listView);
                // The adapter reads the same list object, so a tapped position is also an index
                // into strings.
                listView.setAdapter(new MyAdapter(strings, context, index));

                // Moves the list to the preset row. For example, index 3 brings the fourth string
                // into view.
                listView.setSelection(index);

                // Robust hook of this item listener, separate from the builder's static field.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2320, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2320, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                            return;
                        }
                        // getItemAtPosition goes through MyAdapter.getItem, so tag is the row's
                        // string taken from strings.
                        String tag = (String) parent.getItemAtPosition(position);
                        // Rows whose text contains 过期 ("expired") ignore taps: the listener is not
                        // called and the dialog stays open. For rows "A" and "B过期", tapping
                        // position 1 does nothing, while tapping position 0 reports 0 and closes
                        // the dialog.
                        if (!tag.contains("过期")) {
                            // position is passed as which, so the caller receives the zero-based
                            // row index.
                            onItemChoiceClickListener.onClick(dialog, position);
                            dialog.dismiss();
                        }
                    }
                });
            } else if (contentView != null) {
                // if no list set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The inflated layout becomes the dialog's whole content. The dialog is returned
            // unshown, so the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }

    }

    /**
     * Serves the builder's string list to the ListView, one row per entry, keeping list order.
     */
    public static class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<String> strings;
        private final Context context;
        private final int index;

        public MyAdapter(List<String> strings, Context context, int index) {
            this.strings = strings;
            this.context = context;
            this.index = index;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2321, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2321, new Class[0], Integer.TYPE)).intValue();
            }
            // The row count follows the list's current size on each call.
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2322, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2322, new Class[]{Integer.TYPE}, Object.class);
            }
            // Returns the raw string, which the item-click listener casts back to String.
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so an id identifies a row only while the list
            // order stays the same.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2323, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2323, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Each call inflates a fresh single_choice_items row and then fills its tv text with
            // the string at position.
            LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_choice_items, null);
            TextView textview = (TextView) layout.findViewById(R.id.tv);
            textview.setText(strings.get(position));
            return layout;
        }
    }
}
