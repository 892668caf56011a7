/*
 * Runs one ID-card read over a USB OTG channel, relaying frames between the card reader and a SAM
 * session for at most 21 rounds. The card is opened either with a 0x90 frame over channel.transmit
 * or, when driver.supportsReader is set, through Reader.read_cmcc0. The opening reply seeds the
 * first config.transmit. Each SAM reply of 0xA4 or 0xA5 is then passed to the reader, and the
 * reader's answer goes back to the SAM on the next round. The outcome is written to
 * driver.lastResult, which getResult reads back, and driver.waitLock is notified on every exit.
 */
package com.renletro.reader;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.bluetooth.Reader;
import com.renletro.codec.CodecUtils;
import com.renletro.command.ApduCommand;

import java.io.IOException;

public class OtgTransThread extends Thread {
    private SamSession config;
    private ReaderChannel channel;
    private long startTime;

    private long deadline;

    final OtgReaderDriver driver;

    public OtgTransThread(OtgReaderDriver driver, ReaderChannel c, SamSession sc) {
        super();
        this.driver = driver;
        setName("Reader-Trans");
        setDaemon(true);
        channel = c;
        config = sc;
    }

    /**
     * A deadline of -1 is derived as startTime plus 150, for example 1000 gives 1150, unless
     * startTime is also -1. Any other deadline value is returned as stored.
     */
    final long getDeadline() {
        if (deadline == -1) {
            if (startTime == -1) {
                deadline = -1;
            } else {
                deadline = startTime + 150;
            }
        }
        return deadline;
    }

    /**
     * The outcome is kept on the driver rather than in this thread, so it can be read through
     * either object.
     */
    int getResult() {
        return driver.lastResult;
    }

