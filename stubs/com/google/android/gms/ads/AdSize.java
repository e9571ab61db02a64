package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's banner sizes (the real ad service is not part of this project).
 */
public class AdSize {
    /** The smart banner. */
    public static final AdSize g = new AdSize();
}
