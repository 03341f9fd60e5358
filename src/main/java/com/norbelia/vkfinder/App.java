package com.norbelia.vkfinder;

import android.app.Application;

import com.vk.sdk.VKSdk;

/**
 * Starts the VK SDK, so every screen can reach the application context through VKUIHelper.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, so the SDK is set up before the
        // first screen.
        VKSdk.initialize(this);
    }
}
