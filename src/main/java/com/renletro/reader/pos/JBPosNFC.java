/*
 * Implements IPOSCardReader over the device manager's card reader. open stores the callback and
 * starts a 60-second search whose listener, JBPosNFC$1, fires that callback on success.
 * exchangeCommand sends APDUs through the same card reader. transmitApdu, reset and removeCard act
 * only when cardManager is set; otherwise they return null, false or nothing.
 */
package com.renletro.reader.pos;

import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.pos.sdk.card.PosCardManager;
import com.pos.sdk.utils.PosByteArray;
import com.renletro.device.PosDeviceManager;
import com.renletro.util.CodecUtils;
import com.renletro.reader.ReaderUtils;

public class JBPosNFC implements IPOSCardReader {
	String tag = getClass().getName();
	/**
	 * Package-visible so the search listener can read and clear it. lastCallback keeps the same
	 * value for reopen.
	 */
	NfcAdapter.ReaderCallback callback = null;
	private NfcAdapter.ReaderCallback lastCallback = null;
	private PosCardManager cardManager;

	public JBPosNFC() {
	}

	@Override
	public void init() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean open(NfcAdapter.ReaderCallback callback) {
		boolean OK = true;
		this.callback = callback;
		this.lastCallback = callback;
		try {
			// The search runs for up to 60000 ms. An Exception or any other Throwable is
			// swallowed and makes open return false.
			PosDeviceManager.getInstance().getCardReader().searchCard(60000, new JBPosNFC$1(this));
		} catch (Exception e) {
			e.printStackTrace();
			OK = false;
		} catch (Throwable ex) {
			// errors are not rethrown
			OK = false;
		}
		return OK;
	}

	/**
	 * 发送APDU指令
	 */
	@Override
	public byte[] exchangeCommand(byte[] commandData) {
		byte[] resp_ = null;
		try {
			PosByteArray response = new PosByteArray();
			response = PosDeviceManager.getInstance().getCardReader().sendApdu(commandData);
			// The array is one byte longer than the reply, and its last element keeps the default
			// zero, so 4 reply bytes give 5 bytes ending in 0. On an exception the method returns
			// null.
			resp_ = new byte[response.buffer.length + 1];
			System.arraycopy(response.buffer, 0, resp_, 0, resp_.length - 1);
			return resp_;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp_;
	}

	@Override
	public void close() {
	}

	@Override
	public byte[] transmitApdu(byte[] cmd) {
		byte[] resp_ = null;
		try {
			if (cardManager != null) {
				PosByteArray statusWord = new PosByteArray();
				PosByteArray respBuf = new PosByteArray();
				cardManager.transmitApduToCard(cmd, (int) cmd.length,
						statusWord, respBuf);
				// With a status word present, the result is the status word followed by the
				// response data: 2 status bytes and 4 data bytes give 6 bytes, status first.
				// Without one, the response buffer is returned as it is.
				if (statusWord.buffer != null) {
					resp_ = new byte[statusWord.buffer.length
							+ respBuf.buffer.length];
					System.arraycopy(statusWord.buffer, 0, resp_, 0,
							statusWord.buffer.length);
					System.arraycopy(respBuf.buffer, 0, resp_,
							statusWord.buffer.length, respBuf.buffer.length);
				} else {
					resp_ = respBuf.buffer;
				}
				ReaderUtils.log(CodecUtils.toHexString(resp_, 0, 0, resp_.length));
			}
		} catch (Exception e) {
			ReaderUtils.log(e.getMessage());
			ReaderUtils
					.log(CodecUtils.toHexString(resp_, 0, 0, resp_.length));
			e.printStackTrace();
		}
		return resp_;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean reopen() {
		// Reuses the callback passed to the last open, even after the listener has cleared
		// the current one following a successful search.
		return open(lastCallback);
	}

	@Override
	public void stop() {
		// close has an empty body here, so stop has no effect.
		close();
	}

	@Override
	public boolean reset() {
		// A reset counts as success only when resetCard returns 0.
		if (cardManager != null && cardManager.resetCard() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public void removeCard() {
		Bundle b = new Bundle();
		// The card manager's removeCard receives its option as a Bundle entry keyed
		// "picccard-mode".
		b.putString("picccard-mode", "h");
		if (cardManager != null) {
			cardManager.removeCard(b);
		}
	}
}
