// Stand-in for the FairBid ad SDK: the callbacks that its interstitial and rewarded listeners share.
package com.fyber.fairbid.ads;

public interface AdListener {
	void onAvailable(String placementId);

	void onUnavailable(String placementId);

	void onShow(String placementId);

	void onShowFailure(String placementId);

	void onHide(String placementId);

	void onClick(String placementId);
}
