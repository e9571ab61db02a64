package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener (the real ad service is not part of this project):
 * a() loaded, c() closed, onAdFailedToLoad(code) failed.
 */
public class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
