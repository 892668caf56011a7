/* Stand-in for com.renletro.nfc.CardCommands (the card-reader SDK's SIM card commands): not available here.
   Its card command set is the SDK's own, so every command answers "failed" ("-1", or 0 for writes). */
package com.renletro.nfc;

public class CardCommands {
    private static final String FAILED = "-1";
    private final CardReader reader;

    public CardCommands(CardReader reader) {
        this.reader = reader;
    }

    public String readStatus() { return FAILED; }
    public String readNumber() { return FAILED; }
    public String readNumberFallback() { return FAILED; }
    public String readState() { return FAILED; }
    public String readData() { return FAILED; }
    public String readType() { return FAILED; }
    public String readVersion() { return FAILED; }
    public int writeImsiCommand(String imsi) { return 0; }
    public int writeSmsCommand(String smsNo, byte smsType) { return 0; }
    public String transmit(String command) { return FAILED; }
}
