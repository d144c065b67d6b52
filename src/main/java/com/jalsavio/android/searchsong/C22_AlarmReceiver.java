/*
 * Broadcast receiver that, when a stored preference reads "Y", posts a notification that opens
 * MainActivity and records the same time one day later. onReceive first saves the incoming context
 * in a field, and both posting methods depend on it. Devices up to API 25 get a compat
 * notification with the default sound. Newer ones register a high-importance channel, attach a
 * large icon and play a bundled sound through a static MediaPlayer. Both paths use notification id
 * 0, so each post replaces the previous one.
 */
package com.jalsavio.android.searchsong;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import common.Utils2;

public class C22_AlarmReceiver extends BroadcastReceiver {

    Dialog msgDialog;
    /**
     * Set in onReceive before either posting method runs; calling showNotiN or showNotiO on a
     * fresh receiver would find it null.
     */
    Context contextR;
    public static MediaPlayer player=null; //노래

    @Override
    public void onReceive(Context context, Intent intent) {

        contextR = context;

        //알람 사용 여부 확인
        String alramyn = Utils2.getStringFromPreferences(context,"pref", "alarmyn");
        // Any value other than "Y" suppresses the notification entirely, and the next-notify time
        // is then not written either.
        if(alramyn.equals("Y")) {
            //알람 사용이면
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                //오레오보다 낮은폰(노티채널없는)
                showNotiN();
            } else {
                //오레오 이상 폰(노티채널있는)
                Log.e("check","C22_AlarmReceiver 왔어(오레오)~~~");
                showNotiO();
            }
        }else{
            Log.e("check","알람미체크로 알람없음~");
        }
    }

    //오레오 미만 폰(채널없는)
    public void showNotiN() {
        NotificationManager manager = (NotificationManager) contextR.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(contextR, MainActivity.class); //인텐트 생성
        // SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task and clears the
        // activities above it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingI = PendingIntent.getActivity(contextR, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(contextR);
        builder.setSmallIcon(R.mipmap.icon50);

        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .setTicker("{노래방책 번호찾기!}")
                .setContentTitle("노래방번호찾기 알림") //알림 제목
                .setContentText("새로운 노래방음악 확인하세요") //알림 내용
                .setContentInfo("노래방책 번호찾기") //알림 부 내용
                .setContentIntent(pendingI);

        if (manager != null) {
            // 노티피케이션 동작시킴
            manager.notify(0, builder.build());
            // The stored value is the current time plus one calendar day in milliseconds, so a
            // post at 21:00 stores 21:00 the next day; this class only writes it.
            Calendar nextNotifyTime = Calendar.getInstance();
            nextNotifyTime.add(Calendar.DATE, 1);
            //  Preference에 설정한 값 저장
            SharedPreferences.Editor editor = contextR.getSharedPreferences("daily alarm", Context.MODE_PRIVATE).edit();
            editor.putLong("nextNotifyTime", nextNotifyTime.getTimeInMillis());
            editor.apply();
        }
    }


    //오레오버전
    public void showNotiO() {

        NotificationManager manager = (NotificationManager) contextR.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(contextR, MainActivity.class);

        PendingIntent pendingI = PendingIntent.getActivity(contextR, 0, notificationIntent, 0);
        Notification.Builder builder = null;
        String Noti_Channel_ID = "Noti";
        String Noti_Channel_Group_ID = "Noti_Group";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The second argument becomes the channel's user-visible name; IMPORTANCE_HIGH lets posts
        // on this channel make sound and appear as heads-up notifications.
        NotificationChannel notificationChannel = new NotificationChannel(Noti_Channel_ID, Noti_Channel_Group_ID, importance);

        // The channel is registered only when no channel with this id exists yet.
        if (manager.getNotificationChannel(Noti_Channel_ID)!= null){
            Log.e("check","채널존재..");
        }else{
            manager.createNotificationChannel(notificationChannel);
        }

        manager.createNotificationChannel(notificationChannel);
        Drawable img = contextR.getResources().getDrawable( R.drawable.icon6_100 );
        // The cast requires the resource to be a bitmap drawable; a vector or other drawable type
        // would throw ClassCastException here.
        Bitmap icon_100_bit = ((BitmapDrawable)img).getBitmap();
        builder = new Notification.Builder(contextR, Noti_Channel_ID);
        builder.setSmallIcon(R.mipmap.icon50)
                .setLargeIcon(icon_100_bit)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker("{노래방 번호찾기}")
                .setContentTitle("노래방 번호찾기")
                .setContentText("금일 새로운 노래를 확인하세요")
                .setContentInfo("노래방 번호찾기")
                .setContentIntent(pendingI);
        // Kept in a public static field, so the playing sound outlives this receiver and any class
        // can reach it. Each player releases itself once the sound has played to its end.
        player = MediaPlayer.create(contextR, R.raw.complete);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();

        if (manager != null) {
            // 노티피케이션 동작시킴
            manager.notify(0, builder.build());
            Calendar nextNotifyTime = Calendar.getInstance();
            nextNotifyTime.add(Calendar.DATE, 1);
            //  Preference에 설정한 값 저장
            SharedPreferences.Editor editor = contextR.getSharedPreferences("daily alarm", Context.MODE_PRIVATE).edit();
            editor.putLong("nextNotifyTime", nextNotifyTime.getTimeInMillis());
            editor.apply();
        }
    }
}
