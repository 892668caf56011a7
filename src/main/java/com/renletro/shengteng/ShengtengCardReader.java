/*
 * Wraps the vendor ICCardUtil as a CardReader and builds card operations on CardCommands. Most
 * public operations open the reader through isReaderOpen, run CardCommands calls against this
 * object and close it again, and most return "-2" or -2 when the open fails. cardUtil is created
 * only by initReader. Without that call every open fails and close throws NullPointerException.
 */
package com.renletro.shengteng;

import com.centerm.iccardinterface.util.ICCardUtil;
import com.renletro.icardreader.model.IDReadCardInfo;
import com.renletro.nfc.CardCommands;
import com.renletro.nfc.CardReader;
import com.renletro.reader.DriverLog;

import sunrise.wangpos.IRegisterICCardLister;

/**
 * descriptions: 圣腾读卡器封装类
 */
public class ShengtengCardReader implements CardReader {
    private static String TAG = "ShengtengPosReader";
    private IRegisterICCardLister listener;
    private ICCardUtil cardUtil;

    public boolean initReader() {
        try {
            cardUtil = new ICCardUtil();
            // A constructor never returns null, so this is true whenever nothing is thrown.
            // Catching Throwable also covers errors such as a missing class, which are logged and
            // give false.
            return (cardUtil != null);
        } catch (Throwable e) {
            DriverLog.log(TAG, "not shengteng");
        }
        return false;
    }

