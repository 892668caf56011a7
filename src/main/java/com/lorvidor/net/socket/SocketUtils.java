/*
 * Frames and decodes packets on the push socket. readPacket reads a stream byte by byte until the
 * four-byte end marker and returns everything up to and including it. getSocketRsp2 maps a command
 * id to a response class and parses the packet JSON into it. NetMgr's receive thread calls
 * readPacket and its parse pool calls getSocketRsp2.
 */
package com.lorvidor.net.socket;

import com.lorvidor.utils.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketUtils {

	private static final String TAG = "SocketUtils";

	/** socket version */
	public static String version = "2.0.0.0";

	/** The platform */
	public static String platform = "Android";

	private static int INITIAL_BUF_SIZE = 1024;//1k byte
	private static int BUF_GROW_SIZE = 1024;//1k size
	/**
	 * Four characters that end every packet; isPacketEnd compares them against the last four bytes
	 * read.
	 */
	private static char END_MARKER_0 = '&';
	private static char END_MARKER_1 = 'e';
	private static char END_MARKER_2 = 'o';
	private static char END_MARKER_3 = 'f';

	/**
	 * Parse the input stream to a packet
	 *
	 * @param is input stream
	 * @return packet
	 * @throws IOException exception
	 */
	public static byte[] readPacket(InputStream is) throws IOException {

		LogUtils.logDebug(TAG, "parse stream");

		if (is != null) {
			// The buffer grows by BUF_GROW_SIZE whenever it is full. A 2500-byte packet starts at
			// 1024, grows to 2048 at the 1025th byte and to 3072 at the 2049th.
			byte[] buf = new byte[INITIAL_BUF_SIZE];
			int ch = 0;
			int currentIndex = 0;
			LogUtils.logDebug(TAG, "parse stream start read");
			while (true) {
				ch = is.read();
				// End of stream before the marker throws EOFException, which the receive thread
				// treats as a broken connection.
				if (ch < 0) {
					LogUtils.logError(TAG, "======tcp read() ch < 0, throw EOFException ch:" + ch);
					throw new EOFException("error data from inStream:" + ch);
				}

				if (currentIndex == buf.length) {
					byte[] newbuf = new byte[buf.length + BUF_GROW_SIZE];
					LogUtils.logError(TAG, "======tcp read() buf size full, resize buf: from " + buf.length + " to " + newbuf.length);
					System.arraycopy(buf, 0, newbuf, 0, currentIndex);
					buf = newbuf;
				}
				buf[currentIndex] = (byte) ch;

				// 读取到 规定的包的结尾标记
				if (isPacketEnd(buf, currentIndex)) {
					// Trimmed to the bytes actually read and still ending with the marker, which
					// NetMgr strips after decoding.
					byte[] result = new byte[currentIndex + 1];
					System.arraycopy(buf, 0, result, 0, currentIndex + 1);
					LogUtils.logDebug(TAG, "======tcp read() parse stream parse finished" + ", recv length : " +
							result.length +", recv data:" + new String(result, "utf-8"));
					return result;
				}
				currentIndex++;
			}
		} else {
			LogUtils.logInfo(TAG, "======tcp read() parse stream end");
			return null;
		}
	}

	private static boolean isPacketEnd(byte[] buf, int index){
		// index >= 3 keeps the three backward lookups inside the array; since this runs after
		// every byte, the packet ends the moment the marker's last byte arrives.
		return (index >= 3)
				&& (buf[index] == END_MARKER_3)
				&& (buf[index - 1] == END_MARKER_2)
				&& (buf[index - 2] == END_MARKER_1)
				&& (buf[index - 3] == END_MARKER_0);
	}

	/**
	 * Reads one byte, stores it at index and returns it; end of stream throws EOFException.
	 */
	private static int readByte(byte[] buf, int index, InputStream is) throws IOException {
		int ch;
		ch = is.read();
		if (ch < 0) {
			LogUtils.logError(TAG, "====tcp read() ch < 0, throw EOFException ch:" + ch);
			throw new EOFException("error data from inStream:" + ch);
		}
		if (index == buf.length) {
			LogUtils.logError(TAG, "====tcp read() buf size full, resize buf");
			byte[] newbuf = new byte[buf.length + BUF_GROW_SIZE];
			System.arraycopy(buf, 0, newbuf, 0, index);
			buf = newbuf;
		}
		buf[index] = (byte) ch;
		if (ch == '\r') {
			LogUtils.logInfo(TAG, "====tcp read() read \\r :" + ch);
		} else if (ch == '\n') {
			LogUtils.logInfo(TAG, "====tcp read() read \\n :" + ch);
		}
		return ch;
	}

	public static SocketRsp getSocketRsp2(int cmd, JSONObject jObj) throws JSONException {
		LogUtils.logDebug(TAG, "getSocketRsp() cmd:" + cmd);
		SocketRsp rsp = null;
		// The listed commands and every cmd from 110000 to 139999 map to MsgSocketNTF. For
		// example, 12003 matches a case, 120500 matches the range, and 10002 matches neither and
		// yields null.
		switch (cmd) {
			case SocketRsp.CMD_BASE:
			case SocketRsp.CMD_NOTIFY:
			case SocketRsp.CMD_NOTIFY_ACK:
			case SocketRsp.CMD_MSG_NOTIFY:
				rsp = new MsgSocketNTF(cmd);
				break;
		}
			if((cmd >= 110000 && cmd < 140000))
				rsp = new MsgSocketNTF(cmd);

		// A null result is returned unparsed, and NetMgr then skips the request listener.
		if (rsp != null) {
			rsp.parseBody(jObj);
		} else {
			LogUtils.logError(TAG, "parse rsp error, no match cmd");
		}
		return rsp;
	}
}
