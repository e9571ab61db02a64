/*
 * Hosts one smart-banner AdView inside a linear layout and keeps itself hidden until an ad loads.
 * Once setAdUnitId has supplied a unit, loadAd builds, attaches and requests a fresh AdView. A
 * call made before any unit is set, or a failed load, goes through scheduleRetry, which posts
 * loadAd again through the Handler made in init. After too many counted retries the banner is
 * hidden for good. destroy drops pending retries and releases the current AdView.
 */
package com.learn.language.customview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Custom viewGroup to add google ads
 *
 */
public class AdBannerView extends LinearLayout {
    private AdView adView;
    private final int maxRetries = 5;
    /**
     * Delay in milliseconds before each retry posted by scheduleRetry.
     */
    private final int retryDelayMs = 1000;
    private Handler handler = null;
    private Context context = null;
    /**
     * Counts only retries made after an ad unit is set, and is checked against maxRetries in
     * scheduleRetry.
     */
    private int retryCount = 0;
    private String adUnitId = null;
    private boolean hasAdUnit = false;

    /**
     * Runs loadAd from the handler and prints its checked exception, because a Runnable cannot
     * throw it.
     */
    private class RetryTask implements Runnable {
        @Override
        public void run() {
            try {
                loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AdBannerView(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        try {
            if(this.handler == null) this.handler = new Handler();
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleRetry() {
        // With maxRetries at 5, counts 0 through 5 each post a retry, so six retries run before
        // the next failure hides the banner. Before setAdUnitId the count never grows, so retries
        // go on every second.
        if(this.retryCount <= this.maxRetries) {
            this.handler.postDelayed(new RetryTask(), this.retryDelayMs);

            if(this.hasAdUnit == true) this.retryCount++;
        }
        else
            this.setVisibility(GONE);
    }

    /**
     * Load the ad
     * @throws Exception
     */
    public void loadAd() throws Exception{

            if(this.context == null) throw new Exception("error_no_advertising");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            if(this.hasAdUnit == true) {
                // Drops the AdView from an earlier attempt so that only the new one is shown.
                this.removeAllViews();

                // Below Gingerbread nothing is loaded and no retry is scheduled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("657BCED40354CCDE356C89BA058CEEEF")
                            .build();

                    this.adView = new AdView(this.context);
                    this.adView.setLayoutParams(params);
                    this.adView.setAdSize(AdSize.SMART_BANNER);
                    this.adView.setAdUnitId(this.adUnitId);

                    // The banner stays hidden until onAdLoaded makes it visible.
                    // onAdFailedToLoad schedules a retry instead.
                    this.setVisibility(View.GONE);

                    this.adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                AdBannerView.this.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            try {
                                AdBannerView.this.scheduleRetry();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    // The request starts before the view is attached, and the listener set above
                    // decides between showing the banner and retrying.
                    this.adView.loadAd(adRequest);


                    this.addView(this.adView);
                }
            }
            else {
                this.scheduleRetry();
            }

    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        this.hasAdUnit = true;
    }

    /**
     * Pending retries are dropped, only the current AdView is destroyed, and any exception is
     * printed rather than thrown.
     */
    public void destroy() {
        try {
            // A null token removes every pending RetryTask that scheduleRetry has posted.
            this.handler.removeCallbacksAndMessages(null);
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
