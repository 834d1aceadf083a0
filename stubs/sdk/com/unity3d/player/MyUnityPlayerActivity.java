/*
 * Stand-in for the Unity game engine screen (not served): a plain screen saying that the game
 * runs in the game engine, which is not part of this build. The engine starts its Java side here,
 * as the engine's screen does (GarreTix, the camera bridge's host).
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.garretix.engine.GarreTix;

public class MyUnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("游戏引擎为替身，此处不运行游戏");
        setContentView(text);
        GarreTix.initialize(this);
    }
}
