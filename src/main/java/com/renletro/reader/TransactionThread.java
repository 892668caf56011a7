/*
 * Runs one card read on a daemon thread: the reader's reply to the open command goes to the decode
 * server, then each server packet is relayed to the reader and the reply sent back, until the
 * server ends the exchange. Progress goes out as onStateChanged steps, the outcome stays in result
 * for getResult, and connLock waiters are woken however run ends.
 */
package com.renletro.reader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.codec.CodecUtils;
import com.renletro.command.ApduCommand;

/**
 * One card reading of ReaderDriver: opens the card on the Bluetooth reader, then passes packets
 * between the decode (SAM) server and the reader (A4 authenticate, A5 read) until the server
 * sends the card (F2, F4) or its text (F3). Results as BtTransThread gives them: 0 read, -3 server
 * gone, -5 server failed, -6 reader failed, -8 no card, -9 server unreachable.
 */
public class TransactionThread extends Thread {
    private final ReaderDriver driver;
    private final BluetoothReader connection;
    private final SamSession sam;
    private long deadline = -1;
    /**
     * Starts at -6, so a run that leaves the loop through the stop check, or through an exception,
     * without setting it reports -6.
     */
    private int result = -6;

    public TransactionThread(ReaderDriver driver, BluetoothReader connection, SamSession sam) {
        this.driver = driver;
        this.connection = connection;
        this.sam = sam;
        setName("Reader-Trans");
        setDaemon(true);
    }

    /** The decode server's round trip on the authenticate step, in ms; -1 before it. */
    long getDeadline() {
        return deadline;
    }

    int getResult() {
        return result;
    }

    @Override
    public void run() {
        try {
            driver.statusCallback.onStateChanged(10);
            ApduCommand resp = connection.transceive(new ApduCommand().setCommand((byte) 0x90).setData((byte) 0));
            // No reply, a nonzero status or an empty payload means no card was opened, giving -8.
            if (resp == null || resp.getStatus() != 0 || resp.getData().length == 0) {
                result = -8;
                return;
            }
            int connected = sam.connect(driver.managerInfo);
            if (connected != 0) {
                // A negative connect result sets the server's priority to 0 and reports -9; a
                // positive one becomes the result unchanged.
                if (connected < 0) {
                    driver.manager.updateServerPriority(sam.getServer(), 0);
                }
                result = connected < 0 ? -9 : connected;
                return;
            }
            while (!driver.stopped) {
                driver.statusCallback.onStateChanged(11);
                long sent = System.currentTimeMillis();
                // On the first pass this sends the reader's reply to the open command; later
                // passes send the reader's reply to the last server packet.
                resp = sam.transmit(resp);
                if (resp == null) {
                    result = -3;
                    return;
                }
                byte command = resp.getCommand();
                if (resp.getStatus() != 0 || command == (byte) 0xFF) {
                    result = -5;
                    return;
                }
                if (command == (byte) 0xF2 || command == (byte) 0xF3 || command == (byte) 0xF4) {
                    driver.statusCallback.onStateChanged(16);
                    // F3 carries text, decoded as UTF-8; F2 and F4 carry the card, whose bytes
                    // also become deviceId as unseparated hex.
                    if (command == (byte) 0xF3) {
                        driver.statusText = new String(resp.getData(), "UTF-8");
                    } else {
                        driver.deviceId = CodecUtils.bytesToHex(resp.getData(), 0, 0, resp.getData().length);
                        driver.parseCardData(resp);
                    }
                    result = 0;
                    return;
                }
                if (command == (byte) 0xA4) {
                    // Timed from just before transmit, e.g. sent at 1000 and A4 back at 1250 gives
                    // 250.
                    deadline = System.currentTimeMillis() - sent;
                    driver.statusCallback.onStateChanged(12);
                } else if (command == (byte) 0xA5) {
                    driver.statusCallback.onStateChanged(14);
                }
                resp = connection.transceive(resp);
                if (resp == null || resp.getStatus() != 0) {
                    result = -6;
                    return;
                }
                if (command == (byte) 0xA4) {
                    driver.statusCallback.onStateChanged(13);
                } else if (command == (byte) 0xA5) {
                    driver.statusCallback.onStateChanged(15);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Notified in finally, so a thread waiting on connLock wakes on every outcome,
            // exceptions included.
            synchronized (driver.connLock) {
                driver.connLock.notifyAll();
            }
        }
    }
}
