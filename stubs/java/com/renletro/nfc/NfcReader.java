/* Stand-in for com.renletro.nfc.NfcReader (the card-reader SDK's SIM card commands): not available here.
   Its card command set is the SDK's own, so every command answers "failed" ("-1", or 0 for writes). */
package com.renletro.nfc;

public class NfcReader {
    private static final String FAILED = "-1";
    private final CardChannel channel;

    public NfcReader(CardChannel channel) {
        this.channel = channel;
    }

    public int writeImsi(String imsi) { return 0; }
    public int writeSmsNo(String smsNo, byte smsType) { return 0; }
    public String exchangeData(String sectorNo, String keyMode, String keys, String challenge) { return FAILED; }
    public String queryInfo(String smsNo) { return FAILED; }
    public String readCardNo() { return FAILED; }
    public String readCardNoSecondary() { return FAILED; }
    public String readImsi() { return FAILED; }
    public String readCardId() { return FAILED; }
    public String readCardVersion() { return FAILED; }
    public String readCardStatus() { return FAILED; }
    public String readCardData() { return FAILED; }
    public String readCardBlock() { return FAILED; }
}
