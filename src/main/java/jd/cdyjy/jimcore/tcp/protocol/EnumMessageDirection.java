/*
 * Message direction, stored as 0 for SEND and 1 for RECEIVER; valueOf(int) maps any other code to
 * SEND.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumMessageDirection {
	// 发送，接受
	SEND(0), RECEIVER(1);

	/**
	 * The constructor always overwrites this initial 0.
	 */
	private int value = 0;

	private EnumMessageDirection(int value) {
		this.value = value;
	}

	public static EnumMessageDirection valueOf(int temp) {
		switch (temp) {
		case 0:
			return EnumMessageDirection.SEND;
		case 1:
			return EnumMessageDirection.RECEIVER;
		default:
			return EnumMessageDirection.SEND;
		}

	}

	public int value() {
		return this.value;
	}
};
