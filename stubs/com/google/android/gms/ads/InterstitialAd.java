// Stand-in for the Google Mobile Ads SDK: no ad server is reached here, so a request never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loading;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) { loading = true; }

	public boolean isLoading() { return loading; }

	public boolean isLoaded() { return false; }

	public void show() {
	}
}
