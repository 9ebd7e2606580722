/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the SDK core object the tasks are given.
 */
package com.applovin.impl.sdk;

public class l_2 {
}
