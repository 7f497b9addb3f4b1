/*
 * Checks a hostname against an SSL session by passing both to the default HttpsURLConnection
 * hostname verifier and returning its answer unchanged.
 */
package com.pelridor.erban.libcommon.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
