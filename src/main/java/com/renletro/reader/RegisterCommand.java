/*
 * Registers the device with the server in one request-reply exchange over a StreamTransport.
 * register builds a KeyValueCommand from ManagerInfo, the global server list with each server's
 * delay, this server's delay and the Android build. It sends the command and, on a zero result
 * code, stores the reply's ACCESS_ID as a transport attribute. The return value is the server's
 * result code, 0 when registration is not required, or -3 on a missing or non key-value reply or
 * any exception.
 */
package com.renletro.reader;

import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.codec.CodecUtils;
import com.renletro.command.ApduCommand;
import com.renletro.command.KeyValueCommand;
import com.renletro.crypto.CryptoHelper;
import com.renletro.data.DataList;
import com.renletro.data.DataMap;
import com.renletro.transport.StreamTransport;
import com.renletro.transport.TransportCommand;

import java.util.List;

/**
 * Register a device with the server.
 *
 */
public class RegisterCommand implements TransportCommand {
    private ManagerInfo managerInfo = null;
    private ReaderServerInfo serverInfo = null;

    public RegisterCommand(ManagerInfo info, ReaderServerInfo serverInfo) {
        managerInfo = info;
        this.serverInfo = serverInfo;
    }

    public int register(StreamTransport transport) {
        int i = 0;
        // When no registration is needed, nothing is sent and 0 is returned.
        if (managerInfo.isRegisterRequired()) {
            try {
                KeyValueCommand cmd = new KeyValueCommand();

                // The same GUID is set as the manager's mode and sent as SEQUENCE.
                String guid = GuidUtils.getInstance().getGuid();
                managerInfo.setMode(guid);

                DataList list = new DataList();

                // Each known server is sent as a map with its name under IP and its timeout under
                // DELAY.
                List<ReaderServerInfo> serverList = ReaderManagerService.getInstance().getServerList();
                ReaderServerInfo[] serverArray = new ReaderServerInfo[serverList.size()];
                serverList.toArray(serverArray);

                if (serverArray != null) {
                    for (ReaderServerInfo si : serverArray) {
                        DataMap item = new DataMap();
                        item.set("IP", si.getName());
                        item.set("DELAY", si.getTimeout());
                        list.add(item);
                    }
                }

                // Stays empty when no key is set. Otherwise the serial's bytes, in the platform
                // default charset, are encrypted with the key read as hex with spaces removed, and
                // the result is sent as hex.
                String password = "";
                if (managerInfo.getKey() != null && !managerInfo.getKey().equals("")) {
                    CryptoHelper aes = new CryptoHelper();
                    String originPwd = managerInfo.getSerial();
                    String encryptPwd = managerInfo.getKey().replaceAll(" ", "");
                    byte[] pwd = aes.encrypt(originPwd.getBytes(), CodecUtils.hexToBytes(encryptPwd));
                    password = CodecUtils.bytesToHex(pwd, 0, 0, pwd.length);
                }
                // Most values come straight from ManagerInfo getters. The exceptions are
                // PROCESS_FLAG and TEL_TAMPER_RESISTANT, which are fixed, and TERMINAL, built from
                // the device maker and model. A null Android release is sent as an empty string.
                cmd.put("ACCESS_ACCOUNT", managerInfo.getModel())
                        .put("ACCESS_PASSWORD", password)
                        .put("DEVICE_SN", managerInfo.getVendor())
                        .put("DEVICE_CONNECT_METHOD", managerInfo.getRetryCount())
                        .put("BUSINESS_DATA", managerInfo.getParams())
                        .put("SEQUENCE", guid)
                        .put("SERVER_NET_DELAY", list)
                        .put("NET_DELAY", serverInfo.getTimeout())
                        .put("TERMINAL", Build.MANUFACTURER + " " + Build.MODEL)
                        .put("TERMINAL_VERSION", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)
                        .put("DRIVER_VERSION", managerInfo.getSdkVersion())
                        .put("IDENTITY", managerInfo.getIdentity())
                        .put("DECRYPT_PHOTO", managerInfo.getDecryptPhoto())
                        .put("TOKEN", managerInfo.getToken())
                        .put("REDIS_SERVER", managerInfo.getRedisServer())
                        .put("APP_ID", managerInfo.getImei())
                        .put("API_VERSION", managerInfo.getApiVersion())
                        .put("FACTORY_NAME", managerInfo.getFactoryName())
                        .put("HARDWARE_VERSION", managerInfo.getHardwareVersion())
                        .put("HARDWARE_MODEL", managerInfo.getHardwareModel())
                        .put("PRODUCTION_DATE", managerInfo.getProductionDate())
                        .put("READER_SN", managerInfo.getReaderSn())
                        .put("SIGN_RANDOM", managerInfo.getSignRandom())
                        .put("SIGNATURE", managerInfo.getSignature())
                        .put("PROCESS_FLAG", "safe")
                        .put("TEL_TAMPER_RESISTANT", "ENABLE")
                        .put("CRM_SN", managerInfo.getCrmSn())
                        .put("AUTH_CODE", managerInfo.getAuthCode())
                        .put("TERMINAL_SN", managerInfo.getTerminalSn())
                        .setCommand((byte) 0x00);

                transport.send(cmd);
                //解析返回参数

                ApduCommand resp = transport.receive();
                // The result code is returned whatever its value, but ACCESS_ID is kept on the
                // transport only for code 0.
                if (resp != null && resp instanceof KeyValueCommand) {
                    KeyValueCommand res = (KeyValueCommand) resp;
                    if (res.getResultCode() == 0) {
                        transport.setAttribute("ACCESS_ID", res.get("ACCESS_ID"));
                    }
                    i = res.getResultCode();
                } else {
                    // A null reply, or a reply of another command type, is treated like a network
                    // failure.
                    i = -3;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                i = -3;
            }
        }
        return i;
    }

    /**
     * The server key is not used; this delegates to the single-argument register.
     */
    @Override
    public int register(StreamTransport transport, KeyValueCommand serverKey) {
        return register(transport);
    }
}
