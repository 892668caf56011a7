/*
 * The task toasts on the main thread and then connects to the first given device in the
 * background. The print job writes to the socket while it is connected, and the socket is closed
 * whatever the outcome. The result decides the final toast: true after the job returns, false when
 * the connection or the writing throws an IOException.
 */
package com.jd.b2b.libbluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import com.jd.b2b.libbluetooth.interfaces.IBluetoothPrintCallBack;
import com.jd.b2b.libbluetooth.utils.LibManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects to the printer over the serial port profile, lets the print job write to it, then closes it.
 */
public class ConnectBluetoothTask extends AsyncTask<BluetoothDevice, Void, Boolean> {
    /**
     * The standard Serial Port Profile UUID, which the printer's RFCOMM service is looked up by.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Its printBlueText runs on the background thread, not the main one.
     */
    private final IBluetoothPrintCallBack iBluetoothView;

    public ConnectBluetoothTask(IBluetoothPrintCallBack iBluetoothView) {
        this.iBluetoothView = iBluetoothView;
    }

    @Override
    protected void onPreExecute() {
        LibManager.toast("正在连接打印机...");
    }

    @Override
    protected Boolean doInBackground(BluetoothDevice... devices) {
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Discovery is stopped first because an ongoing scan slows down or breaks the
                // RFCOMM connection.
                adapter.cancelDiscovery();
            }
            // execute must be given at least one device; only the first is used.
            socket = devices[0].createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            // The job must finish writing before it returns, since the socket is closed in finally
            // right after.
            iBluetoothView.printBlueText(socket);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean printed) {
        // Runs on the main thread with the value from doInBackground.
        LibManager.toast(printed ? "打印完成" : "连接打印机失败");
    }
}
