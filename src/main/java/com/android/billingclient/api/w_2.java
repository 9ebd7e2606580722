/*
 * Single-method callback that receives a billing result as an untyped object.
 */
package com.android.billingclient.api;

/**
 * A billing result handed to its listener on the listener's thread (TaskRunner kind 9).
 */
public interface w_2 {
    void accept(Object result);
}
