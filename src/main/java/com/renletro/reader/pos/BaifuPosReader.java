/*
 * Adapts a PICC manager to IPOSCardReader. init obtains the manager; open powers the field,
 * fetches the ID card reader and starts a background card search; exchangeCommand forwards raw
 * commands through that ID card reader. Calls follow the order init, open, exchangeCommand, close,
 * because open returns false while piccManager is null and exchangeCommand uses the reader that
 * open sets.
 */
package com.renletro.reader.pos;

import android.nfc.NfcAdapter;
import android.util.Log;

import com.pax.api.PiccException;
import com.pax.api.PiccManager;
import com.pax.idcard.IdCardReader;

public class BaifuPosReader implements IPOSCardReader {
	String tag = getClass().getName();
	PiccManager piccManager;
	private IdCardReader idCardReader;

	public BaifuPosReader() {
	}

	@Override
	public void init() {
		try {
			piccManager = PiccManager.getInstance();
		} catch (PiccException e) {
			Log.d(tag, "Picc errCode=" + e.exceptionCode);
			e.printStackTrace();
		}
	}

	@Override
	public boolean open(final NfcAdapter.ReaderCallback callback) {
		boolean OK = false;
		if (piccManager == null) {
			return OK;
		}
		try {
			piccManager.piccOpen();
			idCardReader = IdCardReader.getInstance();
			startSearch(callback);
			// OK becomes true once the search task starts, not when a card is found.
			OK = true;
		} catch (PiccException e) {
			Log.d(tag, "Picc errCode=" + e.exceptionCode);
			e.printStackTrace();
		}
		return OK;
	}

	@Override
	public byte[] transmitApdu(byte[] cmd) {
		return new byte[0];
	}

	@Override
	public byte[] exchangeCommand(byte[] cmd) {
		byte[] recv = idCardReader.exePiccCommand(cmd);
		// The reply gets one trailing zero byte: a 5-byte reply becomes 6 bytes with resp[5] set
		// to 0.
		byte[] resp = new byte[recv.length + 1];
		System.arraycopy(recv, 0, resp, 0, recv.length);
		resp[resp.length - 1] = (byte) 0x00;
		return resp;
	}

	@Override
	public void close() {
		// Close proximity device power
		try {
			piccManager.piccClose();
		} catch (PiccException e) {
			e.printStackTrace();
		}
	}

	public void startSearch(final NfcAdapter.ReaderCallback callback) {
		// searches for a card in the background and reports it to the callback
		new BaifuPosReader$1(this, callback).execute();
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

	@Override
	public void removeCard() {		
	}
}
