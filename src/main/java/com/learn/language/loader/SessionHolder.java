package com.learn.language.loader;

import com.google.android.gms.ads.InterstitialAd;
import com.learn.language.customview.AdBannerView;

/**
 * What the screens share while the app runs: the interstitial ad, its counter and the banner.
 */
public class SessionHolder {
    public static int adCount = 0;
    public static boolean adLoaded = false;
    public static AdBannerView bannerView;
    public static InterstitialAd interstitialAd;
}
