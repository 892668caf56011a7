/*
 * Shows a dialog that lists suppliers with the current one ticked, and reports the tapped supplier
 * to a listener the caller sets. getInstance packs the list and the current name into the fragment
 * arguments. onCreateView unpacks them and binds each row through a CommonBaseAdapter, and a row
 * tap calls SelectSourceListener and then dismisses the dialog. A separate link, shown only with
 * goods-source permission, opens GoodsSourceActivity and dismisses. setOnSelectSourceListener must
 * be called before rows are tapped, because a row with no listener does nothing.
 */
package com.jd.psi.ui.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.util.PermissionHelper;
import com.jd.newchannel.core.dialog.AnimatedDialogFragment;
import com.jd.psi.R;
import com.jd.psi.bean.goods.JxcListSupplier;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.utils.SpinnerUtils;
import com.jd.psi.view.MaxHeightListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SelectSouceFragment extends AnimatedDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so the adapter always has a list even when the arguments hold no supplier
     * wrapper.
     */
    private List<JxcSupplierItem> dataList = new ArrayList<>();
    private String curSupplier;
    private TextView addGoodsSource;
    private MaxHeightListView sourceList;
    private CommonBaseAdapter adapter;
    /**
     * Held only in this field and not in the arguments, so it is lost if the framework recreates
     * the fragment.
     */
    private SelectSourceListener listener;

    public static SelectSouceFragment getInstance(List<JxcSupplierItem> supplierItemList, String curSupplier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supplierItemList, curSupplier}, null, changeQuickRedirect, true, 9151, new Class[]{List.class, String.class}, SelectSouceFragment.class);
        if (proxyResult.isSupported) {
            return (SelectSouceFragment) proxyResult.result;
        }
        SelectSouceFragment sourceFragment = new SelectSouceFragment();
        Bundle args = new Bundle();
        // The list is wrapped in JxcListSupplier so it can go into the Bundle through
        // putSerializable.
        JxcListSupplier supplier = new JxcListSupplier();
        supplier.setDatas(supplierItemList);
        args.putSerializable("supplier", supplier);
        args.putString("curSupplier", curSupplier);
        // Animation style and outside-touch cancelling travel in the arguments; onCreateView
        // copies them into the inherited fields and uses the same values as defaults.
        args.putInt("animationStyle", 256);
        args.putBoolean("canceledOnTouchOutside", true);
        sourceFragment.setArguments(args);
        return sourceFragment;
    }


    public void setOnSelectSourceListener(SelectSourceListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9152, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (!proxyResult.isSupported) {
            View view = inflater.inflate(R.layout.select_source_dialog, container, false);
            mAnimationStyle = getArguments().getInt("animationStyle", 256);
            mCanceledOnTouchOutside = getArguments().getBoolean("canceledOnTouchOutside", true);

            JxcListSupplier supplier = (JxcListSupplier) getArguments().getSerializable("supplier");
            if (supplier != null) {
                // A wrapper holding a null list is replaced by an empty list, so the adapter never
                // gets null.
                dataList = supplier.getDatas();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
            }
            curSupplier = getArguments().getString("curSupplier");
            addGoodsSource = view.findViewById(R.id.add_goods_source_tv);
            addGoodsSource.setOnClickListener(this);
            addGoodsSource.setVisibility(PermissionHelper.getInstance().hasGoodsSourcePermission() ? View.VISIBLE : View.GONE);
            sourceList = (MaxHeightListView) view.findViewById(R.id.select_source_list);

            adapter = new CommonBaseAdapter<JxcSupplierItem>(getContext(), dataList, R.layout.dialog_source_list_item) {
                @Override
                public void convert(ViewHolder holder, final JxcSupplierItem item, int position) {
                    if (!PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 9155, new Class[]{ViewHolder.class, JxcSupplierItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // A row is ticked when its name matches curSupplier ignoring case, so
                        // "ABC" and "abc" count as the same supplier.
                        boolean isCheck = curSupplier.equalsIgnoreCase(item.getSupplierName());
                        holder.setText(R.id.list_item_title, item.getSupplierName())
                                .setCheckBoxStatus(R.id.list_item_checkbox, isCheck);
                        holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9156, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // With no listener set, the tap neither reports the supplier nor
                                // dismisses the dialog.
                                if (listener != null) {
                                    listener.onClick(item);
                                    dissMissFragment();
                                }
                            }
                        });
                    }
                }
            };

            sourceList.setAdapter(adapter);
            sourceList.setMaxHeight(667);
            // Positions the list at the index SpinnerUtils.getCurIndex returns for curSupplier
            // within dataList.
            sourceList.setSelection(SpinnerUtils.getCurIndex(curSupplier, dataList));
            return view;
        } else {
            return (View) proxyResult.result;
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9153, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the goods source screen and closes this dialog; nothing here refreshes the list,
        // so new sources appear only when the dialog is built again.
        if (v.getId() == R.id.add_goods_source_tv) {
            GoodsSourceActivity.startSelfActivity(getContext());
            dissMissFragment();
        }
    }

    public void dissMissFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }


    /**
     * Implemented by the caller to receive the tapped supplier item.
     */
    public interface SelectSourceListener {
        void onClick(JxcSupplierItem supplierItem);
    }
}
