/*
 * Stand-in for the game engine's Java side (the engine behind cn.garretix.engine, not served):
 * it keeps the activity the engine was started in, which its camera bridge asks for.
 */
package cn.garretix.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class GarreTix {
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    /** Called by the engine's screen when the engine starts in it. */
    public static void initialize(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getInitializeActivity() {
        return sActivity;
    }
}
