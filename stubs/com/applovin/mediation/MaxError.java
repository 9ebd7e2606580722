/*
 * Stand-in for AppLovin MAX's error (the SDK is not served): a code and message.
 */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
