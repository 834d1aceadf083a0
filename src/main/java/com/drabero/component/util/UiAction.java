/*
 * Callback that receives a background result or the error that stopped it.
 */
package com.drabero.component.util;

public interface UiAction {
    void getResult(Object result, Throwable err);
}
