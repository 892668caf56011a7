/*
 * Wraps one blocking TCP socket. connect parses a host:port string, configures and opens the
 * socket with a timeout, and caches its streams; send writes and flushes whole buffers; close
 * drops the connection. The volatile connected flag backs both isConnected and getInputStream, so
 * threads reading from the stream see a close right away.
 */
package com.lorvidor.net.socket;

import com.lorvidor.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 建立 socket 和服务器端进行交互连接，来发送和返回数据
 */
public class SocketClient {
	public static final int SEND_BUFFER_SIZE = 64 << 10;// 64k byte
	public static final int RECV_BUFFER_SIZE = 64 << 10;// 64k byte
	public static final int DEFAULT_TIMEOUT = 1000 * 30;// 30 seconds
	public static final int CONNECT_ERROR_CODE = -100;
	/**
	 * 日志 标签
	 */
	private static final String TAG = "NetMgr";
	/**
	 * 调试日志开关 true打开 false关闭
	 */
	private static final boolean DEBUG = false;
	/**
	 * socket 连接
	 */
	private Socket socket;// 系统API，表示Socket
	/**
	 * 超时时间 默认 30 秒
	 */
	private int timeout = DEFAULT_TIMEOUT;
	private InputStream inputStream;// 系统API，表示输入流
	private OutputStream outputStream;// 系统API，表示输出流
	private volatile boolean connected = false;

	public void setTimeout(int t) {
		timeout = t;
	}

	/**
	 * 连接，默认的连接Socket超时时间设为30秒，可以通过setTimeout()函数修改
	 *
	 * @param address 如：xx.xx.com:80
	 * @throws Exception
	 */
	public boolean connect(String address) throws Exception {

		LogUtils.logDebug(TAG, "connnectSocket() mAddress:" + address);

		// A second connect while still connected does nothing and returns true; callers must close
		// first to reconnect.
		if (connected) {
			LogUtils.logInfo(TAG, "connnectSocket() already connected");
			return connected;
		}

		InetSocketAddress inetSocketAddress = getSocketAddress2(address);

		// A null or empty address yields null, which leaves connected false so connect returns
		// false without opening anything.
		if (inetSocketAddress != null) {
			socket = new Socket();
			socket.setKeepAlive(true);// 设置开启TCP连接保活
			socket.setSendBufferSize(SEND_BUFFER_SIZE);// 设置输出缓冲区大小
			socket.setReceiveBufferSize(RECV_BUFFER_SIZE);// 设置输入缓冲区大小

			socket.setTcpNoDelay(true);// 禁用Nagle算法，立即发送
			socket.setSoLinger(true, 0);// 关闭时立即丢弃未发送的数据

			LogUtils.logInfo(TAG, "connnectSocket() socket.connect()");

			// Blocks for up to timeout ms; a failure throws to the caller with connected still
			// false.
			socket.connect(inetSocketAddress, timeout);// 指定连接host,跟端口timeout是连接超时设置
			inputStream = socket.getInputStream();// 获取输入输出流，准备收发数据
			outputStream = socket.getOutputStream();

			LogUtils.logInfo(TAG, "connnectSocket() init in out stream, inetSocketAddress=" + inetSocketAddress);

			connected = socket.isConnected();// 判断连接状态
			LogUtils.logInfo(TAG, "mSocket.getInetAddress():" + socket.getInetAddress());
			LogUtils.logInfo(TAG, "mSocket.getChannel():" + socket.getChannel());
			LogUtils.logInfo(TAG, "mSocket.isConnected():" + socket.isConnected());
		}

		return connected;
	}

	/**
	 * 将 host:port 格式的地址解析为 InetSocketAddress，没有端口时端口为 0
	 *
	 * @param address
	 * @return 地址为空时返回 null
	 */
	private InetSocketAddress getSocketAddress2(String address) {
		InetSocketAddress inetSocketAddress;
		LogUtils.logDebug(TAG, "getSocketAddress():" + address);

		if (address == null || address.equalsIgnoreCase("")) {
			return null;
		}
		// address数据格式: xx.xx.com:80
		String host;
		int port = 0;
		// Example: "host:80" splits into host and port 80, ":80" gives an empty host and port 0,
		// and no colon gives port 0. A non-numeric port throws NumberFormatException out of
		// connect.
		int portIndex = address.indexOf(':');
		if (portIndex > 0) {
			host = address.substring(0, portIndex).trim();// xx.xx.com
			port = Integer.parseInt(address.substring(portIndex + 1).trim());// 80
		} else if (portIndex >= 0) {
			host = "";
		} else {
			host = address;
		}

		inetSocketAddress = new InetSocketAddress(host, port);
		LogUtils.logDebug(TAG, "host:" + host + ",port:" + port + ",inetSocketAddress:" + inetSocketAddress.toString());
		return inetSocketAddress;
	}

	public void close() throws IOException {
		// Only an open socket is closed, so repeated calls are harmless; connected is cleared
		// first so other threads stop using the streams.
		if ((socket != null) && (!socket.isClosed())) {
			connected = false;
			socket.close();
			LogUtils.logError(TAG, "closeSocket");

		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Needs a successful connect first, since outputStream is set only there; NetMgr checks
	 * isConnected before calling.
	 */
	public void send(byte[] buf) throws IOException {
		outputStream.write(buf);// 传输字节
		outputStream.flush();// 刷新清空管道
	}

	/**
	 * Returns null when not connected, which ends NetMgr's receive loop.
	 */
	public InputStream getInputStream() {
		if (isConnected()) {
			return inputStream;
		}
		return null;
	}

}
