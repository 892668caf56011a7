package sunrise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renletro.util.CodecUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaSignerTest {
    @Test
    public void signsWithThePemKeyAndFailsOnABadKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String pem = "-----BEGIN PRIVATE KEY-----\n"
                + Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT)
                + "-----END PRIVATE KEY-----\n";

        String signed = new RsaSigner().signMessage(pem, "订单 100");
        assertTrue(signed.startsWith("0101"));
        Signature verifier = Signature.getInstance("MD5withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("订单 100".getBytes("GBK"));
        assertTrue(verifier.verify(CodecUtils.hexToBytes(signed.substring(4))));

        assertEquals("签名失败", new RsaSigner().signMessage("not a key", "x"));
    }
}
