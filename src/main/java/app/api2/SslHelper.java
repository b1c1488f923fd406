package app.api2;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS socket factory that OkHttp uses from a given trust manager.
 */
public class SslHelper {

    /**
     * The socket factory together with the trust manager it was made from, as
     * OkHttpClient.Builder.sslSocketFactory(factory, trustManager) wants them.
     */
    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * A TLS context initialised with the given trust manager and no client key.
     */
    public static SslParams createSslParams(X509TrustManager trustManager) {
        SslParams params = new SslParams();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
