/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: it holds the activity
 * Unity runs in and prints each message meant for a Unity GameObject as one line.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
