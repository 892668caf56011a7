/*
 * Decides whether a server certificate chain is trusted for one CA setup. With no CA or a disabled
 * one, only the platform trust store decides. Otherwise the leaf's subject and alternative names
 * are matched against the CA's hosts. A chain for a matching host is accepted only if
 * verifyCertificate succeeds with one of the CA's certificates. Other chains go to the CA's trust
 * manager, created when first needed, or to checkDefaultTrusted. verifyCertificate walks the chain
 * from the leaf and uses isIssuedByNext to decide whether to go on after a failure.
 */
package com.lorvidor.https;

import com.lorvidor.utils.LogUtils;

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
 * 证书验证器
 */

public class MyX509TrustManager implements X509TrustManager {

    /**
     * Shared with the caller; checkServerTrusted may fill its trustManager field through
     * initTrustManager.
     */
    CA ca;
    String simpleName = getClass().getSimpleName();

    /**
     * 自定义HttpX509TrustManager
     *
     * @param ca
     */
    public MyX509TrustManager(CA ca) {
        super();
        this.ca = ca;
    }


    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s)
            throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {


        if (null == ca || !ca.enabled) {
            checkDefaultTrusted(certificates, authType);
            return;
        }

        LogUtils.logDebug("https", "https verify begin");

        boolean isOurs = false;
        if (certificates.length > 0) {
            try {
                // 签名证书断言
                isOurs = false;
                // The host test is a substring search over this text: the subject DN, plus the
                // string form of the alternative-name collection when present, e.g.
                // CN=api.example.com [[2, api.example.com]].
                String subjectName = certificates[0].getSubjectX500Principal().getName();
                // 备用名称中的主机同样纳入检索
                if (certificates[0].getSubjectAlternativeNames() != null) {
                    subjectName += " " + certificates[0].getSubjectAlternativeNames();
                }
                LogUtils.logDebug("https", subjectName);
                // The loop stops at the first host found in the text, so isOurs ends true when any
                // host matches.
                for (String host : ca.hosts) {
                    if (subjectName.contains(host)) {
                        isOurs = true;
                    } else {
                        isOurs = false;
                    }
                    if (isOurs) {
                        break;
                    }
                }
            } catch (Exception e) {
                // An error while reading the names, such as an unparsable alternative name, counts
                // as no match and sends the chain to the system check below.
                e.printStackTrace();
                isOurs = false;
            }
        } else {
            // An empty chain is also treated as not matching and goes to the system check.
            isOurs = false;
        }
        // For a matching host the system store is never consulted: the chain must verify against
        // one of ca.certificates, tried in list order, or a CertificateException is thrown,
        // including when the certificates were never loaded.
        if (isOurs) {
            if (ca.certificates != null) {
                for (int i = 0, count = ca.certificates.size(); i < count; i++) {
                    // 证书断言
                    if (verifyCertificate(ca.certificates.get(i), certificates)) {
                        LogUtils.logDebug("https", "--- verify success:" + i + "----true");
                        return;
                    } else {
                        LogUtils.logDebug("https", " customize https verify failed:" + i + "----");
                    }
                }
            }
            throw new CertificateException();
        }

        // 系统默认校验
        if (null == ca.trustManager) {
            // The system trust manager is built on first need and kept on the CA for later
            // handshakes.
            ca.initTrustManager();
        }

        if (null != ca.trustManager) {
            try {
                ca.trustManager.checkServerTrusted(certificates, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (Exception e) {
                // Other failures from the delegate are wrapped so the caller receives a
                // CertificateException.
                e.printStackTrace();
                throw new CertificateException(e);
            }
        } else {
            // Reached only when initTrustManager could not create a manager.
            checkDefaultTrusted(certificates, authType);
        }
    }

    /**
     * Creates a new default factory on every call and delegates to its first X509TrustManager;
     * factory errors and a factory with no X509 manager both end in CertificateException.
     */
    private static void checkDefaultTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException();
    }

    /**
     * 是否验证成功
     *
     * @param ca          客户端证书
     * @param certificate 服务器证书
     * @return 服务器叶证书经证书链验证通过时为 true
     */
    public boolean verifyCertificate(Certificate ca,
                                     X509Certificate[] certificate) {
        boolean result = false;
        String msg = "";
        // Walks the chain from index 0, the leaf; the first certificate that is within its
        // validity period and whose signature verifies with ca's public key makes the result true.
        // Example: chain [leaf, intermediate] with ca as the root: the leaf fails, isIssuedByNext
        // confirms the intermediate signed the leaf, and the intermediate then verifies against
        // the root, giving true.
        for (int i = 0; i < certificate.length; i++) {
            X509Certificate certificat = certificate[i];
            boolean failed = false;
            try {
                // 是否过期
                certificat.checkValidity();
                certificat.verify(ca.getPublicKey());
            } catch (CertificateExpiredException e) {
                LogUtils.logDebug("https", "--cert Expired");
                failed = true;
            } catch (CertificateNotYetValidException e) {
                failed = true;
                LogUtils.logDebug("https", "--cert NotYetValid");
            } catch (InvalidKeyException e) {
                failed = true;
                msg = e.getMessage();
            } catch (NoSuchAlgorithmException e) {
                failed = true;
                msg = e.getMessage();
            } catch (NoSuchProviderException e) {
                failed = true;
                msg = e.getMessage();
            } catch (SignatureException e) {
                failed = true;
                msg = e.getMessage();
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
            // After a failure the walk goes on only while the current certificate is valid and
            // signed by the next one; a broken link or the end of the chain stops it with false.
            if (failed) {
                LogUtils.logDebug("https", " customize https verify failed:----" + msg);
                if (!isIssuedByNext(certificate, i)) {
                    break;
                }
                continue;
            }
            LogUtils.logDebug("https", "--- verify success:----" + certificat.getSubjectDN());
            result = true;
            break;
        }

        return result;
    }

    /**
     * True when chain[i] is within its validity period and its signature verifies with
     * chain[i+1]'s public key; false for the last index or on any exception.
     */
    private static boolean isIssuedByNext(X509Certificate[] chain, int i) {
        if (i + 1 >= chain.length) {
            return false;
        }
        try {
            chain[i].checkValidity();
            chain[i].verify(chain[i + 1].getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }
}
