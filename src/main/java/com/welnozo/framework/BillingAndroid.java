package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.HashSet;
import java.util.Set;

/**
 * Talks to the Play Store's in-app billing and reports to native through AppServices. The store's
 * purchase screen answers through onActivityResult, so the context must be the Activity that
 * AppServices forwards its results from.
 */
public class BillingAndroid {
	static final int PURCHASE_STATE_NOT_PURCHASED = 0;
	static final int PURCHASE_STATE_PURCHASED = 1;
	private static final int REQUEST_PURCHASE = 10001;

	private final Context mContext;
	private final Set<String> consumables = new HashSet<String>();
	// The product whose purchase screen is open; its answer need not name it.
	private String pendingProduct;

	public BillingAndroid(Context context) {
		mContext = context;
	}

	public boolean isBillingSupported() {
		return InAppBillingService.isBillingSupported(mContext.getPackageName()) == InAppBillingService.RESULT_OK;
	}

	public void RegisterProduct(String identifier) {
		String description = InAppBillingService.getSkuDescription(mContext.getPackageName(), identifier);
		AppServices.androidBillingNotifySKUDetails(identifier, description);
	}

	/** A purchase of this product is consumed once reported, so that it can be bought again. */
	public void MarkConsumable(String identifier) {
		consumables.add(identifier);
	}

	/** Opens the store's purchase screen, or reports the store's error when it has none to show. */
	public void purchaseProduct(String identifier) {
		Bundle buy = InAppBillingService.getBuyIntent(mContext, identifier);
		int response = buy.getInt(InAppBillingService.RESPONSE_CODE);
		if (response != InAppBillingService.RESULT_OK) {
			AppServices.androidBillingNotifyPurchase(identifier, PURCHASE_STATE_NOT_PURCHASED, response);
			return;
		}
		pendingProduct = identifier;
		((Activity) mContext).startActivityForResult(
				(Intent) buy.getParcelable(InAppBillingService.BUY_INTENT), REQUEST_PURCHASE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE)
			return;
		int response = data == null ? InAppBillingService.RESULT_USER_CANCELED
				: data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_USER_CANCELED);
		if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK)
			purchased(pendingProduct);
		else
			AppServices.androidBillingNotifyPurchase(pendingProduct, PURCHASE_STATE_NOT_PURCHASED, response);
		pendingProduct = null;
	}

	/** Reports each product that the store says is owned, then, when asked, that the restore ended. */
	public void restorePurchases(boolean notifyRestore) {
		for (String identifier : InAppBillingService.getPurchases(mContext.getPackageName()))
			purchased(identifier);
		if (notifyRestore)
			AppServices.androidBillingNotifyRestore();
	}

	private void purchased(String identifier) {
		AppServices.androidBillingNotifyPurchase(identifier, PURCHASE_STATE_PURCHASED,
				InAppBillingService.RESULT_OK);
		if (consumables.contains(identifier))
			InAppBillingService.consumePurchase(mContext.getPackageName(), identifier);
	}
}
