/*
 * Shows an explanatory tip dialog that can be closed only with its close icon. showDialog removes
 * any instance attached under the same tag and adds a new one with an empty argument bundle in one
 * transaction. onCreateView drops the title bar, makes the window background transparent, turns
 * off cancel by back press or outside touch, and wires the close icon to dismiss.
 */
package com.jd.b2b.invoice.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jd.b2b.R;

/**
 * description: 集中开票说明弹窗
 */
public class CentralizedInvoiceTipDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;

    public static void showDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager ft = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        Fragment prev = ft.findFragmentByTag("CentralizedInvoiceTipDialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        DialogFragment newDialogFragment = new CentralizedInvoiceTipDialog();
        Bundle bundle = new Bundle();
        newDialogFragment.setArguments(bundle);
        fragmentTransaction.add(newDialogFragment, "CentralizedInvoiceTipDialog");
        // Permits showing after the activity has saved its state; the transaction is then lost if
        // that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_centralized_invoice_tip, container);

        rootView.findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close_btn:
                // Uses the state-loss variant so closing does not throw when the activity has
                // already saved its state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
