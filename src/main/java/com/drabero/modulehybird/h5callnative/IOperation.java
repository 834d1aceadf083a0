/*
 * Contract for handlers of web-page actions: each receives the host fragment and the page's string
 * parameters, and may throw any exception.
 */
package com.drabero.modulehybird.h5callnative;

import com.drabero.modulehybird.webview.BaseWebFragment;

import java.util.Map;

public interface IOperation {
    void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception;
}
