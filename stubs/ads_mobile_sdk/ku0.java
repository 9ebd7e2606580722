package ads_mobile_sdk;

/**
 * Stand-in for a Google Mobile Ads SDK protobuf-lite message base (the SDK is not served):
 * n() gives a builder seeded with this message.
 */
public abstract class ku0 {
    public abstract Object n();
}
