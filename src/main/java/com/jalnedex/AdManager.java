/*
 * Lets any caller trigger ads through static calls that post message codes to a Handler, so the ad
 * work runs on the thread that called initBannerAndInterstitial. That init call must come first:
 * it stores the Activity context, adds a bottom-centered banner container to the activity, creates
 * the banner and interstitial objects, and only then creates the handler. AdHandler maps each code
 * to an instance method; the native, hall and video requests all end up loading the interstitial.
 * The banner, interstitial and close-banner posts are skipped unless Common.getAdFlag() returns 1,
 * and a loaded interstitial shows itself from its listener.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class AdManager {

    public static final String TAG = "ADManager";

    /**
     * Message codes read by AdHandler's switch; they only need to differ from each other, and a
     * code with no case falls through to the default and does nothing.
     */
    private static final int SHOW_BANNER = 1009;
    private static final int SHOW_INTERSTITIAL = 1010;
    private static final int CLOSE_BANNER = 1011;
    private static final int SHOW_NATIVEAD = 1013;
    private static final int SHOW_NATIVEAD_HALL = 1014;
    private static final int SHOW_VIDEOAD = 1015;

    private static AdManager adsManager;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AdManager getInstance() {
		if (adsManager == null)
			adsManager = new AdManager();

		return adsManager;
	}

    /**
     * Static so the static posting methods can reach it; it stays null until
     * initBannerAndInterstitial has run.
     */
    private static Handler handler = null;

    private UnifiedBannerView banner;

    private FrameLayout bannerContainer;

    private UnifiedInterstitialAD interstitial;

    /**
     * Saved by init for AdHandler's calls; it must be an Activity, because both init methods cast
     * it.
     */
    private Context ctx;

    /**
     * Posts instead of calling showBannar directly so the view work runs on the handler's thread;
     * with AD_FLAG still -1 the flag resolves to the default 1 and the post goes through.
     */
    public static void showBannerStatic() {
        if (Common.getAdFlag() == 1) {
    	    Message msg = new Message();
    	    msg.what = SHOW_BANNER;
    	    handler.sendMessage(msg);
        }
    }
    
    public static void showInsertStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_INTERSTITIAL;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Unlike the banner and interstitial posts, this one and the hall and video posts ignore the
     * ad flag.
     */
    public static void showNativeStatic() {
    	Message msg = new Message();
    	msg.what = SHOW_NATIVEAD;
    	handler.sendMessage(msg);
    }

    public static void showNativeStaticHall() {
    	Message msg = new Message();
    	msg.what = SHOW_NATIVEAD_HALL;
    	handler.sendMessage(msg);
    }

    public static void showVideoStatic() {
        Message msg = new Message();
        msg.what = SHOW_VIDEOAD;
        handler.sendMessage(msg);
    }


    public static void closeBannerStatic() {
        if (Common.getAdFlag() == 1) {
    	    Message msg = new Message();
    	    msg.what = CLOSE_BANNER;
    	    handler.sendMessage(msg);
        }
    }
    
	/**
	 * The handler is created last, so the static posting methods only work once this method has
	 * returned.
	 */
	public void initBannerAndInterstitial(Context context) {
        ctx = context;
		initBannar(context);
        initInsert(context);
		handler = new AdHandler();
	}
	
	public void initBannar(Context context) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Wrap-content size and bottom/center gravity keep the banner at the bottom middle, laid
        // over the content the activity already shows.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		    bannerContainer = new FrameLayout(context);
		    ((Activity)context).addContentView(bannerContainer, params);
		// The listener only logs; nothing is loaded here, because loading waits for showBannar.
		banner = new UnifiedBannerView((Activity)context, Common.PLATFORM_AD_ID, Common.BANNER_ID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "BannerNoADCode=" + adError.getErrorCode());
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "BannerAD onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "BannerAD onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "BannerAD onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "BannerAD onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "BannerAD onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "BannerAD onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "BannerAD onADCloseOverlay");
            }
        });
		// The banner lives inside the container, so closeBanner and showBannar control it through
		// the container's visibility.
		bannerContainer.addView(banner);
	}
	
	public void initInsert(Context context) {
        // Built without loading; showInsert starts each load.
        interstitial = new UnifiedInterstitialAD((Activity) context, Common.PLATFORM_AD_ID, Common.INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shows the ad as soon as a load completes, so each showInsert leads to a display
                // once an ad arrives; after onNoAD nothing is shown.
                interstitial.show();
                Log.i(TAG, "InsertAd onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "InsertNoADCode=" + adError.getErrorCode());
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "InsertAd onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "InsertAd onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "InsertAd onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "InsertAd onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "InsertAd onADClosed");
            }
        });
    }
	
	/**
	 * INVISIBLE hides the banner but keeps its view and layout space, and the banner is not
	 * destroyed, so a later showBannar can reveal it again.
	 */
	public void closeBanner() {
        Log.d(TAG, "on close banner");
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Returns early if initBannar has not built the container; otherwise it reveals the container
	 * and requests a fresh banner on every call.
	 */
	public void showBannar(Context context) {
        Log.d(TAG, "on show banner");
		if(null == bannerContainer) {
            Log.d(TAG, "on show banner bannerContainer is null");
			return;
		} else {
			bannerContainer.setVisibility(View.VISIBLE);
			banner.loadAD();
            Log.d(TAG, "on show banner end");
		}
	}
	
	/**
	 * Only requests the load; display happens in the listener's onADReceive.
	 */
	public void showInsert(Context context) {
        Log.d(TAG, "on show insert");
        interstitial.loadAD();
	}

    public void showVideo() {
        showInsert(ctx);
    }

	/**
	 * Releases both ad objects; the container stays in the activity's layout.
	 */
	public void onDestroy() {
		if (banner != null) {
			banner.destroy();
		}
        if (interstitial != null) {
            interstitial.destroy();
        }
	}
	
	/**
	 * Runs on the looper of the thread that created it in initBannerAndInterstitial;
	 * SHOW_NATIVEAD, SHOW_NATIVEAD_HALL and SHOW_VIDEOAD all resolve to the same interstitial
	 * load.
	 */
	private class AdHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_BANNER:
                    showBannar(ctx);
					break;
                case SHOW_INTERSTITIAL:
                    showInsert(ctx);
                    break;
                case CLOSE_BANNER:
                    closeBanner();
                    break;
                case SHOW_NATIVEAD:
                    showInsert(ctx);
                    break;
                case SHOW_NATIVEAD_HALL:
                    showInsert(ctx);
                    break;
                case SHOW_VIDEOAD:
                    showVideo();
                    break;
				default:
					break;
			}
		}
	}
    
}
