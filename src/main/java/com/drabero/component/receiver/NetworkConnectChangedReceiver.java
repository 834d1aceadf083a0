package com.drabero.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drabero.component.constants.Constants;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.NetWorkUtil;

/**
 * Listens for connectivity broadcasts and posts whether the device is now online on the RxBus under
 * {@link Constants#NETCONNECTED}.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        RxBus.getDefault().post(Constants.NETCONNECTED, NetWorkUtil.isNetworkAvailable(context));
    }
}
