/*
 * Stand-in for the Bilibili game SDK's listener that hears the game is to exit.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
