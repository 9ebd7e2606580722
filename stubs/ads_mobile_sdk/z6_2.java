/*
 * Stand-in for the Google Mobile Ads SDK's signal collector reporter (the SDK is not served):
 * a holds the timing reporter (qm1); a(code, elapsedMillis, error) reports a failed step.
 */
package ads_mobile_sdk;

public final class z6_2 {
    public final Object a;

    public z6_2(qm1 reporter) {
        this.a = reporter;
    }

    public void a(int code, long elapsedMillis, Exception error) {
        ((qm1) a).a(code, elapsedMillis, error, null);
    }
}
