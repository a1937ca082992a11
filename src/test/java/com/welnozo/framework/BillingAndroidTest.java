/*
 * Drives the billing path from AppServices through BillingAndroid to the store classes and back to
 * native, reading each report as one native-call line. A report reads
 * androidBillingNotifyPurchase(product, state, response), where state 1 is purchased and 0 is not.
 * The store declines purchases unless InAppBillingService.paid is set, and storeAnswers plays the
 * purchase screen by hand.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class BillingAndroidTest extends GameTest {

	/**
	 * Store state is static and so outlives a test; owned is cleared by reflection because it is
	 * package-private to the billing package.
	 */
	@After
	public void unpaidStore() {
		InAppBillingService.paid = false;
		ReflectionHelpers.<Set<String>>getStaticField(InAppBillingService.class, "owned").clear();
	}

	/** Plays Android's part: opens the purchase screen the game started and hands its answer back. */
	private void storeAnswers() {
		// Builds the purchase screen from the intent the game started for a result, so that it
		// decides its answer in onCreate, then delivers that answer to the game activity's
		// onActivityResult.
		ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(PurchaseActivity.class, buy.intent).create().get();
		shadowOf(activity).receiveResult(buy.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private void clickDialog(int button) {
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void registerAndConfirmedPurchaseThatTheStoreDeclines() throws Exception {
		assertTrue(AppServices.androidBillingIsSupported());
		// Registering asks the store for the description, which is the product id here, hence the
		// line SKUDetails(gems, gems).
		AppServices.androidBillingRegisterProduct("gems");

		// Declining the confirmation reports not purchased with response 0; confirming opens the
		// purchase screen, which, unpaid, answers canceled, reported with RESULT_USER_CANCELED.
		AppServices.androidBillingPurchase("Gems", "Buy 100 gems?", "gems");
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		AppServices.androidBillingPurchase("Gems", "Buy 100 gems?", "gems");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		storeAnswers();

		assertEquals("androidBillingNotifySKUDetails(gems, gems)\n"
				+ "androidBillingNotifyPurchase(gems, 0, 0)\n"
				+ "androidBillingNotifyPurchase(gems, 0, " + InAppBillingService.RESULT_USER_CANCELED + ")\n",
				nativeCalls());
	}

	@Test
	public void emptyHeadlineBuysAtOnceAndUnknownProductsFail() throws Exception {
		AppServices.androidBillingRegisterProduct("gems");
		// An empty headline and message skip the dialog and start the purchase screen at once.
		AppServices.androidBillingPurchase("", "", "gems");
		assertEquals(PurchaseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// An unregistered product is unknown to the store, so getBuyIntent fails and the failure
		// is reported at once with RESULT_ITEM_UNAVAILABLE.
		AppServices.androidBillingPurchase("", "", "unregistered");
		assertTrue(nativeCalls().endsWith("androidBillingNotifyPurchase(unregistered, 0, "
				+ InAppBillingService.RESULT_ITEM_UNAVAILABLE + ")\n"));
	}

	@Test
	public void restoreWithNothingOwned() throws Exception {
		// Nothing is owned, so the only report is the end of the restore.
		AppServices.restorePurchases();
		assertEquals("androidBillingNotifyRestore()\n", nativeCalls());
	}

	@Test
	public void paidPurchasesAreReportedAndConsumablesConsumed() throws Exception {
		// With paid set, each purchase screen marks its product as owned.
		InAppBillingService.paid = true;
		AppServices.androidBillingRegisterProduct("gems");
		AppServices.androidBillingRegisterProduct("noads");
		// Expected trace: gems is reported and then consumed, so the restore finds only noads and
		// reports it a second time before the restore ends.
		AppServices.androidBillingMarkConsumable("gems");
		AppServices.androidBillingPurchase("", "", "gems");
		storeAnswers();
		AppServices.androidBillingPurchase("", "", "noads");
		storeAnswers();
		AppServices.restorePurchases();

		assertTrue(nativeCalls().endsWith("androidBillingNotifyPurchase(gems, 1, 0)\n"
				+ "androidBillingNotifyPurchase(noads, 1, 0)\n"
				+ "androidBillingNotifyPurchase(noads, 1, 0)\n"
				+ "androidBillingNotifyRestore()\n"));
	}
}
