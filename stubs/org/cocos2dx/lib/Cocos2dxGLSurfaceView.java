// Stand-in for the Cocos2d-x engine's GL view: it draws nothing, and runs what is queued for the GL
// thread on the UI thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        post(r);
    }
}
