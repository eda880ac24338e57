/*
 * Stand-in for cocos2d-x's Cocos2dxActivity: the engine is not part of this build. It only shows
 * the view that onCreateView() returns, as the engine's activity does.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    /**
     * Unlike cocos2d-x, loads no engine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
