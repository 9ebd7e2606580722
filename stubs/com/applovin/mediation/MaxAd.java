/*
 * Stand-in for AppLovin MAX's loaded ad (the SDK is not served). The stand-in loaders hand out a
 * placeholder ad whose network is "placeholder".
 */
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
