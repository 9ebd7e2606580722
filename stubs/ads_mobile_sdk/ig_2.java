/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an X.509 certificate as decoded, which gives back the exact
 * bytes it was read from as its encoded form; everything else is the wrapped certificate's.
 */
package ads_mobile_sdk;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

public final class ig_2 extends X509Certificate {
    private final X509Certificate a;
    private final byte[] b;

    public ig_2(X509Certificate certificate, byte[] encoded) {
        this.a = certificate;
        this.b = encoded;
    }

    @Override public byte[] getEncoded() { return b; }
    @Override public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException { a.checkValidity(); }
    @Override public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException { a.checkValidity(date); }
    @Override public int getVersion() { return a.getVersion(); }
    @Override public BigInteger getSerialNumber() { return a.getSerialNumber(); }
    @Override public Principal getIssuerDN() { return a.getIssuerDN(); }
    @Override public Principal getSubjectDN() { return a.getSubjectDN(); }
    @Override public Date getNotBefore() { return a.getNotBefore(); }
    @Override public Date getNotAfter() { return a.getNotAfter(); }
    @Override public byte[] getTBSCertificate() throws java.security.cert.CertificateEncodingException { return a.getTBSCertificate(); }
    @Override public byte[] getSignature() { return a.getSignature(); }
    @Override public String getSigAlgName() { return a.getSigAlgName(); }
    @Override public String getSigAlgOID() { return a.getSigAlgOID(); }
    @Override public byte[] getSigAlgParams() { return a.getSigAlgParams(); }
    @Override public boolean[] getIssuerUniqueID() { return a.getIssuerUniqueID(); }
    @Override public boolean[] getSubjectUniqueID() { return a.getSubjectUniqueID(); }
    @Override public boolean[] getKeyUsage() { return a.getKeyUsage(); }
    @Override public int getBasicConstraints() { return a.getBasicConstraints(); }
    @Override public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException { a.verify(key); }
    @Override public void verify(PublicKey key, String provider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException { a.verify(key, provider); }
    @Override public String toString() { return a.toString(); }
    @Override public PublicKey getPublicKey() { return a.getPublicKey(); }
    @Override public boolean hasUnsupportedCriticalExtension() { return a.hasUnsupportedCriticalExtension(); }
    @Override public Set<String> getCriticalExtensionOIDs() { return a.getCriticalExtensionOIDs(); }
    @Override public Set<String> getNonCriticalExtensionOIDs() { return a.getNonCriticalExtensionOIDs(); }
    @Override public byte[] getExtensionValue(String oid) { return a.getExtensionValue(oid); }
}
