/*
 * Holds three fee display strings read from one JSON object; with no argument or a null object
 * every field stays null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

public class FeeEntity {
	        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

	private String tip;
	private String feeContent;
	private String feeMsg;

	public FeeEntity() {}

	public FeeEntity(JSONObjectProxy data) {
		if (data != null) {
			// The JSON key is feeTip, not tip, so renaming the field does not change what is read.
			setTip(data.getStringOrNull("feeTip"));
			setFeeContent(data.getStringOrNull("feeContent"));
			setFeeMsg(data.getStringOrNull("feeMsg"));
		}
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getFeeContent() {
		return feeContent;
	}

	public void setFeeContent(String feeContent) {
		this.feeContent = feeContent;
	}

	public String getFeeMsg() {
		return feeMsg;
	}

	public void setFeeMsg(String feeMsg) {
		this.feeMsg = feeMsg;
	}

}
