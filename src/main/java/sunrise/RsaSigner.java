/*
 * Signs a message with an RSA private key given as PEM text, using MD5withRSA over the message's
 * GBK bytes. It returns "0101" followed by the signature converted by ByteUtil, or a fixed failure
 * string when any step throws.
 */
package sunrise;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.util.ByteUtil;

import java.security.PrivateKey;
import java.security.Signature;

/**
 * 数字签名
 */
public class RsaSigner {

    public String signMessage(String privateKeyPEM, String message) {
        String signMsg;
        try {
            PrivateKey privateKey = PrivateKeyLoader.loadPrivateKey(privateKeyPEM);
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initSign(privateKey);
            signature.update(message.getBytes("GBK"));
            byte[] singByte = signature.sign();
            signMsg = "0101" + ByteUtil.bytesToString(singByte);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            signMsg = "签名失败";
        }
        return signMsg;
    }
}
