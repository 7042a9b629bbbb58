// Stand-in for JPush (cn.jiguang.sdk:jpush), not the vendor's code: the receiver apps subclass for push events. No push server is
// reached here, so nothing is broadcast to it; the default callbacks do nothing and getNotification builds a plain notification.
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, NotificationMessage message) {
        if (context == null) {
            return new Notification();
        }
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}
