/*
 * Holds one HTTPS certificate setup: the hosts it covers, the assets file with the certificates,
 * the certificates read from that file, and a fallback system trust manager. loadCertificates
 * needs a Context and must run before the certificates can be used, and initTrustManager fills
 * trustManager when it is needed. MyX509TrustManager reads these public fields and the enabled
 * flag during the handshake.
 */
package com.lorvidor.https;

import android.content.Context;
import android.util.Log;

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

/**
 * certification authority, 证书授权
 *
 */
public class CA {
    /**
     * 支持https访问的域名
     */
    public String[] hosts;
    /**
     * Null until loadCertificates succeeds; it then holds every certificate read from the asset
     * file.
     */
    public ArrayList<Certificate> certificates;
    /**
     * 系统默认的信任管理
     */
    public X509TrustManager trustManager;

    /**
     * CA文件默认放在assets目录下
     */
    String assetName;
    /**
     * When false, MyX509TrustManager ignores these certificates and checks chains only against the
     * platform trust store.
     */
    public boolean enabled = true;

    /**
     * @param hosts     域名
     * @param assetName 授权文件名
     *                  <p>
     *                  对需要使用CA授权验证的可设置此配置
     */
    public CA(String hosts[], String assetName) {
        super();
        this.hosts = hosts;
        this.assetName = assetName;
    }


    /**
     * 加载ca文件到内存。
     *
     * @param context 需要获取assets
     */
    public void loadCertificates(Context context) {
        CertificateFactory cf = null;
        InputStream inputStream = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            // The file is opened by name from the app assets, so assetName is a path inside that
            // folder.
            inputStream = context.getAssets().open(assetName);
            Log.i("AutoReceiver", inputStream + "---open");
            // generateCertificates reads every certificate in the stream; any failure here is
            // printed and leaves certificates unchanged, which means null on the first load.
            certificates = (ArrayList<Certificate>) cf.generateCertificates(inputStream);

        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether parsing succeeded or failed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 系统ca校验 Use ca from KeyStore system
     *
     */
    public void initTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Only the first trust manager is kept; if the factory fails, trustManager stays null
            // and MyX509TrustManager falls back to its own default check.
            if (trustManagers.length > 0) {
                trustManager = (X509TrustManager) trustManagers[0];
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }


}
