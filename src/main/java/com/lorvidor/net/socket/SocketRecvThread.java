/*
 * Thread subclass that only keeps the input stream given to its constructor.
 */
package com.lorvidor.net.socket;

import java.io.InputStream;

public class SocketRecvThread extends Thread
{
	private InputStream inputStream;

	public SocketRecvThread(InputStream iStream)
	{
		this.inputStream = iStream;
	}
}
