/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the callback of a p_2 request.
 */
package com.applovin.impl;

public class n_2 {
}
