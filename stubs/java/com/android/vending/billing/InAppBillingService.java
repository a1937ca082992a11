// Stand-in for the Play Store's in-app billing (a billing service, not rebuilt here). It answers
// unpaid: billing is supported, each product it is asked about becomes known, nothing is owned,
// and its purchase screen (PurchaseActivity) answers that the purchase did not go through. Only
// code among the tests sets paid.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String BUY_INTENT = "BUY_INTENT";
	public static final String PRODUCT_ID = "PRODUCT_ID";

	/** Whether a purchase goes through. */
	public static boolean paid = false;

	private static final Set<String> known = new HashSet<String>();
	static final Set<String> owned = new LinkedHashSet<String>();

	public static int isBillingSupported(String packageName) {
		return RESULT_OK;
	}

	/** Makes the product known and answers its description: the store has no catalogue here. */
	public static String getSkuDescription(String packageName, String productId) {
		known.add(productId);
		return productId;
	}

	/** RESPONSE_CODE, and BUY_INTENT, the purchase screen's intent, when the product can be bought. */
	public static Bundle getBuyIntent(Context context, String productId) {
		Bundle answer = new Bundle();
		if (!known.contains(productId)) {
			answer.putInt(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
		} else if (owned.contains(productId)) {
			answer.putInt(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
		} else {
			answer.putInt(RESPONSE_CODE, RESULT_OK);
			answer.putParcelable(BUY_INTENT,
					new Intent(context, PurchaseActivity.class).putExtra(PRODUCT_ID, productId));
		}
		return answer;
	}

	public static List<String> getPurchases(String packageName) {
		return new ArrayList<String>(owned);
	}

	public static int consumePurchase(String packageName, String productId) {
		return owned.remove(productId) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
