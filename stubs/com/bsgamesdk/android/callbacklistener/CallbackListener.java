/*
 * Stand-in for the Bilibili game SDK's listener for requests that answer with a Bundle.
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(BSGameSdkError bsGameSdkError);

    void onError(BSGameSdkError bsGameSdkError);
}
