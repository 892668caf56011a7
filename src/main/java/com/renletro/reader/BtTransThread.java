/*
 * Runs one ID-card read over a Bluetooth reader by relaying frames between the reader and a SAM
 * session. The card-open reply seeds the first config.transmit. Each SAM reply tagged 0xA4 or 0xA5
 * is handed to the reader, and the reader's answer goes back to the SAM on the next pass. The
 * outcome code is left in result for getResult, and the driver's readLock is notified on every
 * exit so a thread waiting on it can read that code.
 */
package com.renletro.reader;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.codec.CodecUtils;
import com.renletro.command.ApduCommand;

/**
 * 负责与蓝牙阅读器和SAM通讯
 *
 */
public class BtTransThread extends Thread {
    //这个线程需要与ReadIDCardDriver实例关联起来
    final ReadIDCardDriver driver;

    private ReaderDevice samReader;
    private SamSession config;

    /**
     * Seeded from the server's timeout in the constructor; -1 means there is no base for a
     * deadline.
     */
    private long startTime = -1;
    /**
     * Starts at -6, so a run that ends with no branch assigning it, for example when cancelled
     * before the first pass, reports -6.
     */
    int result = -6;
    /**
     * Stays -1 until a deadline is stored by setDeadline or derived in getDeadline.
     */
    private long deadline = -1;

    public BtTransThread(ReadIDCardDriver conn, ReaderDevice r, SamSession sc) {
        super();
        driver = conn;
        setName("Reader-Trans");
        startTime = sc.getServerInfo().getTimeout();
        setDaemon(true);
        samReader = r;
        config = sc;
    }

    private void setDeadline(long ll) {
        deadline = ll;
    }

    /**
     * Returns a stored deadline as is. Otherwise it derives startTime plus 150 and caches it, so a
     * timeout of 3000 gives 3150, while a startTime of -1 leaves -1.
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

    int getResult() {
        return result;
    }

    @Override
    public void run() {
        try {
            ApduCommand resp = null;

            driver.stateCallback.onStateChanged(10);

            resp = samReader.openCard();

            // A missing, failed or empty open reply ends the run with -8 before any SAM contact.
            if (resp == null || resp.getStatus() != 0 || resp.getData() == null || resp.getData().length == 0) {
                result = -8;
                ReaderUtils.log("打开身份证: 失败");
                return;
            } else {
                ReaderUtils.log("打开身份证: 成功");
            }
            int info = config.connect(driver.managerInfo);
            ReaderUtils.log("connect sam result: " + info);
            // A positive connect code is returned as the result unchanged. A negative one becomes
            // -9 and drops the server's priority to 0. Only 0 goes on to the exchange loop.
            if (info <= 0) {
                if (info < 0) {
                    result = -9;
                    driver.readerManager.updateServerPriority(config.getServerInfo(), 0);
                    return;
                }
            } else {
                result = info;
                return;
            }
            while (!driver.cancelled) {
                driver.stateCallback.onStateChanged(11);
                long t1 = System.currentTimeMillis();
                // Sends the last frame, from the card open or from the reader, to the SAM and
                // takes its reply as the next frame.
                resp = config.transmit(resp);
                if (resp != null) {
                    ReaderUtils.log("CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + "," + "SAM resStatus:" + (resp != null ? resp.getStatus() : null));
                    Log.i("BTReaderDriver", "CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + ",SAM resStatus:" + resp.getStatus());
                }
                if (resp == null) {
                    result = -3;
                    ReaderUtils.log("服务器处理失败：ERR_NET_ERROR");
                    break;
                }
                if (resp.getStatus() != 0) {
                    result = -5;
                    ReaderUtils.log("服务器处理失败：ERR_SAM_ERROR");
                    break;
                }

                // A SAM reply with command 0xFF is treated as a SAM failure.
                if (resp.getCommand() == (byte) (0xFF)) {
                    result = -5;
                    break;
                }
                // Stores this pass's SAM round trip in ms as the deadline, then hands the frame to
                // the reader. The branches below test the reader's reply within the same pass.
                if (resp.getCommand() == (byte) 0xA4) {
                    long t2 = System.currentTimeMillis();
                    setDeadline(t2 - t1);
                    ReaderUtils.log("服务器延迟：" + (t2 - t1) + "ms");
                    driver.stateCallback.onStateChanged(12);
                    ReaderUtils.log("服务器处理：STATE_AUTH_ID");
                    resp = samReader.authenticate(resp);
                }
                if (resp.getCommand() == (byte) 0xA5) {
                    driver.stateCallback.onStateChanged(14);
                    ReaderUtils.log("服务器处理：STATE_READ_INFO");
                    resp = samReader.readInfo(resp);
                }
                // 0xF2, 0xF3 and 0xF4 end the loop. 0xF2 also records the data in hex as
                // serialNumber. 0xF2 and 0xF4 pass the frame to handleCardData, and 0xF3 stores
                // the data decoded as UTF-8 in statusText.
                if (resp.getCommand() == (byte) 0xF2) {
                    driver.serialNumber = CodecUtils.bytesToHex(resp.getData(), 0, 0, resp.getData().length);
                    driver.stateCallback.onStateChanged(16);
                    if (resp.getStatus() == 0) {
                        ReaderUtils.log("身份证识别成功");
                        driver.handleCardData(resp);
                        result = 0;
                    } else {
                        ReaderUtils.log("身份证识别失败:SAM处理失败");
                        result = -5;
                    }
                    break;
                }
                if (resp.getCommand() == (byte) 0xF3) {
                    driver.stateCallback.onStateChanged(16);
                    if (resp.getStatus() == 0) {
                        ReaderUtils.log("身份证识别成功");
                        driver.statusText = new String(resp.getData(), "UTF-8");
                        result = 0;
                    } else {
                        ReaderUtils.log("身份证识别失败:SAM处理失败");
                        result = -5;
                    }
                    break;
                }
                if (resp.getCommand() == (byte) 0xF4) {
                    driver.stateCallback.onStateChanged(16);
                    if (resp.getStatus() == 0) {
                        ReaderUtils.log("身份证识别成功");
                        driver.handleCardData(resp);
                        result = 0;
                    } else {
                        ReaderUtils.log("身份证识别失败:SAM处理失败");
                        result = -5;
                    }
                    break;
                }
                ReaderUtils.log(CodecUtils.bytesToHex(resp.toBytes(), 0, 0, resp.toBytes().length));

                // A non-zero status here comes from the reader step, so it maps to -6 rather than
                // the SAM code -5.
                if (resp == null || resp.getStatus() != 0) {
                    result = -6;
                    ReaderUtils.log("其他阅读器错误");
                    break;
                }
                ReaderUtils.log("CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + "," + "Reader resStatus:" + (resp != null ? resp.getStatus() : null));
                Log.i("BTReaderDriver", "CMD:" + Integer.toHexString(resp.getCommand() & 0xFF) + ",Reader resStatus:" + resp.getStatus());
                if (resp.getCommand() == (byte) 0xA4) {
                    ReaderUtils.log("服务器处理：STATE_AUTH_ID_SAM");
                    driver.stateCallback.onStateChanged(13);
                }
                if (resp.getCommand() == (byte) 0xA5) {
                    ReaderUtils.log("服务器处理：STATE_READ_INFO_SAM");
                    driver.stateCallback.onStateChanged(15);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Runs after every return, break or exception, so a waiter on readLock wakes only once
            // the result is final.
            synchronized (driver.readLock) {
                driver.readLock.notifyAll();
            }
        }
    }
}
