/*
 * Builds TLS pieces on the platform's default trust algorithm. The socket factory and the trust
 * manager come from the same key store, and host checks are left to the platform default verifier.
 */
package com.gallafen.util;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * Trusts the certificates of the given key store; null trusts the system's.
     */
    public static SSLSocketFactory createSocketFactory(KeyStore keyStore) throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom leaves the
        // default source in place.
        sslContext.init(null, new TrustManager[]{createTrustManager(keyStore)}, null);
        return sslContext.getSocketFactory();
    }

    /**
     * The trust manager of createSocketFactory's sockets for the same key store.
     */
    public static X509TrustManager createTrustManager(KeyStore keyStore) throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory load the system's default trust store.
        trustManagerFactory.init(keyStore);
        // Only the first trust manager is used, and it is cast to the X509 type.
        return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
