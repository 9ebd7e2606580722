/*
 * Static helpers that create a platform topics request builder and set its ads SDK name.
 */
package com.android.billingclient.api;

import android.adservices.topics.GetTopicsRequest;

/** The platform topics request builders, used by TopicsFetcher. */
public final class k_2 {
    private k_2() {
    }

    /** A new platform topics request builder. */
    public static GetTopicsRequest.Builder e() {
        // Each call returns a new builder.
        return new GetTopicsRequest.Builder();
    }

    /** The builder with the empty ads SDK name: the topics are asked for by the app itself. */
    public static GetTopicsRequest.Builder f(GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("");
    }
}
