/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the response to an n2_2 request.
 */
package com.applovin.impl;

public class v2_2 {
}
