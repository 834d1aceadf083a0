/*
 * Stand-in for the Lebo screen cast SDK (not served): connection to a receiver made or lost.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** Extra code of a connection: it carries a screen mirror. */
    int CONNECT_MIRROR = 1;
    /** The connection failed; the extra code tells why. */
    int CONNECT_ERROR_FAILED = 212010;
    /** Extra code: the receiver is not online. */
    int CONNECT_ERROR_IO = 212018;

    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
