package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Later changes to the global default verifier do not affect an instance that already exists.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    // Captured at construction so installing this verifier as the default does not recurse
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
