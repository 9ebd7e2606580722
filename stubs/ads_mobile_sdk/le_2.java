/*
 * Stand-in for a Google Mobile Ads SDK protobuf-lite message (the SDK is not served): an encoded
 * signal with its kind (field 1), presence bits, and payload bytes (field 2). o() gives a builder,
 * a() the message in protobuf wire form.
 */
package ads_mobile_sdk;

import java.io.ByteArrayOutputStream;

import proto.ProtoCodes;

public final class le_2 extends ku0 {
    private int kind;
    private int bits;
    private fr payload;

    public static iu0 o() {
        return new iu0(new le_2());
    }

    @Override
    public Object n() {
        return new iu0(this);
    }

    public static void f(le_2 message, ProtoCodes kind) {
        message.kind = kind.getNumber();
        message.bits |= 1;
    }

    public static int c(le_2 message) {
        return message.bits;
    }

    public static void d(le_2 message, int bits) {
        message.bits = bits;
    }

    public void a(fr data) {
        payload = data;
        bits |= 2;
    }

    public byte[] a() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ((bits & 1) != 0) {
            out.write(0x08);
            writeVarint(out, kind);
        }
        if (payload != null) {
            byte[] bytes = payload.b();
            out.write(0x12);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        // A negative kind is written here as a five-byte varint, unlike protobuf, which
        // sign-extends a negative int32 enum value to ten bytes.
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
