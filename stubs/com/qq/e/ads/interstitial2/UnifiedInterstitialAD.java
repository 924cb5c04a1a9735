// Stand-in for the ad SDK (not served here): an interstitial with no ad network. loadAD answers on
// the main thread, onNoAD for an empty position id and onADReceive otherwise; show answers
// onADOpened; after destroy it answers nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        answer(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "empty position id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        answer(listener::onADOpened);
    }

    public void destroy() {
        destroyed = true;
    }

    private void answer(Runnable callback) {
        main.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
