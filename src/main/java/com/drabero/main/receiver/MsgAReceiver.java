/*
 * Stores the "sharedata" string extra of each received broadcast in a static field, replacing the
 * previous value, which starts as "3".
 */
package com.drabero.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgAReceiver extends BroadcastReceiver {
    public static String unitytype = "3";

    @Override
    public void onReceive(Context context, Intent intent) {
        unitytype = intent.getStringExtra("sharedata");
    }
}
