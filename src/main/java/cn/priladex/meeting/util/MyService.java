/*
 * An unbindable service that keeps the app in the foreground with a minimum-importance
 * notification. onCreate builds the notification once, onStartCommand posts it with
 * startForeground, and onDestroy removes it. Tapping the notification opens MeetingActivity, and
 * the service's resources are read through the context that MultiLanguage.setLocal returns.
 */
package cn.priladex.meeting.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;

import com.github.jokar.multilanguages.library.MultiLanguage;

public class MyService extends Service {
    /**
     * Built in onCreate and reused by each onStartCommand, which for a started service always runs
     * after onCreate.
     */
    Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        Intent nfIntent = new Intent(this, MeetingActivity.class);
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()) //获取Builder对象
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏小ICON
                .setContentTitle(getResources().getString(R.string.app_name)) // 设置下拉列表里的标题
                .setContentText(getResources().getString(R.string.app_name) + "已切换至后台运行") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        // From Android O on, a notification without a channel is not shown, so the channel is
        // created and attached to the builder. Creating a channel again with the same id has no
        // further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("cn.priladex.meeting", "cn.priladex.meeting", NotificationManager.IMPORTANCE_MIN);
            //Set the notification content visibility or not
            channel.enableLights(false);
            channel.setShowBadge(false);
            // Together with IMPORTANCE_MIN, disabled lights and no badge, this hides the
            // notification on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("cn.priladex.meeting");
        }

        notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request. Posting again with the same id updates the existing
        // foreground notification and does not add a second one.
        startForeground(100,notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here means the getResources calls in onCreate read strings
        // through the context that MultiLanguage.setLocal returns.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
