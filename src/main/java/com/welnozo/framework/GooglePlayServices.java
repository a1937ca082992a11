/*
 * Keeps, in static fields, the context and GL view from the latest init call.
 */
package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GooglePlayServices {
	private static Cocos2dxGLSurfaceView mGLView;
	private static Context mContext;

	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		mContext = context;
		mGLView = glView;
	}
}
