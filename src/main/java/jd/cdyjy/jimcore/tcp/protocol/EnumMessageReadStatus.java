/*
 * Read state stored as 0 for UNREAD and 1 for READ; valueOf(int) treats any other code as UNREAD.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumMessageReadStatus {

	UNREAD(0), READ(1);

	private int value = 0;

	private EnumMessageReadStatus(int value) {
		this.value = value;
	}

	public static EnumMessageReadStatus valueOf(int temp) {
		switch (temp) {
		case 0:
			return EnumMessageReadStatus.UNREAD;
		case 1:
			return EnumMessageReadStatus.READ;
		default:
			return EnumMessageReadStatus.UNREAD;
		}

	}

	public int value() {
		return this.value;
	}
};
