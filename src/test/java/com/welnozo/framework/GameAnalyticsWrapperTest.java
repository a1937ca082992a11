/*
 * Checks that GameAnalyticsWrapper drops events until init, configures GameAnalytics on the first
 * init only, and then logs events in the design: and business: forms.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gameanalytics.sdk.GameAnalytics;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GameAnalyticsWrapperTest extends GameTest {

	@Test
	public void initializesOnceAndDropsEventsBeforeIt() {
		// GameTest's startup has already initialised the wrapper, so the flag is reset to test the
		// state before init.
		ReflectionHelpers.setStaticField(GameAnalyticsWrapper.class, "initialized", false);
		GameAnalytics.events.clear();
		GameAnalytics.build = null;
		GameAnalyticsWrapper.LogDesignEvent("Early");
		GameAnalyticsWrapper.LogBusinessEventWithCurrency("USD", 99, "gems", "pack", "shop", "google", null, null);
		assertTrue(GameAnalytics.events.isEmpty());

		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(activity);
		GameAnalyticsWrapper.init(activity, view);
		assertEquals("3.7", GameAnalytics.build);
		// Clearing build shows that the second init sets nothing.
		GameAnalytics.build = null;
		GameAnalyticsWrapper.init(activity, view);
		assertNull(GameAnalytics.build);

		GameAnalyticsWrapper.LogDesignEvent("Level:1:Start");
		// A business event is logged as currency, amount, item type and item id; the remaining
		// arguments do not appear.
		GameAnalyticsWrapper.LogBusinessEventWithCurrency("USD", 99, "gems", "pack", "shop", "google", null, null);
		assertEquals("[design:Level:1:Start, business:USD:99:gems:pack]", GameAnalytics.events.toString());
	}
}
