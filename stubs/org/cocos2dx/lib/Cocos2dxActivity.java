/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not rebuilt here): it only lays out the
 * view that the game's activity makes, so that the activity's own views have a frame to go in.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	public static FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(onCreateView());
		setContentView(mFrameLayout);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
