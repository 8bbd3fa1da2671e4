/*
 * Builds a TLS socket factory whose server checks defer to the platform's default trust store,
 * plus a hostname verifier that defers to the default HTTPS verifier. get() creates a single
 * repository lazily and returns it. create() pairs a new SSLContext with delegatingTrustManager
 * each time it is called.
 */
package com.torvavel.qualera.okhttp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLFactoryRepository {

    private static SSLFactoryRepository repository = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SSLFactoryRepository get() {
        if (repository == null) repository = new SSLFactoryRepository();
        return repository;
    }

    public X509TrustManager delegatingTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Validate the server chain against the platform's trusted CAs.
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public HostnameVerifier delegatingHostnameVerifier = (hostName, session) ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);

    /**
     * Builds a new factory on each call, so every server check reloads the default trust managers;
     * a null KeyStore selects the system CA store.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory offers.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures surface as CertificateException, so checkServerTrusted can pass them
            // on within its declared throws clause.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    private TrustManager[] getTrustManager() {
        return new TrustManager[]{delegatingTrustManager};
    }

    public SSLSocketFactory create() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array makes the context use the provider's default key managers.
            sslContext.init(null, getTrustManager(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is only printed, and create() then returns null, so callers must
            // handle a null factory.
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
}
