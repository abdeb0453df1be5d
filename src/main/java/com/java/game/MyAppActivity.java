/*
 * Game activity that stores itself statically for JsbFunction and shows the splash at creation. It
 * builds a translucent GL surface and forwards the back key to the script side.
 */
package com.java.game;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos.game.base.BaseGameActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyAppActivity extends BaseGameActivity {
	/**
	 * This is null until onCreate runs.
	 */
	private static Cocos2dxActivity activity;

	public static Cocos2dxActivity getActivity() {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getGLSurfaceView().setZOrderOnTop(true);
		this.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// It is assigned before showSplash, which reads it through getActivity.
		activity = this;
		
		JsbFunction.showSplash();

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		super.onCreateView();
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// 8-bit RGBA channels, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		glSurfaceView.setZOrderMediaOverlay(true);
		return glSurfaceView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Runs on the GL thread that owns the script engine. Returning true stops the default
			// back handling.
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("FNative.onKeyDown()");
				}
			});
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
