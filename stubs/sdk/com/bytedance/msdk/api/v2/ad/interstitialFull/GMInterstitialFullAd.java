// Stand-in for the ad SDK (com.bytedance.msdk), which is not served: an interstitial-full ad that
// shows nothing. A load reports loaded and cached on the main thread; showAd reports show and close.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GMInterstitialFullAd {

    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity) {
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onInterstitialFullShow();
        listener.onInterstitialFullClosed();
    }
}
