/*
 * Hands its lifecycle to the AdManager singleton: the ads are set up with this activity when it is
 * created and released just before its own teardown.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Main screen, opened by the splash. The game engine that filled it is not part of this app; the
 * screen creates the banner and interstitial ads and destroys them with itself.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.getInstance().initBannerAndInterstitial(this);
	}

	@Override
	protected void onDestroy() {
		// AdManagerTest relies on this: once the screen is destroyed, showing a banner or
		// interstitial must log no ad callbacks.
		AdManager.getInstance().onDestroy();
		super.onDestroy();
	}
}
