// Stand-in for the FairBid ad SDK (an ad service, not rebuilt here): it keeps the app id it was
// started with; its ads are filled by Interstitial.request and Rewarded.request.
package com.fyber;

import android.app.Activity;

public class FairBid {
	private static String startedAppId;
	private final String appId;

	private FairBid(String appId) {
		this.appId = appId;
	}

	public static void start(String appId, Activity activity) {
		startedAppId = appId;
	}

	public static FairBid configureForAppId(String appId) {
		return new FairBid(appId);
	}

	public FairBid enableLogs() {
		return this;
	}

	public void start(Activity activity) {
		start(appId, activity);
	}

	/** The mediation test suite is a screen of the real SDK; there is none here. */
	public static void showTestSuite(Activity activity) {
	}

	public static String getStartedAppId() {
		return startedAppId;
	}
}
