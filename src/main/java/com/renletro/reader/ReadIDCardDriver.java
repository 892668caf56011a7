/*
 * Reads an identity card through a connected reader device and a remote server, then turns the
 * returned record into an IdentityCardZ for the callbacks. readIdCard runs readCard on a worker
 * thread and waits up to a timeout. readCard checks the connection, may configure ReaderConfig,
 * then walks the server list, calling readOnce for each attempt. readOnce starts a BtTransThread
 * and blocks on readLock until notified. handleCardData decrypts or passes through a payload and
 * parses it as JSON or as a fixed binary layout. The remaining public methods each send one
 * command to the reader after checkConnected passes.
 */
package com.renletro.reader;

import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.command.ApduCommand;
import com.renletro.codec.CardParser;
import com.renletro.codec.CipherUtils;
import com.renletro.codec.CodecUtils;
import com.renletro.config.ReaderConfig;
import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.nfc.DigestUtils;
import com.renletro.encoding.BcdUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证读卡器驱动
 */
public class ReadIDCardDriver {
    /**
     * The negative codes share values with numbers returned literally by readCard and readIdCard,
     * for example -10 (ERROR_H) when no server list is available and -7 (ERROR_E) when the wait in
     * readIdCard is interrupted.
     */
    public static final int ERROR_A = -3;
    public static final int ERROR_B = -4;

    public static final int ERROR_C = -5;
    public static final int ERROR_D = -6;
    public static final int ERROR_E = -7;
    public static final int ERROR_F = -8;

    public static final int ERROR_G = -9;

    public static final int ERROR_H = -10;
    public static final int ERROR_I = -11;
    public static final int ERROR_J = -12;
    public static final byte BYTE_K = (byte) 0x92;
    public static final byte BYTE_L = (byte) 0x90;
    public static final byte BYTE_M = (byte) 0x91;
    public static final byte BYTE_N = (byte) 0xA0;
    public static final byte BYTE_O = (byte) 0xA1;
    public static final byte BYTE_P = (byte) 0xA2;
    public static final byte BYTE_Q = (byte) 0xA3;
    public static final byte BYTE_R = (byte) 0xA4;
    public static final byte BYTE_S = (byte) 0xA5;
    public static final byte BYTE_T = (byte) 0xA6;
    public static final byte BYTE_U = (byte) 0xA7;
    public static final byte BYTE_V = (byte) 0xF0;
    public static final byte BYTE_W = (byte) 0xF1;
    public static final byte BYTE_X = (byte) 0xF2;
    public static final byte BYTE_Y = (byte) 0xF3;
    public static final byte BYTE_Z = (byte) 0xF4;
    public static final int TYPE_A = 1;
    public static final byte BYTE_AA = (byte) 0xff;
    public static final byte BYTE_AB = (byte) 0x10;
    public static final int TYPE_AC = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_AE = 3;
    public static final int CODE_B = 1;
    public static final int CODE_C = 2;
    public static final int CODE_D = 4;
    public static final int CODE_E = 3;
    public static final int CODE_F = 5;
    public static final int CODE_G = 6;
    public static final int STATE_H = 0;
    public static final int STATE_I = 1;
    public static final int STATE_J = 2;
    public static final int STATE_K = 3;
    public static final int STATE_L = 4;
    public static final int STATE_M = 5;
    public static final int STATE_N = 6;
    public static final int STATE_O = 7;
    public static final int STATE_P = 8;
    public static final int STATE_Q = 4;
    public static final int STATE_R = 10;
    public static final int STATE_S = 11;
    public static final int STATE_T = 12;
    public static final int STATE_U = 13;
    public static final int STATE_V = 14;
    public static final int STATE_W = 15;
    public static final int STATE_X = 16;
    public static final int ERROR_Y = -1;
    public static final int ERROR_Z = -2;
    /**
     * Standard Bluetooth Serial Port Profile service UUID.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public int retryCount = 3;
    /**
     * Reset to empty at the start of every readIdCard.
     */
    public String statusText = "";
    /**
     * Cleared by the worker thread at the start of each readIdCard; in the binary parsing branch
     * it is copied into the card and hex-decoded into serialBytes.
     */
    String serialNumber;
    private ReaderDevice reader = null;
    /**
     * readOnce holds this monitor while starting BtTransThread and then waits on it with no
     * timeout, so the wait ends only on a notify on this object or an interrupt.
     */
    Object readLock = new Object();
    /**
     * readCard waits on this monitor only while readerManager is null.
     */
    private Object serverLock = new Object();
    /**
     * Set to -1 by readIdCard, overwritten from the transfer thread's getDeadline after every
     * readOnce, and passed to onReadComplete once readCard returns.
     */
    long readResult = 0;
    /**
     * Hex text for ReaderConfig.setCardNo; an odd length gets a trailing "0" before decoding.
     */
    private String cardId = "";
    /**
     * Number of consecutive failed attempts on one server before readCard moves on to the next
     * one.
     */
    public int maxServerFailures = 2;

