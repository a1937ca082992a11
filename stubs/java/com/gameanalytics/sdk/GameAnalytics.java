// Stand-in for the GameAnalytics SDK (an analytics service, not rebuilt here): it keeps the build,
// the game key and secret, and each event that it is sent.
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GameAnalytics {
	public static String build;
	public static String gameKey;
	public static String gameSecret;
	public static final List<String> events = new ArrayList<String>();

	public static void configureBuild(String build) {
		GameAnalytics.build = build;
	}

	public static void initializeWithGameKey(Activity activity, String gameKey, String gameSecret) {
		GameAnalytics.gameKey = gameKey;
		GameAnalytics.gameSecret = gameSecret;
	}

	public static void addDesignEventWithEventId(String eventId) {
		events.add("design:" + eventId);
	}

	public static void addBusinessEventWithCurrency(String currency, int amount, String itemType,
			String itemId, String cartType, String store, String receipt, String signature) {
		events.add("business:" + currency + ":" + amount + ":" + itemType + ":" + itemId);
	}
}
