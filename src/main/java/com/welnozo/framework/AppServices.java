/*
 * A static bridge between the native game code and Android. init stores the context and GL view,
 * starts the sibling SDK wrappers and billing, and creates a Handler that turns queued
 * DialogMessage objects into toasts or alert dialogs. Methods such as androidShowMessage,
 * androidBillingPurchase, showRateDialog and askExit only post a Message whose what code picks the
 * dialog kind. showDialog then builds that dialog, and its button listeners switch on the same
 * code to write rating flags, start a purchase, open a URL or move the task to the back. init must
 * run before the other methods, because the context, handler and billing object are set only
 * there.
 */
package com.welnozo.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("ParserError")
public class AppServices {

	/**
	 * These are the Message.what codes. handleMessage sends all five to showDialog, and
	 * showDialog's listeners switch on them again, so the SHOW_DIALOG and OPEN_URL codes both
	 * reach the default branches.
	 */
	private static final int HANDLER_RATE_DIALOG = 2;
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_SHOW_DIALOG_FOR_INAPP = 3;
	private static final int HANDLER_SHOW_DIALOG_OPEN_URL = 4;
	private static final int HANDLER_ASK_EXIT = 5;

	private static Cocos2dxGLSurfaceView mGLView;
	/**
	 * This is cast to Activity in the exit dialog and to Cocos2dxActivity in getBundleVersion, so
	 * those paths need init to receive an activity.
	 */
	private static Context mContext;

	// handler for shots dialog
	private static Handler handler;

