/*
 * Connects a cocos2d-x Android activity to the Chartboost SDK so it can show interstitial ads. It
 * keeps its state in static fields: init stores the context and sets whether ads are enabled, and
 * initialize then starts the SDK once on the UI thread. After that, the activity's lifecycle and
 * back-key events are passed to the SDK. showChartboost sets canShowInterstitial, and the
 * delegate's shouldDisplayInterstitial returns that flag, so the SDK only shows an ad the game has
 * asked for. init must run first, because every later call casts mContext to Activity.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PluginChartboost
{
	private static Cocos2dxGLSurfaceView mGLView;
	private static Chartboost cb;
	private static Context mContext;
	private static boolean enabled = false;
	private static boolean initialized = false;
	/**
	 * Shared by showChartboost and the delegate, so the last value passed to showChartboost
	 * decides whether a ready ad may appear.
	 */
	private static boolean canShowInterstitial = false;
	private static boolean initializing = false;
	
	public static void init(Context context, Cocos2dxGLSurfaceView glView)
	{
		mContext = context;
		mGLView  = glView;
		
		String chartboostAppId = "YOUR_CHARTBOOST_APP_ID";
		// Enabled only when the id is non-null, non-empty and not "0". Every other method checks
		// enabled, so a disabled plugin does nothing, and its boolean methods return false.
		if(chartboostAppId != null && !chartboostAppId.equals("0") && !chartboostAppId.equals(""))
		{
			enabled = true;
		}
		else
		{
			enabled = false;
		}
	}

	public static void initialize()
	{
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run()
			{
				// Both flags are read and set on the UI thread, so repeated initialize calls start
				// the SDK at most once.
				if (enabled && !initialized && !initializing)
				{
					initializing = true;
					// Set before startup, so fetch below already caches an interstitial, and
					// whether or not startup throws, so the lifecycle calls reach the SDK either way.
					initialized = true;
					
					try
					{
						Chartboost.startWithAppId((Activity)mContext, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
						Chartboost.setDelegate(delegate);
						// The public onStart forwarder did nothing if the activity started before
						// initialized was set, so the SDK gets the start event here.
						Chartboost.onStart((Activity)mContext);
						// fetch posts another runnable, so caching begins after this run returns.
						fetch();
					}
					catch (Exception e)
					{
						
					}
				}
			}
		});
	}
	
	public static void onStart()
	{
		if (enabled && initialized)
		{
			Chartboost.onStart((Activity)mContext);
			// Each restart asks for a fresh "Default" interstitial.
			Chartboost.cacheInterstitial("Default");
		}
	}
	
	public static void onStop()
	{
		if (enabled && initialized)
		{
			Chartboost.onStop((Activity)mContext);
		}
	}

	public static void onPause()
	{
		if (enabled && initialized)
		{
			Chartboost.onPause((Activity)mContext);
		}
	}

	public static void onResume()
	{
		if (enabled && initialized)
		{
			Chartboost.onResume((Activity)mContext);
		}
	}

	public static void onDestroy()
	{
		if (enabled && initialized)
		{
			// Any exception from the SDK's onDestroy is ignored, so shutdown carries on.
			try
			{
				Chartboost.onDestroy((Activity)mContext);
			}
			catch(Exception e)
			{
				
			}
		}
	}

	/**
	 * Returns the SDK's answer so the caller knows whether the back press was consumed.
	 */
	public static boolean onBackPressed()
	{
		boolean result = false;
		if (enabled && initialized)
		{
			result = Chartboost.onBackPressed();
		}
		return result;
	}
	
	public static void showChartboost(boolean showInterstitial)
	{
		if (enabled && initialized)
		{
			// The flag is set on the calling thread before the runnable is posted. If another call
			// arrives before the runnable runs, the later value decides what it does.
			canShowInterstitial = showInterstitial;
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run()
				{
					if (canShowInterstitial)
					{
						if (Chartboost.hasInterstitial("Default"))
						{
							Chartboost.showInterstitial("Default");
						}
						else
						{
							// With no ad cached, this only requests one. A later
							// showChartboost(true) shows it once it has loaded.
							PluginChartboost.fetch();
						}
					}
				}
			});
		}
	}
	
	public static void fetch()
	{
		if (enabled && initialized)
		{
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run()
				{
					// While an ad is cached, repeated calls send no new request.
					if (!Chartboost.hasInterstitial("Default"))
					{
						Chartboost.cacheInterstitial("Default");
					}
				}
			});
		}
	}
	
	public static boolean isInterstitialAvailable()
	{
		boolean result = false;
		if (enabled && initialized)
		{
			result = Chartboost.hasInterstitial("Default");
		}
		return result;
	}
	
	private static ChartboostDelegate delegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location)
		{
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location)
		{
			// Analytics and AppServices are told only when the display is allowed. Returning false
			// makes the SDK skip the ad.
			if (canShowInterstitial)
			{
				GoogleAnalyticsWrapper.LogEvent("Interstitial", "Chartboost", "Show");
				AppServices.willShowInterstitial();
			}

			return canShowInterstitial;
		}
		
		@Override
		public void didCacheInterstitial(String location)
		{

		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{

		}

		@Override
		public void didDismissInterstitial(String location)
		{
			// Asks for the next ad after each dismissal, so a later show can usually find one
			// cached.
			Chartboost.cacheInterstitial("Default");
		}

		@Override
		public void didCloseInterstitial(String location)
		{

		}

		@Override
		public void didClickInterstitial(String location)
		{
			GoogleAnalyticsWrapper.LogEvent("Interstitial", "Chartboost", "Click");
		}
		
		@Override
		public void didDisplayInterstitial(String location)
		{
			GoogleAnalyticsWrapper.LogEvent("Interstitial", "Chartboost", "Complete");
		}
	
		// Not used Chartboost Delegate Methods
	
		@Override
		public boolean shouldRequestMoreApps(String location)
		{
			return false;
		}
	
		@Override
		public boolean shouldDisplayMoreApps(String location)
		{
			return false;
		}
	
		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
		{
	
		}
	
		@Override
		public void didCacheMoreApps(String location)
		{
	
		}
	
		@Override
		public void didDismissMoreApps(String location)
		{
	
		}
	
		@Override
		public void didCloseMoreApps(String location)
		{
	
		}
	
		@Override
		public void didClickMoreApps(String location)
		{
	
		}
	
		@Override
		public void didDisplayMoreApps(String location)
		{
	
		}
	
		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error)
		{
            
		}
		
		@Override
		public boolean shouldDisplayRewardedVideo(String location)
		{
			// Rewarded video display is always refused.
			return false;
		}

		@Override
		public void didCacheRewardedVideo(String location)
		{
			
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			
		}

		@Override
		public void didDismissRewardedVideo(String location)
		{
			
		}

		@Override
		public void didCloseRewardedVideo(String location)
		{
			
		}

		@Override
		public void didClickRewardedVideo(String location)
		{
			
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward)
		{
			
		}

		@Override
		public void didDisplayRewardedVideo(String location)
		{
			
		}
	};
}
