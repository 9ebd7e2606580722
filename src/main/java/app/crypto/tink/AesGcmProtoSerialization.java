/*
 * Links XAesGcmParameters and XAesGcmKey to Tink's protobuf serialization under the XAesGcmKey
 * type URL, and maps their Variant to and from the proto OutputPrefixType. The static block builds
 * a parameters serializer and parser and a key serializer and parser, each wrapping a KeyCreator
 * built with its own number from 20 to 23.
 */
package app.crypto.tink;

import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XAesGcmParameters.Variant;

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

public abstract class AesGcmProtoSerialization {

  public static final ParametersSerializer aesGcmKeyManager;

  public static final ParametersParser aesGcmKeySerialization;

  public static final KeySerializer aesGcmKeyFormat;

  public static final KeyParser aesGcmKeyCreator;

  static {
    // Built once and shared by both parsers, so they are bound to the same type URL.
    Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XAesGcmKey");
    aesGcmKeyManager = ParametersSerializer.create(new KeyCreator(20), XAesGcmParameters.class, ProtoParametersSerialization.class);
    aesGcmKeySerialization = ParametersParser.create(new KeyCreator(21), typeUrl, ProtoParametersSerialization.class);
    aesGcmKeyFormat = KeySerializer.create(new KeyCreator(22), XAesGcmKey.class, ProtoKeySerialization.class);
    aesGcmKeyCreator = KeyParser.create(new KeyCreator(23), typeUrl, ProtoKeySerialization.class);
  }

  /**
   * Only TINK and NO_PREFIX have a proto form, with NO_PREFIX becoming RAW, and any other variant
   * throws. A null variant throws NullPointerException at the first equals call.
   */
  public static OutputPrefixType toOutputPrefixType(Variant variant)
      throws GeneralSecurityException {
    if (variant.equals(Variant.TINK)) {
      return OutputPrefixType.TINK;
    }
    if (variant.equals(Variant.NO_PREFIX)) {
      return OutputPrefixType.RAW;
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  /**
   * In the proto enum, ordinal 1 is TINK and ordinal 3 is RAW, so a RAW key parses as NO_PREFIX.
   * Any other value, such as 0 for an unknown prefix, throws with the enum's proto number.
   */
  public static Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // Matched by enum ordinal.
    switch (outputPrefixType.ordinal()) {
      case 1:
        return Variant.TINK;
      case 3:
        return Variant.NO_PREFIX;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
