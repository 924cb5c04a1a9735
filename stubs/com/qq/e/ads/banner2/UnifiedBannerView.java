// Stand-in for the ad SDK (not served here): a banner view with no ad network. loadAD answers on
// the main thread, onNoAD for an empty position id and onADReceive otherwise; after destroy it
// answers nothing.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "empty position id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
