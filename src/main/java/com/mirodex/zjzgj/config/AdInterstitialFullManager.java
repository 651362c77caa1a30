/*
 * Wraps one full-screen interstitial ad from the ad SDK. The constructor creates the ad and starts
 * loading it with the caller's callback right away. Callers fetch the ad through the getter to
 * show it. The three print methods log whether it is ready, each under the class-name tag.
 */
package com.mirodex.zjzgj.config;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * Creates the interstitial-full ad, loads it with the given callback and logs what it reports.
 */
public class AdInterstitialFullManager {

    private static final String TAG = AdInterstitialFullManager.class.getName();

    private final GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
        mGMInterstitialFullAd = new GMInterstitialFullAd(activity);
        mGMInterstitialFullAd.loadAd(callback);
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void printLoadAdInfo() {
        Logger.d(TAG, "load ad, ready: " + mGMInterstitialFullAd.isReady());
    }

    public void printLoadFailAdnInfo() {
        Logger.d(TAG, "load fail adn info, ready: " + mGMInterstitialFullAd.isReady());
    }

    public void printShowAdInfo() {
        Logger.d(TAG, "show ad, ready: " + mGMInterstitialFullAd.isReady());
    }
}
