/*
 * Shows a dialog with a delivery number and the list of logistics track entries for it. showDialog
 * replaces any dialog under the same tag and passes the list as a Serializable argument together
 * with the number. onCreateView reads both back, writes the number into a label and hands the list
 * to a LogisticsListAdapter bound to a RecyclerView. The dialog cannot be cancelled and closes
 * only through its close icon.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.invoice.adapter.LogisticsListAdapter;
import com.jd.b2b.invoice.data.TrackListVo;

import java.util.ArrayList;

/**
 * description: 邮寄物流详细信息
 */
public class InvoiceMailingInfoDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView tv_mailing_id;
    private RecyclerView recyclerView;

    public static void showDialog(Activity activity, String deliveryNo, ArrayList<TrackListVo.TrackListBean> trackList) {
        if (activity == null) {
            return;
        }
        FragmentManager ft = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        Fragment prev = ft.findFragmentByTag("InvoiceMailingInfoDialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        DialogFragment newDialogFragment = new InvoiceMailingInfoDialog();
        Bundle bundle = new Bundle();
        // The list goes in as Serializable, which works because ArrayList and TrackListBean both
        // implement it.
        bundle.putSerializable("trackList", trackList);
        bundle.putString("deliveryNo", deliveryNo);
        newDialogFragment.setArguments(bundle);
        fragmentTransaction.add(newDialogFragment, "InvoiceMailingInfoDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_invoice_mailing_info, container);

        rootView.findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);

        // The cast is unchecked; it holds because showDialog is the only place shown that stores
        // this key.
        ArrayList<TrackListVo.TrackListBean> trackList = (ArrayList<TrackListVo.TrackListBean>) getArguments().getSerializable("trackList");
        String deliveryNo = getArguments().getString("deliveryNo");
        tv_mailing_id = rootView.findViewById(R.id.tv_mailing_id);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // String concatenation turns a null number into the text "null" after the prefix.
        tv_mailing_id.setText("物流单号：" + deliveryNo);

        // LinearLayoutManager defaults to a vertical list, so entries stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(trackList);
        logisticsListAdapter.bindToRecyclerView(recyclerView);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close_btn:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
