/*
 * Handler bound to a SelectGiftsViewLayout; it recognises the UPDATE_SELECTED_NUM message code but
 * takes no action for it or any other code.
 */
package com.jd.b2b.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for SelectGiftsViewLayout
 */
class GiftsHandler extends Handler {
	final SelectGiftsViewLayout owner;

	GiftsHandler(SelectGiftsViewLayout layout) {
		owner = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SelectGiftsViewLayout.UPDATE_SELECTED_NUM:

			break;

		default:
			break;
		}
	}

}
