/*
 * Stand-in for the Bilibili game SDK's listener that hears how init ended.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
