// Stand-in for the cocos2d-x engine's Cocos2dxActivity: an Activity that keeps whether the game's
// background music plays. The engine itself is not part of this project.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private boolean backgroundMusicPlaying = true;

	public void pauseBackgroundMusic() {
		backgroundMusicPlaying = false;
	}

	public void resumeBackgroundMusic() {
		backgroundMusicPlaying = true;
	}

	public boolean isBackgroundMusicPlaying() {
		return backgroundMusicPlaying;
	}
}
