/*
 * Declares the operations of a Bluetooth card reader: connecting by address, session setup, raw
 * byte exchange, reading and writing an IMSI, reading identity card data, and readiness and status
 * queries.
 */
package sunrise.bluetooth;

import com.renletro.icardreader.model.IdentityCardZ;

public interface ISRBluetoothCardReader {

  void disconnect();

  boolean connect(String address);

  void closeReader();

  IdentityCardZ readIdentityCardInfo();

  void initSession(String password, int sector, String sectorKey, int keyType);

  void powerOff();

  byte[] transceive(byte[] data);

  String readImsi();

  boolean writeImsi(String imsi, String smsNo);

  int readIdentityData(byte[] recvBuffer);

  IdentityCardZ readIdentityCard();

  boolean isReady();

  int getStatus();
}
