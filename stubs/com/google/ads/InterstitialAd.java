package com.google.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for the AdMob SDK's interstitial: ready once loaded, until shown; showing writes
 * one log line. No network.
 */
public class InterstitialAd {
	private boolean mReady = false;
	public InterstitialAd(Activity activity, String adUnitId) {
	}
	public void loadAd(AdRequest adRequest) {
		mReady = true;
	}
	public boolean isReady() {
		return mReady;
	}
	/**
	 * The SDK shows a full-screen ad.
	 */
	public void show() {
		mReady = false;
		Log.i("InterstitialAd", "show");
	}
}
