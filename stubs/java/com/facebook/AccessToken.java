// Stand-in for the Facebook SDK's sign-in (a sign-in service, not rebuilt here): nobody can sign
// in, so there is never a current access token.
package com.facebook;

public class AccessToken {
	private static AccessToken currentAccessToken;

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}
}
