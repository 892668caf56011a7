/*
 * Holds one constant string naming the push-message permission.
 */
package com.alipay.euler.andfix;

public final class Manifest {
	public static final class permission {
		public static final String PUSH_MESSAGE = "com.jd.b2b.permission.PUSH_MESSAGE";
	}
}