    /**
     * 发送APDU指令
     */
    @Override
    public byte[] sendApdu(byte[] dataSend) {
        byte[] result = null;
        try {
            // Any exception from the vendor call is printed, and the method returns null.
            result = cardUtil.sendApdu(dataSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setListener(IRegisterICCardLister listener) {
        this.listener = listener;
    }

    public void notifyReady() {
        // setListener must have been called first, or this throws NullPointerException.
        listener.ready();
    }

    /**
     * 打开设备
     */
    public boolean isReaderOpen() {
        boolean result = false;
        try {
            // The reader is actually opened here. A result array of length 1 or more counts as
            // open, and any Throwable, including one from a null cardUtil, gives false.
            int status = cardUtil.open().length;
            result = (status >= 1) ? true : false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public String readCardStatus() {
        if (!isReaderOpen()) {
            return "-2";
        } else {
            CardReader reader = this;
            CardCommands cc = new CardCommands(reader);
            String result = cc.readStatus();
            // Closed before returning; the not-open path returns without calling close.
            close();
            return result;
        }
    }

    public String readCardNumber() {
        String result = "";
        if (!isReaderOpen()) {
            return "-2";//读卡器未打开
        } else {
            CardReader reader = this;
            CardCommands cc = new CardCommands(reader);
            //读取卡号
            result = cc.readNumber();
            close();
            if (result.equals("-1")) {
                //首次读取失败时换用另一条指令重试
                if (!isReaderOpen()) {
                    result = "-2";//读卡器未打开
                } else {
                    // The same CardCommands object is reused after the reader is reopened.
                    result = cc.readNumberFallback();
                    close();
                }
            }
            return result;
        }
    }

    @Override
    public void close() {
        cardUtil.close();
    }

    /**
     * The SMS number is written only when the IMSI write returned 1. writeImsi leaves the reader
     * open, and writeSmsNo closes it in its finally block; otherwise it is closed here.
     */
    public boolean writeCardData(String customerInfo, String smsNo) {
        System.out.println("写入IMSI:" + customerInfo + ",smsNo:" + smsNo);
        int result = this.writeImsi(customerInfo);
        if (result != 1) {
            close();
        }
        return (result == 1) && (writeSmsNo(smsNo, (byte) 0x00) == 1);
    }

    /**
     * 读取卡数据
     *
     * @param dataRead 存放读取的卡数据
     * @return 1 或 0：读取成功（按卡状态区分），-1：失败
     */
    public int readCardData(byte[] dataRead) {
        int result = -1;
        byte[] data;
        try {
            IDReadCardInfo resultStu = readCardInfo();
            if (resultStu.retCode.equals("0")) {
                //卡信息读取成功
                if (resultStu.stateFlag.equals("1")) {
                    data = resultStu.cardData.getBytes();
                    // getBytes uses the platform default charset. If dataRead is shorter than the
                    // encoded bytes, arraycopy throws, the exception is caught and -1 is returned.
                    System.arraycopy(data, 0, dataRead, 0, data.length);
                    result = 1;
                } else {
                    // Any other stateFlag, or a retCode other than "0", leaves the result at -1.
                    if (resultStu.stateFlag.equals("0")) {
                        data = resultStu.cardData.getBytes();
                        System.arraycopy(data, 0, dataRead, 0, data.length);
                        result = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public IDReadCardInfo readCardInfo() {
        IDReadCardInfo result = new IDReadCardInfo();
        String state, data = "";
        try {
            if (!isReaderOpen()) {
                result.retCode = "-2";//读卡器未打开
                return result;
            } else {
                CardReader reader = this;
                CardCommands cc = new CardCommands(reader);
                // The state and the data are both read during a single open.
                state = cc.readState();
                data = cc.readData();
                //数据是否存在
                if ("-1".equalsIgnoreCase(state)) {
                    result.stateFlag = "1";
                } else {
                    result.stateFlag = "0";
                }
                //是否读取成功
                if ("-1".equalsIgnoreCase(data)) {
                    result.retCode = IDReadCardInfo.CODE_FAILED;//卡信息读取失败
                    result.cardData = "";
                } else {
                    result.retCode = IDReadCardInfo.CODE_SUCCESS;
                    result.cardData = data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.retCode = IDReadCardInfo.CODE_FAILED;//卡信息读取失败
        } finally {
            // Runs on every path, including the early return when the open fails.
            close();
        }
        return result;
    }

    public String readCardType() {
        String result = "";
        if (!isReaderOpen()) {
            // Unlike the other reads, a failed open here returns IDReadCardInfo.CODE_FAILED
            // instead of "-2".
            return IDReadCardInfo.CODE_FAILED;//卡信息读取失败
        } else {
            CardReader reader = this;
            CardCommands cc = new CardCommands(reader);
            result = cc.readType();
            close();
            return result;
        }
    }

    /**
     * 获取卡版本
     *
     * @return -2 读卡器未打开
     * 其他：卡版本
     */
    public String readCardVersion() {
        String result = "";
        if (!isReaderOpen()) {
            return "-2";//读卡器未打开
        } else {
            CardReader reader = this;
            CardCommands cc = new CardCommands(reader);
            result = cc.readVersion();
            close();
            return result;
        }
    }

    /**
     * 写IMSI
     *
     * @return -2 读卡器未打开
     * 0 写卡异常
     * 其他：写卡结果
     */
    private int writeImsi(String imsi) {
        int result = 0;
        try {
            if (!isReaderOpen()) {
                // Parses to -2. Unlike the other operations, writeImsi never closes the reader.
                // writeCardData closes it after a failed write, and writeSmsNo closes it
                // otherwise.
                result = Integer.parseInt("-2");//读卡器未打开
            } else {
                CardReader reader = this;
                CardCommands cc = new CardCommands(reader);
                result = cc.writeImsiCommand(imsi);
            }
        } catch (Exception e) {
            // An exception leaves the result at 0.
            e.printStackTrace();
        }
        return result;
    }

    public int writeSmsNo(String smsNo, byte smsNoType) {
        int result = 0;
        try {
            if (!isReaderOpen()) {
                result = Integer.parseInt("-2");//读卡器未打开
            } else {
                CardReader reader = this;
                CardCommands cc = new CardCommands(reader);
                result = cc.writeSmsCommand(smsNo, smsNoType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes even when the open failed.
            close();
        }
        return result;
    }

    /**
     * 发送卡指令
     *
     * @return -2 读卡器未打开
     * 其他：指令返回结果
     */
    public String sendCommand(String command) {
        String result = "";
        if (!isReaderOpen()) {
            return "-2";//读卡器未打开
        } else {
            CardReader reader = this;
            CardCommands cc = new CardCommands(reader);
            // The command string goes to CardCommands.transmit, and its answer is returned after
            // the reader is closed.
            result = cc.transmit(command);
            close();
            return result;
        }
    }

}
