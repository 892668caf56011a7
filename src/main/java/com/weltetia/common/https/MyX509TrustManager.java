/*
 * Decides whether a server's certificate chain is trusted, in one of two ways. When bundled
 * checking is on, certificates are loaded and the leaf certificate's subject or alternative names
 * contain a configured host, the chain must pass CaVerify against at least one bundled
 * certificate. Every other chain goes to the platform's default X509TrustManager, which is created
 * lazily through CA.initMgr. With no CA at all, a system trust manager is looked up afresh on each
 * call.
 */
package com.weltetia.common.https;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书验证转换类
 * <p>
 * 可以支持验证多组证书
 */
public class MyX509TrustManager implements X509TrustManager {

    String tag = getClass().getSimpleName();

    /**
     * 内置CA配置：开关、证书、主域名、默认验证器
     */
    CA mCA;

    public MyX509TrustManager(CA ca) {
        mCA = ca;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    /**
     * 证书主题或备用名称包含主域名时使用内置证书校验，否则使用系统默认验证器
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Without a CA, a chain is rejected outright if no system trust manager can be obtained.
        if (mCA == null) {
            X509TrustManager systemMgr = systemDefaultTrustManager();
            if (systemMgr == null)
                throw new CertificateException();
            systemMgr.checkServerTrusted(chain, authType);
            return;
        }

        // 是否验证主机名
        boolean needVerifyMain = false;

        // 检索证书中是否有主机信息
        if (mCA.enable && mCA.certificates != null && chain.length > 0) {
            try {
                // 主服务器校验
                String common = chain[0].getSubjectX500Principal().getName();
                // 主题备用名称中的主机同样纳入检索
                if (chain[0].getSubjectAlternativeNames() != null)
                    common += " " + chain[0].getSubjectAlternativeNames();
                if (mCA.hosts != null && mCA.hosts.length > 0) {
                	int len = mCA.hosts.length;
            		for (int i=0 ; i< len; i++) {
            			if (common.contains(mCA.hosts[i])) {
        					needVerifyMain = true;
        					break;
        				}
            		}
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }

        // 如果需要验证主机名
        if (needVerifyMain) {
            // The chain is accepted as soon as one bundled certificate verifies it. If none does,
            // or certificates is null, it is rejected.
            if (mCA.certificates != null)
                for (int i = 0; i < mCA.certificates.size(); i++) {
                    if (CaVerify(mCA.certificates.get(i), chain))
                        return;
                }
            throw new CertificateException();
        } else {
            // 使用默认认证
            if (mCA.mDefaultMgr == null)
                mCA.initMgr();
            if (mCA.mDefaultMgr != null) {
                try {
                    mCA.mDefaultMgr.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    // A CertificateException is rethrown unchanged to keep the default manager's
                    // reason. Any other failure is wrapped in a new CertificateException.
                    throw e;
                } catch (Exception e) {
                	ThrowableExtension.printStackTrace(e);
                	throw new CertificateException(e);
                }
            }
            // This is reached only when no default trust manager could be created.
            throw new CertificateException();
        }

    }

    /**
     * Returns the first X509TrustManager the system factory offers. It returns null if the factory
     * cannot be built or none of its managers is an X509TrustManager.
     */
    private static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager)
                    return (X509TrustManager) manager;
            }
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyStoreException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * 依据内置证书校验证书链，证书链逐级有效签发且其中证书由内置证书签发即通过
     */
    public boolean CaVerify(Certificate caCert, X509Certificate[] chain) {
        // Walks the chain from the leaf. At each index it returns true if that certificate is
        // currently valid and signed by caCert's key. Otherwise it continues only while the
        // certificate is valid and signed by the next one. Example: for [leaf, intermediate], if
        // the leaf fails against caCert but is signed by the intermediate, then at i=1 the
        // intermediate is checked against caCert. A chain of just [leaf] fails at i=0.
        boolean isSucc = false;
        for (int i = 0; i < chain.length; i++) {
            X509Certificate x509Certificate = chain[i];

            try {
                // 检查有效性和验证证书
                x509Certificate.checkValidity();
                x509Certificate.verify(caCert.getPublicKey());
                isSucc = true;
            } catch (CertificateExpiredException e) {
                isSucc = false;
            } catch (CertificateNotYetValidException e) {
                isSucc = false;
            } catch (InvalidKeyException e) {
                e.getMessage();
                isSucc = false;
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
                isSucc = false;
            } catch (NoSuchProviderException e) {
                e.getMessage();
                isSucc = false;
            } catch (SignatureException e) {
                e.getMessage();
                isSucc = false;
            }catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
                isSucc = false;
            }

            // 如果成功 则返回
            if (isSucc) {
                return true;
            }

            // 未由内置证书签发时，须有效且由链中下一证书签发，否则失败
            if (!issuedByNext(chain, i)) {
                return false;
            }

        }

        // 都未通过则失败
        return false;
    }

    /**
     * Returns false at the last index, where there is no next certificate, and on any exception,
     * including expiry or a bad signature.
     */
    private static boolean issuedByNext(X509Certificate[] chain, int i) {
        if (i + 1 >= chain.length)
            return false;
        try {
            chain[i].checkValidity();
            chain[i].verify(chain[i + 1].getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
