package com.welrelix.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessagingService
import com.welrelix.R
import com.welrelix.activity.HandleNotifyActivity

import d.h.b.l_2

import e.d.b.u.s
import e.d.b.u.t

import app.ui.common.LoginPrefs
import app.main.common.getClassName
import app.main.common.log
import app.main.common.orDefaultString
import app.main.common.putPreference

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * A notification is posted only when messageData is non-empty. Otherwise the message is only
     * logged.
     */
    override fun e(remoteMessage: t) {
        log(
            tag = getClassName(this),
            msg = "FROM : ${remoteMessage.a_4.getString("from")}"
        )
        // Builds the notification part of the message lazily from its bundle
        if (remoteMessage.c == null && s.l(remoteMessage.a_4)) {
            remoteMessage.c = t.b(s(remoteMessage.a_4), null)
        }
        log(
            tag = getClassName(this),
            msg = "Message Notification : ${remoteMessage.c}"
        )
        val messageData = remoteMessage.a()
        if (messageData.isNotEmpty()) {
            log(
                tag = getClassName(this),
                msg = "Message data : ${remoteMessage.a()}"
            )
            // A missing title or body falls back through orDefaultString, so a notification is
            // still posted with partial data.
            val title = remoteMessage.a()["title"].orDefaultString()
            val body = remoteMessage.a()["body"].orDefaultString()
            val intent = Intent(this, HandleNotifyActivity::class.java)
            // If HandleNotifyActivity is already in the task, the activities above it are cleared
            // instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            // Must match the id of the channel created below, or the notification has no channel
            // on API 26+.
            val channelId = "com.turnzero.notification"
            val notificationBuilder = l_2(this, channelId)
            notificationBuilder.r.icon = R.drawable.ic_notification
            notificationBuilder.e(title)
            notificationBuilder.d(body)
            notificationBuilder.c(true)
            notificationBuilder.g(Settings.System.DEFAULT_NOTIFICATION_URI)
            notificationBuilder.f = pendingIntent
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. Creating one that already exists with
            // this id leaves its user settings as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.GREEN
                mNotificationManager.createNotificationChannel(channel)
            }
            // A fixed id means each new message replaces the previous notification rather than
            // adding another.
            val notificationId = 0
            mNotificationManager.notify(notificationId, notificationBuilder.a())
        }
    }

    override fun g(token: String) {
        log(
            tag = getClassName(this),
            msg = "FCM Token received"
        )
        // Stored under "fcmToken"; any reader must use the same key.
        LoginPrefs.myPref.putPreference("fcmToken", token)
    }
}
