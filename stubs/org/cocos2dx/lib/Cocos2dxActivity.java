package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not in this repository: a plain Activity,
 * so that angryufo can be started and its calls run without the engine.
 */
public class Cocos2dxActivity extends Activity {
}
