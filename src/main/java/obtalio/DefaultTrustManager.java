/*
 * An X509TrustManager that passes every check to the platform's default trust manager, looked up
 * once when each instance is created. If no default is found, both checks throw
 * CertificateException and no issuers are accepted, so no chain passes.
 */
package obtalio;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书管理器，用于https请求，证书交由系统默认的信任管理器校验
 */
public final class DefaultTrustManager implements X509TrustManager {

    /**
     * Null when the lookup found no X509 manager or hit a security exception.
     */
    private final X509TrustManager defaultManager = findDefaultManager();

    private static X509TrustManager findDefaultManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory lists is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException {
        if (defaultManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException {
        if (defaultManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        if (defaultManager == null) {
            return new X509Certificate[0];
        }
        return defaultManager.getAcceptedIssuers();
    }
}
