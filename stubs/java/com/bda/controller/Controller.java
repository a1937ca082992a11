// Stand-in for the MOGA controller SDK (a device, not rebuilt here): the one controller keeps
// whether it is initialised and whether it is resumed.
package com.bda.controller;

import android.content.Context;

public class Controller {
	private static final Controller controller = new Controller();
	private boolean initialized;
	private boolean resumed;

	public static Controller getInstance(Context context) {
		return controller;
	}

	public boolean init() {
		initialized = true;
		return true;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isResumed() {
		return resumed;
	}
}
