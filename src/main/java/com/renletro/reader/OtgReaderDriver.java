/*
 * Drives a USB-attached identity-card reader. readWithTimeout runs a worker thread that may first
 * fetch a key over TCP, then calls readCard, which walks a list of servers and calls tryConnect
 * for each attempt until a final result code comes back. tryConnect hands the reader link and a
 * SamSession to an OtgTransThread and blocks on waitLock until it is woken. parseIdCardData turns
 * a reader response into an IdentityCardZ and passes it to CardCallback. The small APDU helpers
 * (transmit, serial, battery, power off) need ensureActive to have put the link into state 3
 * first, because ensureReady rejects every other state.
 */
package com.renletro.reader;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Base64;
import android.util.Log;

import com.renletro.command.ApduCommand;
import com.renletro.bluetooth.Reader;
import com.renletro.cipher.CipherUtils;
import com.renletro.codec.CardParser;
import com.renletro.codec.CodecUtils;
import com.renletro.config.ReaderConfig;
import com.renletro.convert.BcdUtils;
import com.renletro.convert.ByteUtils;
import com.renletro.nfc.DigestUtils;
import com.renletro.icardreader.model.IdentityCardZ;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as serverIndex, deviceSerial, supportsReader and lastResult are written by the
 * worker thread that readWithTimeout starts, and the caller reads them after that thread finishes
 * or the wait times out.
 */
public class OtgReaderDriver {

    private static final String TAG = "OTGReaderDrvier";
    private ReaderLink readerLink = null;
    /**
     * Set to -1 at the start of each readWithTimeout, then to OtgTransThread.getDeadline() after
     * each tryConnect; its latest value is what onReadCompleted receives.
     */
    long serverIndex;

    /**
     * Monitor on which tryConnect waits, with no timeout, for the transfer thread.
     */
    Object waitLock = new Object();

    private IDecodeIDServerListener listener;

    /**
     * Notified in tryConnect after readerService is refreshed; readCard waits on it only while
     * readerService is null.
     */
    private Object serviceLock = new Object();

    ReaderManagerService readerService;

    public String statusText = "";


    /**
     * 最后一次读卡操作的结果
     */
    int lastResult = -7;
    /**
     * Written only on the china_telecom path of readWithTimeout; tryConnect uses it after each
     * attempt to choose between resetting the link and sending an empty raw frame.
     */
    boolean supportsReader = false;
    Reader reader = new Reader();

    /**
     * Cleared by the worker thread before each read; for non-china_mobile cards parseIdCardData
     * hex-decodes it into deviceSerialBytes.
     */
    String deviceSerial;
    /**
     * Set by readDeviceId from four bytes of the raw reply.
     */
    String deviceId = "";

    private String[] blankFields = {"", "", "", "", ""};




    /**
     * 最大重试次数
     */
    public int maxRetries = 2;


    public long startTime = 0;
    public long endTime = 0;

    CardCallback cardCallback;
    ReaderStateListener statusCallback;
    private RetryPolicy retryPolicy;
    ManagerInfo managerInfo;
    private Context context;
    private byte[] key;

    /**
     * 指定中心信息创建一个读卡器驱动实例
     */
    public OtgReaderDriver(
            Context context,
            CardCallback cardCallback,
            ReaderStateListener statusCallback,
            RetryPolicy retryPolicy,
            ManagerInfo managerInfo) {
        // The region string also serves as the hex-encoded decryption key used by parseIdCardData;
        // initService fires the first status callbacks here, so callbacks can run before the
        // constructor returns.
        this.cardCallback = cardCallback;
        this.statusCallback = statusCallback;
        this.retryPolicy = retryPolicy;
        this.managerInfo = managerInfo;
        this.context=context;
        readerLink = new ReaderLink(context);
        initService();
        key = CodecUtils.hexToBytes(managerInfo.getRegion());
    }

