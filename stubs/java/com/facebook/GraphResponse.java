// Stand-in for the Facebook SDK's Graph API response: it holds no JSON object.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	public JSONObject getJSONObject() {
		return null;
	}
}
