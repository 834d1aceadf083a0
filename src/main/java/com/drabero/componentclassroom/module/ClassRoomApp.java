package com.drabero.componentclassroom.module;

import com.drabero.component.base.BaseApp;

/**
 * The classroom module's application: the app's own, whose {@link #getApplication()} it shares.
 */
public class ClassRoomApp extends BaseApp {
}