    CardCallback cardCallback;

    ReaderStateListener stateCallback;

    ReaderManagerService readerManager;

    ManagerInfo managerInfo;

    private RetryPolicy retryPolicy;

    /**
     * Decoded from the hex region string; handleCardData decodes it again before each decrypt, so
     * a region change takes effect on the next payload.
     */
    private byte[] key;

    /**
     * Cleared at the start of readIdCard and set by cancelRead.
     */
    boolean cancelled;


    public ReadIDCardDriver(CardCallback cardCallback, ReaderStateListener stateCallback, RetryPolicy retryPolicy,

                            ManagerInfo managerInfo, ReaderDevice btDevice) {
        this.cardCallback = cardCallback;
        this.stateCallback = stateCallback;
        this.retryPolicy = retryPolicy;
        this.managerInfo = managerInfo;
        // Uses only managerInfo and stateCallback, which are assigned above; it reports states 0
        // and 4 before the reader gets the listener.
        initReaderManager();
        key = CodecUtils.hexToBytes(managerInfo.getRegion());
        this.reader = btDevice;
        // btDevice must not be null, because setStateListener is called on it directly.
        this.reader.setStateListener(stateCallback);
    }

    /**
     * Runs one transfer attempt against the session's current server and returns the thread's
     * result, or -1 when there is no reader.
     */
    private int readOnce(SamSession samSession) {
        int result = -1;

        if (this.reader != null) {
            BtTransThread task = new BtTransThread(this, this.reader, samSession);
            try {
                synchronized (readLock) {
                    // Starting the thread while readLock is held means a notify, which also needs
                    // readLock, can only happen once wait has released it, so it cannot be lost.
                    task.start();
                    readLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs on both normal return and interrupt, so the thread is stopped and the
                // reader session closed before results are read.
                task.interrupt();
                this.reader.closeSession();
            }
            this.readResult = task.getDeadline();
            result = task.getResult();
        }
        return result;
    }

    /**
     * Formats the current local time with the 16-character pattern shown; a new SimpleDateFormat
     * is made per call, so concurrent callers never share one.
     */
    public static String formatTimestamp() {
        final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMddHHmmssMM", Locale.getDefault());
        return FORMAT.format(new Date());
    }

    /**
     * Builds an IdentityCardZ from a reader payload and reports it through cardCallback in the
     * order raw bytes, image, then card info.
     */
    void handleCardData(ApduCommand data) {
        byte[] buf;
        // Type -12 is always decrypted with the region key; any other type is decrypted only in
        // debug mode with a non-empty region, and otherwise used as received.
        if (data.getType() == -12) {
            key = CodecUtils.hexToBytes(managerInfo.getRegion());
            buf = new CipherUtils().decrypt(data.getData(), key);
        } else if (managerInfo.isDebug() && managerInfo.getRegion() != null && !managerInfo.getRegion().equals("")) {
            key = CodecUtils.hexToBytes(managerInfo.getRegion());
            buf = new CipherUtils().decrypt(data.getData(), key);
        } else {
            buf = data.getData();
        }
        IdentityCardZ identityCardZ = new IdentityCardZ();
        // With this model the payload is UTF-8 JSON; the 256 bytes from offset 3 are still copied
        // as rawInfo, so the payload must be at least 259 bytes long.
        if (managerInfo.getModel().equals("china_mobile")) {
            byte[] newbuf = new byte[256];
            System.arraycopy(buf, 3, newbuf, 0, 256);
            String json = null;
            try {
                json = new String(buf,"UTF-8");
                System.out.println(json);

                JSONObject jsonObject = new JSONObject(json);
                identityCardZ.digest = DigestUtils.digest(buf);
                identityCardZ.rawInfo = newbuf;
                identityCardZ.name = jsonObject.getString("name");//姓名
                identityCardZ.address  = jsonObject.getString("address");//住址
                identityCardZ.authority = jsonObject.getString("authority");//签发机关
                identityCardZ.birthday = jsonObject.getString("birth");
                identityCardZ.formattedBirthday = identityCardZ.formatBirthday(jsonObject.getString("birth"));
                identityCardZ.cardNo = jsonObject.getString("cardNo");//身份证号
                identityCardZ.ethnicity = jsonObject.getString("ethnicity");//民族
                identityCardZ.period = jsonObject.getString("period");//有效期

                // The period must contain a "-": "A-B" gives validFrom "A" and validTo "B"; with
                // no "-", split[1] throws.
                String[] split = identityCardZ.period.split("-");

                identityCardZ.validFrom = split[0];
                identityCardZ.validTo = split[1];
                identityCardZ.formattedPeriod = identityCardZ.formatPeriod(identityCardZ.validFrom, identityCardZ.validTo);

                identityCardZ.sex = jsonObject.getString("sex");
                // period and birthday are replaced by their formatted forms only after those forms
                // were computed from the raw values.
                identityCardZ.period  = identityCardZ.formattedPeriod;
                identityCardZ.birthday  = identityCardZ.formattedBirthday;

                // Only "1" maps to 男; every other value, including an unexpected one, maps to 女.
                if(identityCardZ.sex.equals("1")){
                    identityCardZ.sex = "男";
                }else {
                    identityCardZ.sex = "女";
                }
                identityCardZ.picture = Base64.decode(jsonObject.getString("picture"), Base64.DEFAULT);
                identityCardZ.dn = jsonObject.getString("dn");
                identityCardZ.uuid = jsonObject.getString("UUID");
                identityCardZ.nfcSignature = jsonObject.getString("nfcSignature");
                identityCardZ.timeTag = jsonObject.getString("timeTag");
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            identityCardZ.serialNumber = serialNumber;
            identityCardZ.serialBytes = CodecUtils.hexToBytes(serialNumber);
            byte[] newbuf = new byte[256];
            System.arraycopy(buf, 3, newbuf, 0, 256);
            Map<String, String> data2;
            // When the two-byte field at offset 248 of the 256-byte block reads "I", the block
            // goes through parseForeignCard and fills the foreign-card fields; otherwise
            // CardParser.parseCard fills the other set.
            String flag = IdentityCardZ.readString(newbuf, 248, 2);
            if (flag != null && flag.equals("I")) {
                data2 = IdentityCardZ.parseForeignCard(newbuf, null);

                identityCardZ.digest = DigestUtils.digest(buf);
                identityCardZ.rawInfo = newbuf;
                identityCardZ.cardType = "I";
                identityCardZ.chineseName = data2.get("ID_CHINESE_NAME");
                identityCardZ.foreignName = data2.get("ID_NAME");
                identityCardZ.foreignAuthority = data2.get("ID_ASSIGN_ORG");
                identityCardZ.birthday = data2.get("ID_BIRTHDAY");
                identityCardZ.formattedBirthday = identityCardZ.formatBirthday(data2.get("ID_BIRTHDAY"));
                identityCardZ.cardNo = data2.get("ID_NUMBER");
                identityCardZ.nationality = data2.get("ID_NATION_NAME");
                identityCardZ.sex = data2.get("ID_GENDER_NAME");
                identityCardZ.foreignValidFrom = data2.get("ID_VALID_FROM");
                identityCardZ.foreignValidTo = data2.get("ID_VALID_TO");
                // getMode holds the GUID that readCard stored for this read.
                identityCardZ.uuid = managerInfo.getMode();
                identityCardZ.timeTag = TimeTagProvider.INSTANCE.getTimeTag();

            } else {
                data2 = CardParser.parseCard(newbuf, null);

                identityCardZ.digest = DigestUtils.digest(buf);
                identityCardZ.rawInfo = newbuf;
                identityCardZ.name = data2.get("ID_NAME");
                identityCardZ.address  = data2.get("ID_ADDRESS");
                identityCardZ.authority = data2.get("ID_ASSIGN_ORG");
                identityCardZ.birthday = data2.get("ID_BIRTHDAY");
                identityCardZ.formattedBirthday = identityCardZ.formatBirthday(data2.get("ID_BIRTHDAY"));
                identityCardZ.cardNo = data2.get("ID_NUMBER");
                identityCardZ.ethnicity = data2.get("ID_NATION_NAME");
                identityCardZ.period = data2.get("ID_VALID_FROM") + "-" + data2.get("ID_VALID_TO");
                ReaderUtils.log(identityCardZ.period );
                identityCardZ.formattedPeriod = identityCardZ.formatPeriod(data2.get("ID_VALID_FROM"),data2.get("ID_VALID_TO"));
                identityCardZ.sex = data2.get("ID_GENDER_NAME");
                identityCardZ.validFrom = data2.get("ID_VALID_FROM");
                identityCardZ.validTo = data2.get("ID_VALID_TO");
                identityCardZ.uuid = managerInfo.getMode();
                identityCardZ.timeTag = TimeTagProvider.INSTANCE.getTimeTag();

            }



            // Picture length is little-endian in bytes 260 and 261, e.g. 0x00 then 0x04 gives
            // 1024; it is clamped to what follows offset 262, so a 1200-byte buffer limits it to
            // 938.
            int len = ((int)(buf[260] & 0xFF)) + (((int)(buf[261] & 0xFF)) << 8);
            DriverLog.log("BTReaderDriver", "len: " + len);
            if (len > buf.length - 262) {
                len = Math.max(0, buf.length - 262);
            }

            byte[] binaryData = new byte[len];
            System.arraycopy(buf, 262, binaryData, 0, binaryData.length);
            identityCardZ.picture = binaryData;
            // The 16-byte dn starts 3 bytes after the picture and is read only when the buffer
            // holds it, e.g. a 1024-byte picture needs at least 1305 bytes.
            if (buf.length >= len + 262 + 3 + 16) {
                byte [] binarydn =  new byte[16];
                System.arraycopy(buf, 262 + len + 3, binarydn, 0, binarydn.length);
                identityCardZ.dn = BcdUtils.bcdToString(binarydn,0,0,16);
                System.out.println(identityCardZ.dn);
            }

        }

        if (cardCallback != null) {
            cardCallback.onRawData(identityCardZ.rawInfo);
            cardCallback.onImage(identityCardZ.picture);
            ReaderUtils.log("idImageLen:" + identityCardZ.picture.length);
            cardCallback.onCardInfo(identityCardZ);
        }
    }

    /**
     * Parses hex pairs while skipping spaces; a trailing single digit is parsed alone, so "0A 1"
     * gives 0x0A, 0x01, and any non-hex character throws NumberFormatException.
     */
    private static byte[] hexToBytes(String data) {
        char[] chars = data.toCharArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String strs = "";
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            if (ch != ' ') {
                strs += ch;
                if (strs.length() == 2 || i == chars.length - 1) {
                    out.write(Integer.parseInt(strs, 16));
                    strs = "";
                }
            }

        }
        return out.toByteArray();
    }

    /**
     * Reports state 0 then 4, the values of STATE_H and STATE_L.
     */
    private void initReaderManager() {
        this.readerManager = ReaderManagerService.getInstance().setManagerInfo(this.managerInfo);
        if (this.stateCallback != null) {
            this.stateCallback.onState(0);
            this.stateCallback.onState(4);
        }
    }

    /**
     * Returns 0 on success, a positive or listed negative code from a transfer, -1 when the
     * connection or setup fails, -10 with no servers, and -5 when interrupted while waiting for
     * the manager.
     */
    final int readCard() {
        String guid = "";

        int result = -1;

        GuidUtils .getInstance()
                .generateGuid();

        // The GUID becomes managerInfo's mode, which handleCardData copies into the card's uuid.
        guid = GuidUtils.getInstance()
                .getGuid();

        ReaderUtils.log("正在读取,流水号:" + guid);

        managerInfo.setMode(guid);

        // initSecureChannel wraps every failure in IllegalStateException, so the RuntimeException
        // catch turns setup errors into -1 as well.
        try {
            checkConnected();
            if(managerInfo.getModel().equals("unicom_china")){
                initSecureChannel();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Log.e("BTReaderDriver", "", e);
            ReaderUtils.log(e.getMessage());
            return -1;
        }
        SamSession samSession = new SamSession(this.stateCallback);

        try {
            synchronized (this.serverLock) {
                if (this.readerManager == null) {
                    this.serverLock.wait();
                }
            }

            if (this.readerManager == null) {
                return -10;
            }

            if (this.readerManager == null) {
                return -10;
            }

            // The loop works on a copy, so setServers during a read does not change the list being
            // walked.
            List<ReaderServerInfo> servers = new ArrayList(this.readerManager.getServerList());
            if (servers == null || servers.size() == 0) {
                return -10;
            }
            int oldServerIndex = this.readerManager.getSavedServerIndex();
            int currentServerIndex = oldServerIndex;
            int i = 0;
            int timeoutTimes = 0;
            // currentIndex is the server just before the starting one, with wrap-around, so
            // rotation stops after each server has had a turn: with 3 servers and saved index 1
            // the order is 1, 2, 0, then the loop breaks.
            int currentIndex = oldServerIndex > 0 ? oldServerIndex - 1 : servers.size() - 1;

            for (; ; ) {
                if (i == 0) {
                    if (currentServerIndex < servers.size()) {
                        samSession.setServer((ReaderServerInfo) servers.get(currentServerIndex));
                    } else {
                        samSession.setServer((ReaderServerInfo) servers.get(0));
                    }
                } else if (timeoutTimes >= this.maxServerFailures) {
                    if (currentServerIndex == currentIndex) {
                        break;
                    }
                    currentServerIndex++;
                    if (currentServerIndex >= servers.size()) {
                        currentServerIndex = 0;
                    }
                    ReaderUtils.log("服务器 [" + samSession.getServerName() + "] 已经连续 2 次失败，切换到下一个服务器");
                    Log.d("BTReaderDriver", "服务器 [" + samSession.getServerName() + "] 已经连续 2 次失败，切换到下一个服务器");
                    samSession.setServer((ReaderServerInfo) servers.get(currentServerIndex % servers.size()));
                    timeoutTimes = 0;
                }

                try {
                    // A 50 ms pause before each attempt; an interrupt here is ignored.
                    Thread.sleep(50);
                } catch (InterruptedException e) {

                }

                ReaderUtils.log("使用服务器 [" + samSession.getServerName() + "]进行解析");

                ReaderUtils.log("正在读取:" + (i + 1) + "次");

                result = readOnce(samSession);

                i++;
                timeoutTimes++;
                // These codes end the read at once without saving the server; only 0 saves the
                // index so the next read starts there.
                if (result == -8 || result == -10 || result == -11 || result > 0) {
                    return result;
                }
                if (result == 0) {
                    this.readerManager.saveServerIndex(currentServerIndex);

                    return result;
                }

                // Other failures are retried only if the policy accepts the next attempt number;
                // with no policy a single attempt is made.
                if (this.retryPolicy == null || !this.retryPolicy.shouldRetry(i + 1)) {
                    break;
                }
            }

            // 主服务器列表均失败后尝试备用服务器
            if (!managerInfo.getModel().equals("china_telecom") && this.readerManager.getManagerInfo().getAlias() != null && !this.readerManager.getManagerInfo().getAlias().equals("")) {
                // Each server in managerInfo's own list gets one attempt; the first 0 returns,
                // otherwise the last attempt's result is returned.
                List<ReaderServerInfo> list = new ArrayList(this.readerManager.getManagerInfo().getServers());
                for (int j = 0; j < list.size(); j++) {
                    samSession.setServer((ReaderServerInfo) list.get(j));
                    result = readOnce(samSession);
                    if (result == 0) {
                        return result;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("BTReaderDriver", "", e);
            ReaderUtils.log(e.getMessage());
            return -5;
        } finally {
            // Closes the session on every path once it exists, including the early returns inside
            // the try.
            samSession.close();
        }

        return result;
    }

    private void checkConnected() throws IOException {
        // Requires a reader whose state is 3; anything else throws IOException, which callers here
        // either propagate or turn into -1.
        if ((this.reader == null) || (this.reader.getState() != 3)) {
            if (this.reader != null) {
                ReaderUtils.log("reader state: " + this.reader.getState());
            } else {
                ReaderUtils.log("reader null");
            }
            throw new IOException("阅读器未连接，请先连接阅读器再执行cardPowerOn");
        }
    }

    /**
     * Stores fixed mode, antenna, beep, LED and timeout values, then the serial and a header of
     * "06" plus serial hex plus timestamp; any failure is rethrown unchecked.
     */
    private void initSecureChannel() {
        try {
            ReaderConfig.setMode((byte) 1);
            ReaderConfig.setAntenna((byte) 1);
            ReaderConfig.setBeep((byte) 0);
            ReaderConfig.setLedState((byte) 1);
            ReaderConfig.setTimeout((byte) 6);

            String STRHeader = "";

            STRHeader = readSerial();
            if (STRHeader == null) {
                throw new IOException("读取序列号失败");
            }

            // cardId
            ReaderConfig.setCardId(CodecUtils.hexToBytes(STRHeader));

            // cardNo
            ReaderConfig.setCardNo(CodecUtils.hexToBytes(cardId.length() % 2 != 0 ? cardId + "0" : cardId));
            // An odd cardId is padded so it decodes to whole bytes, e.g. "ABC" becomes "ABC0".
            ReaderConfig.setHeader(CodecUtils.hexToBytes("06" + STRHeader + formatTimestamp()));
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            throw new IllegalStateException(t);
        }
    }

    /**
     * Returns readCard's result, or -5 if the timeout runs out or readCard throws, or -7 if this
     * thread is interrupted; a timeout of 0 waits with no limit, as Object.wait does.
     */
    public int readIdCard(long timeout) throws IOException {
        statusText = "";
        cancelled = false;
        // The manager service is suspended for the whole wait and resumed even when the worker is
        // still running after a timeout.
        ReaderManagerService.getInstance()
                .setSuspended(true);

         final Object waitObj = new Object();
        final int[] results = {-5, 0};


        synchronized (waitObj) {
            this.readResult = -1;
            // The worker starts while waitObj is held, so its notify cannot come before this
            // thread waits.
            new Thread() {
                public void run() {
                    serialNumber = "";
                    try {
                        results[0] = readCard();
                        // Called after readCard returns, whatever the result; cardCallback must be
                        // non-null, although an exception here is only logged.
                        cardCallback.onReadComplete(readResult);
                    } catch (Exception e) {

                        ThrowableExtension.printStackTrace(e);
                    }

                    try {
                        synchronized (waitObj) {
                            waitObj.notify();
                        }
                    } catch (Exception e) {

                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }.start();

            try {
                waitObj.wait(timeout);
            } catch (InterruptedException e) {

                results[0] = -7;
                ThrowableExtension.printStackTrace(e);
            }
        }

        ReaderManagerService.getInstance()
                .setSuspended(false);
        return results[0];
    }

    /**
     * Returns -2 without a reader; otherwise disconnects first, ignoring errors, re-registers the
     * listener and returns the connect result.
     */
    public int connectReader(String aliasName) {
        int result;

        if (this.reader == null) {
            result = -2;
        } else {
            try {
                this.reader.disconnect();
            } catch (Exception e) {

                ThrowableExtension.printStackTrace(e);
            }
            this.reader.setStateListener(this.stateCallback);

            result = this.reader.connect(aliasName);
        }

        return result;
    }

    public void setServers(List<ReaderServerInfo> servers) {

        // Replaces the manager's list; readCard copies it at the start of each read.
        readerManager.setServerList(servers);
    }

    /**
     * Sends cmd with instruction byte 18 and returns the response data, throwing IOException when
     * there is no response or its status is non-zero.
     */
    public byte[] transmitApdu(byte[] cmd) throws IOException {
        checkConnected();
        ApduCommand data = new ApduCommand().setIns((byte) 18).setP1((byte) 0).setData(cmd);
        ApduCommand result = reader.transmit(data);
        if (result == null || result.getStatus() != 0) {
            throw new IOException("TransmitCard失败");
        }
        return result.getData();
    }

    /**
     * Closing the session and disconnecting are guarded separately, so a failed close still lets
     * the disconnect run; returns -2 without a reader, else the reader's status.
     */
    public int disconnectReader() {
        int result;

        if (this.reader == null) {
            result = -2;
        } else {
            try {
                this.reader.closeSession();
            } catch (Exception e) {

                ThrowableExtension.printStackTrace(e);
            }
            try {
                this.reader.disconnect();
            } catch (Exception e) {

                ThrowableExtension.printStackTrace(e);
            }
            this.reader.setStateListener(this.stateCallback);
            result = this.reader.getStatus();
        }

        return result;
    }

    /**
     * Disconnects the reader and marks the driver cancelled.
     */
    public void cancelRead() {
        if (this.reader != null) {
            this.reader.disconnect();
        }

        this.cancelled = true;
    }

    /**
     * Copies the first 10 response bytes into positions 6 to 15 of a zeroed 16-byte array and
     * returns its hex, so the result always starts with 12 zero digits; the response needs at
     * least 10 bytes, and no response gives null.
     */
    public String readSerial() throws IOException {
        checkConnected();
        ApduCommand data = new ApduCommand().setIns((byte) 40).setP1((byte) 0).setLe((byte) 40);
        ApduCommand result = reader.exchange(data);

        String serialNumber = null;
        if (result != null) {
            byte[] snbyte = result.getData();
            byte[] newSnbyte = new byte[16];
            System.arraycopy(snbyte, 0, newSnbyte, 6, 10);
            serialNumber = CodecUtils.bytesToHex(newSnbyte, 0, 0, 16);
        }

        return serialNumber;
    }

    /**
     * Rebuilds the response text as char 0, decimal of hex chars 1–3, char 4, decimal of hex char
     * 5, then the decimal of the rest padded to 5 digits, prefixed "SR": "A01FB2003E8" gives
     * "SRA31B201000"; any parse failure returns an empty string.
     */
    public String readCardNo() throws IOException {
        checkConnected();
        ApduCommand data = new ApduCommand().setIns((byte) 40).setP1((byte) 0).setLe((byte) 40);
        ApduCommand result = reader.exchange(data);
        String serialNumber = null;
        if (result != null) {
            byte[] snbyte = result.getData();
            String snStr = new String(snbyte);
            StringBuffer sbf = new StringBuffer("");

            try {
                // 16进制转成int
                sbf.append(snStr.charAt(0)).append(String.valueOf(Integer.parseInt(snStr.substring(1, 4),16)))
                        .append(String.valueOf(snStr.charAt(4))).append(
                        String.valueOf(Integer.parseInt(String.valueOf(snStr.charAt(5)),16)));
                String tmpSt = String.valueOf(Integer.parseInt(snStr.substring(6, snStr.length()),16));
                while (tmpSt.length() < 5)
                    tmpSt = "0" + tmpSt;
                sbf.append(tmpSt);
                serialNumber = "SR" + sbf.toString();
            } catch (Exception e) {

                ThrowableExtension.printStackTrace(e);
                return "";
            }
        }
        return serialNumber;
    }

    /**
     * Returns null with no response, an empty string when the response has no data, else that data
     * as text in the platform default charset.
     */
    public String readCardText() throws IOException {
        checkConnected();
        ApduCommand data = new ApduCommand().setIns((byte) 38).setP1((byte) 0).setLe((byte) 38);
        ApduCommand result = reader.exchange(data);
        String cardText = null;
        if (result != null) {
            cardText = "";
            byte[] snbyte = result.getData();
            if (snbyte != null) {
                cardText = new String(snbyte);
            }
        }
        return cardText;
    }

    /**
     * Throws IOException when there is no response or its status is non-zero; otherwise returns
     * the response data.
     */
    public byte[] powerOnSimCard() throws IOException {
        checkConnected();
        ApduCommand result = reader.powerOn();
        if (result == null || result.getStatus() != 0) {
            throw new IOException("SIM卡上电失败");
        }
        return result.getData();
    }

    /**
     * Sends instruction 19 and ignores the response.
     */
    public void cardPowerOff() throws IOException {
        checkConnected();
        ApduCommand data = new ApduCommand().setIns((byte) 19).setP1((byte) 0).setLe((byte) 19);
        reader.exchange(data);
    }
}
