/*
 * Stand-in for the JPush push SDK (not served): the service the app declares for the SDK's
 * long connection. There is no push connection here: started, it announces the device's
 * registration id to the app's push receiver, as the SDK does once registered, and stops.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent(JPushMessageReceiver.ACTION_REGISTRATION_ID).setPackage(getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, JPushInterface.getRegistrationID(this)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
