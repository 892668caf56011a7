/*
 * Declares one method that receives a text message.
 */
package com.renletro.reader.pos;

public interface IJBPOSCallback {
	public void onMessage(String msg);
}
