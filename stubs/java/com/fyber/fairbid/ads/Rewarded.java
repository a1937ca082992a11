// Stand-in for the FairBid ad SDK's rewarded ads: a shown video is watched to its end.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class Rewarded {
	private static final Placements placements = new Placements();

	public static void setRewardedListener(RewardedListener listener) {
		placements.listener = listener;
	}

	public static void request(String placementId) {
		placements.request(placementId);
	}

	public static boolean isAvailable(String placementId) {
		return placements.isAvailable(placementId);
	}

	public static void show(final String placementId, Activity activity) {
		placements.show(placementId, new Runnable() {
			public void run() {
				((RewardedListener) placements.listener).onCompletion(placementId, true);
			}
		});
	}
}
