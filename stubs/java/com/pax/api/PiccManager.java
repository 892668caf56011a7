/* Stand-in for com.pax.api.PiccManager (the PAX terminal's contactless card API): not available here.
   No PAX terminal is attached, so opening the card field fails. */
package com.pax.api;

public class PiccManager {
    private static final int NO_DEVICE = -1;

    public static class PiccCardInfo {
        public byte CardType;
    }

    public static PiccManager getInstance() throws PiccException {
        return new PiccManager();
    }

    public void piccOpen() throws PiccException {
        throw new PiccException(NO_DEVICE);
    }

    public PiccCardInfo piccDetect(byte mode) throws PiccException {
        throw new PiccException(NO_DEVICE);
    }

    public void piccClose() throws PiccException {
        throw new PiccException(NO_DEVICE);
    }
}
