package app.crypto.tink;

import aead.Variant;
import aead.XAesGcmKey;
import aead.XAesGcmParameters;

import bytes.Bytes;

import java.security.GeneralSecurityException;

import proto.OutputPrefixType;

import serialization.ByteUtil;
import serialization.KeyParser;
import serialization.KeySerializer;
import serialization.ParametersParser;
import serialization.ParametersSerializer;

public abstract class AesGcmProtoSerialization {

  public static final ParametersSerializer aesGcmKeyManager;

  public static final ParametersParser aesGcmKeySerialization;

  public static final KeySerializer aesGcmKeyFormat;

  public static final KeyParser aesGcmKeyCreator;

  static {
    // The parameters parser and the key parser share this type URL, so both accept the same key
    // type.
    Bytes typeUrl = ByteUtil.toBytes("type.googleapis.com/google.crypto.tink.XAesGcmKey");
    // Each serializer and parser gets its own KeyCreator id, and ids 20 to 23 are used only here.
    // The id is the only thing that sets them apart, so it must stay unique.
    aesGcmKeyManager = new ParametersSerializer(XAesGcmParameters.class, new KeyCreator(20));
    aesGcmKeySerialization = new ParametersParser(typeUrl, new KeyCreator(21));
    aesGcmKeyFormat = new KeySerializer(XAesGcmKey.class, new KeyCreator(22));
    aesGcmKeyCreator = new KeyParser(typeUrl, new KeyCreator(23));
  }

  /**
   * Only the TINK and NO_PREFIX variants can be serialized. Any other variant throws. A null
   * variant throws NullPointerException, because equals is called on it.
   */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    if (variant.equals(Variant.XAES_GCM_TINK)) {
      return OutputPrefixType.TINK;
    }
    if (variant.equals(Variant.XAES_GCM_NO_PREFIX)) {
      return OutputPrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  /**
   * This is the inverse of toOutputPrefixType for the two supported variants.
   */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // Matched by enum ordinal.
    switch (outputPrefixType.ordinal()) {
      // Depends on the declaration order of OutputPrefixType: ordinal 1 is TINK and ordinal 3 is
      // RAW. Reordering that enum changes this mapping without any error.
      case 1:
        return Variant.XAES_GCM_TINK;
      case 3:
        return Variant.XAES_GCM_NO_PREFIX;
      default:
        // The message reports the proto number, not the ordinal that was used for matching.
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
