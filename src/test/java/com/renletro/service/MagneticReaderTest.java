/*
 * Checks that the magnetic card reader pulls the card number out of raw head data, and returns
 * null for blank or too short data. One helper encodes a digit string in the layout the test gives
 * the head. Another installs a head service, built in the test, that hands that data to any
 * reader.
 */
package com.renletro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;

import com.renletro.api.MagneticCardReader;
import com.renletro.core.ServiceLocator;
import com.renletro.magnetic.IMagneticService;
import com.renletro.magnetic.MagneticServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagneticReaderTest {
    private static final byte[] PARITY = {1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1};

    /** Raw data as the card's head gives it: the track ';' digits '?' as 5-bit characters, read from the end. */
    private static byte[] swipe(String digits) {
        // For 16 digits this gives 18 codes, with the 11 and 15 at either end framing the digit
        // codes.
        int[] codes = new int[digits.length() + 2];
        codes[0] = 11;
        for (int i = 0; i < digits.length(); i++) {
            codes[i + 1] = digits.charAt(i) - '0';
        }
        codes[codes.length - 1] = 15;
        // Bits are rounded up to whole bytes: 18 codes take 90 bits, padded to 96, and the 6
        // leading bits are the padding.
        int bits = (codes.length * 5 + 7) / 8 * 8;
        boolean[] set = new boolean[bits];
        for (int b = 0; b < bits - codes.length * 5; b++) {
            set[b] = true;
        }
        for (int i = 0; i < codes.length; i++) {
            // Each code gets its PARITY entry as bit 4. It is written least significant bit first,
            // counting back from the last bit, so for 18 codes code 0 fills bits 95 down to 91.
            int value = codes[i] | PARITY[codes[i]] << 4;
            for (int k = 0; k < 5; k++) {
                set[bits - i * 5 - 1 - k] = (value >> k & 1) == 1;
            }
        }
        byte[] data = new byte[300];
        for (int b = 0; b < bits; b++) {
            // Bits are stored inverted and most significant first from byte 90: a bit left false
            // becomes a one. Two 0xFF bytes follow, at 102 and 103 for 16 digits.
            if (!set[b]) {
                data[90 + (b >> 3)] |= (byte) (0x80 >> (b & 7));
            }
        }
        data[90 + bits / 8] = (byte) 0xFF;
        data[91 + bits / 8] = (byte) 0xFF;
        return data;
    }

    private static void deviceGives(final byte[] raw) {
        IMagneticService head = new IMagneticService() {
            final Binder binder = new Binder();

            {
                binder.attachInterface(this, MagneticServiceStub.DESCRIPTOR);
            }

            @Override
            public void register(String clientInfo) {
            }

            @Override
            public byte[] read() {
                return raw;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
        ServiceLocator.addService("service_magnetic", head.asBinder());
    }

    @Test
    public void readsTheCardNumberFromTheSwipedTrack() {
        deviceGives(swipe("6222020200112233"));
        MagneticCardReader reader = (MagneticCardReader) ServiceFactory.getInstance().getService(MagneticCardReader.class);
        assertEquals("6222020200112233", reader.readCardNumber());
    }

    @Test
    public void shortOrBlankDataGivesNoNumber() {
        deviceGives(new byte[100]);
        assertNull(new MagneticReader().readCardNumber());
        deviceGives(new byte[300]);
        assertNull(new MagneticReader().readCardNumber());
    }
}
