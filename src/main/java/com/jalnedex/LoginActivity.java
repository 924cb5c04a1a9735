/*
 * Runs the launch screen: it requests a splash ad into its container and starts the platform login
 * on a background thread. Whether the ad is dismissed or fails to load, it opens AppActivity and
 * finishes itself. A static reference lets other code close it early through finishActivity. Back
 * and Home key presses are consumed while it is showing.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements SplashADListener {

	private static String TAG = "LoginActivity";

	/**
	 * Set at the end of onCreate and cleared on each path that finishes the activity, so it points
	 * at a live instance or is null.
	 */
	private static Activity 	login = null;
	/**
	 * The null check makes a second call, or a call after the activity has moved on, do nothing.
	 */
	public static void finishActivity(){
		if(login!=null) {
			login.finish();
			login = null;
		}
	}

	private ViewGroup container;
	private ImageView splashHolder;
	private TextView text;
	private SplashAD splashAD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_layout);

		container = findViewById(R.id.splash_container);
		splashHolder = findViewById(R.id.splashBg);
		text = findViewById(R.id.text_desc);
		text.setText(Common.SPLASH_AD_DESC);

		// Passing this as the listener means the ad callbacks below decide when the screen
		// advances.
		fetchSplashAD(this, container, Common.PLATFORM_AD_ID, Common.SPLASH_ID, this);

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// Login runs off the main thread so its work cannot block the splash; any exception is
		// only logged, so a failed login neither crashes nor stops the move to AppActivity.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					PlatformLoginUtil.getInstance().login();
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		};
		thread.start();

		login = this;
	}

	private void fetchSplashAD(Activity activity, ViewGroup adContainer,
							   String appId, String posId, SplashADListener adListener) {
		splashAD = new SplashAD(activity, adContainer, appId, posId, adListener);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the user cannot leave before the splash advances.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onADDismissed(){

		Log.i(TAG, "SplashADDismissed");
		next();
	}

	/**
	 * Clears the static reference after finishing so a later finishActivity does not act on this
	 * finished instance.
	 */
	private void next() {
		Intent it = new Intent(this,AppActivity.class);
		startActivity(it);
		finish();
		login = null;
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(
				TAG,
				String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
						error.getErrorCode(),
						error.getErrorMsg()));

		Intent it = new Intent(this,AppActivity.class);
		startActivity(it);
		finish();
		login = null;
	}

	@Override
	public void onADPresent() {
		Log.i(TAG, "SplashADPresent");
		splashHolder.setVisibility(View.INVISIBLE); // 广告展示后一定要把预设的开屏图片隐藏起来

	}

	@Override
	public void onADClicked(){
		Log.i(TAG, "SplashADClicked");
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
	}

	@Override
	public void onADExposure() {
		Log.i(TAG, "SplashADExposure");
	}
}
