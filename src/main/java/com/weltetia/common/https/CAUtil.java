/*
 * Shares one CA: the two-argument constructor loads its certificates and registers itself as the
 * static instance, while getInstance otherwise returns a fresh CAUtil whose getCA yields null.
 */
package com.weltetia.common.https;

import android.content.Context;

public class CAUtil {
	
	private static CAUtil instance = null;

	private CA ca = null;

	private Context mContext;
	
	public CAUtil(){
		
	}

	public CAUtil(CA ca,Context context) {
		this.ca = ca;
		this.mContext = context;
		getCA();
		instance = this;
	}

	public static CAUtil getInstance() {
		return instance != null ? instance : new CAUtil();
	}

	public CA getCA() {
        if (ca != null && ca.certificates == null)
            ca.initCERT(mContext);
		return ca;
	}
}
