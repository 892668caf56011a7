/*
 * Public entry point for Bluetooth printing. initLibBluetoothSDK stores the caller's configuration
 * listener in the LibManager singleton, and clearLibBlue later reads the app from it, so init must
 * run first. exectPrint checks the Bluetooth state, then connects at once to a paired device that
 * matches a saved one; otherwise it shows a device list and saves the chosen address before
 * connecting through ConnectBluetoothTask. The state receiver returned by registerBluetoothState
 * must be kept and passed back to unRegisterBluetoothState with the same activity.
 */
package com.jd.b2b.libbluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.jd.b2b.libbluetooth.interfaces.IBluetoothDeviceSelectedCallBack;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothSDK;
import com.jd.b2b.libbluetooth.service.BluetoothStateReceiver;
import com.jd.b2b.libbluetooth.service.ConnectBluetoothTask;
import com.jd.b2b.libbluetooth.utils.BluetoothUtil;
import com.jd.b2b.libbluetooth.utils.LibBluetoothSDKUtils;
import com.jd.b2b.libbluetooth.utils.LibManager;
import com.jd.b2b.libbluetooth.views.DevicesListDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LibBluetoothSDK {
    /**
     * Hot-patch hook; every method returns early when PatchProxy reports that a patch has handled
     * the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     * @param iBluetoothSDKListener 配置对象
     */
    public static void initLibBluetoothSDK(IBluetoothSDK iBluetoothSDKListener){
        if(PatchProxy.proxy(new Object[]{iBluetoothSDKListener}, null, changeQuickRedirect, true, 5246, new Class[]{IBluetoothSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        LibManager.getInstance().setiBluetoothSDKListener(iBluetoothSDKListener);
    }

    /**
     * 执行蓝牙打印
     */
    public static void exectPrint(final IBluetoothPrintCallBack iBluetoothView) {
        if(PatchProxy.proxy(new Object[]{iBluetoothView}, null, changeQuickRedirect, true, 5247, new Class[]{IBluetoothPrintCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the state check fails, nothing further happens here: no dialog, no connection and no
        // callback.
        if (LibBluetoothSDKUtils.checkBluetoothState(iBluetoothView.getActivity())) {
            List<BluetoothDevice> preference;
            List<BluetoothDevice> pairedDevices = BluetoothUtil.getPairedDevices();
            // A saved device is looked for only when at least one device is paired;
            // hasContinueDevices matches the paired list against the devices saved for this
            // activity.
            if (pairedDevices.size() > 0) {
                //是否有继续打印的设备
                preference = LibBluetoothSDKUtils.getBluetoothDevecies(iBluetoothView.getActivity());
                BluetoothDevice device = LibBluetoothSDKUtils.hasContinueDevices(pairedDevices,preference);
                if(device!=null){
                    // Returning here keeps the device dialog from also opening after a direct
                    // reconnect.
                    new ConnectBluetoothTask(iBluetoothView).execute(device);
                    return;
                }
            }
            // Fallback when nothing is paired or no paired device matches a saved one: the user
            // picks from the list.
            DevicesListDialog.showDialog(iBluetoothView.getActivity(), new IBluetoothDeviceSelectedCallBack() {
                @Override
                public void selectDevice(BluetoothDevice device) {
                    if(PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 5252, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null selection is ignored, so nothing is saved or connected.
                    if (device != null) {
                        // The address is saved before connecting so that the next exectPrint can
                        // match this device and skip the dialog.
                        LibBluetoothSDKUtils.saveBluetoothDevecies(iBluetoothView.getActivity(),device.getAddress());
                        new ConnectBluetoothTask(iBluetoothView).execute(device);
                    }
                }
            });
        }
    }

    /**
     * 清理蓝牙
     */
    public static void clearLibBlue(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the app from the listener set by initLibBluetoothSDK, so that call must have
        // happened first.
        LibBluetoothSDKUtils.clearLibBlue(LibManager.getInstance().getiBluetoothSDKListener().getApp());
    }

    /**
     * 手动选择设备
     */
    public static void showBluetoothDeviceList(Activity activity, IBluetoothDeviceSelectedCallBack iDeviceSelectedCallBack){
        if(PatchProxy.proxy(new Object[]{activity, iDeviceSelectedCallBack}, null, changeQuickRedirect, true, 5249, new Class[]{Activity.class, IBluetoothDeviceSelectedCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike exectPrint, this skips the state check and saves nothing; the selection goes
        // straight to the caller's callback.
        DevicesListDialog.showDialog(activity,iDeviceSelectedCallBack);
    }

    /**
     * 注册蓝牙状态监听接收器
     */
    public static BluetoothStateReceiver registerBluetoothState(Activity activity){
        // When a patch handles the call, its result is returned in place of a new receiver.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5250, new Class[]{Activity.class}, BluetoothStateReceiver.class);
        if(proxyResult.isSupported) {
            return (BluetoothStateReceiver) proxyResult.result;
        }
        BluetoothStateReceiver mBluetoothStateReceiver = new BluetoothStateReceiver();

        IntentFilter bluetoolthFilter = new IntentFilter();

        // The receiver listens only for adapter on/off state changes.
        bluetoolthFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        activity.registerReceiver(mBluetoothStateReceiver, bluetoolthFilter);
        return mBluetoothStateReceiver;
    }

    /**
     * 取消广播
     */
    public static void unRegisterBluetoothState(Activity activity, BluetoothStateReceiver mBluetoothStateReceiver){
        if(PatchProxy.proxy(new Object[]{activity, mBluetoothStateReceiver}, null, changeQuickRedirect, true, 5251, new Class[]{Activity.class, BluetoothStateReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Android throws IllegalArgumentException if this receiver was never registered on this
        // activity or was already unregistered.
        activity.unregisterReceiver(mBluetoothStateReceiver);
    }
}
