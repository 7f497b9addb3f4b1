/*
 * Builds the SSLSocketFactory and X509TrustManager pair OkHttp needs, from an optional BKS client
 * keystore and optional X.509 certificate streams. createSslConfig loads key managers and trust
 * managers through helpers that log errors and return null. It then picks the trust side: with
 * usable certificates, a FallbackTrustManager that accepts a server chain trusted by either the
 * system store or those certificates; otherwise, the system default trust manager. Checked errors
 * from the TLS setup itself are rethrown as AssertionError.
 */
package com.pelridor.erban.libcommon.net.rxnet.ssl;

import com.pelridor.erban.libcommon.net.rxnet.util.NetLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * okHttp ssl认证工具
 *
 */
public class SslUtil {
    /**
     * Returns the first X509TrustManager in the array, or null if there is none. The array itself
     * must not be null.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Create ssl config;
     * @param cerInputStream Cer InputStream
     * @param cerCode Cer 认证代码
     * @param certificates Certificate InputStream, not required
     * @return SslConfig
     */
    public static SslConfig createSslConfig(
            InputStream cerInputStream,
            String cerCode, InputStream[] certificates) {
        SslConfig sslData = new SslConfig();

        try {
            // loadKeyManagers returns null when no keystore was given or loading failed.
            // SSLContext.init then lets the installed providers choose default key managers.
            KeyManager[] keyManagers = loadKeyManagers(cerInputStream, cerCode);
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager customTrustManager = null;
            // trustManagers is null when no certificates were given or any one of them failed to
            // parse.
            if (trustManagers != null) {
                customTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                // no usable certificates: use the system trust store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                customTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            }

            // A single trust manager is both installed here and returned in SslConfig, so the
            // socket factory and OkHttp check servers the same way.
            sslContext.init(keyManagers, new TrustManager[] { customTrustManager }, null);
            sslData.socketFactory = sslContext.getSocketFactory();
            sslData.trustManager = customTrustManager;

            return sslData;
        } catch (NoSuchAlgorithmException e) {
            // These exceptions come from TLS, TrustManagerFactory and KeyStore setup, not from
            // caller data, which the helpers already handle. They are raised unchecked, so callers
            // need no try block.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyManager[] loadKeyManagers(InputStream cerInputStream, String cerCode) {
        // Both the keystore stream and its password are required; if either is missing, no client
        // certificate is used.
        if (cerInputStream == null || cerCode == null) {
            return null;
        }
        try {
            // BKS is the Bouncy Castle keystore type available on Android. The same password opens
            // the store and its keys.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(cerInputStream, cerCode.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, cerCode.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            NetLogger.error(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            NetLogger.error(e.getMessage());
        } catch (UnrecoverableKeyException e) {
            NetLogger.error(e.getMessage());
        } catch (CertificateException e) {
            NetLogger.error(e.getMessage());
        } catch (IOException e) {
            NetLogger.error(e.getMessage());
        } catch (Exception e) {
            NetLogger.error(e.getMessage());
        }

        // Reached after any load error, already logged above; createSslConfig then proceeds
        // without a client keystore.
        return null;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        // A null or empty array returns null, which createSslConfig treats as no custom
        // certificates.
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty keystore so that entries can be added.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases follow stream order: three streams give entries "0", "1" and "2".
                String certificateAlias = Integer.toString(index++);
                // A stream that fails to parse throws out of the loop, so one bad certificate
                // discards them all and the method returns null.
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    NetLogger.error(e.getMessage());
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory trusts only the certificates added above, not the system store.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            NetLogger.error(e.getMessage());
        } catch (CertificateException e) {
            NetLogger.error(e.getMessage());
        } catch (KeyStoreException e) {
            NetLogger.error(e.getMessage());
        } catch (Exception e) {
            NetLogger.error(e.getMessage());
        } finally {
            // Streams left open by a failed parse are closed here as well.
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    NetLogger.error(e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * Holds the matched pair for OkHttpClient.Builder.sslSocketFactory; one createSslConfig call
     * fills both fields.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    private static class FallbackTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        /**
         * Initializing the factory with a null KeyStore loads the platform's default trust store,
         * which checkServerTrusted tries first.
         */
        public FallbackTrustManager(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = trustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The system store is tried first. Only if it rejects the chain are the supplied
            // certificates tried, and their CertificateException reaches the caller. For example,
            // a server signed by a public CA passes the first step, and a self-signed server whose
            // certificate was supplied passes the second.
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }
}
