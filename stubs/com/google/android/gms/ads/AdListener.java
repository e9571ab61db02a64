package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener (the real ad service is not part of this project).
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
