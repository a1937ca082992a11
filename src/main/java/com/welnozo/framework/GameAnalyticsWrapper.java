/*
 * Starts the GameAnalytics SDK once, with a fixed build string and the key pair, and forwards
 * design and business events to it. Both logging methods return silently until init has started
 * the SDK.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;

import com.gameanalytics.sdk.GameAnalytics;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameAnalyticsWrapper {
    private static final String gameAnalyticsKey = "YOUR_GAMEANALYTICS_GAME_KEY";
    private static final String gameAnalyticsSecret = "YOUR_GAMEANALYTICS_SECRET_KEY";
    private static Cocos2dxGLSurfaceView mGLView; 
    private static Context mContext;
    private static boolean initialized = false;
	
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		mContext = context;
		mGLView = glView;
		
        // Initialize the GameAnalytics SDK with the context and the game key and secret
        // These values MUST be set
		if (gameAnalyticsKey != null && !gameAnalyticsKey.equals("0") && !gameAnalyticsKey.equals("")) {
			// Later init calls still replace the stored context and view, but they do not
			// configure or start the SDK again.
			if (!initialized) {
				initialized = true;
				// Define the build version
				GameAnalytics.configureBuild("3.7");

				// The stored context is cast to Activity, so init must receive one.
				GameAnalytics.initializeWithGameKey((Activity) mContext, gameAnalyticsKey,gameAnalyticsSecret);
			}
		}
	}
	
	public static void LogDesignEvent(String id) {
		if (!initialized) return;
		GameAnalytics.addDesignEventWithEventId(id);
	}
	
	/**
	 * All arguments pass through unchanged; nothing is checked here beyond the initialized flag.
	 */
	public static void LogBusinessEventWithCurrency(String currency, int value,  String type, String eventItem, String tied, String store, String paymentReceipt, String signature) {
		if (!initialized) return;
		
			GameAnalytics.addBusinessEventWithCurrency(currency, value, type, eventItem, tied, store,paymentReceipt,signature);

	}

}
