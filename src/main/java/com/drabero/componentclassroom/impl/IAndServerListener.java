/*
 * Receives server status; ServerManager passes serverStar an http URL on port 8089.
 */
package com.drabero.componentclassroom.impl;

public interface IAndServerListener {
    void serverStar(String url);

    void serverError();

    void serverStop();
}
