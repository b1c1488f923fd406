/*
 * Builds one OkHttpClient at construction and lazily hands out a Retrofit ApiService on top of it,
 * with Gson conversion and RxJava2 call adapters. Debuggable builds add full body logging and let
 * a URL saved under debug_current_url replace the default base URL. setBaseUrl persists a new URL
 * and logs the user out, so the next getApiService call rebuilds the service against it. TLS
 * checks go through the platform's default trust manager and hostname verifier.
 */
package app.api2;

import app.api.ApiService;
import app.interceptor.ClickListener;
import app.interceptor.RequestInterceptor;
import app.util.Logger;
import app.util.MmkvStore;
import app.user.UserManager;

import android.text.TextUtils;

import com.belnobex.tymy.App;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */
public class RetrofitClient {
    /**
     * Static, so a value set by setBaseUrl or getApiService is seen by every RetrofitClient; an
     * already cached apiService keeps the URL it was built with.
     */
    public static String baseUrl = "https://backend.example";
    public final OkHttpClient client;
    public ApiService apiService;
    public final OkHttpClient.Builder httpClientBuilder;

    public RetrofitClient() {
        // Interceptors run in the order they are added, so in debug builds logging sees each
        // request before ClickListener and RequestInterceptor act on it.
        if (App.getInstance().isDebuggable()) {
            httpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(createLoggingInterceptor());

        } else {
            httpClientBuilder = new OkHttpClient.Builder();
        }
        // createSslParams is called twice, each time with its own SystemTrustManager; the socket
        // factory comes from the first result and the trust manager from the second.
        client = httpClientBuilder
                .sslSocketFactory(SslHelper.createSslParams(new SystemTrustManager()).sslSocketFactory,
                        SslHelper.createSslParams(new SystemTrustManager()).trustManager)
                .hostnameVerifier(new SystemHostnameVerifier())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ClickListener())
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    public ApiService getApiService() {
        if (apiService == null) {
            if (App.getInstance().isDebuggable()) {
                // An empty or absent saved value keeps the current baseUrl.
                String s = MmkvStore.getStringOr("debug_current_url", "");
                if (!TextUtils.isEmpty(s)) {
                    baseUrl = s;
                }
            }
            // Built once, then reused until setBaseUrl sets apiService back to null.
            apiService = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Switches to the given base URL, clears the login session and drops the cached service.
     */
    public void setBaseUrl(String url) {
        // Empty input and anything not starting with http are ignored, which leaves the URL, the
        // session and the cached service unchanged; the prefix check also accepts https.
        if(TextUtils.isEmpty(url))
            return;
        if(url.startsWith("http")){
            baseUrl = url;
            MmkvStore.putString("debug_current_url", url);
            Logger.logError("HttpClient", "doNext5: 清理数据 退出到登录界面");
            // Both session stores are cleared, so no login from the old server survives the
            // switch.
            UserManager.getInstance().clearUserSession();
            MmkvStore.clearUserSession();
            apiService = null;
        }
    }
    public final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of both requests and responses.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public static class SystemTrustManager implements X509TrustManager {
        // Delegates all checks to the platform's default trust store
        private final X509TrustManager delegate = platformTrustManager();

        /**
         * Initialising the default factory with a null KeyStore selects the system trust store,
         * and the first X509TrustManager it offers is used. An IllegalStateException is thrown if
         * there is none or if the factory fails.
         */
        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    public static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Each check defers to the platform's default verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
