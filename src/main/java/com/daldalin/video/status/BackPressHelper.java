package com.daldalin.video.status;

import app.status.adapter.ads.InterstitialAds;

/**
 * Back from the player: shows the interstitial ad as the player closes.
 */
public class BackPressHelper {

    public static void handleBackPress() {
        InterstitialAds.getInstance().show(new InterstitialAds.AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }
}
