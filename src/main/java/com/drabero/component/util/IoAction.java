package com.drabero.component.util;

public interface IoAction {
    /**
     * ThreadUtils calls this on a background thread; its result goes to the UiAction on the main
     * thread.
     */
    Object run();
}
