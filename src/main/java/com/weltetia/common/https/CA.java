/*
 * Holds what is needed to check server certificates against bundled ones: the hosts that select
 * bundled checking, an on/off switch, the certificates parsed from an asset file, and the
 * platform's default trust manager. initCERT fills certificates from the asset at caPath, and
 * initMgr fills mDefaultMgr. Both methods only print a failure's stack trace and leave the field
 * null. The trust manager reads these public fields directly and calls initMgr itself while
 * mDefaultMgr is still null.
 */
package com.weltetia.common.https;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CA {

	/**
	 *  内置证书
	 */
	public ArrayList<Certificate> certificates;

    /**
     *  系统默认证书验证器
     */
    public X509TrustManager mDefaultMgr;
	/**
     *  内置CA开关
     */
	public boolean enable = true;

    /**
     *  主域名
     */
    public String[] hosts;
    /**
     *  证书路径
     */
    String caPath;

    public CA(String[] hosts,String caPath) {
        super();
        this.hosts = hosts;
        this.caPath = caPath;
    }

    /**
     * 初始化证书
     */
    public void initCERT(Context context) {
		InputStream in = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			in = context.getAssets().open(caPath);
			// Every certificate in the file becomes one list entry. On a read or parse failure
			// certificates stays null, which the trust manager treats as having no bundled
			// certificates.
			certificates = (ArrayList<Certificate>) cf.generateCertificates(in);
		} catch (CertificateException e) {
			ThrowableExtension.printStackTrace(e);
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

    }

    /**
     * 初始化验证器
     */
    public void initMgr() {
        try {
            TrustManagerFactory md = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's system trust store.
            md.init((KeyStore) null);
            TrustManager[] trustManagers = md.getTrustManagers();
            if (trustManagers.length > 0)
                mDefaultMgr = (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyStoreException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
