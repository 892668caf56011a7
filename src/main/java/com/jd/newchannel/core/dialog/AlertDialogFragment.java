/*
 * Shows a centered modal dialog whose title, up to three buttons and layout come from the argument
 * Bundle written by newInstance. onCreateView reads those arguments and wires the buttons to
 * onClick. On a custom layout with a non-empty user name, it also fills a name field and a remark
 * field and keeps two check boxes mutually exclusive. A button click dismisses the dialog, reports
 * the button index to the plain listener and, with the form's current values, to the custom
 * listener, then drops both listeners.
 */
package com.jd.newchannel.core.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.framework.R;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String BUTTONS = "buttons";
    public static final String TITLE = "title";
    public static final String LAYOUT_ID = "layout_id";
    public static final String USER_VAL = "user_val";
    public static final String REMARK_VAL = "remark_val";
    /**
     * Argument keys shared by newInstance and onCreateView; a value written under one key must be
     * read back under the same key.
     */
    public static final String IS_CB1 = "is_cb1";

    private String userName;
    private String remark;
    private boolean isCb1 = false;
    private int resId;
    /**
     * Fallback layout used when the arguments carry no LAYOUT_ID. Passing this same id to
     * newInstance also skips the check-box form, since the form is wired only when resId differs
     * from it.
     */
    private int mLayoutResId = R.layout.alert_dialog_fragment;

    public static AlertDialogFragment newInstance(int layoutResId, String title, String... strings) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putStringArray(BUTTONS, strings);
        bundle.putInt(LAYOUT_ID, layoutResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AlertDialogFragment newInstance(int layoutResId, String title,String usrName,String remark,boolean isCb1,String... strings) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(USER_VAL, usrName);
        bundle.putString(REMARK_VAL, remark);
        bundle.putBoolean(IS_CB1, isCb1);
        bundle.putStringArray(BUTTONS, strings);
        bundle.putInt(LAYOUT_ID, layoutResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the fragment without a tag. commitAllowingStateLoss lets this run even after the host
     * has saved its state, without throwing.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the dialog window exists. setCancelable(false) means the
        // back key cannot close it, and only the three buttons dismiss it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().setCancelable(false);
        getDialog().getWindow().setAttributes(params);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_Fragment_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain alert_title and button1 to button3, because all four are
        // dereferenced without null checks.
        resId = getArguments().getInt(LAYOUT_ID, mLayoutResId);
        View v = inflater.inflate(resId, container, false);
        TextView tvTitle = (TextView) v.findViewById(R.id.alert_title);
        TextView tvButton1 = (TextView) v.findViewById(R.id.button1);
        TextView tvButton2 = (TextView) v.findViewById(R.id.button2);
        TextView tvButton3 = (TextView) v.findViewById(R.id.button3);


        tvTitle.setText(getArguments().getString(TITLE));
        String[] buttons = getArguments().getStringArray(BUTTONS);
        // The number of strings sets how many buttons appear. For example, two strings show
        // button1 and button2 and hide button3 with GONE.
        tvButton1.setText(buttons.length > 0 ? buttons[0] : null);
        tvButton2.setText(buttons.length > 1 ? buttons[1] : null);
        tvButton3.setText(buttons.length > 2 ? buttons[2] : null);

        tvButton1.setVisibility(buttons.length > 0 ? View.VISIBLE : View.GONE);
        tvButton2.setVisibility(buttons.length > 1 ? View.VISIBLE : View.GONE);
        tvButton3.setVisibility(buttons.length > 2 ? View.VISIBLE : View.GONE);

        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
        tvButton3.setOnClickListener(this);

        userName = getArguments().getString(USER_VAL);
        remark = getArguments().getString(REMARK_VAL);
        isCb1 = getArguments().getBoolean(IS_CB1);
        // Custom layouts with a user name show the two mutually exclusive check boxes
        if(resId != mLayoutResId && !TextUtils.isEmpty(userName)){
            cb1 = (CheckBox) v.findViewById(R.id.checkBox1);
            cb2 = (CheckBox) v.findViewById(R.id.checkBox2);
            userNameTv = (TextView) v.findViewById(R.id.username_val);
            remarkEt = (EditText) v.findViewById(R.id.remark_val);
            userNameTv.setText(userName);
            remarkEt.setText(remark);
            if(isCb1){
                cb1.setChecked(true);
                cb2.setChecked(false);
                setCheckBoxTextColor(isCb1);
            }
            else{
                cb1.setChecked(false);
                cb2.setChecked(true);
                setCheckBoxTextColor(isCb1);
            }


            // setChecked on a box that already has that state fires no listener, which ends the
            // back-and-forth between these two listeners. For example, tapping an already checked
            // cb1 gives b=false: cb2.setChecked(true) triggers cb2's listener, which changes
            // nothing, and both calls leave cb2 checked and highlighted. As a result, exactly one
            // box stays checked.
            cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    cb1.setChecked(b);
                    cb2.setChecked(!b);
                    setCheckBoxTextColor(b);
                }
            });

            cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    cb2.setChecked(b);
                    cb1.setChecked(!b);
                    setCheckBoxTextColor(!b);
                }
            });
        }
        return v;
    }


    private CheckBox cb1;
    private CheckBox cb2;
    private TextView userNameTv;
    private EditText remarkEt;

    /**
     * true highlights cb1 and dims cb2, and false does the reverse. The boxes are only assigned in
     * the form branch of onCreateView, so calls come from there or from the box listeners.
     */
    private void setCheckBoxTextColor(boolean b){
        if(b){
            cb1.setTextColor(getResources().getColor(R.color.checkBox_select_color));
            cb2.setTextColor(getResources().getColor(R.color.checkBox_unselect_color));
        }
        else{
            cb2.setTextColor(getResources().getColor(R.color.checkBox_select_color));
            cb1.setTextColor(getResources().getColor(R.color.checkBox_unselect_color));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before notifying, so a listener that opens another dialog does so after this
        // one is gone.
        if (id == R.id.button1 || id == R.id.button2 || id == R.id.button3) {
            dismissAllowingStateLoss();
            if (mListener != null) {
                // Maps button1 to 0, button2 to 1 and button3 to 2, matching the order of the
                // strings given to newInstance.
                int index = id == R.id.button1 ? 0 : id == R.id.button2 ? 1 : 2;
                mListener.onButtonClick(index);
            }
            if (customClickListener != null) {
                int index = id == R.id.button1 ? 0 : id == R.id.button2 ? 1 : 2;
                userName = userNameTv != null ? userNameTv.getText().toString() : userName;
                remark = remarkEt != null ? remarkEt.getText().toString() : remark;
                // When the form is shown, the edited text and the current box state are read at
                // click time, not the values passed in.
                isCb1 = cb1 != null ? cb1.isChecked() : isCb1;
                customClickListener.onButtonClick(index,userName,remark,isCb1);
            }

            // Clearing both listeners stops a second quick tap from delivering the result twice,
            // and releases any objects the listeners capture.
            mListener = null;
            customClickListener = null;
        }
    }

    public interface OnDialogButtonClickListener {
        public void onButtonClick(int position);
    }

    /**
     * Set after newInstance and before the user clicks. It is not saved with the arguments, so it
     * is null after the fragment is recreated.
     */
    public OnDialogButtonClickListener mListener;

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.mListener = listener;
    }

    public OnDialogCustomClickListener customClickListener;
    public void setOnDialogCustomClickListener(OnDialogCustomClickListener listener) {
        this.customClickListener = listener;
    }

    public interface OnDialogCustomClickListener {
        public void onButtonClick(int position, String userName, String remark, boolean isCb1);
    }
}
