/*
 * Stand-in for the Bilibili game SDK's listener that hears the player agree to its protocol.
 */
package com.gsc.base.interfaces;

public interface AgreeProtocolCallbackListener {
    void onUserAgree();
}
