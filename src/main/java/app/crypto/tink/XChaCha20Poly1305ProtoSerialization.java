package app.crypto.tink;

import aead.Variant;
import aead.XChaCha20Poly1305Key;
import aead.XChaCha20Poly1305Parameters;

import bytes.Bytes;

import java.security.GeneralSecurityException;

import proto.OutputPrefixType;

import serialization.ByteUtil;
import serialization.KeyParser;
import serialization.KeySerializer;
import serialization.ParametersParser;
import serialization.ParametersSerializer;

public abstract class XChaCha20Poly1305ProtoSerialization {

  public static final ParametersSerializer xChaCha20KeyManager;

  public static final ParametersParser xChaCha20KeySerialization;

  public static final KeySerializer xChaCha20KeyFormat;

  public static final KeyParser xChaCha20KeyCreator;

  static {
    // The parameters parser and the key parser share this type URL.
    Bytes typeUrl = ByteUtil.toBytes("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
    // KeyCreator ids 24 to 27 are used only here and must not overlap the ids used by other
    // serializations.
    xChaCha20KeyManager = new ParametersSerializer(XChaCha20Poly1305Parameters.class, new KeyCreator(24));
    xChaCha20KeySerialization = new ParametersParser(typeUrl, new KeyCreator(25));
    xChaCha20KeyFormat = new KeySerializer(XChaCha20Poly1305Key.class, new KeyCreator(26));
    xChaCha20KeyCreator = new KeyParser(typeUrl, new KeyCreator(27));
  }

  /**
   * The constant is on the left of each equals, so a null variant ends in GeneralSecurityException
   * rather than NullPointerException.
   */
  public static OutputPrefixType toOutputPrefixType(
      Variant variant) throws GeneralSecurityException {
    if (Variant.XCHACHA_TINK.equals(variant)) {
      return OutputPrefixType.TINK;
    }
    if (Variant.XCHACHA_CRUNCHY.equals(variant)) {
      return OutputPrefixType.CRUNCHY;
    }
    if (Variant.XCHACHA_NO_PREFIX.equals(variant)) {
      return OutputPrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // Matched by enum ordinal.
    switch (outputPrefixType.ordinal()) {
      case 1:
        return Variant.XCHACHA_TINK;
      case 3:
        return Variant.XCHACHA_NO_PREFIX;
      // Ordinals 2 and 4 both parse to CRUNCHY. Serializing that variant always yields CRUNCHY, so
      // ordinal 4 does not round-trip.
      case 2:
      case 4:
        return Variant.XCHACHA_CRUNCHY;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
