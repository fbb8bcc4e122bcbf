/*
 * Stand-in for the Bilibili game SDK's listener that hears how an order ended.
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String out_trade_no, String bs_trade_no);

    void onFailed(String out_trade_no, BSGameSdkError bsGameSdkError);

    void onError(String out_trade_no, BSGameSdkError bsGameSdkError);
}
