package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Starts the downloads that the game's native code asks for.
 */
public class Downloader {
	private static Cocos2dxGLSurfaceView mGLView;
	private static Context mContext;

	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		mContext = context;
		mGLView = glView;
	}

	/**
	 * Downloads url into the file at path, or into memory when path is null; DownloaderTask reports
	 * the result to native with classId.
	 */
	public static void downloadFile(String url, String path, long classId) {
		new DownloaderTask(mContext, mGLView, url, path, classId).execute();
	}
}
