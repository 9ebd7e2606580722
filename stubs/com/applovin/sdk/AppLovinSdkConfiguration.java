/*
 * Stand-in for the AppLovin SDK's configuration handed to the initialization listener (the SDK is
 * not served); it carries nothing.
 */
package com.applovin.sdk;

/**
 * Unlike the real SDK's configuration, this class offers no country code to read.
 */
public final class AppLovinSdkConfiguration {
}
