// Stand-in for the FairBid ad SDK's rewarded listener.
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.AdListener;

public interface RewardedListener extends AdListener {
	void onCompletion(String placementId, boolean isComplete);
}
