// Stand-in for the ad service's AdListener, which is not rebuilt here: only what the screens override.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
