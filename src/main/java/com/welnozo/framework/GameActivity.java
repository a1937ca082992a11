package com.welnozo.framework;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's main Activity: loads the game's native library, shows its GL view and hands both to
 * AppServices, which gets the Activity's lifecycle from then on.
 */
public class GameActivity extends Cocos2dxActivity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView glView = new Cocos2dxGLSurfaceView(this);
		setContentView(glView);
		AppServices.init(this, glView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppServices.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppServices.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppServices.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppServices.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppServices.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppServices.onActivityResult(requestCode, resultCode, data);
	}
}
