/*
 * Stand-in for a Google Mobile Ads SDK protobuf enum (the SDK is not served): the kind of an
 * encoded signal, known by its wire number.
 */
package proto;

public final class ProtoCodes {
    private final int number;

    private ProtoCodes(int number) {
        this.number = number;
    }

    /**
     * Any number gives a value here, while protobuf's forNumber gives null for unknown numbers.
     */
    public static ProtoCodes fromNumber(int number) {
        return new ProtoCodes(number);
    }

    public int getNumber() {
        return number;
    }
}
