/*
 * Shows a Bluetooth device picker dialog and reports the chosen device through
 * IBluetoothDeviceSelectedCallBack. The constructor fills the list with paired printer devices,
 * wires up the adapter and row clicks, and starts discovery. show() then registers a receiver
 * whose found-device and bond-state broadcasts grow the list and refresh the rows. Tapping a
 * bonded device, or a bond that completes, hands the device to the callback after 500 ms and
 * dismisses the dialog. onDismiss, reached on dismissal and on window detach, cancels discovery
 * and unregisters the receiver.
 */
package com.jd.b2b.libbluetooth.views;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.framework.R;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothDeviceSelectedCallBack;
import com.jd.b2b.libbluetooth.utils.BluetoothUtil;
import com.jd.b2b.libbluetooth.utils.LibBluetoothSDKUtils;
import com.jd.b2b.libbluetooth.utils.LibManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DevicesListDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_title;
    private ListView lv_content;
    private BluetoothAdapter adapter;
    private BluetoothDevicesReceiver bluetoothDevicesReceiver;
    /**
     * The one list instance, shared by reference with the adapter; it is only appended to (in
     * findWidgets and in posted runnables), and rows are refreshed with notifyDataSetChanged.
     */
    private List<BluetoothDevice> listPrinterDevices = new ArrayList<>();
    private IBluetoothDeviceSelectedCallBack iSelectDevice;
    /**
     * Bound to the looper of the thread that builds the dialog, so that thread must have one;
     * delayed selection, the polling loop and list updates all run there.
     */
    private Handler mHandler;

    public static void showDialog(Activity dialogContext, IBluetoothDeviceSelectedCallBack iSelectDevice) {
        // Does nothing for a null activity; otherwise building the dialog starts discovery and
        // showing it registers the receiver.
        if (!PatchProxy.proxy(new Object[]{dialogContext, iSelectDevice}, null, changeQuickRedirect, true, 5283, new Class[]{Activity.class, IBluetoothDeviceSelectedCallBack.class}, Void.TYPE).isSupported && dialogContext != null) {
            DevicesListDialog dialog = new DevicesListDialog(dialogContext, iSelectDevice);
            dialog.show();
        }
    }

    public DevicesListDialog(@NonNull Activity context, IBluetoothDeviceSelectedCallBack iSelectDevice) {
        // The content view must be set before findWidgets, which looks up its children.
        super(context, R.style.Dialog);
        setContentView(R.layout.libbluetooth_dialog_common);
        this.iSelectDevice = iSelectDevice;
        findWidgets();
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5284, new Class[0], Void.TYPE).isSupported) {
            // The receiver is registered on show rather than in the constructor, so found and bond
            // broadcasts arrive only after the dialog is on screen, and onDismiss releases it.
            super.show();
            initReceiver();
        }
    }

    private void findWidgets() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5285, new Class[0], Void.TYPE).isSupported) {
            mHandler = new Handler(Looper.myLooper());
            setOnDismissListener(this);
            // Of the shared layout's buttons only the single cancel button is kept, and it is
            // routed to onClick.
            findViewById(R.id.ll_twobtn).setVisibility(View.GONE);
            findViewById(R.id.tv_onebtn).setVisibility(View.GONE);
            findViewById(R.id.tv_onebtn_cancle).setOnClickListener(this);
            tv_title = (TextView) findViewById(R.id.tv_title);
            lv_content = (ListView) findViewById(R.id.lv_content);

            tv_title.setText("设备列表");
            // The list starts with the devices BluetoothUtil returns as paired printers; a null
            // result leaves it empty until discovery adds devices.
            List<BluetoothDevice> mList = BluetoothUtil.getPairedPrinterDevices();
            if (mList != null) {
                listPrinterDevices.addAll(mList);
            }

            adapter = new BluetoothAdapter(getContext(), listPrinterDevices);
            lv_content.setAdapter(adapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!PatchProxy.proxy(new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(l)}, this, changeQuickRedirect, false, 5290, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        try {
                            // The click position indexes listPrinterDevices directly, which lines
                            // up with the rows because the adapter shares the same list.
                            final BluetoothDevice device = listPrinterDevices.get(i);
                            // Three cases by bond state: none starts pairing, bonding shows a wait
                            // toast through the SDK listener, and anything else is treated as
                            // bonded and selected.
                            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                                // createBond is looked up by name and invoked; this call does not
                                // wait for pairing, whose outcome arrives later as
                                // ACTION_BOND_STATE_CHANGED, where BOND_BONDED selects the device.
                                // Any failure from lookup or invocation is caught below and only
                                // printed.
                                Method method = BluetoothDevice.class.getMethod("createBond");
                                Log.e("TAG", "开始配对");
                                method.invoke(device);
                            } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                                //正在配对
                                LibManager.getInstance().getiBluetoothSDKListener().showToast("匹配中，请稍后...");
                            } else {
                                // Selection and dismissal wait 500 ms, the same delay the
                                // bond-completed branch uses; device is final so the runnable can
                                // capture it.
                                mHandler.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5291, new Class[0], Void.TYPE).isSupported) {
                                            iSelectDevice.selectDevice(device);
                                            // dismiss leads to onDismiss, which stops discovery
                                            // and unregisters the receiver.
                                            dismiss();
                                        }
                                    }
                                }, 500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            //开始搜索设备
            android.bluetooth.BluetoothAdapter mAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            // Requires Bluetooth hardware, as getDefaultAdapter returns null without it. Discovery
            // runs asynchronously, and its results arrive only as ACTION_FOUND broadcasts to the
            // receiver registered in show.
            mAdapter.startDiscovery();
            postDelay();
        }
    }

    private void postDelay() {
        // The loop runs only while the dialog is showing: each tick logs whether discovery is
        // still active and reschedules itself 1000 ms later, and once isShowing() is false no
        // further tick is posted.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5286, new Class[0], Void.TYPE).isSupported && isShowing()) {
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5292, new Class[0], Void.TYPE).isSupported && isShowing()) {
                        Log.i("xx", "isDis:" + android.bluetooth.BluetoothAdapter.getDefaultAdapter().isDiscovering());
                        android.bluetooth.BluetoothAdapter.getDefaultAdapter().isDiscovering();
                        postDelay();
                    }
                }
            }, 1000);
        }
    }

    private void initReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5287, new Class[0], Void.TYPE).isSupported) {
            // The field is set before registration because onDismiss checks and clears this same
            // field to unregister.
            bluetoothDevicesReceiver = new BluetoothDevicesReceiver();
            //创建IntentFilter对象
            IntentFilter filter = new IntentFilter();
            //注册发现设备及配对相关的Action
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            // Pairing-request broadcasts are received, but onReceive has no branch for them.
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            //注册该BroadcastReceiver
            getContext().registerReceiver(bluetoothDevicesReceiver, filter);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 5288, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            Log.i("xx", "onDismiss");
            android.bluetooth.BluetoothAdapter mAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            // Runs for every dismissal path (cancel button, selection) and when the window is
            // detached, so discovery always stops and the receiver is released once.
            mAdapter.cancelDiscovery();
            // The null check and reset let onDismiss run again after a dismissal (for example on
            // detach) without unregistering twice, which unregisterReceiver rejects with
            // IllegalArgumentException.
            if (bluetoothDevicesReceiver != null) {
                getContext().unregisterReceiver(bluetoothDevicesReceiver);
                bluetoothDevicesReceiver = null;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // super runs first; onDismiss is safe to repeat here because of the null guard on the
        // receiver field.
        onDismiss(this);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button has this listener, and the id check keeps any other view from
        // dismissing.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5289, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.tv_onebtn_cancle) {
            dismiss();
        }
    }

    /**
     * Registered without a scheduler, so onReceive runs on the main thread; list changes are still
     * posted to mHandler, so they run on its looper after the current broadcast.
     */
    class BluetoothDevicesReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5293, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                //获取广播的Action
                String action = intent.getAction();
                //判断是否发现了设备
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    //获取代表搜索到的蓝牙的BluetoothDevice
                    final BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Null devices are ignored. The duplicate check runs twice: here to avoid
                    // posting, and again inside the runnable against the list as it is then, so
                    // two broadcasts for one device queued before either runs do not both add it.
                    if (btDevice != null && !LibBluetoothSDKUtils.hasAddItem(listPrinterDevices, btDevice)) {
                        mHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5294, new Class[0], Void.TYPE).isSupported) {
                                    if (!LibBluetoothSDKUtils.hasAddItem(listPrinterDevices, btDevice)) {
                                        listPrinterDevices.add(btDevice);
                                        // The adapter holds this same list, so notifying it is
                                        // enough for the new row to appear.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // Bond changes for any device reach this branch, not only devices in the list,
                    // and the device taken from the intent is the one passed to the callback.
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //判断设备是否配对
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_NONE:
                            //取消配对
                            Log.d("BlueToothTestActivity", "取消配对");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            //正在配对
                            Log.d("BlueToothTestActivity", "正在配对......");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            //完成配对
                            Log.d("BlueToothTestActivity", "完成配对");
                            // A bond that completes while the receiver is registered selects that
                            // device after 500 ms and dismisses, whether or not the pairing began
                            // with a tap in this list.
                            mHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5295, new Class[0], Void.TYPE).isSupported) {
                                        iSelectDevice.selectDevice(device);
                                        dismiss();
                                    }
                                }
                            }, 500);
                            break;
                    }
                    // Whatever the new state, the rows are refreshed so their status widgets
                    // follow getBondState().
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5296, new Class[0], Void.TYPE).isSupported) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }
}
