/*
 * Checks FairBidWrapper's gating and its ad flow. Before fairbidInitialize, every call does
 * nothing. After it, interstitials and rewarded videos are shown, logged to GameAnalytics and
 * reported to native, and background music pauses while an ad is up.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fyber.FairBid;
import com.fyber.fairbid.user.UserInfo;
import com.gameanalytics.sdk.GameAnalytics;

import org.junit.Test;

public class FairBidWrapperTest extends GameTest {

	@Test
	public void everyCallIsANoOpBeforeInitialization() throws Exception {
		// Before initialisation, shows and fetches must not reach native, change the music, or
		// claim that an ad is available.
		FairBidWrapper.fetchVideo();
		FairBidWrapper.showInterstitial(1, 1);
		FairBidWrapper.showVideo();
		assertFalse(FairBidWrapper.isInterstitialAvailable(1, 1));
		assertFalse(FairBidWrapper.isVideoAvailable());
		assertTrue(activity.isBackgroundMusicPlaying());
		assertEquals("", nativeCalls());
	}

	@Test
	public void shownInterstitialPausesMusicUntilHiddenThenRequestsAgain() throws Exception {
		FairBidWrapper.fairbidInitialize();
		assertEquals("YOUR_FAIRBID_APP_ID", FairBid.getStartedAppId());
		assertTrue(UserInfo.getGdprConsent());
		assertTrue(FairBidWrapper.isInterstitialAvailable(1, 0));
		assertTrue(FairBidWrapper.isVideoAvailable());

		// Showing pauses the music and logs the interstitial. The interstitial is then spent, but
		// with a last argument of 1 a rewarded video still counts as available.
		FairBidWrapper.showInterstitial(1, 0);
		assertFalse(activity.isBackgroundMusicPlaying());
		assertTrue(GameAnalytics.events.contains("design:Interstitial:Show:FairBid"));
		assertFalse(FairBidWrapper.isInterstitialAvailable(1, 0));
		assertTrue(FairBidWrapper.isInterstitialAvailable(1, 1));

		// Once nativeCalls has idled the main looper, native has been told, the music plays again
		// and an interstitial is available once more.
		assertEquals("nativeWillShowInterstitial()\n", nativeCalls());
		assertTrue(activity.isBackgroundMusicPlaying());
		assertTrue(FairBidWrapper.isInterstitialAvailable(1, 0));
	}

	@Test
	public void rewardedFallbackOnlyWhenAllowedAndCompletionReachesNative() throws Exception {
		FairBidWrapper.fairbidInitialize();
		FairBidWrapper.showInterstitial(1, 0);
		GameAnalytics.events.clear();
		// A second show straight away, before any idle, finds the interstitial spent and no
		// fallback allowed, so nothing is shown or logged.
		FairBidWrapper.showInterstitial(1, 0);
		assertTrue(GameAnalytics.events.isEmpty());

		// With fallback allowed, the rewarded video plays instead and also sends
		// nativeWillShowInterstitial; its completion reaches native, is logged, and another video
		// is then available.
		FairBidWrapper.showInterstitial(1, 1);
		assertEquals("design:Rewarded:Show:FairBid", GameAnalytics.events.get(0));
		assertEquals("nativeWillShowInterstitial()\nnativeWillShowInterstitial()\n"
				+ "fairBidNativeWatchCompleted()\n", nativeCalls());
		assertTrue(GameAnalytics.events.contains("design:Rewarded:Complete:FairBid"));
		assertTrue(FairBidWrapper.isVideoAvailable());
	}

}
