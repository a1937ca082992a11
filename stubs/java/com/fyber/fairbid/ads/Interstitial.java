// Stand-in for the FairBid ad SDK's interstitial ads.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public class Interstitial {
	private static final Placements placements = new Placements();

	public static void setInterstitialListener(InterstitialListener listener) {
		placements.listener = listener;
	}

	public static void request(String placementId) {
		placements.request(placementId);
	}

	public static boolean isAvailable(String placementId) {
		return placements.isAvailable(placementId);
	}

	/**
	 * The activity is ignored here; the real SDK shows the ad in it.
	 */
	public static void show(String placementId, Activity activity) {
		placements.show(placementId, null);
	}
}
