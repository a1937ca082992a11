package com.welnozo.framework;

import android.content.Context;

import com.bda.controller.Controller;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Drives the MOGA game controller. init must run before onResume and onPause.
 */
public class MogaController {
	private static Controller mController;

	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
		mController = Controller.getInstance(context);
		mController.init();
	}

	public static void onResume() {
		mController.onResume();
	}

	public static void onPause() {
		mController.onPause();
	}
}
