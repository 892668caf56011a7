/*
 * Send state codes 0 to 3 that value() gives back for storage and valueOf(int) turns back into
 * constants.
 */
package jd.cdyjy.jimcore.tcp.protocol;

public enum EnumMessageSendStatus {

    MSG_SUCCESS(0),
    MSG_SENDING(1),
    MSG_FAILED(2),
    MSG_DRAFT(3);


    // 成员变量
    private int value = 0;

    // 构造方法
    private EnumMessageSendStatus(int value) {
        this.value = value;
    }


    /**
     * Unknown codes such as 4 or -1 come back as MSG_SUCCESS, so a bad stored value shows the
     * message as succeeded rather than failed or pending.
     */
    public static EnumMessageSendStatus valueOf(int temp) {
        switch (temp) {
            case 0:
                return EnumMessageSendStatus.MSG_SUCCESS;
            case 1:
                return EnumMessageSendStatus.MSG_SENDING;
            case 2:
                return EnumMessageSendStatus.MSG_FAILED;
            case 3:
                return EnumMessageSendStatus.MSG_DRAFT;
            default:
                return EnumMessageSendStatus.MSG_SUCCESS;

        }

    }

    public int value() {
        return this.value;
    }
};
