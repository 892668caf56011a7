/*
 * Session kind stored as the strings "1" and "2", while valueOf takes the matching int, so
 * Integer.parseInt(value()) gives back the code. Unlike the other enums shown, unknown codes fall
 * back to the second constant, JIMI.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumSessionType {

	CHAT("1"), JIMI("2");

	private String value;

	private EnumSessionType(String value) {
		this.value = value;
	}

	/**
	 * Overloads the compiler-generated valueOf(String), which matches constant names such as
	 * "CHAT" and throws IllegalArgumentException on a stored value like "1".
	 */
	public static EnumSessionType valueOf(int temp) {
		switch (temp) {
		case 1:
			return EnumSessionType.CHAT;
		case 2:
			return EnumSessionType.JIMI;
		default:
			return EnumSessionType.JIMI;
		}

	}

	public String value() {
		return this.value;
	}
};
