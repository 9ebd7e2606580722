/*
 * Links XChaCha20Poly1305Parameters and XChaCha20Poly1305Key to Tink's protobuf serialization
 * under the XChaCha20Poly1305Key type URL, and maps their Variant to and from the proto
 * OutputPrefixType. The static block builds a parameters serializer and parser and a key
 * serializer and parser, each wrapping a KeyCreator built with its own number from 24 to 27.
 */
package app.crypto.tink;

import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;

import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.OutputPrefixType;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;

public abstract class XChaCha20Poly1305ProtoSerialization {

  public static final ParametersSerializer xChaCha20KeyManager;

  public static final ParametersParser xChaCha20KeySerialization;

  public static final KeySerializer xChaCha20KeyFormat;

  public static final KeyParser xChaCha20KeyCreator;

  static {
    // Built once and shared by both parsers, so they are bound to the same type URL.
    Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
    xChaCha20KeyManager = ParametersSerializer.create(new KeyCreator(24), XChaCha20Poly1305Parameters.class, ProtoParametersSerialization.class);
    xChaCha20KeySerialization = ParametersParser.create(new KeyCreator(25), typeUrl, ProtoParametersSerialization.class);
    xChaCha20KeyFormat = KeySerializer.create(new KeyCreator(26), XChaCha20Poly1305Key.class, ProtoKeySerialization.class);
    xChaCha20KeyCreator = KeyParser.create(new KeyCreator(27), typeUrl, ProtoKeySerialization.class);
  }

  /**
   * The constant comes first in each equals call, so a null variant falls through all three checks
   * to the GeneralSecurityException. TINK and CRUNCHY keep their names, NO_PREFIX maps to RAW, and
   * any other variant throws.
   */
  public static OutputPrefixType toOutputPrefixType(
      Variant variant) throws GeneralSecurityException {
    if (Variant.TINK.equals(variant)) {
      return OutputPrefixType.TINK;
    }
    if (Variant.CRUNCHY.equals(variant)) {
      return OutputPrefixType.CRUNCHY;
    }
    if (Variant.NO_PREFIX.equals(variant)) {
      return OutputPrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  /**
   * Ordinals 2 and 4 both parse as CRUNCHY, so this is not an exact inverse of toOutputPrefixType.
   * For example, a LEGACY key (ordinal 2) parses to CRUNCHY and serializes back as CRUNCHY
   * (ordinal 4). Ordinal 1 gives TINK and ordinal 3 gives NO_PREFIX, and any other value throws.
   */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // Matched by enum ordinal.
    switch (outputPrefixType.ordinal()) {
      case 1:
        return Variant.TINK;
      case 3:
        return Variant.NO_PREFIX;
      case 2:
      case 4:
        return Variant.CRUNCHY;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
