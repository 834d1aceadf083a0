package com.drabero.commonlib.basewebview.route;

/**
 * Extra names of the web page route: the page's address, the page that opened it, whether it is a
 * first study, and one free parameter.
 */
public enum RouteKeys {
    URL,
    FROMPAGE,
    ISFIRSTSTUDY,
    OTHERPARAM
}
