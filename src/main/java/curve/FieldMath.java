/*
 * Multiplies field elements held as ten limbs. It converts them to BigInteger through Tink's
 * contract, reduces the product modulo P and splits it back into limbs.
 */
package curve;

import com.google.crypto.tink.internal.Field25519;

import java.math.BigInteger;

/**
 * Arithmetic in GF(2^255 - 19) on Tink's ten-limb form (limbs of 26 and 25 bits alternately), for
 * app.shared.AdConfig kind 17. Tink's own multiply is not public; this goes through its public
 * contract() and BigInteger.
 */
public final class FieldMath {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private FieldMath() {
    }

    /** output = a * b; output may be a or b. */
    public static void multiply(long[] output, long[] a, long[] b) {
        // Reducing the full product mod P gives the canonical value, below P.
        BigInteger product = toBigInteger(a).multiply(toBigInteger(b)).mod(P);
        for (int i = 0; i < 10; i++) {
            // Even limbs take 26 bits and odd limbs 25: 5·26 + 5·25 = 255 bits, so any value below
            // P fits.
            int bits = (i & 1) == 0 ? 26 : 25;
            // The mask keeps the low bits of the current limb, and the shift then drops those bits
            // for the next limb.
            output[i] = product.longValue() & ((1L << bits) - 1);
            product = product.shiftRight(bits);
        }
    }

    private static BigInteger toBigInteger(long[] limbs) {
        // contract works on a private copy, so the caller's array stays unchanged whatever
        // contract does with it.
        long[] copy = new long[10];
        System.arraycopy(limbs, 0, copy, 0, 10);
        byte[] littleEndian = Field25519.contract(copy);
        byte[] bigEndian = new byte[littleEndian.length];
        for (int i = 0; i < littleEndian.length; i++) {
            // BigInteger expects the most significant byte first, so the little-endian bytes are
            // reversed.
            bigEndian[i] = littleEndian[littleEndian.length - 1 - i];
        }
        // Signum 1 makes the bytes read as a non-negative number.
        return new BigInteger(1, bigEndian);
    }
}
