/*
 * Wraps FairBid interstitial and rewarded ads behind static calls from the game. init only records
 * the activity and GL view, and the SDK starts once, on the UI thread, when fairbidInitialize runs
 * initialize. The listeners log analytics events, pause and resume background music, notify the
 * game through AppServices.willShowInterstitial on the GL thread, and fetch again after each ad
 * closes. A completed rewarded view calls fairBidNativeWatchCompleted. Each show, fetch and
 * availability method does nothing or returns false until initialized is set.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.user.UserInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FairBidWrapper {
	
	private static String placementInterstitial = "YOUR_INTERSTITIAL_PLACEMENT_ID";
	private static String placementRewarded = "YOUR_REWARDED_PLACEMENT_ID";
	private static String placementBanner = "YOUR_BANNER_PLACEMENT_ID";
	private static String fairBidAppID = "YOUR_FAIRBID_APP_ID";
	
	private static Cocos2dxGLSurfaceView mGLView; 
	private static Context mContext;
	private static boolean enabled = false;
	/**
	 * This is set before the SDK starts, so repeated initialize calls return at once.
	 */
	private static boolean initialized = false;
	/**
	 * When true, startup enables logs and opens the test suite instead of using the plain start
	 * call.
	 */
	private static boolean enableMediationTest = false; 
	
		
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		//do NOT init the SDK here; starting it is deferred to initialize()
		Log.d("FAIRBIDINIT", "Init context with "+context);
		
		mContext = context;
		mGLView = glView;
		enabled = true;
	}

	public static void initialize() {
		if (initialized) return;
		initialized = true;
		
		// Consent is recorded before the SDK starts.
		UserInfo.setGdprConsent(true, mContext);
		Log.d("FAIRBIDINIT", "Use context with "+mContext);
		
		if (enableMediationTest) {
		//enable mediation test
		FairBid.configureForAppId(fairBidAppID).enableLogs().start((Activity)mContext);
		FairBid.showTestSuite((Activity)mContext);
		} else {
			FairBid.start(fairBidAppID, (Activity)mContext);
		}
		Interstitial.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onAvailable(String s) {
			/* Called when an ad is available */ }
			@Override
			public void onUnavailable(String s) {
			/* Called when there is no ad to show */ }
			@Override
			public void onShow(final String s) {
				// Music is paused on the UI thread, while the game is told about the ad on the GL
				// thread.
				GameAnalyticsWrapper.LogDesignEvent("Interstitial:Show:FairBid");
				((Cocos2dxActivity)mContext).pauseBackgroundMusic();
				mGLView.queueEvent(new Runnable() {

					@Override
					public void run() {
						
						AppServices.willShowInterstitial();
					}
				});	
			}
			@Override
			public void onShowFailure(String s) {
			/* Called when an ad was unable to display */ }
			@Override
			public void onHide(String s) {
			((Cocos2dxActivity)mContext).resumeBackgroundMusic();
				// Closing an ad requests replacements, so both placements stay loaded for the next
				// show.
				fetch();
			}
			@Override
			public void onClick(final String s) {
				GameAnalyticsWrapper.LogDesignEvent("Interstitial:Click:FairBid");
			}
			});
		Rewarded.setRewardedListener(new RewardedListener() {
			@Override
			public void onAvailable(String s) { /* Called when a rewarded ad is
				available */ }
			@Override
			public void onUnavailable(String s) { /* Called when there is no
				ad to show */ }
			@Override
			public void onShow(final String s) {
				GameAnalyticsWrapper.LogDesignEvent("Rewarded:Show:FairBid");

				((Cocos2dxActivity)mContext).pauseBackgroundMusic();
				mGLView.queueEvent(new Runnable() {

					@Override
					public void run() {
						
						AppServices.willShowInterstitial();
					}
				});	
			}
			@Override
			public void onShowFailure(String s) { /* Called when a video ad
				was unable to display */ }
			@Override
			public void onCompletion(String placementId, boolean isComplete) {
				//Called when the display completion state changed
					if (placementId != null && placementId.equals(placementRewarded) && isComplete) {
					// The user has watched the entire video and should be given the reward item 
						GameAnalyticsWrapper.LogDesignEvent("Rewarded:Complete:FairBid");

					mGLView.queueEvent(new Runnable() {
						
						@Override
						public void run() {
							
							fairBidNativeWatchCompleted();
						}
					});
				}
			}
			@Override
			public void onHide(String s) {
				((Cocos2dxActivity)mContext).resumeBackgroundMusic();
				fetch();
			}
			@Override
			public void onClick(final String s) {
				GameAnalyticsWrapper.LogDesignEvent("Rewarded:Click:FairBid");
			}
			});
		// The first requests are made right after the listeners are registered, so ad callbacks
		// are never missed.
		fetch();
		 
	}

	public static void fetch() {
		if (initialized)
		{
			// A request is made only for a placement that is not already available, so repeated
			// fetch calls do not queue duplicates.
			if (!Interstitial.isAvailable(placementInterstitial))
				Interstitial.request(placementInterstitial);
			
			if (!Rewarded.isAvailable(placementRewarded))
				Rewarded.request(placementRewarded);
		}
	}

	public static void onPause() {
		
	}
	
	public static void onResume() {
		

	}

	
	public static void showInterstitial(final int allTypes1, final int allTypes2) {
		// Only the second argument decides whether a rewarded ad may stand in for an interstitial.
		final int allowRewarded = allTypes2!=0?1:0;
		if (initialized) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The interstitial is preferred. Next comes the rewarded ad, if allowed and
					// loaded. Failing both, the interstitial show is attempted anyway.
					if (Interstitial.isAvailable(placementInterstitial))
						Interstitial.show(placementInterstitial, (Activity)mContext);
					else
					{
						if (allowRewarded!=0 && Rewarded.isAvailable(placementRewarded))
							Rewarded.show( placementRewarded, (Activity)mContext);
						else
							Interstitial.show(placementInterstitial,(Activity)mContext);
					}
				}
			});
		}
	}

	public static void showVideo() {
		if (initialized) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The rewarded ad is shown without first checking whether one is available.
					Rewarded.show( placementRewarded, (Activity)mContext);
				}
			});
		}
	}
	
	/**
	 * Posting to the UI thread runs fetch there, which refreshes both placements, not just the
	 * interstitial.
	 */
	public static void fetchInterstitial() {
		if (initialized) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					fetch();
				}
			});
		}
	}

	public static void fetchVideo() {
		// This does the same work as fetchInterstitial.
		if (initialized)
			fetchInterstitial();
	}
	
	/**
	 * This mirrors showInterstitial's choice without showing anything. With allTypes2 = 0 and no
	 * interstitial loaded, it returns false even if a rewarded ad is ready.
	 */
	public static boolean isInterstitialAvailable(int allTypes1, int allTypes2) {
		final int allowRewarded = allTypes2!=0?1:0;
		if (initialized) {
			if (Interstitial.isAvailable(placementInterstitial))
				return true;
			else
			{
				if (allowRewarded!=0 && Rewarded.isAvailable(placementRewarded))
					return true;
				else
					return false;
			}
		}
				return false;
	}

	public static boolean isVideoAvailable() {
		if (initialized == false)
			return false;
		
		// Each availability check also requests any missing ad as a side effect.
		fetch();
		return Rewarded.isAvailable(placementRewarded);
	}

	public static native void fairBidNativeWatchCompleted();
	
	/**
	 * init must have stored the activity before this runs, since the cast and the SDK start both
	 * use mContext.
	 */
	public static void fairbidInitialize() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				initialize();
			}
		});
	}
}
