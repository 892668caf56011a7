/*
 * Drives a Bluetooth POS card reader through PosReaderController and serves as the CardChannel
 * that NfcReader uses for card work. Each operation builds an NfcReader over this object, and its
 * commands come back through transceive as hex APDUs. Several operations follow one order: check
 * the connected flag, reset the card with isReaderReady, run the NfcReader call, then call
 * closeReader in a finally block. closeReader clears connected, so connect must be called again
 * before the next guarded call. The query methods without a connected check instead end with
 * disconnect after a successful reset, which leaves the flag as it is.
 */
package sunrise.bluetooth;

import android.content.Context;
import android.util.Log;

import com.renletro.icardreader.model.IDReadCardInfo;
import com.renletro.nfc.CardChannel;
import com.renletro.nfc.NfcReader;
import com.renletro.reader.PosReaderController;
import com.renletro.util.BcdUtils;

public class SRBtPosReader
implements CardChannel
{
  private String tag = getClass().getName();
  private PosReaderController reader;
  /**
   * Set by connect and cleared only by closeReader; the guarded operations check it before
   * resetting the card.
   */
  private boolean connected = false;

  public SRBtPosReader(Context context)
  {
    this.reader = new PosReaderController(context);
  }

  /**
   * Writes content via NfcReader.writeImsi and returns its code, without closing the reader,
   * unlike writeBlock. The not-connected and failed-reset cases return the parsed STATUS
   * constants, and any exception, including a parse failure, yields 0.
   */
  private int sendRequest(String content)
  {
    int ret = 0;
    try {
      if (!this.connected) {
        Log.e(this.tag, "未连接写卡器");
        ret = Integer.parseInt(IDReadCardInfo.STATUS_NOT_CONNECTED);
      } else if (!isReaderReady()) {
        Log.e(this.tag, "上电失败");
        ret = Integer.parseInt(IDReadCardInfo.STATUS_FAILED);
      } else {
        NfcReader nr = new NfcReader(this);
        ret = nr.writeImsi(content);
      }
    } catch (Exception e) {
      e.printStackTrace();
      ret = 0;
    }
    return ret;
  }

  /**
   * Uses the same guards as sendRequest, but the reader is always closed in finally, so connected
   * is false afterwards whatever the outcome. An exception leaves the result at 0.
   */
  public int writeSmsNo(String smsNo, byte smsType)
  {
    int ret = 0;
    try {
      if (!this.connected) {
        Log.e(this.tag, "未连接写卡器");
        ret = Integer.parseInt(IDReadCardInfo.STATUS_NOT_CONNECTED);
      } else if (!isReaderReady()) {
        Log.e(this.tag, "上电失败");
        ret = Integer.parseInt(IDReadCardInfo.STATUS_FAILED);
      } else {
        NfcReader nr = new NfcReader(this);
        ret = nr.writeSmsNo(smsNo, smsType);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }

    return ret;
  }

  /**
   * Returns "-3" when not connected, when the reset fails, or on any exception. A result of "0"
   * passes through unchanged. Otherwise the text is split on "||" and its second field is
   * returned, so "A||B||C" yields "B". A result with no "||" throws on the index and also ends as
   * "-3". The finally block closes the reader even on the early returns.
   */
  public String exchangeData(String sectorNo, String keyMode, String keyulst, String challenge) {
    try {
      if (!this.connected) {
        return "-3";
      }
      if (!isReaderReady()) {
        return "-3";
      }
      NfcReader nr = new NfcReader(this);
      String result = nr.exchangeData(sectorNo, keyMode, keyulst, challenge);
      Log.d("DEBUG", "" + result);
      if("0".equals(result))
      {
        return "0";
      }
      String[] responseData = result.split("\\|\\|");
      return responseData[1];
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }
    return "-3";
  }

  @Override
  public void disconnect()
  {
    // Calls onReaderReady on the controller rather than closing it, so the connected flag is left
    // untouched, unlike closeReader.
    this.reader.onReaderReady();
  }

  public boolean connect(String bluetoothMac) {
    // The flag mirrors the result of connectPosDevice, so a failed attempt also clears it.
    this.connected = this.reader.connectPosDevice(bluetoothMac);
    return this.connected;
  }

  public boolean writeImsi(String imsi, String smsNo) {
    System.out.println("写入IMSI:" + imsi + ",smsNo:" + smsNo);
    // Short-circuit: the SMS number is written only when the IMSI write returned 1; otherwise the
    // reader is closed here.
    if (sendRequest(imsi) != 1) {
      closeReader();
      return false;
    }
    // writeSmsNo closes the reader in its finally, so both paths end closed. True only when the
    // SMS write returns 1.
    return writeSmsNo(smsNo, (byte)0) == 1;
  }

  @Override
  public byte[] transceive(byte[] dataByte) {
    // Encodes the command bytes as a hex string for transmitApdu and decodes the hex reply back to
    // bytes; every NfcReader command built over this channel passes through here.
    String hexString = BcdUtils.bytesToHex(dataByte, 0, 0, dataByte.length);
    String respString = this.reader.transmitApdu(hexString);
    Log.d(this.tag, hexString + "\n" + respString);
    return BcdUtils.hexToBytes(respString);
  }

  /**
   * Reads through readCardInfo, which closes the reader. On retCode "0", it copies the retMsg
   * bytes in the platform default charset into the caller's buffer, which must be at least that
   * long or the copy throws and -1 is returned. Returns the card type 0 or 1, and -1 in every
   * other case.
   */
  public int readIdentityData(byte[] RecvBuffer) {
    int ret = -1;
    try {
      IDReadCardInfo idInfo = readCardInfo();
      if (idInfo.retCode.equals("0")) {
        if (idInfo.cardType.equals("0"))
        {
          byte[] b = idInfo.retMsg.getBytes();
          System.arraycopy(b, 0, RecvBuffer, 0, b.length);
          ret = 0;
        } else if (idInfo.cardType.equals("1"))
        {
          byte[] b = idInfo.retMsg.getBytes();
          System.arraycopy(b, 0, RecvBuffer, 0, b.length);
          ret = 1;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * Has no connected check; "-2" means the card reset failed.
   */
  public String queryInfo(String smsNo) {
    String info = "-2";
    if (!isReaderReady())
    {
      info = "-2";
    }
    else {
      NfcReader nr = new NfcReader(this);
      info = nr.queryInfo(smsNo);
      disconnect();
    }

    return info;
  }

  /**
   * Each call resets the card through the controller; operations call it before their commands,
   * and readCardNo may call it twice.
   */
  public boolean isReaderReady()
  {
    return this.reader.resetCard();
  }

  /**
   * Performs the same write as sendRequest without log lines, and closes the reader afterwards in
   * every case.
   */
  public int writeBlock(String content) {
    int ret = 0;
    try {
      if (!this.connected) {
        ret = Integer.parseInt(IDReadCardInfo.STATUS_NOT_CONNECTED);
      }
      else if (!isReaderReady()) {
        ret = Integer.parseInt(IDReadCardInfo.STATUS_FAILED);
      } else {
        NfcReader nr = new NfcReader(this);
        ret = nr.writeImsi(content);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }

    return ret;
  }

  /**
   * Tries readCardNo first. If that returns "-1", it resets the card again and tries
   * readCardNoSecondary on the same NfcReader. "-2" is returned when either reset fails.
   */
  public String readCardNo() {
    String info = "-1";
    if (!isReaderReady())
    {
      info = "-2";
    }
    else {
      NfcReader nr = new NfcReader(this);
      info = nr.readCardNo();
      disconnect();
      if (info.equals("-1")) {
        if (!isReaderReady())
        {
          info = "-2";
        }
        else {
          info = nr.readCardNoSecondary();
          disconnect();
        }
      }
    }
    return info;
  }

  public String readImsi() {
    String info = "-2";
    if (!isReaderReady())
    {
      info = "-2";
    }
    else {
      NfcReader nr = new NfcReader(this);
      info = nr.readImsi();
      disconnect();
    }

    return info;
  }

  /**
   * Returns the STATUS constants when not connected or when the reset fails, and "-1" on an
   * exception. The reader is closed in every case, including the early returns.
   */
  public String readCardId() {
    try {
      if (!this.connected) {
        return IDReadCardInfo.STATUS_NOT_CONNECTED;
      }
      if (!isReaderReady()) {
        return IDReadCardInfo.STATUS_FAILED;
      }
      NfcReader nr = new NfcReader(this);
      return nr.readCardId();
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }
    return "-1";
  }

  /**
   * Uses the same guards, results and closing as readCardId.
   */
  public String readCardVersion()
  {
    try {
      if (!this.connected) {
        return IDReadCardInfo.STATUS_NOT_CONNECTED;
      }
      if (!isReaderReady()) {
        return IDReadCardInfo.STATUS_FAILED;
      }
      NfcReader nr = new NfcReader(this);
      return nr.readCardVersion();
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }
    return "-1";
  }

  /**
   * Uses the same guards, results and closing as readCardId.
   */
  public String readCardStatus() {
    try {
      if (!this.connected) {
        return IDReadCardInfo.STATUS_NOT_CONNECTED;
      }
      if (!isReaderReady()) {
        return IDReadCardInfo.STATUS_FAILED;
      }
      NfcReader nr = new NfcReader(this);
      return nr.readCardStatus();
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeReader();
    }
    return "-1";
  }

  /**
   * An exception from onReaderError is only printed, so connected is cleared even when the
   * controller call throws.
   */
  public void closeReader()
  {
    System.out.println("关闭阅读器");
    try
    {
      this.reader.onReaderError();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.connected = false;
  }

  /**
   * Uses one reset for two reads. cardType is "1" when readCardId returns "-1" and "0" otherwise,
   * while retCode and retMsg come from readCardVersion, so a card whose id read fails can still
   * report success. An exception sets STATUS_FAILED, and the reader is always closed.
   */
  public IDReadCardInfo readCardInfo()
  {
    IDReadCardInfo ret = new IDReadCardInfo();
    try {
      if (!this.connected) {
        ret.retCode = IDReadCardInfo.STATUS_NOT_CONNECTED;
        return ret;
      }
      if (!isReaderReady()) {
        ret.retCode = IDReadCardInfo.STATUS_FAILED;
        return ret;
      }
      NfcReader nr = new NfcReader(this);
      String cardNo = nr.readCardId();
      String msg = nr.readCardVersion();
      if ("-1".equalsIgnoreCase(cardNo))
        ret.cardType = "1";
      else {
        ret.cardType = "0";
      }
      if ("-1".equalsIgnoreCase(msg)) {
        ret.retCode = IDReadCardInfo.STATUS_FAILED;
        ret.retMsg = "";
      } else {
        ret.retCode = IDReadCardInfo.STATUS_SUCCESS;
        ret.retMsg = msg;
      }
    } catch (Exception e) {
      e.printStackTrace();
      ret.retCode = IDReadCardInfo.STATUS_FAILED;
    } finally {
      closeReader();
    }
    return ret;
  }

  /**
   * Returns STATUS_FAILED when the reset fails, whereas readCardBlock returns "-2" in that case.
   */
  public String readCardData()
  {
    String ret = "";
    if (!isReaderReady()) {
      ret = IDReadCardInfo.STATUS_FAILED;
    } else {
      NfcReader nr = new NfcReader(this);
      ret = nr.readCardData();
      disconnect();
    }
    return ret;
  }

  public String readCardBlock()
  {
    String ret = "";
    if (!isReaderReady()) {
      ret = "-2";
    } else {
      NfcReader nr = new NfcReader(this);
      ret = nr.readCardBlock();
      disconnect();
    }
    return ret;
  }
}