	/**
	 * Activity results are only forwarded to billing. This always returns false, so the caller
	 * never learns whether billing consumed the result.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (billingAndroid != null) {
			billingAndroid.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	public static void onStart() {

	}

	public static void onStop() {

	}

	/**
	 * Must run once, early, on the thread that should build dialogs. Every other method here reads
	 * the fields and handler it sets.
	 */
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {

		mGLView = glView;
		mContext = context;

		// GameAnalytics is started first, so design events logged by the wrappers started below
		// are not dropped by its initialized check.
		GameAnalyticsWrapper.init(mContext, mGLView);

		// init handler for shots dialog
		handler = new Handler() {
			// A Handler created with no Looper argument binds to the thread that called init, so
			// dialogs are built there even when the game requests them from its own thread.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_SHOW_DIALOG:
				case HANDLER_RATE_DIALOG:
				case HANDLER_SHOW_DIALOG_FOR_INAPP:
				case HANDLER_SHOW_DIALOG_OPEN_URL:
				case HANDLER_ASK_EXIT:
					showDialog((DialogMessage) msg.obj, msg.what);
					break;
				}
			}
		};

		// Billing is created only once, so a repeated init keeps the existing instance and its
		// state.
		if (billingAndroid == null)
			billingAndroid = new BillingAndroid(context);
		
		Facebook.init(mContext, mGLView);
		GooglePlayServices.init(mContext, mGLView);
		AdsBanner.init(mContext, mGLView);
		Downloader.init(mContext, mGLView);
		UnityAdsWrapper.init(mContext, mGLView);
		
		// This only records the context. The ad SDK itself starts later, when fairbidInitialize is
		// called.
		FairBidWrapper.init(mContext, mGLView);
		MogaController.init(context, glView);
	}

	public static void onCreate() {

	}
	
	public static void onDestroy() {

	}
	
	public static boolean isAmazon()
	{
		return false;
	}
	
	public static boolean isASB()
	{
		return false;
	}
	
	public static boolean isSamsung()
	{
		return false;
	}


	// *****************************************************************************************************************************
	// In-App Billing
	// *****************************************************************************************************************************

	private static BillingAndroid billingAndroid = null;

	/**
	 * billingAndroid is set only in init, so this and the other billing calls below assume init
	 * has already run.
	 */
	public static boolean androidBillingIsSupported() {
		return billingAndroid.isBillingSupported();
	}

	@SuppressLint("ParserError")
	public static void androidBillingPurchase(String headline, String description,
			String identifier) {
		// With both texts present, the user is asked first. The identifier travels in the dialog's
		// url field, which the positive button passes to purchaseProduct. The negative button
		// reports state 0 and error 0 back to native code. Otherwise the purchase starts at once.
		if (headline.length() > 0 && description.length() > 0) {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG_FOR_INAPP;

			msg.obj = new DialogMessage(headline, description, "Yes",
					"No, thanks", null, identifier);

			handler.sendMessage(msg);
		} else {
			billingAndroid.purchaseProduct(identifier);
		}
	}

	@SuppressLint("ParserError")
	public static void androidBillingMarkConsumable(String identifier) {
		billingAndroid.MarkConsumable(identifier);
	}
	
	@SuppressLint("ParserError")
	public static void androidBillingRegisterProduct(String identifier) {
		billingAndroid.RegisterProduct(identifier);
	}

	/**
	 * Passes true to billing's restore on every call from the game.
	 */
	public static void restorePurchases() {
		billingAndroid.restorePurchases(true);
	}

	/**
	 * These are implemented in the game's native library and called from the billing code to
	 * report results.
	 */
	public static native void androidBillingNotifyPurchase(String identifier,
			int state, int errorCode);

	public static native void androidBillingNotifyRestore();

	public static native void androidBillingNotifySKUDetails(String identifier,
			String description);

	// **********************************************************************************************************************************
	// Simple MessageBox
	// **********************************************************************************************************************************

	public static void androidShowMessage(String headline, String description,
			String buttonTitle, int isNotification) {
		// A non-zero flag uses the constructor variant that marks the message as a notification.
		// showDialog then shows only the description as a long Toast and ignores the title and
		// button.
		if (isNotification != 0) {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(headline, description, buttonTitle,
					null, null, null, true);
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(headline, description, buttonTitle,
					null, null, null);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Any failure, such as a null or malformed url or no app to handle ACTION_VIEW, is caught and
	 * ignored, so callers get no error.
	 */
	public static void openURL(String url) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			mContext.startActivity(i);
		} catch (Exception ex) {

		}
	}

	// **********************************************************************************************************************************
	// Alert View
	// **********************************************************************************************************************************
	private static void showDialog(final DialogMessage obj, final int type) {
		// For notification messages, the title and button texts are dropped and only obj.msg is
		// shown.
		if (obj.isNotification) {
			CharSequence text = obj.msg;
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(mContext, text, duration);
			toast.show();

		} else
			new AlertDialog.Builder(mContext)
					.setTitle(obj.title)
					.setMessage(obj.msg)
					.setPositiveButton(obj.buttonOk,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// positive button: rate, purchase, exit
									// or open the URL, depending on dialog type
									switch (type) {
									// Setting rated after opening the store makes showRatingAlert
									// return early on every later call.
									case HANDLER_RATE_DIALOG:
										openURL(obj.url);
										SharedPreferences prefs = mContext
												.getSharedPreferences(
														"apprater",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putBoolean("rated", true);
										editor.commit();
										break;
									case HANDLER_SHOW_DIALOG_FOR_INAPP:
										billingAndroid
												.purchaseProduct(obj.url);
										break;
									case HANDLER_ASK_EXIT:
										((Activity) mContext).moveTaskToBack(true);
										break;

									// This is reached by plain message boxes and URL boxes. A
									// plain message box carries no url, and any error from opening
									// it is swallowed inside openURL.
									default:
										openURL(obj.url);
										break;
									}

								}
							})
					.setNegativeButton(obj.buttonCancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									switch (type) {
									// Setting dontshowagain stops the rating prompt for good, just
									// as rated does.
									case HANDLER_RATE_DIALOG:
										SharedPreferences prefs = mContext
												.getSharedPreferences(
														"apprater",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putBoolean("dontshowagain", true);
										editor.commit();
										break;
									// A declined purchase still produces a purchase callback for
									// the identifier, so the game is told the prompt closed with
									// state and error code both 0.
									case HANDLER_SHOW_DIALOG_FOR_INAPP:
										androidBillingNotifyPurchase(obj.url,
												0, 0);
										break;
									case HANDLER_ASK_EXIT:
										// do nothing
										break;
									default:
										// do nothing
										break;
									}
								}
							})
					.setNeutralButton(obj.buttonNeutral,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (type) {
									// Resetting launch_count restarts the countdown. With counter
									// 5, the dialog returns on the fifth showRatingAlert call
									// after the reset.
									case HANDLER_RATE_DIALOG:
										SharedPreferences prefs = mContext
												.getSharedPreferences(
														"apprater",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putLong("launch_count", 0);
										editor.commit();
										break;
									default:
										// do nothing
										break;
									}
								}
							}).create().show();
	}

	/**
	 * The confirm button opens url through showDialog's default branch, and the cancel button does
	 * nothing.
	 */
	public static void openURLMessageBox(String headline, String description,
			String confirmButton, String cancelButton, String url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG_OPEN_URL;
		msg.obj = new DialogMessage(headline, description, confirmButton,
				cancelButton, null, url);
		handler.sendMessage(msg);
	}

	/**
	 * Only the controller wrapper receives resume and pause; the other wrappers get no lifecycle
	 * forwarding from here.
	 */
	public static void onResume() {
		MogaController.onResume();
	}

	public static void onPause() {
		MogaController.onPause();
	}


	// *********************************************************************************
	// * Facebook
	// *********************************************************************************

	public static boolean androidFacebookCheckForWelnozoLike() {
		return Facebook.checkForWelnozoLike();
	}

	/**
	 * Each call while neither flag is set adds one launch and posts the dialog once the count
	 * reaches counter. With counter 3 and a stored count of 1, the count becomes 2 and nothing is
	 * shown. The next call makes it 3 and shows the dialog, and every later call shows it again
	 * until a button sets a flag or resets the count.
	 */
	public static void showRatingAlert(String message, String rateUrl,
			int counter) {

		SharedPreferences prefs = mContext.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		if ((prefs.getBoolean("dontshowagain", false))
				|| (prefs.getBoolean("rated", false))) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		if (launch_count >= counter) {
			showRateDialog(editor, message, rateUrl);
		}

		// Commit runs even when the dialog is posted, so the incremented count is saved in both
		// cases.
		editor.commit();
	}

	/**
	 * appName is used in the title, the body and the positive label. The neutral "Remind me later"
	 * button resets the launch count rather than setting a flag.
	 */
	public static void showRateDialog(final SharedPreferences.Editor editor,
			final String appName, final String rateUrl) {

		Message msg = new Message();
		msg.what = HANDLER_RATE_DIALOG;
		msg.obj = new DialogMessage("Rate " + appName, "If you enjoy using "
				+ appName + ", please take a moment to rate it. "
				+ "Thanks for your support!", "Rate " + appName, "No, thanks",
				"Remind me later", rateUrl);
		handler.sendMessage(msg);
	}

	/**
	 * No url is passed. Yes sends the task to the background with moveTaskToBack instead of
	 * finishing the activity, and No has no effect.
	 */
	public static void askExit(String appName) {
		Message msg = new Message();
		msg.what = HANDLER_ASK_EXIT;
		msg.obj = new DialogMessage("Confirm Exit", "Are you sure you want to exit "
				+ appName + "?", "Yes", "No", null, null);
		handler.sendMessage(msg);
	}
	
	
	///////Callbacks  for interstitials
	
	public static void willShowInterstitial() {
		// FairBid's listeners call this from inside queueEvent, so the native hook runs on the GL
		// thread.
		nativeWillShowInterstitial();
	}
	
	public static native boolean nativeWillShowInterstitial();
	public static native boolean isLite();

	//misc functions
	public static void playVideo(String url) {
		// Unlike openURL, this has no catch, so an invalid url or a missing handler app throws to
		// the caller.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	public static String getCountryCode() {
    	// Only a null result falls back to "US". Any other value is returned as the locale reports
    	// it.
    	String cc = Locale.getDefault().getCountry();
    	if (cc == null) return "US";
    	return cc;     
	}
	
	public static boolean isPackageInstalled(String packagename) {
	    PackageManager pm = mContext.getPackageManager();
	    try {
	        // Installation is detected by the lookup throwing NameNotFoundException. The
	        // GET_ACTIVITIES flag only affects what the unused PackageInfo would contain.
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	public static String getBundleVersion()
	{
		// This cast requires init to have received the Cocos2dx activity.
		Cocos2dxActivity context = (Cocos2dxActivity)mContext;
		
		  String version = "0.0"; 
		  try {
			  PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			  Log.d("VERSION", "Version is "+pInfo.versionName);
			  version = pInfo.versionName;
		  } catch (Exception e) {
		  }
		  // "0.0" is returned when the package lookup throws. Otherwise the result is the manifest
		  // versionName.
		  return version;
	}
}
