// Stand-in for the Facebook SDK's Graph API requests: Facebook cannot be reached here, so every
// request answers without a JSON object, as a failed request does.
package com.facebook;

public class GraphRequest {
	public GraphRequest(AccessToken accessToken, String graphPath) {
	}

	public GraphResponse executeAndWait() {
		return new GraphResponse();
	}
}