    /**
     * 尝试连接中心获取授权信息
     *
     * @param sam SAM卡控制线程
     * @return 结果
     */
    private int tryConnect(SamSession sam) {
        // Returns -1 when there is no link; otherwise the result code comes from the transfer
        // thread after it wakes this thread through waitLock.
        if (readerLink == null) return -1;

        OtgTransThread ot = new OtgTransThread(this, readerLink, sam);
        // vendor starts out null, so the check below always substitutes the default vendor string
        // before it is stored in managerInfo.
        String vendor = null;

        try {
            if (vendor == null || vendor.length() == 0) {
                vendor = "FFFFFFFFFF";
            }

            if (managerInfo != null) {
                readerService = ReaderManagerService.getInstance().setManagerInfo(managerInfo.setVendor(vendor));
                ReaderUtils.setDirectory(managerInfo.getVendor());
            }
            // Wakes any readCard call that is blocked on serviceLock until readerService becomes
            // non-null.
            synchronized (serviceLock) {
                serviceLock.notifyAll();
            }

        } catch (Exception e) {
            Log.d(TAG, "", e);
            ReaderUtils.log(e.getMessage());
        }

        try {
            // Starting the thread while holding waitLock means a notify that synchronizes on
            // waitLock can only reach this thread once wait has released the lock. The wait has no
            // timeout, so either the transfer thread notifies or this thread must be interrupted.
            synchronized (waitLock) {
                ot.start();
                waitLock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block interrupts the transfer thread and then resets or pokes the link
            // even when the wait was interrupted, so each attempt hands the link on to the next
            // tryConnect.
            ot.interrupt();

            if (!supportsReader) {
                readerLink.reset();
            } else {
                readerLink.readRaw(new byte[]{});
            }

        }
        // serverIndex takes whatever getDeadline reports, and readWithTimeout later passes it to
        // onReadCompleted.
        serverIndex = ot.getDeadline();
        return ot.getResult();
    }

    /**
     * 从读卡器接收的数据中解析出二代证信息
     *
     * @param cmd 读卡器返回的数据
     */
    void parseIdCardData(ApduCommand cmd) {

        // Decrypts with the region key when the command's INS is 0xf4, or in debug mode when the
        // region is non-empty; otherwise the payload is used as received.
        byte[] data;
        if (cmd.getIns() == (byte) 0xf4) {
            CipherUtils cipher = new CipherUtils();
            data = cipher.decrypt(cmd.getData(), key);
        } else {
            if (managerInfo.isDebug() && managerInfo.getRegion() != null && !managerInfo.getRegion().equals("")) {
                CipherUtils cipher = new CipherUtils();
                data = cipher.decrypt(cmd.getData(), key);
            } else {
                data = cmd.getData();
            }
        }

        IdentityCardZ idCard = new IdentityCardZ();
        // For this model the whole payload is read as UTF-8 JSON, yet the 256 bytes starting at
        // offset 3 are still copied as rawInfo, so data must hold at least 259 bytes or arraycopy
        // throws.
        if (managerInfo.getModel().equals("china_mobile")) {
            byte[] IdPhotoPacket = new byte[256];
            System.arraycopy(data, 3, IdPhotoPacket, 0, 256);
            try {
                String result = new String(data, "UTF-8");
                System.out.println(result);
                JSONObject obj = new JSONObject(result);
                idCard.digest = DigestUtils.digest(data);
                idCard.rawInfo = IdPhotoPacket;
                idCard.name = obj.getString("name"); //姓名
                idCard.address = obj.getString("address");//住址
                idCard.authority = obj.getString("authority");//签发机关
                idCard.birth = obj.getString("birth");;//出生年月日
                idCard.birthday = idCard.formatDate(obj.getString("birth"));;//生日
                idCard.cardNo = obj.getString("cardNo");;//身份证号
                idCard.ethnicity = obj.getString("ethnicity");;//民族
                idCard.period = obj.getString("period");;//有效期限（包含有效开始至有效结束日期）
                // The period is split on '-': "20200101-20300101" gives validFrom "20200101" and
                // validTo "20300101". A period without '-' makes arr[1] throw. The raw period and
                // birth are later replaced by their formatted forms.
                String[] arr = idCard.period.split("-");
                idCard.validFrom = arr[0];
                idCard.validTo = arr[1];
                idCard.validPeriod = idCard.formatPeriod(idCard.validFrom, idCard.validTo);;//有效期
                idCard.gender = obj.getString("");//性别
                idCard.period = idCard.validPeriod;
                idCard.birth = idCard.birthday;
                if (idCard.gender.equals("1")) {
                    idCard.gender = "";
                } else {
                    idCard.gender = "";
                }
                idCard.photo = Base64.decode(obj.getString("picture"), Base64.DEFAULT); //照片
                idCard.uniqueCode = obj.getString("");//预留信息 现为空
                idCard.uuid = obj.getString("UUID");
                idCard.signature = obj.getString("nfcSignature");//签名
                idCard.timeTag = obj.getString("timeTag");//时间戳
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {

            // Binary layout: a 256-byte text block at offset 3, the photo length in bytes 260 and
            // 261, and the photo starting at byte 262.
            idCard.deviceSerial = deviceSerial;
            idCard.deviceSerialBytes = CodecUtils.hexToBytes(deviceSerial);
            byte[] IdCardInfoPacket = new byte[256];
            System.arraycopy(data, 3, IdCardInfoPacket, 0, 256);

            Map<String, String> IdCardInfo;

            // When readText, called with 248 and 2, yields an empty string, the packet goes to the
            // foreign-card parser and the foreign fields are filled; null or any other text sends
            // it to CardParser instead.
            String result = IdentityCardZ.readText(IdCardInfoPacket, 248, 2);

            if (result != null&& result.equals(""))
            {
                IdCardInfo = IdentityCardZ.parseForeignCard(IdCardInfoPacket, null);

                idCard.digest = DigestUtils.digest(data);
                idCard.rawInfo = IdCardInfoPacket;
                idCard.foreignReserved = "";
                idCard.chineseName = IdCardInfo.get("ID_CHINESE_NAME"); //中文姓名
                idCard.englishName = IdCardInfo.get("ID_NAME");
                idCard.foreignAuthority = IdCardInfo.get("ID_ASSIGN_ORG");//签发机关
                idCard.birth = IdCardInfo.get("ID_BIRTHDAY");;//出生年月日
                idCard.birthday = idCard.formatDate(IdCardInfo.get("ID_BIRTHDAY"));;//生日
                idCard.cardNo = IdCardInfo.get("ID_NUMBER");;//身份证号
                idCard.nationality = IdCardInfo.get("ID_NATION_NAME");//民族
                idCard.gender = IdCardInfo.get("ID_GENDER_NAME");;//性别
                idCard.foreignValidFrom = IdCardInfo.get("ID_VALID_FROM");//有效开始日期
                idCard.foreignValidTo = IdCardInfo.get("ID_VALID_TO");//有效结束日期

                idCard.uuid = managerInfo.getMacAddress();
                idCard.timeTag = DeviceUtils.INSTANCE.getTimeTag();//时间戳
            }
            else {
                IdCardInfo = CardParser.parse(IdCardInfoPacket, null);

                idCard.digest = DigestUtils.digest(data);
                idCard.rawInfo = IdCardInfoPacket;
                idCard.name = IdCardInfo.get("ID_NAME"); //姓名
                idCard.address = IdCardInfo.get("ID_ADDRESS");//住址
                idCard.authority = IdCardInfo.get("ID_ASSIGN_ORG");//签发机关
                idCard.birth = IdCardInfo.get("ID_BIRTHDAY");;//出生年月日
                idCard.birthday = idCard.formatDate(IdCardInfo.get("ID_BIRTHDAY"));;//生日
                idCard.cardNo = IdCardInfo.get("ID_NUMBER");;//身份证号
                idCard.ethnicity = IdCardInfo.get("ID_NATION_NAME");;//民族
                // Built as "from-to", the same form the JSON branch splits.
                idCard.period = IdCardInfo.get("ID_VALID_FROM") + "-" + IdCardInfo.get("ID_VALID_TO");//有效期限（包含有效开始至有效结束日期）
                ReaderUtils.log(idCard.period);
                idCard.validPeriod = idCard.formatPeriod(IdCardInfo.get("ID_VALID_FROM"), IdCardInfo.get("ID_VALID_TO"));;//有效期
                idCard.gender = IdCardInfo.get("ID_GENDER_NAME");;//性别
                idCard.validFrom = IdCardInfo.get("ID_VALID_FROM");//有效开始日期
                idCard.validTo = IdCardInfo.get("ID_VALID_TO");//有效结束日期
                idCard.uuid = managerInfo.getMacAddress();
                idCard.timeTag = DeviceUtils.INSTANCE.getTimeTag();//时间戳
            }

            int id_len_str;
            // The photo length is a little-endian 16-bit value: bytes 0x00 and then 0x04 give
            // 1024.
            id_len_str = ((int) data[260] & 0xFF) + ((int) (data[261] & 0xFF) << 8);
            Log.d(TAG, "len: " + id_len_str);
            // Caps the length at the bytes actually present after offset 262, and never lets it go
            // below 0. For example, a 1200-byte payload that claims 1024 yields 938.
            if (id_len_str > data.length - 262) {
                id_len_str = Math.max(0, data.length - 262);
            }
            byte[] id_img = new byte[id_len_str];
            System.arraycopy(data, 262, id_img, 0, id_img.length);

            idCard.photo = id_img;
            // The unique code is 16 bytes of BCD starting three bytes past the end of the photo.
            // It is read only when at least one byte lies past that gap, e.g. beyond 262 + 938 + 3
            // = 1203.
            if (data.length > 262 + id_len_str + 3) {
                byte[] bytesGuid = new byte[16];
                System.arraycopy(data, 262 + id_len_str + 3, bytesGuid, 0, bytesGuid.length);
                idCard.uniqueCode = BcdUtils.bcdToString(bytesGuid, 0, 0, 16);//唯一码

                System.out.println(idCard.uniqueCode);

            }

        }

        // Callbacks fire in a fixed order: raw text block, then photo, then the full card. photo
        // is dereferenced for the log line, so it must have been set.
        if (cardCallback != null) {
            cardCallback.onRawData(idCard.rawInfo);
            cardCallback.onPhotoData(idCard.photo);
            ReaderUtils.log("idImageLen:" + idCard.photo.length);
            cardCallback.onCardInfo(idCard);
        }
    }


    /**
     * Current time formatted in the default locale; configureReader appends it to the record it
     * hex-decodes.
     */
    public static String formatNow() {
        return new java.text.SimpleDateFormat("", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    /**
     * 初始化服务
     */
    private void initService() {
        // Takes the shared ReaderManagerService singleton, then reports state 0 and then state 4
        // to the status callback, in that order.
        readerService = ReaderManagerService.getInstance().setManagerInfo(managerInfo);
        if (statusCallback != null) {
            statusCallback.onStateChanged(0);
            statusCallback.onStateChanged(4);

        }
    }


    /**
     * Every APDU helper calls this first. Only state 3, which ensureActive sets when the link
     * reports ready, lets a command through; any other state is logged and IOException is thrown.
     */
    private void ensureReady() throws IOException {
        if (readerLink == null || readerLink.getState() != 3) {
            if (readerLink != null) {
                ReaderUtils.log("reader state: " + readerLink.getState());
            } else {
                ReaderUtils.log("reader null");
            }

            throw new IOException("");
        }
    }

    /**
     * Generates a fresh GUID for each read and stores it as managerInfo's mode before any server
     * is contacted. A result of 0, -10, -11 or any positive value ends the loop at once, as does
     * -8 on the first attempt; every other value is retried.
     */
    final int readCard() {

        GuidUtils.getInstance().generateGuid();
        String deviceCode = GuidUtils.getInstance().getGuid();
        ReaderUtils.log("OTG正在读取,流水号:" + deviceCode);

        managerInfo.setMode(deviceCode);
        if (managerInfo.getModel().equals("unicom_china")) {
            configureReader();
        }

        SamSession sam = new SamSession(statusCallback);
        try {
            // Waits for tryConnect's notifyAll only when readerService is still null at this
            // point.
            synchronized (serviceLock) {
                if (readerService == null) {
                    serviceLock.wait();
                }
            }

            if (readerService == null) {
                return -10;
            }

            if (readerService == null) {
                return -10;
            }


            // Backup servers come first, followed by the service's server list when an alias is
            // set. The saved index is reset to 0 once per backup server added, before it is read
            // below.
            List<ReaderServerInfo> availableServers = new ArrayList<>();
            for (int i = 0; i < managerInfo.getBackupServers().size(); i++) {
                availableServers.add((ReaderServerInfo) managerInfo.getBackupServers().get(i));
                readerService.saveServerIndex(0);
            }

            if (readerService.getManagerInfo().getAlias() != null && !readerService.getManagerInfo().getAlias().equals("")) {
                if (readerService.getServerList() != null && readerService.getServerList().size() != 0) {
                    List<ReaderServerInfo> serverList = new ArrayList<>(readerService.getServerList());
                    availableServers.addAll(serverList);
                }
            }

            if (availableServers == null || availableServers.size() == 0) {
                return -10;
            }

            // endIndex is the server just before the start, wrapping to the last one. With 3
            // servers and a start of 1, endIndex is 0, so servers are tried in the order 1, 2, 0;
            // a start of 0 gives endIndex 2.
            int startIndex = readerService.getSavedServerIndex();
            int currentIndex = startIndex;
            int endIndex = currentIndex > 0 ? currentIndex -1 : availableServers.size() - 1;

            boolean firstTime = true;
            int retriedTimes = 0;
            int attempts = 0;

            for (; ; ) {

                // On the first pass an out-of-range saved index falls back to server 0, though
                // currentIndex keeps the saved value.
                if (firstTime) {
                    if (startIndex < availableServers.size()) {
                        sam.setServer(availableServers.get(startIndex));
                    } else {
                        sam.setServer(availableServers.get(0));
                    }

                } else {
                    // After maxRetries consecutive failures on one server (2 by default), the loop
                    // moves to the next server and wraps at the end. It stops once the server at
                    // endIndex has used up its retries.
                    if (retriedTimes >= maxRetries) {
                        if (currentIndex == endIndex) {
                            break;
                        }

                        currentIndex += 1;
                        if (currentIndex >= availableServers.size()) {
                            currentIndex = 0;
                        }
                        retriedTimes = 0;

                        ReaderUtils.log("" + sam.currentServer() + "] 已经连续 2 次失败，切换到下一个服务器");
                        Log.d(TAG, "" + sam.currentServer() + "] 已经连续 2 次失败，切换到下一个服务器");

                        sam.setServer(availableServers.get(currentIndex % availableServers.size()));
                    }


                }


                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Ignored
                }

                ReaderUtils.log("" + sam.currentServer() + "");
                ReaderUtils.log("" + (attempts + 1) + "");
                if (listener != null) {
                    listener.onDecodeResultDetailed(sam.currentServer().getName(), sam.currentServer().getPriority(), retriedTimes + 1);
                }
                // sam is released after every attempt, and again in the finally block.
                lastResult = tryConnect(sam);

                sam.release();
                retriedTimes++;
                attempts++;

                // -8 is final only on the very first attempt; on later attempts it is treated like
                // any other retryable failure.
                if (firstTime && lastResult == -8) {
                    return lastResult;
                }

                if (lastResult == -10
                        || lastResult == -11
                        || lastResult > 0) {
                    return lastResult;
                }

                // A success saves the current server so that the next read starts there.
                if (lastResult == 0) {
                    readerService.saveServerIndex(currentIndex);
                    return lastResult;
                }

                // The retry policy is asked about the attempt number one beyond those already
                // made; with no policy, a single attempt is made before the fallback below.
                if (retryPolicy == null || !retryPolicy.shouldRetry(attempts + 1)) {
                    break;
                }

                firstTime = false;

            }

            // Fallback pass, skipped for the china_telecom model and run only when an alias is
            // set: each server in managerInfo's own list is tried once, stopping at the first
            // result of 0.
            if (!managerInfo.getModel().equals("china_telecom") && readerService.getManagerInfo().getAlias() != null && !readerService.getManagerInfo().getAlias().equals("")) {

                List<ReaderServerInfo> list = new ArrayList<>(readerService.getManagerInfo().getServers());
                for (int j = 0; j < list.size(); j++) {
                    sam.setServer(list.get(j));
                    if (listener != null) {
                        listener.onDecodeResultDetailed(sam.currentServer().getName(), sam.currentServer().getPriority(), 1);
                    }
                    lastResult = tryConnect(sam);
                    if (lastResult == 0) {
                        break;
                    }
                }
            }
            return lastResult;
        } catch (InterruptedException e) {
            // An interrupt ends the read with -10 from the final return, and finally still
            // releases sam.
            Log.e(TAG, "", e);
            ReaderUtils.log(e.getMessage());
        } finally {
            sam.release();
        }

        return -10;
    }

    /**
     * Sets fixed reader parameters and a record built from the card serial and the current time.
     * Every exception is only printed, so readCard carries on even when the link is not ready and
     * readCardSerial throws.
     */
    private void configureReader() {
        try {
            ReaderConfig.setOpMode((byte) 0x01);
            ReaderConfig.setCardType((byte) 0x01);
            ReaderConfig.setKeyType((byte) 0x00);
            ReaderConfig.setInterface((byte) 0x03);
            ReaderConfig.setBaud((byte) 0x06);

            String cardSerial = readCardSerial();
            String deviceId = DeviceUtils.getTerminalId(context);
            // Pads an odd-length ID with a trailing '0' so hexToBytes gets whole bytes: "ABC"
            // becomes "ABC0", which is two bytes.
            if (deviceId.length() % 2 != 0) {
                deviceId = deviceId + "0";
            }

            ReaderConfig.setCardSerial(CodecUtils.hexToBytes(cardSerial));
            ReaderConfig.setDeviceId(CodecUtils.hexToBytes(deviceId));
            ReaderConfig.setRecord(CodecUtils.hexToBytes("06" + cardSerial + formatNow()));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the worker's readCard result if it finishes within timeOut milliseconds, otherwise
     * -5; an interrupt gives -7. The worker is not stopped on timeout and still calls
     * onReadCompleted later. As with Object.wait, a timeOut of 0 waits until notified.
     */
    public int readWithTimeout(long timeOut) throws IOException {
        statusText = "";
        final Object readLock = new Object();
        final int[] result = {-5, 0};


        // The worker's notify has to take readLock, which this thread holds until wait releases
        // it, so the notify cannot be lost even if readCard returns quickly.
        synchronized (readLock) {

            serverIndex = -1;
            new Thread() {
                @Override
                public void run() {
                    deviceSerial = "";
                    // china_telecom only: checks the reader and, when it is supported, sends the
                    // device-id APDU to the first backup server over TCP and installs the reply as
                    // the Reader key. A null reply from transceiveTcp is passed to setKey
                    // unchanged.
                    if (managerInfo.getModel() != null && managerInfo.getModel().equals("china_telecom")) {
                        supportsReader = isSupportedDevice();
                        if (supportsReader) {
                            ReaderUtils.log("");
                            byte[] apdu = readDeviceId();
                            if (apdu != null && apdu.length > 0 && managerInfo.getBackupServers().size() > 0) {
                                ReaderServerInfo serverInfo = (ReaderServerInfo) managerInfo.getBackupServers().get(0);
                                byte[] keyResult = transceiveTcp(apdu, serverInfo.getName(), serverInfo.getPriority());
                                setKey(keyResult);
                            }

                        } else {
                            ReaderUtils.log("");
                        }
                    }

                    result[0] = readCard();

                    // cardCallback is dereferenced here without a null check, so this path needs
                    // it to be non-null.
                    cardCallback.onReadCompleted(serverIndex);
                    try {
                        synchronized (readLock) {
                            readLock.notify();
                        }
                    } catch (Exception e) {

                    }
                }
            }.start();

            try {
                readLock.wait(timeOut);
            } catch (InterruptedException e) {
                result[0] = -7;
                e.printStackTrace();
            }
        }

        return result[0];
    }


    /**
     * 释放读卡器资源
     */
    public void release() {
        // Unregisters the service's network receiver and closes the link; readerLink is assigned
        // only in the constructor, so it is not reopened afterwards.
        readerService.unregisterNetworkReceiver();
        readerLink.close();
    }



    /**
     * 设置读卡后状态变化及信息回调
     */

    public void setListener(IDecodeIDServerListener listener) {
        this.listener = listener;
    }


    /**
     * 与接触式IC卡传递数据
     *
     * @param bytesToSend 要发送给卡的所有数据内容
     * @return 卡返回的数据内容
     */
    public byte[] transmitCard(byte[] bytesToSend) throws IOException {
        // Sends the bytes with INS 18 and returns the response payload; a null response or a
        // non-zero status throws IOException.
        ensureReady();

        ApduCommand cmd = new ApduCommand()
                .setIns((byte) 18)
                .setP1((byte) 0)
                .setData(bytesToSend);

        ApduCommand response = readerLink.transceive(cmd);
        if (response == null || response.getStatus() != 0) {
            throw new IOException("TransmitCard失败");
        }

        return response.getData();
    }



    /**
     * 读取卡序列号
     *
     * @return 卡序列号字符串
     */
    public String readCardSerial() throws IOException {
        // Returns null when there is no response. The first 10 response bytes go into offsets 6 to
        // 15 of a 16-byte buffer, so the hex string is 32 characters starting with twelve '0's,
        // which isSupportedDevice strips. A response shorter than 10 bytes makes arraycopy throw.
        ensureReady();
        ApduCommand rsp = null;

        ApduCommand cmd = new ApduCommand()
                .setIns((byte) 40)
                .setP1((byte) 0)
                .setP2((byte) 0x28);

        rsp = readerLink.transceive(cmd);
        if (rsp == null) {
            return null;
        }



        byte[] data = rsp.getData();
        byte[] buf = new byte[16];
        System.arraycopy(data, 0, buf, 6, 10);
        return CodecUtils.bytesToHex(buf, 0, 0, 16);
    }


    /**
     * 设置 Reader 的静态密钥
     *
     * @param key 密钥
     */
    public void setKey(byte[] key) {
        // Stored on the Reader instance, separate from the key field that parseIdCardData uses for
        // decryption.
        reader.setKey(key);
    }
    /**
     * Must succeed before the APDU helpers will run: a ready link gets state 3 and a return of 0;
     * otherwise it gets state 0 and a return of -1.
     */
    public int ensureActive() {
        if (readerLink.isReady()) {
            readerLink.setState(3);
            return 0;
        } else {
            readerLink.setState(0);
            return -1;
        }

    }


    /**
     * Sends INS 17 and returns the payload; a failing status is logged as hex before IOException
     * is thrown.
     */
    public byte[] readCardData() throws IOException {
        ensureReady();

        ApduCommand rsp;
        ApduCommand cmd = new ApduCommand()
                .setIns((byte) 17)
                .setP1((byte) 0)
                .setP2((byte) 17);

        rsp = readerLink.transceive(cmd);
        if (rsp == null || rsp.getStatus() != 0) {
            if (rsp != null)
                ReaderUtils.log("" + CodecUtils.bytesToHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
            throw new IOException("");
        }
        return rsp.getData();

    }


    /**
     * The response is ignored; only the not-ready check can throw.
     */
    public void powerOffCard() throws IOException {
        ensureReady();

        ApduCommand cmd = new ApduCommand()
                .setIns((byte) 19)
                .setP1((byte) 0)
                .setP2((byte) 19);

        readerLink.transceive(cmd);
    }


    /**
     * Defaults to true, including when the manufacturer lookup throws. For one specific
     * manufacturer the serial is decoded: the runs of twelve '0's are removed, the hex becomes
     * bytes and then text, and characters 1 to 3 are parsed as hex, so "7E1" gives 2017. Anything
     * below 2017, including a parse failure that leaves 0, reports false.
     */
    public boolean isSupportedDevice() {
        boolean result = true;
        String name;
        try {
            name = getManufacturerName2();
        } catch (Throwable e) {
            Log.e(TAG, "unsupport downer than api 21");
            return result;
        }
        if ("SUNRISE".equals(name)) {
            int versionNum = 0;
            try {
                String serialNum = readCardSerial();
                serialNum = serialNum.replace("000000000000", "");
                byte value[] = CodecUtils.hexToBytes(serialNum);
                String serialValue = new String(value);
                versionNum = Integer.parseInt(serialValue.substring(1, 4), 16);
                Log.d(TAG, serialValue + "\n" + versionNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (versionNum < 2017) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取读卡器厂家名称
     */
    @TargetApi(21)
    public String getManufacturerName2() {
        // Looks only at the first device UsbManager lists, and returns the empty initial value
        // when none is attached or the call fails.
        String name = "";
        try {
            UsbManager um = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
            for (UsbDevice usbDevice : um.getDeviceList().values()) {
                name = usbDevice.getManufacturerName();
                break;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return name;
    }

    /**
     * Sends an empty raw frame. When the reply is longer than 2 bytes, bytes 4 to 7 become the
     * device ID and the data of an INS 0x0B APDU whose encoded bytes are returned; otherwise the
     * result is null. A reply of 3 to 7 bytes makes arraycopy throw.
     */
    public byte[] readDeviceId() {
        byte[] arr = readerLink.readRaw(new byte[]{});
        byte[] mintTemp = null;
        if (arr != null && arr.length > 2) {
            byte field11[] = new byte[0x04];
            System.arraycopy(arr, 4, field11, 0, field11.length);
            deviceId = new String(field11);
            Log.d(TAG, deviceId);
            ApduCommand sh1Mint = new ApduCommand()
                    .setIns((byte) 0x0B)
                    .setData(field11)
                    .setP2((byte) 0);
            mintTemp = sh1Mint.toBytes();
        }
        return mintTemp;
    }

    /**
     * Scales the voltage from parseVoltage linearly so that 3.4 maps to 0 and 4.7 to 1: 4.05 gives
     * (4.05 - 3.4) / 1.3 = 0.5. Results outside that range are not clamped. A null response or a
     * non-zero status is logged and IOException is thrown.
     */
    public double readBatteryLevel() throws IOException {
        ensureReady();
        ApduCommand rsp;
        ApduCommand cmd = new ApduCommand()
                .setIns((byte) -12)
                .setP2((byte) -12);
        rsp = readerLink.transceive(cmd);
        if (rsp != null && rsp.getStatus() == 0) {
            byte[] data = rsp.getData();
            double dd = DeviceUtils.parseVoltage(data, 0);
            dd = dd - 3.4;
            dd = dd / 1.3000000000000003;
            return dd;
        } else if (rsp != null) {
            Log.d(TAG, "" + CodecUtils.bytesToHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
            ReaderUtils.log("" + CodecUtils.bytesToHex(rsp.toBytes(), 0, 0, rsp.toBytes().length));
        } else {
            Log.d(TAG, "电量返回为空 ");
            ReaderUtils.log("电量返回为空 ");
        }
        throw new IOException("");
    }

    /**
     * Uses one connection per request: connect within 4 s, write the request, then read under a 7
     * s socket timeout. Returns the response body, or null on any failure, since every exception
     * is caught.
     */
    final byte[] transceiveTcp(byte json[], String host, int port) {
        byte data[] = null;
        java.net.Socket socket = null;
        java.io.DataOutputStream dos = null;
        java.io.DataInputStream dis = null;
        try {
            try {
                socket = new Socket();
                socket.setTrafficClass(0x12);
                socket.setReceiveBufferSize(64);
                socket.setSendBufferSize(64);
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(7000);
                // Binding to null picks an ephemeral local port and address before connect.
                socket.bind(null);

                socket.connect(new InetSocketAddress(host, port), 4000);

                Log.e("", host + ":" + port);
                dos = new java.io.DataOutputStream(socket.getOutputStream());
                dos.write(json, 0, json.length);
                dos.flush();

                dis = new java.io.DataInputStream(socket.getInputStream());
            } catch (java.net.SocketException e) {
                e.printStackTrace();
                return data;
            } catch (IOException e) {
                e.printStackTrace();
                return data;
            }
            try {
                if (dis != null) {
                    byte[] szCla = new byte[0x02];
                    dis.readFully(szCla);

                    byte[] szLen = new byte[0x02];
                    dis.readFully(szLen);
                    // Response framing: a 2-byte header, a 2-byte length that counts INS, P1 and
                    // the body, then INS, P1, len - 2 body bytes and a trailing status byte. For
                    // example, len 10 means an 8-byte body and 15 bytes read in all. Lengths below
                    // 2 are rejected.
                    int len = ByteUtils.bytesToInt(false, 0, szLen.length, szLen);
                    if (len < 2) {
                        throw new IOException("invalid length: " + len);
                    }

                    byte ins = dis.readByte();
                    byte p1 = dis.readByte();

                    byte[] body = new byte[len - 2];
                    dis.readFully(body);

                    byte status = dis.readByte();
                    //封装apdu
                    ApduCommand ad = new ApduCommand().setIns(ins)
                            .setP1(p1)
                            .setHeader(szCla)
                            .setP2(status)
                            .setData(body);
                    data = ad.getData();
                } else {
                    throw new IOException("无法获取输入流");
                }
            } catch (java.net.SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {

            // The streams and socket are closed even after the early returns from the connect
            // block; an IOException from one close skips the closes after it.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (dis != null) {
                    dis.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return data;
    }
}
