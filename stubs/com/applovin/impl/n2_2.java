/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: a request of the ad-service pipeline.
 */
package com.applovin.impl;

public class n2_2 {
}
