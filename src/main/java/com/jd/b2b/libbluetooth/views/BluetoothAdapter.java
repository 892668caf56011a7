/*
 * Binds a list of BluetoothDevice objects to list rows, showing each device's name (or its address
 * when the name is empty) and a status area chosen from its bond state. The list is held by
 * reference, so its owner changes it and then calls notifyDataSetChanged to refresh the rows. Rows
 * are inflated once and then reused through a ViewHolder kept in each view's tag. Every overridden
 * method except getItemId first calls PatchProxy.proxy and returns that result instead of running
 * its own body when the result reports isSupported.
 */
package com.jd.b2b.libbluetooth.views;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BluetoothAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * The caller's list, held without copying: items added elsewhere appear after
     * notifyDataSetChanged, and getCount, getItem and getView index straight into it, so positions
     * must lie within its current size.
     */
    private List<BluetoothDevice> listPrinterDevices;

    public BluetoothAdapter(Context context,List<BluetoothDevice> list_device){
        listPrinterDevices = list_device;
        mContext = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Integer) localPatchProxyResult.result;
        }
        return listPrinterDevices.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 5281, new Class[]{Integer.TYPE}, Object.class);
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result;
        }
        return listPrinterDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so an id follows the position, not the device, when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 5282, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (localPatchProxyResult.isSupported) {
            return (View) localPatchProxyResult.result;
        }
        ViewHolder viewHolder;
        // A null view means no row is available for reuse; otherwise the holder saved in the tag
        // is reused, which skips four findViewById lookups per bind.
        if (view == null){
            // With a null parent, the layout_ attributes on the item's root element are not
            // applied at inflation.
            view = LayoutInflater.from(mContext).inflate(R.layout.bluetooth_dialog_item_devices,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_title_second = (TextView) view.findViewById(R.id.tv_title_second);
            viewHolder.image_ok = (ImageView) view.findViewById(R.id.image_ok);
            viewHolder.pgr_loading = (ProgressBar) view.findViewById(R.id.pgr_loading);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        BluetoothDevice device = listPrinterDevices.get(i);
        // A device whose name is null or empty, such as an unnamed device found by discovery, is
        // labelled with its address instead.
        if (TextUtils.isEmpty(device.getName())){
            viewHolder.tv_title.setText(device.getAddress());
        }else{
            viewHolder.tv_title.setText(device.getName());
        }

        // Exactly one status widget stays visible: the check image when bonded, the spinner while
        // bonding, the second text line otherwise. Every branch sets all three visibilities
        // because a reused row keeps whatever the previous device left.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED){
            viewHolder.tv_title_second.setText("已连接");
            viewHolder.tv_title_second.setVisibility(View.GONE);
            viewHolder.image_ok.setVisibility(View.VISIBLE);
            viewHolder.pgr_loading.setVisibility(View.GONE);
        }else if (device.getBondState() == BluetoothDevice.BOND_BONDING){
            viewHolder.tv_title_second.setText("连接中...");
            viewHolder.tv_title_second.setVisibility(View.GONE);
            viewHolder.image_ok.setVisibility(View.GONE);
            viewHolder.pgr_loading.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_title_second.setText("未连接");
            viewHolder.tv_title_second.setVisibility(View.VISIBLE);
            viewHolder.image_ok.setVisibility(View.GONE);
            viewHolder.pgr_loading.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the four child views of one row; it is created only when a row is inflated and then
     * travels with that row in its tag.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_title_second;
        ImageView image_ok;
        ProgressBar pgr_loading;
    }
}
