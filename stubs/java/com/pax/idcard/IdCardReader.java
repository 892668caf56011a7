/* Stand-in for com.pax.idcard.IdCardReader (the PAX terminal's ID-card reader): not available here.
   No terminal is attached, so a command gets an empty reply. */
package com.pax.idcard;

public class IdCardReader {
    public static IdCardReader getInstance() {
        return new IdCardReader();
    }

    public byte[] exePiccCommand(byte[] command) {
        return new byte[0];
    }
}
