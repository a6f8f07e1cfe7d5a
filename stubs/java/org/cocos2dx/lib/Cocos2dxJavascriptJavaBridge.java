/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is not rebuilt here). No script
 * engine runs, so each script handed over is logged under the tag "cocos".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("cocos", script);
    }
}
