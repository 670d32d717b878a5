package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Plain stand-in for the AdMob SDK's banner: a grey box of the ad's size; no network.
 */
public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.GRAY);
	}
	/**
	 * Empty here; the SDK requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
