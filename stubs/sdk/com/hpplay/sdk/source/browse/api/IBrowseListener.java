/*
 * Stand-in for the Lebo screen cast SDK (not served): the receivers a search found.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** The search found receivers (the list may be empty). */
    int BROWSE_SUCCESS = 1;
    /** The search ended without finding any receiver. */
    int BROWSE_TIMEOUT = 3;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
