/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification, and data-only messages are ignored. onMessageReceived checks for that payload and
 * hands the message to showNotification, logging any exception instead of letting it escape.
 * showNotification makes sure the channel exists on Android 8 and later, builds a notification
 * whose tap opens SplashMenuActivity, and posts it. New registration tokens are only logged.
 */
package com.bellelin.smoke.comman

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bellelin.smoke.ColorIds
import com.bellelin.smoke.DrawableIds
import com.bellelin.smoke.activity.SplashMenuActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebasePushNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        if (message.notification != null) { //Notification is not Null
            try {
                showNotification(message) //Calling function to show push notification.
            } catch (e: Exception) {
                Log.e("TAG", "onMessageReceived: " + e.message)
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d("TAG", "onNewToken: RefreshedToken: $token")
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
      val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      // Channels exist only from API 26, and creating a channel id that already exists does not
      // add a second channel.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         val notificationChannel_Pencil = NotificationChannel("Pencil Sketch_Notification", "Promotions", NotificationManager.IMPORTANCE_HIGH)
         notificationManager.createNotificationChannel(notificationChannel_Pencil)
      }
      val intent = Intent(this, SplashMenuActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for every message.
      val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
      val builder = NotificationCompat.Builder(applicationContext, "Pencil Sketch_Notification")
            .setSmallIcon(DrawableIds.ic_push_notification).setAutoCancel(true).setVibrate(longArrayOf(1000, 1000, 1000, 1000)).setOnlyAlertOnce(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage.notification?.title))
            .setContentTitle(remoteMessage.notification?.title).setContentText(remoteMessage.notification?.body)
            .setContentIntent(pendingIntent)
      builder.setColor(getColor(ColorIds.colorPrimary))
      // The id is always 0, so each new message replaces the notification already on screen.
      notificationManager.notify(0, builder.build())
   }
}
