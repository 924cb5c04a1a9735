// Stand-in for the ad SDK (not served here): no ad network. Requests a splash ad on creation and
// answers on the main thread: an empty position id gets onNoAD; otherwise the ad is presented,
// ticks through a short countdown and is dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    public static final long COUNTDOWN_MS = 3000;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (posId == null || posId.isEmpty()) {
            main.post(() -> listener.onNoAD(new AdError(4001, "empty position id")));
            return;
        }
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000) {
            long millisUntilFinished = left;
            main.postDelayed(() -> listener.onADTick(millisUntilFinished), COUNTDOWN_MS - left);
        }
        main.postDelayed(listener::onADDismissed, COUNTDOWN_MS);
    }
}
