// Stand-in for the FairBid ad SDK's interstitial listener.
package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.AdListener;

public interface InterstitialListener extends AdListener {
}
