package com.velvoza.lance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class LaunchTest extends GameTest {
    @Test
    public void launchTellsNativeTheLanguageAndDeviceAndShowsTheGame() {
        launch();
        System.out.println(nativeMessages());
        assertTrue(nativeMessages().get(0).contains("\"function\":\"setLanguage\",\"language\":\"en_us\""));
        assertTrue(nativeMessages().get(1).contains("\"function\":\"setDeviceInfo\""));
        ViewGroup content = window.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue((window.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
