// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView. No renderer runs here, so queueEvent
// runs each event at once, standing in for the GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable event) {
		event.run();
	}
}
