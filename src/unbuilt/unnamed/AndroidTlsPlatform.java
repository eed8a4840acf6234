/*
 * Android TLS platform. At construction it keeps, in preference order, the socket adapters this
 * device supports. configureTls and getSelectedProtocol hand the socket to the first kept adapter
 * whose matchesSocket accepts it; with no match, nothing is configured and null is returned. Trust
 * roots are indexed through X509TrustManagerExtensions when the trust manager can be wrapped, and
 * otherwise from a copy of its accepted issuers. On API 37+ an ECH rejection becomes retry data,
 * and on API 30+ unclosed response bodies are tracked with the platform CloseGuard instead of the
 * superclass mechanism.
 */
package unnamed;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.net.ssl.EchConfigList;
import android.os.Build;
import android.os.StrictMode;
import android.util.CloseGuard;

import java.io.EOFException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends BasePlatform implements ContextAware {
    /**
     * Set only through setContext; getContext returns null until then.
     */
    public Context appContext;
    public static final boolean IS_API_29_OR_LATER = Build.VERSION.SDK_INT >= 29;
    // Socket adapters supported on this device, in order of preference.
    public final ArrayList providers;

    public AndroidTlsPlatform() {
        // The array order is the preference order, and the filtering loop below keeps it.
        List adapters = CollectionHelpers.nonNullListOf(new TlsSocketAdapter[]{Build.VERSION.SDK_INT >= 37 ? new PlatformSocketAdapter((byte) 1) : null, Build.VERSION.SDK_INT >= 29 ? new PlatformSocketAdapter((byte) 0) : null, new LazySocketAdapter(ReflectiveSocketAdapter.FACTORY), new LazySocketAdapter(ProviderAdapterSource.FACTORY), new LazySocketAdapter(FallbackAdapterSource.FACTORY)});
        ArrayList supported = new ArrayList();
        for (Object next : adapters) {
            // Support is checked once here; an adapter dropped now is never consulted by the
            // lookups below.
            if (((TlsSocketAdapter) next).isSupported()) {
                supported.add(next);
            }
        }
        this.providers = supported;
    }

    @Override
    public final Context getContext() {
        return this.appContext;
    }

    @Override
    public final void setContext(Context context) {
        this.appContext = context;
    }

    @Override
    public final SharedBase createTrustRootIndex(X509TrustManager trustManager) {
        ExtensionsTrustIndex trustIndex = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        try {
            // An IllegalArgumentException from this constructor leaves the wrapper null, which
            // selects the issuer-based index further down.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
        }
        if (x509TrustManagerExtensions != null) {
            trustIndex = new ExtensionsTrustIndex(trustManager, x509TrustManagerExtensions);
        }
        if (trustIndex != null) {
            return trustIndex;
        }
        // Marks this fallback as a slow call for StrictMode, since it fetches and indexes every
        // accepted issuer.
        StrictMode.noteSlowCall("buildTrustRootIndex");
        X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
        // The index gets its own array, so later changes to the returned array do not reach it;
        // the certificates themselves are shared.
        X509Certificate[] issuers = Arrays.copyOf(acceptedIssuers, acceptedIssuers.length);
        CertificateIndex certificateIndex = new CertificateIndex(issuers);
        return new IndexedTrustRoots(certificateIndex);
    }

    @Override
    public final void configureTls(SSLSocket sslSocket, String hostname, List protocols, ByteBlock echConfig) throws EOFException, NoSuchMethodException {
        // Finds the first matching adapter; when the iterator runs out, next is set to null, so an
        // unmatched socket is left unconfigured.
        Iterator iterator = this.providers.iterator();
        Object next;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!((TlsSocketAdapter) next).matchesSocket(sslSocket));
        TlsSocketAdapter adapter = (TlsSocketAdapter) next;
        if (adapter != null) {
            adapter.configure(sslSocket, hostname, protocols, echConfig);
        }
    }

    @Override
    public final EchRetryConfig getEchRetryConfig(SSLException sslException) {
        // Retry data is returned only on API 37+, for a rejection that names a public hostname.
        // Missing retry configs or bytes still yield an EchRetryConfig, with null bytes.
        if (Build.VERSION.SDK_INT >= 37 && EchExceptionHelpers.isEchRejected(sslException)) {
            String publicHostname = EchExceptionHelpers.asEchRejection(sslException).getPublicHostname();
            if (publicHostname != null) {
                EchConfigList echConfigList = EchExceptionHelpers.asEchRejection(sslException).getRetryConfigList();
                ByteBlock retryConfigs = null;
                if (echConfigList != null) {
                    byte[] bytes = echConfigList.toBytes();
                    if (bytes != null) {
                        retryConfigs = ByteBlocks.of(bytes);
                    }
                }
                String canonicalHost = HostNames.canonicalize(publicHostname);
                // The host is checked in canonical form against both lists, but the returned
                // config keeps the hostname exactly as the exception gave it.
                if (canonicalHost != null && !HostNames.RESERVED.matches(canonicalHost) && !EchRetryConfig.IGNORED_HOSTS.matches(canonicalHost)) {
                    return new EchRetryConfig(retryConfigs, publicHostname);
                }
            }
        }
        return null;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        // Same first-match lookup as configureTls, so both methods always pick the same adapter
        // for a given socket.
        Iterator iterator = this.providers.iterator();
        TlsSocketAdapter adapter = null;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (((TlsSocketAdapter) next).matchesSocket(sslSocket)) {
                    adapter = (TlsSocketAdapter) next;
                    break;
                }
            } else {
                break;
            }
        }
        if (adapter != null) {
            return adapter.selectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final Object createCloseGuard() {
        // The guard opens with the call that closes it, and the returned object is what
        // logCloseableLeak later receives.
        if (Build.VERSION.SDK_INT >= 30) {
            CloseGuard closeGuard = new CloseGuard();
            closeGuard.open("response.body().close()");
            return closeGuard;
        }
        return super.createCloseGuard();
    }

    @Override
    public final void logCloseableLeak(Object closeableBody, String message) {
        // The cast expects the object from createCloseGuard on the same SDK level, where API 30+
        // always produced a CloseGuard.
        if (Build.VERSION.SDK_INT >= 30) {
            ((CloseGuard) closeableBody).warnIfOpen();
        } else {
            super.logCloseableLeak(closeableBody, message);
        }
    }
}
