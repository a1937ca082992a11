// Stand-in for the FairBid ad SDK's user settings: it keeps the GDPR consent.
package com.fyber.fairbid.user;

import android.content.Context;

public class UserInfo {
	private static boolean gdprConsent;

	public static void setGdprConsent(boolean consent, Context context) {
		gdprConsent = consent;
	}

	public static boolean getGdprConsent() {
		return gdprConsent;
	}
}
