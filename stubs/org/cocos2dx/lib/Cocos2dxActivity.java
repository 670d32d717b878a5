package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the cocos2d-x engine's activity: a FrameLayout holding a GL view with no
 * renderer, and the engine's writable path set to the activity's files dir.
 */
public class Cocos2dxActivity extends Activity {
	public static GLSurfaceView mGLSurfaceView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		// Unlike the engine, no renderer or native library is set up.
		mGLSurfaceView = new GLSurfaceView(this);
		frameLayout.addView(mGLSurfaceView);
		setContentView(frameLayout);
		Cocos2dxHelper.init(this);
	}
}
