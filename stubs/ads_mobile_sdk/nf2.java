/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the protobuf enum of a request's user population, looked
 * up by its number (a(int)); numbers it doesn't know give null (misc.SharedHelper).
 */
package ads_mobile_sdk;

public enum nf2 {
    USER_POPULATION_UNSPECIFIED(0);

    public final int number;

    nf2(int number) {
        this.number = number;
    }

    public static nf2 a(int number) {
        return number == 0 ? USER_POPULATION_UNSPECIFIED : null;
    }
}
