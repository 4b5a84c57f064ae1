package com.jallevel.core.common.application;

import com.facebook.soloader.SoLoader;

/**
 * The host's part: Robolectric creates this in place of HSHApplication ("Test" + the manifest's
 * application class). The host has no native library folder for Fresco's SoLoader, so SoLoader
 * runs in its test mode; the rest is the app's own start.
 */
public class TestHSHApplication extends HSHApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
