/*
 * Handles Firebase Cloud Messaging events. New tokens are saved to SharedPreferences, and incoming
 * notification payloads are shown as a custom-layout notification that opens MainActivity.
 * onMessageReceived checks the "notify_enable" preference first. generateNotification then builds
 * the intent, the RemoteViews from getRemoteView and the channel before posting.
 */
package com.draranix.softexs.uitel

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R

const val channelId = "notification_channel_softexs"
const val channelName = "com.example.softexs"

class MyFirebaseMessagingService: FirebaseMessagingService() {

    companion object {
        /**
         * Assigned only in onNewToken; until then token reads null and writes are dropped.
         */
        var sharedPref: SharedPreferences? = null

        /**
         * Reads an empty string when the preferences exist but hold no token.
         */
        var token: String?
            get() = sharedPref?.getString("token", "")
            set(value) {
                sharedPref?.edit()?.putString("token",value)?.apply()
            }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        sharedPref = getSharedPreferences("sharedPref", MODE_PRIVATE)
        token = newToken
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationShared = getSharedPreferences("notification", MODE_PRIVATE)
        // Notifications stay on unless "notify_enable" was stored as false, and data-only messages
        // with no notification part show nothing.
        if(notificationShared.getBoolean("notify_enable", true)) {
            message.notification?.let { notify ->
                val image: String? = if(notify.imageUrl != null) "${notify.imageUrl}" else null
                // A null title or body becomes the text "null" through the templates.
                generateNotification("${notify.title}", "${notify.body}", image)
            }
        }
    }

    @SuppressLint("RemoteViewLayout")
    private fun getRemoteView(title: String, message: String, image: String?): RemoteViews {
        val remoteView = RemoteViews(
            packageName,
            R.layout.notification_layout
        )

        remoteView.setTextViewText(R.id.notification_title, title)
        remoteView.setTextViewText(R.id.notification_message, message)
        if (image != null)
            remoteView.setImageViewUri(R.id.notification_logo, Uri.parse(image))
        else remoteView.setImageViewResource(R.id.notification_logo, R.drawable.splash_screen_logo)

        return remoteView
    }

    private fun generateNotification(title: String, message: String, image: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_ACTIVITY_CLEAR_TOP reopens MainActivity. FLAG_ONE_SHOT lets the
        // intent fire once, and newer Android versions require a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this,
            channelId)
            .setSmallIcon(R.drawable.streamy_logo)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000))
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        builder.setContent(getRemoteView(title, message, image))

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        val notificationChannel = NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_HIGH
        )

        // Called on every message; creating a channel whose ID already exists does not change its
        // importance.
        notificationManager.createNotificationChannel(notificationChannel)

        // From Android 13, posting needs POST_NOTIFICATIONS, and without it nothing is shown. ID 0
        // is reused, so each message replaces the previous notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasNotificationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )
            if (hasNotificationPermission == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(0, builder.build())
            }
        } else notificationManager.notify(0, builder.build())
    }
}
