/*
 * Download state codes 0 to 3, with value() returning the stored code; valueOf(int) returns
 * DEFAULT for anything outside that range, for example 4 or -1.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumMessageDownloadStatus {

	DEFAULT(0), DOWNLOADING(1), COMPLETE(2), ERROR(3);

	private int value = 0;

	private EnumMessageDownloadStatus(int value) {
		this.value = value;
	}

	public static EnumMessageDownloadStatus valueOf(int temp) {
		switch (temp) {
		case 0:
			return EnumMessageDownloadStatus.DEFAULT;
		case 1:
			return EnumMessageDownloadStatus.DOWNLOADING;
		case 2:
			return EnumMessageDownloadStatus.COMPLETE;
		case 3:
			return EnumMessageDownloadStatus.ERROR;
		default:
			return EnumMessageDownloadStatus.DEFAULT;
		}

	}

	public int value() {
		return this.value;
	}
};
