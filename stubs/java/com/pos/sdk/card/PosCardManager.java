/* Stand-in for com.pos.sdk.card.PosCardManager (the POS SDK's card manager): not available here.
   No terminal is attached, so every call fails. */
package com.pos.sdk.card;

import android.os.Bundle;

import com.pos.sdk.utils.PosByteArray;

public class PosCardManager {
    public int transmitApduToCard(byte[] command, int length, PosByteArray statusWord, PosByteArray response) {
        return -1;
    }

    public int resetCard() {
        return -1;
    }

    public int removeCard(Bundle options) {
        return -1;
    }
}
