/*
 * Receives Firebase Cloud Messaging callbacks. It turns incoming data messages into a local
 * notification that opens HandleNotifyActivity, and it saves refreshed tokens to the login
 * preferences. A notification is built only when the message carries a non-empty data map. Its
 * title and body come from that map's "title" and "body" keys, and orDefaultString supplies the
 * value when a key is missing.
 */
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

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

import app.ui.common.LoginPrefs
import app.ui.common.getClassName
import app.ui.common.log
import app.ui.common.orDefaultString
import app.ui.common.set

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log(
            tag = getClassName(),
            msg = "FROM : ${remoteMessage.from}"
        )
        log(
            tag = getClassName(),
            msg = "Message Notification : ${remoteMessage.notification}"
        )
        val messageData = remoteMessage.data
        // A message with only a notification payload and no data is logged here but produces no
        // notification from this code.
        if (messageData.isNotEmpty()) {
            log(
                tag = getClassName(),
                msg = "Message data : ${remoteMessage.data}"
            )
            val title = remoteMessage.data["title"].orDefaultString()
            val body = remoteMessage.data["body"].orDefaultString()
            val intent = Intent(this, HandleNotifyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // With request code 0 and FLAG_ONE_SHOT, the PendingIntent can be sent only once.
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            // The builder and the channel created below share this id, so notifications posted on
            // Android O and later land in that channel.
            val channelId = "com.turnzero.notification"
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(body)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            notificationBuilder.setContentIntent(pendingIntent)
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O on. Creating a channel with an id
            // that already exists does not add a second one, so running this for every message
            // leaves a single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.GREEN
                mNotificationManager.createNotificationChannel(channel)
            }
            // Because the id is fixed at 0, each new notification replaces the one already shown
            // instead of stacking beside it.
            val notificationId = 0
            mNotificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        log(
            tag = getClassName(),
            msg = "FCM Token received"
        )
        // The token is stored under the key "fcmToken" so that other code can read the latest
        // value later.
        LoginPrefs.myPref.set("fcmToken", token)
    }
}
