/*
 * Drives one Bluetooth ID-card reading session: it talks to the reader over a BluetoothReader
 * connection, sends the card exchange to a decoding server through a SamSession, and turns the
 * returned package into an IdentityCardZ for the CardCallback. runWithTimeout is the outer entry;
 * it runs connectToServer on a worker thread and waits up to the given timeout. connectToServer
 * builds a server list, then calls runSession for each attempt, rotating servers and retrying.
 * runSession blocks on connLock until the TransactionThread finishes. openReader must have
 * produced a connection in state 3 before any reader command, because checkReaderReady rejects
 * every other state.
 */
package com.renletro.reader;

import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.bluetooth.Reader;
import com.renletro.codec.CardParser;
import com.renletro.codec.CipherUtils;
import com.renletro.codec.CodecUtils;
import com.renletro.config.ReaderConfig;
import com.renletro.convert.BcdUtils;
import com.renletro.convert.ByteUtils;
import com.renletro.nfc.DigestUtils;
import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.command.ApduCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderDriver {

    public int maxAttempts = 3;

    static final UUID serviceUuid = ReadIDCardDriver.SPP_UUID;

    /**
     * Replaced on every openReader call; while null, runSession returns -1 and every reader
     * command fails in checkReaderReady.
     */
    private BluetoothReader connection = null; // 蓝牙读卡器连接

    /**
     * runSession holds this monitor while it starts the TransactionThread and then waits on it, so
     * a notify sent under the same lock cannot arrive before the wait.
     */
    Object connLock = new Object(); // 连接结束信号

    /**
     * connectToServer waits on this monitor only while manager is still null.
     */
    private Object waitLock = new Object(); // 等待连接信号

    ReaderManagerService manager;

    /**
     * runWithTimeout resets it to -1, each runSession overwrites it with the thread's deadline,
     * and the last value goes to onSessionTime.
     */
    long sessionTime = 0; // 单个会话的时长

    /**
     * Hex text; initReaderKeys pads it to an even length before decoding it to bytes.
     */
    private String ownerKey = "";

    /**
     * closeReader sets it to true and runWithTimeout and connectToServer clear it; the retry loop
     * exits once it is set, and closeReader skips its closing command when it is already set.
     */
    boolean stopped;

    public String statusText = "";

    /**
     * Result code of the latest runSession, which connectToServer returns when its loops end; -7
     * matches the default that runWithTimeout reports when no result arrives.
     */
    private int lastResult = -7;

    /**
     * Set only by checkCertificate; closeReader uses it to choose between an empty exchange and a
     * handshake.
     */
    boolean certValid = false;

    /**
     * Cleared at the start of each runWithTimeout worker and hex-decoded into the card in the
     * binary branch of parseCardData.
     */
    String deviceId;

    Reader reader = new Reader();

    /**
     * The four bytes at offset 4 of the certificate reply, read as text by buildCertCommand.
     */
    String cardType = "";

    /**
     * Cached certificate reply; once it is set, checkCertificate and buildCertCommand reuse it and
     * stop querying the reader.
     */
    public byte[] certData;
    private String[] addressCache = new String[] {
            "", "", "", "", ""
    };
    /**
     * Number of consecutive attempts on one server before connectToServer moves on to the next
     * one.
     */
    public int maxRetries = 2;
    public long startTime = 0L;
    public long endTime = 0L;

    CardCallback cardCallback;
    ReaderStateListener statusCallback;
    /**
     * When null, connectToServer stops retrying after the first failed attempt.
     */
    private RetryPolicy retryPolicy;

    ManagerInfo managerInfo = null;

    /**
     * Construct a ReaderDriver object
     * @param owner         读卡器所有者标识
     * @param listener      读到数据时需要通知到的listener
     * @param status        需要通知其状态信息的listener
     * @param retryPolicy   重试策略
     */
    public ReaderDriver(String owner, CardCallback listener,
                        ReaderStateListener status, RetryPolicy retryPolicy, ManagerInfo managerInfo) {
        this.ownerKey = owner;
        this.cardCallback = listener;
        this.statusCallback = status;
        this.retryPolicy = retryPolicy;
        this.managerInfo = managerInfo;
        // Fires state 0 and then state 4 on the status listener before the constructor returns;
        // managerInfo must be set first because connectManager passes it to the manager.
        this.connectManager();
        // Hex-decoded from the region string; parseCardData derives it again before each
        // decryption.
        key = CodecUtils.hexToBytes(managerInfo.getRegion());

    }

    /**
     * Decryption key for card packages, kept in step with managerInfo's region.
     */
    private byte[] key;

    /**
     * 在开始会话线程中等待结束信号
     *
     * @return 会话结果码
     */
    private int runSession(SamSession s) {
        int n = 0;
        // With no reader connection no thread is started, and -1 is returned.
        if (connection == null) {
            return -1;
        }
        TransactionThread session = new TransactionThread(this, connection, s);
        try {
            // Starting the thread inside the synchronized block is what keeps its notify from
            // being lost.
            synchronized (connLock) {
                session.start();
                connLock.wait();
            }
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The thread is interrupted in every case, including when the wait itself was
            // interrupted, and its deadline and result are read afterwards.
            session.interrupt();
            sessionTime = session.getDeadline();
            n = session.getResult();
        }
        return n;
    }

    /**
     * 解析身份证数据并通知回调
     *
     * @param rawPackage 读卡返回的数据包
     */
    void parseCardData(ApduCommand rawPackage) {
        byte[] cardData;
        // Packages with command -12 are always decrypted; other packages are decrypted only in
        // debug mode with a non-empty region, and otherwise used as received.
        if (rawPackage.getCommand() == -12) {
            key = CodecUtils.hexToBytes(managerInfo.getRegion());
            cardData = new CipherUtils().decrypt(rawPackage.getData(), key);
        } else if (managerInfo.isDebug() && managerInfo.getRegion() != null && !managerInfo.getRegion().equals("")) {
            key = CodecUtils.hexToBytes(managerInfo.getRegion());
            cardData = new CipherUtils().decrypt(rawPackage.getData(), key);
        } else {
            cardData = rawPackage.getData();
        }
        byte[] cardPictureArray;
        IdentityCardZ idcard = new IdentityCardZ();
        Map<String, String> map;
        // One model sends the card as a UTF-8 JSON document; every other model sends a binary
        // layout handled by the else branch.
        if (managerInfo.getModel().equals(
                "china_mobile")) {
            cardPictureArray = new byte[256];
            // The payload needs at least 259 bytes, because 256 bytes are copied from offset 3 and
            // a shorter array makes arraycopy throw.
            System.arraycopy(cardData, 3, cardPictureArray, 0, 256);
            String cardInfo = "";
            try {
                // The whole decrypted payload is parsed as JSON; a JSONException is rethrown as
                // IllegalStateException so the caller sees the failure, while an encoding error is
                // only printed.
                cardInfo = new String(cardData, "UTF-8");
                System.out.println(cardInfo);
                JSONObject json = new JSONObject(cardInfo);
                idcard.digest = DigestUtils.digest(cardData);
                idcard.baseInfo = cardPictureArray;
                idcard.name = json.getString("name");
                idcard.address = json.getString("address");
                idcard.authority = json.getString("authority");
                idcard.birthday = json.getString("birth");
                idcard.birthdayText = idcard.formatDate(json.getString("birth"));
                idcard.cardNo = json.getString("cardNo");
                idcard.ethnicity = json.getString("ethnicity");
                idcard.period = json.getString("period");
                // The validity period splits at the dash, so "20200101-20300101" gives validFrom
                // "20200101" and validTo "20300101"; without a dash, date[1] throws.
                String[] date = idcard.period.split("-");
                idcard.validFrom = date[0];
                idcard.validTo = date[1];
                idcard.periodText = idcard.formatPeriod(idcard.validFrom, idcard.validTo);
                idcard.gender = json.getString("");
                // The raw period and birthday have already been used above, so here they are
                // replaced with their formatted text.
                idcard.period = idcard.periodText;
                idcard.birthday = idcard.birthdayText;
                if (idcard.gender.equals("1")) {
                    idcard.gender = "";
                } else {
                    idcard.gender = "";
                }
                // The photo arrives as Base64 text in the "picture" member.
                idcard.picture = Base64.decode(
                        json.getString("picture"),
                        Base64.DEFAULT);
                idcard.signature = json.getString("");
                idcard.uuid = json.getString("UUID");
                idcard.nfcSignature = json.getString("nfcSignature");
                idcard.timeTag = json.getString("timeTag");

            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                throw new IllegalStateException(e);
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }

        } else {
            // Binary layout: 3 leading bytes, a 256-byte base-info block, a two-byte photo length
            // at offsets 260 and 261, then the photo from offset 262.
            idcard.deviceId = deviceId;
            idcard.deviceIdBytes = CodecUtils.hexToBytes(deviceId);
            cardPictureArray = new byte[256];
            System.arraycopy(cardData, 3, cardPictureArray, 0, 256);
            // The two-byte field at offset 248 of the base-info block selects the parser:
            // parseInfo fills the foreign-resident fields, and CardParser fills the resident ones.
            String bcdStr = IdentityCardZ.readField(cardPictureArray, 248, 2);

            if (bcdStr != null && bcdStr.equals("")) {
                map = IdentityCardZ.parseInfo(cardPictureArray, null);
                idcard.digest = DigestUtils.digest(cardData);
                idcard.baseInfo = cardPictureArray;
                idcard.cardTypeName = "";
                idcard.chineseName = map.get("ID_CHINESE_NAME");
                idcard.foreignName = map.get("ID_NAME");
                idcard.foreignAuthority = map.get("ID_ASSIGN_ORG");
                idcard.birthday = map.get("ID_BIRTHDAY");
                idcard.birthdayText = idcard.formatDate(map.get("ID_BIRTHDAY"));
                idcard.cardNo = map.get("ID_NUMBER");
                idcard.nationality = map.get("ID_NATION_NAME");
                idcard.gender = map.get("ID_GENDER_NAME");
                idcard.foreignValidFrom = map.get("ID_VALID_FROM");
                idcard.foreignValidTo = map.get("ID_VALID_TO");
                // The uuid comes from the manager's MAC address rather than the card, and timeTag
                // is taken when the card is parsed.
                idcard.uuid = managerInfo.getMacAddress();
                idcard.timeTag = ReaderTools.INSTANCE.getTimeTag();

            } else {
                map = CardParser.parse(cardPictureArray, null);
                idcard.digest = DigestUtils.digest(cardData);
                idcard.baseInfo = cardPictureArray;
                idcard.cardTypeName = "";
                idcard.name = map.get("ID_NAME");
                idcard.address = map.get("ID_ADDRESS");
                idcard.authority = map.get("ID_ASSIGN_ORG");
                idcard.birthday = map.get("ID_BIRTHDAY");
                idcard.birthdayText = idcard.formatDate(map.get("ID_BIRTHDAY"));
                idcard.cardNo = map.get("ID_NUMBER");
                idcard.ethnicity = map.get("ID_NATION_NAME");
                // period keeps the raw "from-to" text, while periodText holds the formatted form
                // of the same two dates.
                idcard.period = map.get("ID_VALID_FROM")
                        + "-" + map.get("ID_VALID_TO");
                ReaderUtils.log(idcard.period);
                idcard.periodText = idcard.formatPeriod(map.get("ID_VALID_FROM"), map.get("ID_VALID_TO"));
                idcard.gender = map.get("ID_GENDER_NAME");
                idcard.validFrom = map.get("ID_VALID_FROM");
                idcard.validTo = map.get("ID_VALID_TO");
                idcard.uuid = managerInfo.getMacAddress();
                idcard.timeTag = ReaderTools.INSTANCE.getTimeTag();
            }

            // 照片长度为小端序两字节
            int idImageLen = (cardData[260] & 0xff)
                    + ((cardData[261] & 0xff) << 8);
            // The length is clamped to the bytes that remain after offset 262. For example, length
            // bytes 0x00 0x04 give 1024, but a 1200-byte payload has only 938 bytes left, so 938
            // bytes are copied.
            int availableLen = Math.max(0, cardData.length - 262);
            if (idImageLen > availableLen) {
                idImageLen = availableLen;
            }
            Log.d("BTReaderDriver", "len: " + idImageLen);
            byte[] img = new byte[idImageLen];
            System.arraycopy(cardData, 262, img, 0,
                    img.length);
            idcard.picture = img;

            // 照片之后若还有数据，读取16字节尾部
            if (cardData.length > 262 + idImageLen + 3) {
                byte[] certSign = new byte[16];
                System.arraycopy(cardData, 262 + idImageLen + 3, certSign, 0, certSign.length);
                idcard.signature = BcdUtils.format(certSign, 0, 0, certSign.length);
                System.out.println(idcard.signature);
            }

        }
        // Listeners receive the base info first, then the photo, then the complete card.
        if (cardCallback != null) {
            cardCallback.onBaseInfo(idcard.baseInfo);
            cardCallback.onPicture(idcard.picture);
            ReaderUtils.log("idImageLen:" + idcard.picture.length);
            cardCallback.onCardRead(idcard);
        }
    }

    /**
     * 发起Socket请求
     *
     * @param data 发送的数据
     * @param ip   目标服务器
     * @param port 端口号
     * @return 服务器返回的数据，失败时为null
     */
    final byte[] sendRequest(byte[] data, String ip, int port) {
        // Makes one TCP request and reads a framed reply: 2 header bytes, a 2-byte length,
        // command, status, a body of length minus 2, then a checksum. The length counts the
        // command and status bytes along with the body, so a length of 10 means an 8-byte body and
        // 15 bytes read in total. It returns null on any socket or I/O error.
        Socket socket = null;
        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;

        byte[] rbuf = null;
        try {
            socket = new Socket();
            socket.setTrafficClass(18);// 低延时
            socket.setReceiveBufferSize(64);
            socket.setSendBufferSize(64);
            socket.setTcpNoDelay(true);
            // Reads fail after 7 seconds of silence and the connect attempt after 4 seconds, so a
            // stalled server cannot hold the caller indefinitely.
            socket.setSoTimeout(7000);
            socket.bind(null);
            socket.connect(new InetSocketAddress(ip, port), 4000);
            Log.e("",ip+":"+port);
            dataOutputStream = new DataOutputStream(socket
                    .getOutputStream());
            dataOutputStream.write(data, 0, data.length);
            dataOutputStream.flush();
            dataInputStream = new DataInputStream(socket.getInputStream());
            if (dataInputStream == null) {
                throw new IOException("无法获取输入流");
            }
            byte[] header = new byte[2];
            dataInputStream.readFully(header);
            byte[] lenBit = new byte[2];
            dataInputStream.readFully(lenBit);
            int len = ByteUtils.toInt(false, 0,
                    lenBit.length, lenBit);
            byte b = dataInputStream.readByte();
            byte responseLength = dataInputStream.readByte();
            // A length below 2 cannot cover the command and status bytes and would make a negative
            // body size.
            if (len < 2) {
                throw new IOException("invalid length: " + len);
            }
            byte[] body = new byte[len - 2];
            dataInputStream.readFully(body);
            byte ck = dataInputStream.readByte();
            ApduCommand response = new ApduCommand().setCommand(b)
                    .setStatus(responseLength).setHeader(header).setChecksum(ck).setData(body);
            Log.d("BTReaderDriver",
                    "return key:" + CodecUtils.toHexString(response.toBytes(), 0, 0,
                            response.toBytes().length));

            // Only the body goes back to the caller; the header, command, status and checksum
            // appear only in the log line.
            rbuf = response.getData();
        } catch (SocketException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (dataOutputStream != null) dataOutputStream.close();
                if (dataInputStream != null) dataInputStream.close();
                if (socket != null) socket.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return rbuf;
    }

    /**
     * Formats the current time with the default locale; initReaderKeys appends the result to the
     * session data.
     */
    public static String formatNow() {
        DateFormat sdf = new SimpleDateFormat("",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 连接服务器管理器
     */
    private void connectManager() {
        // Uses the process-wide manager singleton configured with this driver's managerInfo.
        manager = ReaderManagerService.getInstance()
                .setManagerInfo(managerInfo);
        if (statusCallback != null) {
            statusCallback.onStateChanged(0);
            statusCallback.onStateChanged(4);
        }
    }

    /**
     * 开始连接服务器
     *
     * @return 结果码
     */
    final int connectToServer() {
        // Each connection gets a fresh GUID, which is stored in managerInfo through setMode.
        GuidUtils.getInstance().generateGuid();
        String nowDate = GuidUtils.getInstance().getGuid();
        ReaderUtils.log(nowDate + "");
        managerInfo.setMode(nowDate);
        try {
            // The reader must be in state 3; for one model the reader configuration is also
            // initialised, and a failure here returns -1 without contacting any server.
            checkReaderReady();
            if (managerInfo.getModel().equals(
                    "unicom_china")) {
                initReaderKeys();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("BTReaderDriver", "", e);
            ReaderUtils.log(e.getMessage());
            return -1;
        }
        SamSession service = new SamSession(statusCallback);
        try {
            synchronized (waitLock) {
                if (manager == null) {
                    waitLock.wait();
                }
            }
            // If the manager is still missing after the wait, connectToServer returns -10.
            if (manager == null)
                return -10;
            List<Object> serviceInfos = new ArrayList<Object>();
            // The backup servers come first in the list. The saved index is reset to 0 once for
            // each backup server, so whenever backups exist, the rotation starts at index 0.
            for (int m = 0; m < managerInfo.getBackupServers()
                    .size(); m++) {
                serviceInfos
                        .add(managerInfo.getBackupServers().get(m));
                manager.saveServerIndex(0);
            }
            // When the manager has a non-empty alias, its server list is appended after the
            // backups.
            if (manager.getManagerInfo().getAlias() != null && !manager.getManagerInfo().getAlias().equals("")) {
                if (manager.getServerList() != null
                        && manager.getServerList().size() != 0) {
                    List<ReaderServerInfo> serverList = new ArrayList<ReaderServerInfo>(
                            manager.getServerList());
                    serviceInfos.addAll(serverList);
                }
            }
            if (serviceInfos == null || serviceInfos.size() == 0) // 加上备用服务器之后还未找到服务器，说明服务器列表为空，直接返回错误码
                return -10;
            // 开始遍历服务器
            int savedServerIndex = manager.getSavedServerIndex();
            int lastServerIndex = savedServerIndex > 0 ? savedServerIndex - 1
                    : serviceInfos.size() - 1;
            int currentServerIndex = savedServerIndex;
            stopped = false;
            boolean preferMainPServ = true;
            int tryCount = 0;
            int tryCountPServ = 0;
            while (true) {
                ReaderServerInfo targetServer;
                // The first attempt uses the saved index, or server 0 when that index is past the
                // end of the list.
                if (tryCount == 0) {
                    if (currentServerIndex < serviceInfos.size()) {
                        targetServer = (ReaderServerInfo) serviceInfos
                                .get(currentServerIndex);
                        service.setServer(targetServer);
                    } else {
                        targetServer = (ReaderServerInfo) serviceInfos
                                .get(0);
                        service.setServer(targetServer);
                    }
                } else if (tryCountPServ >= maxRetries) {
                    // 已遍历完所有服务器
                    if (currentServerIndex == lastServerIndex) {
                        break;
                    }
                    currentServerIndex = currentServerIndex + 1;
                    if (currentServerIndex >= serviceInfos.size()) {
                        currentServerIndex = 0;
                    }
                    ReaderUtils
                            .log(service.getServer()
                                    + "] 已经连续 2 次失败，切换到下一个服务器");
                    Log.d("BTReaderDriver", service.getServer()
                            + "] 已经连续 2 次失败，切换到下一个服务器");
                    targetServer = (ReaderServerInfo) serviceInfos
                            .get(currentServerIndex % serviceInfos.size());
                    service.setServer(targetServer);
                    tryCountPServ = 0;
                }
                try {
                    // A 50 ms pause separates attempts; an interrupt during it is ignored.
                    Thread.sleep(50); // 休眠50毫秒
                } catch (InterruptedException e) {
                }

                ReaderUtils.log(service.getServer() + "");
                ReaderUtils.log((tryCount + 1) + "");

                if (serverListener != null) {
                    serverListener.onDecodeResultDetailed(
                            service.getServer().getName(), service
                                    .getServer().getPriority(), tryCountPServ + 1);
                }

                // Each attempt is a full runSession against the current server.
                lastResult = this.runSession(service);

                tryCount++;
                tryCountPServ++;
                Log.d("BTReaderDriver", "tryCountPServ:" + tryCountPServ);
                // -8 ends the call only on the very first attempt, because preferMainPServ is
                // cleared after the first retry.
                if (preferMainPServ && lastResult == -8) {
                    return lastResult;
                }
                // -10, -11 and positive codes end the call at once. 0 is success, and its server
                // index is saved so the next call starts there. Other negative codes fall through
                // to a retry.
                if (lastResult == -10
                        || lastResult == -11
                        || lastResult > 0) {
                    return lastResult;
                } else if (lastResult == 0) {
                    manager.saveServerIndex(currentServerIndex);
                    return lastResult;
                }
                // 重试策略告诉不需要继续进行解析，则退出循环
                if (retryPolicy == null || !retryPolicy.shouldRetry(tryCount + 1) || stopped) {
                    break;
                }
                preferMainPServ = false;
            }
            // Fallback pass for every model but one: with a non-empty alias, each of the manager's
            // configured servers gets a single attempt, stopping at the first 0, and lastResult
            // keeps whatever the last attempt returned.
            if (!managerInfo.getModel().equals(
                    "china_telecom")) {
                if (manager.getManagerInfo().getAlias() != null && !manager.getManagerInfo().getAlias().equals("")) {
                    List<ReaderServerInfo> serverList = new ArrayList<ReaderServerInfo>(manager
                            .getManagerInfo().getServers());
                    for (int i = 0; i < serverList.size(); i++) {
                        service.setServer(serverList.get(i));
                        if (serverListener != null) {
                            serverListener.onDecodeResultDetailed(
                                    service.getServer().getName(), service
                                            .getServer().getPriority(), 1);
                        }
                        lastResult = this.runSession(service);

                        if (lastResult == 0) {
                            break;
                        }

                    }
                }
            }
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("BTReaderDriver", "", e);
            ReaderUtils.log(e.getMessage());
            // An interrupted wait for the manager is reported as -5.
            return -5;
        } finally {
            // Runs on every exit, including the early returns, so each call ends with the reader
            // closed and the session released.
            this.closeReader();
            service.release();

        }
        return lastResult;
    }

    private void checkReaderReady() throws IOException {
        // Only state 3 counts as ready; the state is logged before the IOException so a failure
        // can be traced.
        if (connection == null || connection.getState() != 3) {
            if (connection != null)
                ReaderUtils.log("reader state: "
                        + connection.getState());
            else
                ReaderUtils.log("reader null");
            throw new IOException("");
        }
    }

    private void initReaderKeys() {
        try {
            ReaderConfig.setCardDetect((byte) 0x01);
            ReaderConfig.setPowerOnDetect((byte) 0x01);
            ReaderConfig.setBuzzer((byte) 0x00);
            ReaderConfig.setRepeatOutput((byte) 0x01);
            ReaderConfig.setSpeed((byte) 0x06);
            String readerId = readUid();
            ReaderConfig.setReaderId(CodecUtils.hexToBytes(readerId));
            // An odd-length owner key gets a trailing "0" so it decodes to whole bytes; for
            // example, "ABC" becomes "ABC0".
            String identity = ownerKey.length() % 2 != 0 ? ownerKey + "0"
                    : ownerKey;
            ReaderConfig.setOwnerId(CodecUtils.hexToBytes(identity));
            // The session data is the hex of "06", the reader UID and the formatted current time.
            ReaderConfig.setSessionData(CodecUtils.hexToBytes("06" + readerId
                    + formatNow()));
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public int runWithTimeout(long timeout) throws IOException {
        statusText = "";
        stopped = false;
        // The manager stays suspended until this session ends, and resumes after the wait returns
        // or times out.
        ReaderManagerService.getInstance().setSuspended(true);
        Object lock = new Object();
        // An array lets the worker thread hand back its result code; -7 remains when the timeout
        // expires before the worker finishes.
        final int[] result = new int[] {
                -7, 0
        };
        // The lock is held while the worker starts, so the worker's notify cannot happen before
        // lock.wait releases the monitor.
        synchronized (lock) {
            sessionTime = -1;
            new Thread() {
                @Override
                public void run() {
                    deviceId = "";
                    try {

                        // For one model, a certificate command goes to the first backup server
                        // first, and the reply becomes the reader key before the connection is
                        // attempted.
                        if (managerInfo.getModel() != null && managerInfo.getModel().equals("china_telecom")) {
                            byte[] cmd = buildCertCommand();
                            if (cmd != null && cmd.length > 0 && managerInfo.getBackupServers().size() > 0) {
                                ReaderServerInfo info = (ReaderServerInfo) managerInfo.getBackupServers().get(0);
                                byte[] buf = sendRequest(cmd, info.getName(), info.getPriority());
                                setReaderKey(buf);
                            }
                        }

                        result[0] = connectToServer();
                        Log.i("BTReaderDriver", "" + result[0]);
                        cardCallback.onSessionTime(sessionTime);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    try {
                        synchronized (lock) {
                            // The worker closes the reader and wakes the waiting caller under the
                            // same lock.
                            ReaderDriver.this.closeReader();
                            lock.notify();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }.start();

            try {
                // A timeout of 0 waits until the worker notifies. When the time runs out,
                // closeReader below sets stopped, and the worker's retry loop then breaks.
                lock.wait(timeout);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                this.closeReader();
            }
        }
        ReaderManagerService.getInstance().setSuspended(false);
        return result[0];
    }

    public int openReader(String address) {
        // Each call builds a new BluetoothReader and first disconnects any previous one; the
        // return value is connectByAddress's result code.
        if (connection == null)
            connection = new BluetoothReader(statusCallback);
        else {
            try {
                connection.disconnect();
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            connection = new BluetoothReader(statusCallback);
        }
        return connection.connectByAddress(address);
    }

    public void closeReader() {
        try {
            if (connection != null) {
                // The closing command is sent only on the first close: an empty exchange once the
                // certificate is valid, a handshake otherwise. stopped is then set, so later calls
                // just disconnect.
                if (!stopped) {
                    if (certValid)
                        connection.exchangeBytes(new byte[] {});
                    else
                        connection.sendHandshake();
                    Log.d("BTReaderDriver", "");
                }

                connection.disconnect();
            }
            stopped = true;
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * 服务器登入处理结果的监听器
     */
    private IDecodeIDServerListener serverListener;

    public void setServerListener(IDecodeIDServerListener listener) {
        serverListener = listener;
    }

    public byte[] transmitCard(byte[] cmd) throws IOException {
        checkReaderReady();
        // Wraps the card APDU in reader command 0x12; a missing reply or a non-zero status becomes
        // an IOException.
        ApduCommand req = new ApduCommand().setCommand((byte) 0x12).setStatus((byte) 0x00)
                .setData(cmd);
        ApduCommand rscv = connection.transceive(req);
        if (rscv == null || rscv.getStatus() != 0)
            throw new IOException("TransmitCard失败");
        return rscv.getData();
    }

    public String readUid() throws IOException {
        checkReaderReady();
        String uid = null;
        ApduCommand req = new ApduCommand().setCommand((byte) 0x28).setStatus((byte) 0x00)
                .setChecksum((byte) 0x28);
        ApduCommand rscv = connection.transceive(req);
        if (rscv == null)
            return uid;
        byte[] var = rscv.getData();
        byte[] data = new byte[16];
        // Ten reply bytes are copied to offset 6 of a zeroed 16-byte buffer, giving 32 hex
        // characters whose first 12 are zeros. A reply shorter than 10 bytes makes arraycopy
        // throw.
        System.arraycopy(var, 0, data, 6, 10);
        uid = CodecUtils.toHexString(data, 0, 0, data.length);
        return uid;
    }

    public void setReaderKey(byte b[]) {
        // Receives sendRequest's result directly, which is null when that request failed.
        Reader.setKey(b);
    }

    /**
     * 从设备中读取读卡器序列号
     *
     * @return 设备ID
     * @throws IOException 通信异常
     */
    public String readCardId() throws IOException {
        checkReaderReady();
        String cardId = null;
        ApduCommand req = new ApduCommand().setCommand((byte) 0x28).setStatus((byte) 0x00)
                .setChecksum((byte) 0x28);
        ApduCommand rscv = connection.transceive(req);
        if (rscv == null)
            return cardId;
        byte[] var = rscv.getData();
        StringBuffer sBuffer = new StringBuffer("");
        // The same 0x28 reply is read here as text and rebuilt piece by piece. For example,
        // "X01AY2003E9" keeps "X", turns "01A" into 26, keeps "Y", turns "2" into 2, and turns
        // "003E9" into 1001 padded to "01001", giving "X26Y201001". Any parse failure returns "".
        String rawId = new String(var);

        try {
            sBuffer.append(rawId.charAt(0));

            String usn = String.valueOf(Integer.parseInt(
                    rawId.substring(1, 4), 16));
            sBuffer.append(usn);

            sBuffer.append(String.valueOf(rawId.charAt(4)));

            String factoryLetter = String.valueOf(Integer
                    .parseInt(String.valueOf(rawId.charAt(5)),
                            16));
            sBuffer.append(factoryLetter);

            String machineId = String.valueOf(Integer.parseInt(
                    rawId.substring(6, rawId.length()), 16));
            while (machineId.length() < 5) {
                machineId = "0" + machineId;
            }
            sBuffer.append(machineId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
        cardId = "" + sBuffer.toString();
        return cardId;
    }

    /**
     * 读取读卡器设备模式
     *
     * @return 模式字符串
     * @throws IOException
     */
    public String readDeviceInfo() throws IOException {
        checkReaderReady();
        String uid = null;
        ApduCommand req = new ApduCommand().setCommand((byte) 0x26).setStatus((byte) 0x00)
                .setChecksum((byte) 0x26);
        ApduCommand rscv = connection.transceive(req);
        if (rscv == null)
            return uid;
        byte[] mode = rscv.getData();
        // A missing reply yields null, while a reply without data yields "".
        uid = "";
        if (mode != null) {
            uid = new String(mode);
        }
        return uid;
    }

    /**
     * 对设备中当前指定的CPU进行上电操作
     *
     * @return 返回从对象中读到的复位数据
     * @throws IOException 通信故障
     */
    public byte[] powerOnCard() throws IOException {
        checkReaderReady();
        ApduCommand req = new ApduCommand().setCommand((byte) 0x11).setStatus((byte) 0x00)
                .setChecksum((byte) 0x11);
        ApduCommand rscv = connection.transceive(req);
        // A missing reply or a non-zero status is logged, as the full frame in hex when a reply
        // exists, and then raised as an IOException; on success the reset data is returned.
        if (rscv == null || rscv.getStatus() != 0x00) {
            if (rscv != null) {
                Log.d("BTReaderDriver", "" + CodecUtils.toHexString(rscv.toBytes(), 0, 0, rscv.toBytes().length));
                ReaderUtils.log("" + CodecUtils.toHexString(rscv.toBytes(), 0, 0, rscv.toBytes().length));
            } else {
                Log.d("BTReaderDriver", "上电返回为空 ");
                ReaderUtils.log("上电返回为空 ");
            }
            throw new IOException("");
        }
        return rscv.getData();
    }

    /**
     * 对设备中当前指定的CPU进行断电操作
     *
     * @throws IOException 通信故障
     */
    public void powerOffCard() throws IOException {
        checkReaderReady();
        ApduCommand req = new ApduCommand().setCommand((byte) 0x13).setStatus((byte) 0x00)
                .setChecksum((byte) 0x13);
        // The reply is ignored, so only a connection that is not ready makes this method fail.
        connection.transceive(req);
    }

    /**
     * 读取设备当前电池电量
     *
     * @return 返回读到的电池电量
     * @throws IOException 通信故障
     */
    public double readBattery() throws IOException {
        checkReaderReady();
        ApduCommand req = new ApduCommand().setCommand((byte) 0xF4).setChecksum((byte) 0xF4);
        ApduCommand rscv = connection.transceive(req);
        if (rscv == null || rscv.getStatus() != 0x00) {
            if (rscv != null) {
                Log.d("BTReaderDriver", "" + CodecUtils.toHexString(rscv.toBytes(), 0, 0, rscv.toBytes().length));
                ReaderUtils.log("" + CodecUtils.toHexString(rscv.toBytes(), 0, 0, rscv.toBytes().length));
            } else {
                Log.d("BTReaderDriver", "电量返回为空 ");
                ReaderUtils.log("电量返回为空 ");
            }
            throw new IOException("");
        }
        // The voltage maps linearly onto a fraction: 3.4 gives 0, 4.7 gives 1, and 4.05 gives 0.65
        // / 1.3 = 0.5.
        return (ReaderTools.readVoltage(rscv.getData(), 0) - 3.4) / 1.3000000000000003;
    }

    public boolean checkCertificate() {
        byte[] var = null;
        if (certData != null) {
            var = certData;
        } else {
            // Without a cached certificate, the reader is queried with an empty exchange.
            var = connection.exchangeBytes(new byte[] {});
        }
        // Any reply longer than 2 bytes counts as valid and is cached in certData; a failed check
        // leaves certData unchanged.
        if (var != null && var.length > 2) {
            ReaderUtils.log("");
            certValid = true;
            certData = var;
            return true;
        } else {
            ReaderUtils.log("");
            certValid = false;
            return false;
        }
    }

    public byte[] buildCertCommand() {
        byte[] var = null;
        byte[] cmd = null;
        if (certData != null) {
            var = certData;
        } else {
            var = connection.exchangeBytes(new byte[] {});
        }
        // Reads bytes 4 to 7 of the certificate, so the reply needs at least 8 bytes. Unlike
        // checkCertificate, this method caches nothing and leaves certValid unchanged. It returns
        // null when there is no usable reply.
        if (var != null && var.length > 2) {
            byte[] cardTypeByte = new byte[4];
            System.arraycopy(var, 4, cardTypeByte, 0, cardTypeByte.length);
            cardType = new String(cardTypeByte);
            Log.d("BTReaderDriver", cardType);
            cmd = new ApduCommand().setCommand((byte) 0x0B).setData(cardTypeByte)
                    .setChecksum((byte) 0x00).toBytes();
        }
        return cmd;
    }

}
