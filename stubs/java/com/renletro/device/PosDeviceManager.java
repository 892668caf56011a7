/* Stand-in for com.renletro.device.PosDeviceManager (the POS device SDK's device manager): not available here.
   No terminal is attached, so a card search fails at once and commands get an empty reply. */
package com.renletro.device;

import com.pos.sdk.utils.PosByteArray;
import com.renletro.listener.CardSearchListener;

public class PosDeviceManager {
    private static final PosDeviceManager instance = new PosDeviceManager();
    private final CardReader cardReader = new CardReader();

    public static PosDeviceManager getInstance() {
        return instance;
    }

    public CardReader getCardReader() {
        return cardReader;
    }

    public static class CardReader {
        public void searchCard(int timeout, CardSearchListener listener) {
            listener.onSearchFailure(-1, "no terminal");
        }

        public void stopSearch() {
        }

        public PosByteArray sendApdu(byte[] command) {
            PosByteArray response = new PosByteArray();
            response.buffer = new byte[0];
            return response;
        }
    }
}
