package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's banner sizes (the real ad service is not part of this project).
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