    @Override
    public void run() {
        // Holds only the connect code; every outcome is written to driver.lastResult.
        int result = 0;
        try {
            driver.statusCallback.onStateChanged(10);

            ApduCommand resp;
            // Without reader support, the card is opened by sending command 0x90 with one zero
            // data byte. With it, the raw bytes from read_cmcc0 become the data of a fresh frame.
            if (!driver.supportsReader) {
                ApduCommand cmd = new ApduCommand().setCommand((byte) 0x90).setData((byte) 0x00);
                resp = channel.transmit(cmd);
            } else {
                resp = new ApduCommand();
                Reader reader = driver.reader;
                resp.setData(Reader.read_cmcc0(channel));
            }

            // Besides a null, failed or empty reply, a reply of exactly two data bytes also counts
            // as a failed open and yields -8. The raw reply is logged in hex when there is one.
            if (resp == null || resp.getStatus() != 0 || resp.getData() == null || resp.getData().length == 0
                    || resp.getData().length == 2) {
                driver.lastResult = -8;
                System.out.println("打开身份证: 失败");
                ReaderUtils.log("打开身份证: 失败");
                if (resp != null && resp.toBytes().length > 0) {
                    Log.e("OTGReaderDrvier", CodecUtils.bytesToHex(resp.toBytes(), 0, 0, resp.toBytes().length));
                    ReaderUtils.log(new String(resp.toBytes()));
                } else {
                    Log.e("OTGReaderDrvier", "OPENID REUTN NULL");
                    ReaderUtils.log("OPENID REUTN NULL");
                }
                return;
            } else {
                System.out.println("打开身份证: 成功");
                ReaderUtils.log("打开身份证: 成功");
            }
            result = config.connect(driver.managerInfo);
            ReaderUtils.log("connect sam result: " + result);
            // A negative connect code gives -9 and sets the server's priority to 0. A code of 0
            // starts the relay, and any positive code gives -11.
            if (result <= 0) {
                if (result < 0) {
                    driver.lastResult = -9;
                    driver.readerService.updateServerPriority(config.getServerInfo(), 0);
                } else {
                    // k runs from 0 to 20, so there are at most 21 SAM round trips. If no round
                    // ends in a break, the loop exits without writing lastResult here.
                    for (int k = 0; k <= 20; ++k) {
                        driver.statusCallback.onStateChanged(11);
                        System.currentTimeMillis();
                        // Sends the current frame to the SAM; its reply replaces resp for the rest
                        // of the round.
                        resp = config.transmit(resp);
                        if (resp != null) {
                            ReaderUtils.log("CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + "," + "SAM resStatus:" + (resp != null ? resp.getStatus() : null));
                            Log.i("OTGReaderDrvier", "CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + ",SAM resStatus:" + resp.getStatus() + ",pkgLen:" + resp.getPackageLength());
                        }
                        if (resp == null) {
                            driver.lastResult = -3;
                            ReaderUtils.log("服务器处理失败：ERR_NET_ERROR");
                            break;
                        }
                        if (resp.getStatus() != 0) {
                            driver.lastResult = -5;
                            ReaderUtils.log("服务器处理失败：ERR_SAM_ERROR");
                            break;
                        }
                        if (resp.getCommand() == (byte) (0xFF)) {
                            driver.lastResult = -5;
                            break;
                        }
                         // These two checks only report progress; the reader call for 0xA4 and
                         // 0xA5 happens further down.
                         if (resp.getCommand() == (byte) (0xA4)) {
                            driver.statusCallback.onStateChanged(12);
                            ReaderUtils.log("服务器处理：STATE_AUTH_ID");
                        }
                        if (resp.getCommand() == (byte) (0xA5)) {
                            driver.statusCallback.onStateChanged(14);

                            ReaderUtils.log("服务器处理：STATE_READ_INFO");
                        }
                        if (resp.getCommand() == (byte) 0xF2) {
                            driver.deviceSerial = CodecUtils.bytesToHex(resp.getData(), 0, 0, resp.getData().length);
                            driver.statusCallback.onStateChanged(16);
                            if (resp.getStatus() == 0) {
                                driver.parseIdCardData(resp);
                                driver.lastResult = 0;
                            } else {
                                driver.lastResult = -5;
                            }
                            break;
                        }
                        if (resp.getCommand() == (byte) 0xF3) {
                            driver.statusCallback.onStateChanged(16);
                            if (resp.getStatus() == 0) {

                                ReaderUtils.log("身份证识别成功");

                                driver.statusText = new String(resp.getData(), "UTF-8");
                                driver.lastResult = 0;
                                // After a successful 0xF3, a fixed five-byte frame is sent to the
                                // reader. This happens only when reader support is on and deviceId
                                // is neither empty nor X-SR in any letter case.
                                if (driver.supportsReader && !driver.deviceId.equals("") && !driver.deviceId.equalsIgnoreCase("X-SR")) {
                                    byte[] bell = new byte[] {
                                            (byte) 0x0b, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x00
                                    };

                                    channel.send(bell);
                                }
                            } else {
                                ReaderUtils.log("身份证识别失败:SAM处理失败");
                                driver.lastResult = -5;
                            }
                            break;
                        }
                        if (resp.getCommand() == (byte) 0xF4) {
                            driver.statusCallback.onStateChanged(16);
                            if (resp.getStatus() == 0) {
                                ReaderUtils.log("身份证识别成功");
                                driver.parseIdCardData(resp);
                                driver.lastResult = 0;
                            } else {
                                ReaderUtils.log("身份证识别失败:SAM处理失败");
                                driver.lastResult = -5;
                            }
                            break;
                        }
                        // Without reader support, every SAM frame that reaches this point goes to
                        // the reader, and a null or failed reply ends the run with -6. With
                        // support, resp stays the SAM reply and only 0xA4 and 0xA5 frames reach
                        // the reader below.
                        if (!driver.supportsReader) {
                            resp = channel.transmit(resp);
                            if (resp != null) {
                                ReaderUtils.log("CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + "," + "Reader resStatus:" + (resp != null ? resp.getStatus() : null));
                                Log.i("OTGReaderDrvier", "CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + ",Reader resStatus:" + resp.getStatus() + ",pkgLen:" + resp.getPackageLength());
                            }
                            if (resp == null || resp.getStatus() != 0) {
                                driver.lastResult = -6;
                                ReaderUtils.log("其他阅读器错误");
                                break;
                            }
                        }

                        if (resp.getCommand() == (byte) 0xA4) {
                            if (driver.supportsReader) {
                                Reader reader = driver.reader;
                                // With reader support, the whole SAM frame is passed to
                                // read_cmcc2. Its result replaces the frame's data, which is then
                                // sent to the SAM on the next round.
                                resp.setData(Reader.read_cmcc2(channel, resp.toBytes()));
                            }
                            ReaderUtils.log("服务器处理：STATE_AUTH_ID_SAM");
                            driver.statusCallback.onStateChanged(13);
                            // Pauses driver.startTime ms after the authentication step and
                            // driver.endTime ms after the read step, when those are positive. For
                            // example, a startTime of 200 delays the next SAM transmit by 200 ms.
                            if (driver.startTime > 0) {
                                Thread.sleep(driver.startTime);
                            }
                        }

                        if (resp.getCommand() == (byte) 0xA5) {
                            if (driver.supportsReader) {
                                Reader reader = driver.reader;
                                resp.setData(Reader.read_cmcc3(channel, resp.toBytes()));
                            }
                            ReaderUtils.log("服务器处理：STATE_READ_INFO_SAM");
                            driver.statusCallback.onStateChanged(15);
                            if (driver.endTime > 0) {
                                Thread.sleep(driver.endTime);
                            }
                        }
                    }
                }
            } else {
                driver.lastResult = -11;
            }
        } catch (IOException e) {
            // I/O failures and other exceptions both map to -6.
            ThrowableExtension.printStackTrace(e);
            driver.lastResult = -6;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            driver.lastResult = -6;
        } finally {
            // Wakes a thread waiting on waitLock after every exit path, including the early return
            // after a failed open.
            synchronized (driver.waitLock) {
                driver.waitLock.notifyAll();
            }
        }
    }
}
