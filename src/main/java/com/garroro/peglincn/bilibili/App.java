/*
 * Attaches the GSCPubCommon SDK to the Application object as soon as the process starts.
 */
package com.garroro.peglincn.bilibili;

import android.app.Application;

import com.gsc.pub.GSCPubCommon;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        GSCPubCommon.applicationAttach(this);
    }
}
