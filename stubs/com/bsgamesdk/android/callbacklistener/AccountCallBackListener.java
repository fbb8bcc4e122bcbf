/*
 * Stand-in for the Bilibili game SDK's listener that hears the signed-in account become invalid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
