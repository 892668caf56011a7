/*
 * Dialog fragment that shows a title line and up to two phone numbers, and dials whichever number
 * row is tapped. A static helper packs the title and numbers into the fragment's arguments and
 * adds the fragment through a transaction. onCreateView reads them back into fields, hides the
 * seller row when that number is empty, and wires the click handlers. onClick either dismisses the
 * dialog or passes the stored number to DeviceUtils.toPhone. onStart and onResume adjust the
 * dialog window after it exists: no dimming, full width and content height.
 */
package com.jd.b2b.me;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DeviceUtils;
import com.jd.b2b.frame.MyActivity;

public class CustomerPhoneDialog extends DialogFragment implements View.OnClickListener {
    private String phone_seller;
    private TextView text_phone_sj, text_jdphone, text_toptips;
    private View rootView;
    private String contactTitle;
    private String phone_jd;

    /**
     * Overload that supplies a fixed title and a fixed first number, so only the seller number
     * varies between callers.
     */
    public static void showPhotoViewDialog(MyActivity activity, String phone_seller) {
        showPhotoViewDialog(activity, "客服时间: 周一至周日 9:00-22:00", "400-000-0000", phone_seller);
    }

    /**
     * Values travel in the arguments Bundle because the framework restores arguments when it
     * re-creates a fragment through its no-argument constructor; commitAllowingStateLoss lets the
     * add proceed even after the activity has saved its state, though the dialog is then not
     * restored.
     */
    public static void showPhotoViewDialog(MyActivity activity, String contactTitle, String phone_jd, String phone_seller) {
        CustomerPhoneDialog dialog = new CustomerPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone_jd", phone_jd);
        bundle.putString("contactTitle", contactTitle);
        bundle.putString("phone_seller", phone_seller);
        dialog.setArguments(bundle);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.add(dialog, "photoViewDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after the dialog window exists; MATCH_PARENT stretches the dialog across the screen
        // width while WRAP_CONTENT lets its height follow the inflated layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f; //去掉对话框背景阴影
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of the
        // inflate below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.fragment_customephonesview, container);
        phone_seller = getArguments().getString("phone_seller");
        contactTitle = getArguments().getString("contactTitle");
        phone_jd = getArguments().getString("phone_jd");
        // A null or empty seller number hides that whole row; the row still gets a click listener
        // below, but a GONE view cannot be tapped.
        if (TextUtils.isEmpty(phone_seller)) {
            rootView.findViewById(R.id.layout_phone_sj).setVisibility(View.GONE);
        }

        text_phone_sj = rootView.findViewById(R.id.text_phone_sj);
        text_phone_sj.setText(phone_seller);
        text_toptips = rootView.findViewById(R.id.text_toptips);
        text_toptips.setText(contactTitle);
        text_jdphone = rootView.findViewById(R.id.text_jdphone);
        text_jdphone.setText(phone_jd);

        rootView.findViewById(R.id.layout_top).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.layout_phone_jd).setOnClickListener(this);
        rootView.findViewById(R.id.layout_phone_sj).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The top area and the cancel button fall through to the same dismiss; each phone row
        // dials the number read from the arguments in onCreateView.
        switch (v.getId()) {
            case R.id.layout_top:
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.layout_phone_jd:
                DeviceUtils.toPhone(getActivity(), phone_jd);
                break;
            case R.id.layout_phone_sj:
                DeviceUtils.toPhone(getActivity(), phone_seller);
                break;
        }
    }
}
