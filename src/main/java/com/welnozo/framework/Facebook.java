package com.welnozo.framework;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;

public class Facebook {
	private static final String welnozoPageId = "YOUR_WELNOZO_PAGE_ID";
	private static Cocos2dxGLSurfaceView mGLView;
	private static Context mContext;

	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		mContext = context;
		mGLView = glView;
	}

	/**
	 * Asks Facebook whether the signed-in person likes the Welnozo page, and waits for the answer.
	 * With nobody signed in, or no answer, it is false.
	 */
	public static boolean checkForWelnozoLike() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null)
			return false;

		JSONObject answer = new GraphRequest(token, "me/likes/" + welnozoPageId).executeAndWait()
				.getJSONObject();
		if (answer == null)
			return false;
		JSONArray likedPages = answer.optJSONArray("data");
		return likedPages != null && likedPages.length() > 0;
	}
}
