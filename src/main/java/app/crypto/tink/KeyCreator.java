/*
 * Adapts Tink's proto serializations of two AEAD key types to Tink's public function interfaces.
 * Each instance forwards all four calls to one of two static registries, chosen by id alone, so
 * any instance can serialize or parse both the parameters and the keys of its key type. Each
 * registry is built on first use and then shared by every instance.
 */
package app.crypto.tink;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

/**
 * The serialize and parse functions of the two proto serializations, one id each: 20 to 23 for
 * XAesGcm and 24 to 27 for XChaCha20Poly1305 (parameters serializer, parameters parser, key
 * serializer, key parser). Tink's own functions are private, so each id runs them through a
 * registry of its own that only Tink's serialization of that key type is registered in.
 */
final class KeyCreator implements ParametersSerializer.ParametersSerializationFunction,
    ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction,
    KeyParser.KeyParsingFunction {
  private static MutableSerializationRegistry xAesGcm;
  private static MutableSerializationRegistry xChaCha20;

  public final int id;

  KeyCreator(int id) {
    this.id = id;
  }

  private MutableSerializationRegistry registry() throws GeneralSecurityException {
    // The class lock makes check-and-create atomic, so each registry is built once. Because the
    // static fields are read only inside the lock, every thread sees a fully registered registry.
    synchronized (KeyCreator.class) {
      // Only the bound 24 is tested. For example, id 22 gets the XAesGcm registry, any id below 20
      // does too, and every id of 24 or more, including ones above 27, gets the XChaCha20Poly1305
      // one.
      if (id < 24) {
        if (xAesGcm == null) {
          MutableSerializationRegistry registry = new MutableSerializationRegistry();
          XAesGcmProtoSerialization.register(registry);
          xAesGcm = registry;
        }
        return xAesGcm;
      }
      if (xChaCha20 == null) {
        MutableSerializationRegistry registry = new MutableSerializationRegistry();
        XChaCha20Poly1305ProtoSerialization.register(registry);
        xChaCha20 = registry;
      }
      return xChaCha20;
    }
  }

  @Override
  public Serialization serializeParameters(Parameters parameters)
      throws GeneralSecurityException {
    // The registry is asked for the proto form of the parameters. Parameters of a type not
    // registered there make it throw GeneralSecurityException.
    return registry().serializeParameters(parameters, ProtoParametersSerialization.class);
  }

  @Override
  public Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
    return registry().parseParameters(serialization);
  }

  @Override
  public Serialization serializeKey(Key key, SecretKeyAccess access)
      throws GeneralSecurityException {
    return registry().serializeKey(key, ProtoKeySerialization.class, access);
  }

  @Override
  public Key parseKey(Serialization serialization, SecretKeyAccess access)
      throws GeneralSecurityException {
    return registry().parseKey(serialization, access);
  }
}
