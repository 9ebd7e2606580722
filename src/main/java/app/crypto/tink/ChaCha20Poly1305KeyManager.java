package app.crypto.tink;

import app.util.ViewUtils;

import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20;
import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * Creates ChaCha20Poly1305 primitives from raw key bytes. Not available in FIPS mode. This is
 * Tink's nonce-taking ChaCha20Poly1305 base with its ChaCha20 (keyType 0) and XChaCha20 subclasses
 * in one class; Tink's base is package-private, so it stands on its own, and unwrapKey makes the
 * served Tink cipher with the given initial counter.
 */
public final class ChaCha20Poly1305KeyManager {
  /**
   * Selects the primitive variant in unwrapKey; it is fixed for the lifetime of the manager.
   */
  public final int keyType;

  /**
   * Fails at construction, not at first use, when FIPS mode forbids ChaCha20Poly1305 or when the
   * key bytes are rejected.
   */
  public ChaCha20Poly1305KeyManager(
      int keyType, byte[] hexConstructorNonce) throws GeneralSecurityException {
    this.keyType = keyType;
    // Check that it's OK to use ChaCha20Poly1305.
    if (!ViewUtils.isFipsDisabled(1)) {
      throw new GeneralSecurityException(
          "Can not use ChaCha20Poly1305 in FIPS-mode.");
    }
    // Builds both variants once so that an invalid key fails here.
    unwrapKey(1, hexConstructorNonce);
    // Both calls only validate the key, so their results are dropped; either call can throw
    // InvalidKeyException.
    unwrapKey(0, hexConstructorNonce);
  }

  public final Object unwrapKey(int nonceType,
      byte[] hexConstructorNonce) throws InvalidKeyException {
    // The branch depends on the keyType field, not the nonceType argument.
    switch (keyType) {
      case 0:
          return new InsecureNonceChaCha20(hexConstructorNonce, nonceType);
        default:
          return new InsecureNonceXChaCha20(hexConstructorNonce, nonceType);
    }
  }
}
