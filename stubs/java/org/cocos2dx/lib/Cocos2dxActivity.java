/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not in any registry): a plain
 * Activity whose content is the GL view that onCreateView() makes. No renderer, no native engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
