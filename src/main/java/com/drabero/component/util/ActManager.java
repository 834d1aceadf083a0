package com.drabero.component.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow that registered themselves, so a later step can close
 * earlier ones by instance or by class.
 */
public class ActManager {
    private static final ActManager INSTANCE = new ActManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActManager Instance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Finishes the activity (if still open) and forgets it. */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            mActivities.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes and forgets every registered activity of that class. */
    public void popActivity(Class<?> clazz) {
        List<Activity> found = new ArrayList<>();
        synchronized (this) {
            Iterator<Activity> iterator = mActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().equals(clazz)) {
                    found.add(activity);
                    iterator.remove();
                }
            }
        }
        for (Activity activity : found) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
