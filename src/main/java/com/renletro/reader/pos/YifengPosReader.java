/*
 * Implements IPOSCardReader through a bound remote service. init binds it, and the connection
 * object fills the service field. open starts a background search task, exchangeCommand sends
 * APDUs through rfidApduEx, and close calls rfidCloseEx. Binding completes asynchronously, so
 * service stays null until onServiceConnected runs.
 */
package com.renletro.reader.pos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.RemoteException;

import com.yifengcom.yfpos.service.IService;

public class YifengPosReader implements IPOSCardReader {
	private Context context;

	private String tag = getClass().getName().toString();
	public IService service;// service接口
	public YifengPosReader$Myconn connection;// 连接服务
	/**
	 * Set from the return value of bindService and cleared by unbindService.
	 */
	public boolean bound = false;
	
	public YifengPosReader(Context context){
		this.context = context;
	}
	
	@Override
	public void init() {
		bindService();
	}

	@Override
	public boolean open(final NfcAdapter.ReaderCallback callback) {
		// open reports true as soon as the task starts; the search outcome reaches the caller only
		// through the callback.
		startSearch(callback);
		return true;
	}

	/**
	 * 发送APDU指令
	 */
	@Override
	public byte[] exchangeCommand(byte[] commandData) {
		byte[] resp = null;
		try {
			byte[] bytLenRsp;// 返回的指令数据
			bytLenRsp = service.rfidApduEx(commandData, 2);
            
            // The reply starts with a 2-byte little-endian length: bytes 0x04 0x00 give 4, so 4
            // data bytes are copied from offset 2 into a 5-byte array whose last byte is 0.
            int lenRsp = (bytLenRsp[0] & 0xFF) + (bytLenRsp[1] & 0xFF) * 256;
            resp = new byte[lenRsp + 1];
            System.arraycopy(bytLenRsp, 2, resp, 0, lenRsp);
            resp[resp.length - 1] = (byte) 0x00;
			return resp;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable ex) {
			// errors are ignored
		}
		// Reached only after a caught failure, so the result is null.
		return resp;
	}

	@Override
	public void close() {
		try {
			service.rfidCloseEx();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void startSearch(final NfcAdapter.ReaderCallback callback) {
		// searches for a card in the background and reports it to the callback
		new YifengPosReader$1(this, callback).execute();
	}

	@Override
	public byte[] transmitApdu(byte[] cmd) {
		return new byte[0];
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean reopen() {
		return false;
	}

	@Override
	public void stop() {

	}

	@Override
	public boolean reset() {
		return false;
	}

	/*
	 * 绑定服务
	 */
	@SuppressLint("InlinedApi")
	public void bindService() {
		Intent intent = new Intent();
		intent.setAction("com.yifeng.aidl");
		intent.setPackage("com.yifengcom.yfpos");
		connection = new YifengPosReader$Myconn(this);
		// bindService reports whether the bind request was accepted; the connection itself arrives
		// later through the ServiceConnection callback.
		bound = context.bindService(intent,//
				connection, Context.BIND_AUTO_CREATE);
		if (bound) {
			System.out.println("绑定成功");
		} else {
			System.out.println("绑定失败");
		}
	}

	/*
	 * 解除绑定服务
	 */
	public void unbindService() {
		// Once connection is null a further call does nothing.
		if (connection != null) {
			try {
				context.unbindService(connection);
				System.out.println("解除绑定");
				bound = false;
				connection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void removeCard() {		
		
	}
}
