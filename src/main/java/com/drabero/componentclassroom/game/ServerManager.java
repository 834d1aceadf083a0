/*
 * Relays the status of a background service to an Activity through one app-internal broadcast
 * action. The static onServerStart, onServerError and onServerStop methods pack a command code and
 * an optional message into an Intent, limited to the sending app's package. An instance registered
 * with register() receives those broadcasts in onReceive and forwards each one to the
 * IAndServerListener given to setIAndServerListener. The instance also starts and stops
 * CoreService with an Intent built once in the constructor. Call register() before the service
 * reports and unRegister() before the Activity is destroyed, because the receiver is registered on
 * that Activity.
 */
package com.drabero.componentclassroom.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.impl.IAndServerListener;

/**
 * 服务状态广播接收器
 */
public class ServerManager extends BroadcastReceiver {
    private static final String CMD_KEY = "CMD_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    /**
     * The three command codes are distinct single bits, but onReceive matches them one at a time
     * in a switch, so they are never combined.
     */
    private static final int CMD_VALUE_START = 0x01;
    private static final int CMD_VALUE_ERROR = 0x02;
    private static final int CMD_VALUE_STOP = 0x04;
    /**
     * The sender's Intent and the receiver's IntentFilter both use this action, and onReceive
     * checks it again.
     */
    private static final String ACTION = "com.drabero.main.receiver";
    private Activity mActivity;
    private Intent mService;
    private IAndServerListener mIAndServerListener;

    /**
     * 设置监听
     *
     * @param iAndServerListener 监听回调
     * @return this
     */
    public ServerManager setIAndServerListener(IAndServerListener iAndServerListener) {
        mIAndServerListener = iAndServerListener;
        return this;
    }

    /**
     * Called from the service side; any Context works because only its package name and
     * sendBroadcast are used. The ip text travels in the MESSAGE_KEY extra.
     */
    public static void onServerStart(Context context, String ip) {
        sendBroadcast(context, CMD_VALUE_START, ip);
    }

    public static void onServerError(Context context, String error) {
        sendBroadcast(context, CMD_VALUE_ERROR, error);
    }

    public static void onServerStop(Context context) {
        sendBroadcast(context, CMD_VALUE_STOP);
    }

    /**
     * Used for stop, which carries no message, so MESSAGE_KEY is put as null.
     */
    private static void sendBroadcast(Context context, int cmd) {
        sendBroadcast(context, cmd, null);
    }

    private static void sendBroadcast(Context context, int cmd, String error) {
        Intent intent = new Intent(ACTION);
        // Limits delivery to receivers in the same app package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(CMD_KEY, cmd);
        intent.putExtra(MESSAGE_KEY, error);
        context.sendBroadcast(intent);
    }

    /**
     * The service Intent is built once here and reused by startServer and stopServer, so both
     * address the same CoreService component.
     */
    public ServerManager(Activity activity) {
        mActivity = activity;
        mService = new Intent(mActivity, CoreService.class);
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        // The registerReceiver overload that takes RECEIVER_NOT_EXPORTED exists from API 33 and
        // keeps other apps' broadcasts away from this receiver; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(this, filter);
        }
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered, so
     * call it once and only after register().
     */
    public void unRegister() {
        mActivity.unregisterReceiver(this);
    }

    public void startServer() {
        mActivity.startService(mService);
    }

    public void stopServer() {
        mActivity.stopService(mService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            // A missing command extra reads as 0, which matches no case, so that broadcast is
            // ignored.
            int cmd = intent.getIntExtra(CMD_KEY, 0);
            switch (cmd) {
                case CMD_VALUE_START: {
                    String ip = intent.getStringExtra(MESSAGE_KEY);
                    // The listener is optional; without one, only the log line runs.
                    if (mIAndServerListener != null) {
                        mIAndServerListener.serverStar("http://" + ip + ":" + 8089);
                    }
                    LoggerUtil.e("msb", "服务已打开:" + ip);
                }
                break;
                case CMD_VALUE_ERROR:
                    if (mIAndServerListener != null) {
                        mIAndServerListener.serverError();
                    }
                    LoggerUtil.e("msb", "服务异常=" + intent.getStringExtra(MESSAGE_KEY));
                    break;
                case CMD_VALUE_STOP:
                    if (mIAndServerListener != null) {
                        mIAndServerListener.serverStop();
                    }
                    LoggerUtil.e("msb", "关闭服务");
                    break;
            }
        }
    }
}
