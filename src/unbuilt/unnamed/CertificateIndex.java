/*
 * Maps subject names to the certificates that carry them. Given a certificate, it returns the
 * certificate filed under that certificate's issuer name whose public key verifies its signature.
 * Lookup matches the issuer name first, then tries each candidate key in insertion order.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateIndex implements TrustRootIndex {
    public final LinkedHashMap bySubject;

    public CertificateIndex(X509Certificate... certificates) {
        LinkedHashMap bySubject = new LinkedHashMap();
        // Certificates with the same subject share one LinkedHashSet, which keeps insertion order
        // and drops equal duplicates. No arguments gives an empty map.
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Object group = bySubject.get(subject);
            if (group == null) {
                group = new LinkedHashSet();
                bySubject.put(subject, group);
            }
            ((Set) group).add(certificate);
        }
        this.bySubject = bySubject;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set candidates = (Set) this.bySubject.get(issuer);
        // No certificate has the issuer's name as its subject, so no issuer is found.
        if (candidates == null) {
            return null;
        }
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            // verify throws when the signature does not match the candidate's key. The exception
            // is ignored and the next candidate is tried, so the first key that verifies wins.
            try {
                certificate.verify(((X509Certificate) candidate).getPublicKey());
                return (X509Certificate) candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two indexes are equal when their subject maps hold equal sets.
        return (obj instanceof CertificateIndex) && ((CertificateIndex) obj).bySubject.equals(this.bySubject);
    }

    @Override
    public final int hashCode() {
        return this.bySubject.hashCode();
    }
}
