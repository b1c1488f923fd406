/*
 * Picks one CompatApi implementation once, in the static initializer when the class loads, and
 * shares it through the static instance field. Each object also acts as a ProviderApi whose
 * newRequest builds a new SessionRequestImpl for each call, bound to the host passed at
 * construction.
 */
package app.compat;

import android.os.Build;

import app.provider.ProviderApi;
import app.request.SessionRequest;
import app.request.SessionRequestImpl;
import app.session.SessionHost;

public class CompatFactory implements ProviderApi {
    public interface CompatApi {
    }

    public static CompatApi instance;
    static {
        // Android M or newer gets ModernCompat; older SDK levels get LegacyCompat.
        if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            instance = new ModernCompat();
        } else {
            instance = new LegacyCompat();
        }
    }

    public SessionHost host;

    public CompatFactory(SessionHost host) {
        this.host = host;
    }

    @Override
    public SessionRequest newRequest() {
        return new SessionRequestImpl(host);
    }

}
