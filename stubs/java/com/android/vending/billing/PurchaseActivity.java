// Stand-in for the Play Store's purchase screen: it answers at once, through the caller's
// onActivityResult, whether the purchase went through.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String productId = getIntent().getStringExtra(InAppBillingService.PRODUCT_ID);
		if (InAppBillingService.paid) {
			InAppBillingService.owned.add(productId);
			setResult(RESULT_OK, new Intent().putExtra(InAppBillingService.RESPONSE_CODE,
					InAppBillingService.RESULT_OK));
		} else {
			setResult(RESULT_CANCELED, new Intent().putExtra(InAppBillingService.RESPONSE_CODE,
					InAppBillingService.RESULT_USER_CANCELED));
		}
		finish();
	}
}
