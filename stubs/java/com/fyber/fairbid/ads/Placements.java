// Stand-in for the FairBid ad SDK: the placements of one ad type. A request fills a placement, a
// show empties it; the ad is closed by the next turn of the main looper, as a person closes it.
package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

class Placements {
	private final Set<String> filled = new HashSet<String>();
	AdListener listener;

	void request(String placementId) {
		filled.add(placementId);
		listener.onAvailable(placementId);
	}

	boolean isAvailable(String placementId) {
		return filled.contains(placementId);
	}

	/**
	 * A filled placement calls onShow, and once closed runs watched, when given, then onHide. An
	 * empty one calls onShowFailure.
	 */
	void show(final String placementId, final Runnable watched) {
		if (!filled.remove(placementId)) {
			listener.onShowFailure(placementId);
			return;
		}
		listener.onShow(placementId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (watched != null)
					watched.run();
				listener.onHide(placementId);
			}
		});
	}
}
