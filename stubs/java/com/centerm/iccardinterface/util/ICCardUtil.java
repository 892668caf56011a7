/* Stand-in for com.centerm.iccardinterface.util.ICCardUtil (the Centerm terminal's IC card API): not available here.
   No terminal is attached, so the reader never opens. */
package com.centerm.iccardinterface.util;

public class ICCardUtil {
    public byte[] open() {
        return new byte[0];
    }

    public byte[] sendApdu(byte[] command) {
        return null;
    }

    public void close() {
    }
}
