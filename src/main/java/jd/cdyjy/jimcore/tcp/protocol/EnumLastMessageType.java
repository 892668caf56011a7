/*
 * Maps the integer codes 1, 2, 3 and 7 to last-message kinds, and value() gives the code back;
 * valueOf(int) falls back to SHOP for any other code, so 0, 4, 5 or 6 all read as SHOP.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumLastMessageType {

	SHOP(1), BRAND(2), OFFICIAL(3), SUPPLIER(7);

	private int value;

	private EnumLastMessageType(int value) {
		this.value = value;
	}

	public static EnumLastMessageType valueOf(int temp) {
		switch (temp) {
		case 1:
			return EnumLastMessageType.SHOP;
		case 2:
			return EnumLastMessageType.BRAND;
		case 3:
			return EnumLastMessageType.OFFICIAL;
		case 7:
			return EnumLastMessageType.SUPPLIER;
		default:
			return EnumLastMessageType.SHOP;
		}

	}

	public int value() {
		return this.value;
	}
};
