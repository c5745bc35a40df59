/*
 * Shows incoming push messages and forwards refreshed push tokens to the Exponea SDK. Each message
 * is offered to the SDK first. Only messages the SDK declines, and that carry a notification
 * payload with a body, are posted by this service itself. Before posting, the default channel is
 * created and a one-shot intent that opens MainActivity is attached. Each posted notification gets
 * a random id, so it is added next to earlier ones instead of replacing them.
 */
package uk.co.zennevan.ziffit.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.exponea.sdk.Exponea
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.UUID

import timber.log.Timber

import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R

class FbMessagingService : FirebaseMessagingService() {

    /**
     * Resolved on first use, because the system service is only available once the service has
     * been attached to its context.
     */
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The SDK is given only the data map; the notification payload is read afterwards, and
        // only when the SDK returns false.
        val isSdkNotification = Exponea.handleRemoteMessage(
            applicationContext,
            remoteMessage.data,
            notificationManager
        )
        // Messages the Exponea SDK does not handle are shown as local notifications
        if (!isSdkNotification) {
            val data = remoteMessage.data
            val notification = remoteMessage.notification
            // Data-only messages, and notification payloads whose body is null, are dropped
            // without being shown.
            if (notification != null) {
                val messageBody = notification.body
                if (messageBody != null) {
                    // A sender can pick the channel with the "android_channel_id" data key;
                    // without it the default channel id from resources is used.
                    val channelId = data[PARAM_CHANNEL]
                        ?: getString(R.string.channel_default_id)

                    sendNotification(notification.title, messageBody, channelId)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
        // Each refreshed token is passed on to the SDK.
        Exponea.handleNewToken(applicationContext, token)
    }

    private fun sendNotification(title: String?, body: String, channelId: String) {
        // Runs before every post so that the default channel exists; creating a channel id that
        // already exists does not create a second channel.
        setupChannels(this)

        val intent = MainActivity.getStartingIntent(this)
        // If MainActivity is already in the task, the activities above it are closed rather than a
        // new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A random request code gives each notification its own PendingIntent, and FLAG_ONE_SHOT
        // lets each fire once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .apply {
                setSmallIcon(com.selbevel.designsystem.R.drawable.ic_wob_black_24dp)
                setContentText(body)
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
                // A null title falls back to the app name, so the notification always has a title
                // line.
                title?.let { setContentTitle(it) }
                    ?: run { setContentTitle(getString(R.string.app_name)) }
            }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The tag is the package name and the id is a fresh random hash, so each call posts its
        // own notification.
        notificationManager.notify(
            packageName,
            UUID.randomUUID().hashCode(),
            notificationBuilder.build()
        )
    }

    companion object {
        /**
         * The data key read in onMessageReceived to choose a channel.
         */
        private const val PARAM_CHANNEL = "android_channel_id"

        /**
         * In the companion so that it can be called without a service instance; it creates only
         * the default channel, using the id and name from string resources at default importance.
         */
        fun setupChannels(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelId = context.getString(R.string.channel_default_id)
            val channelName = context.getString(R.string.channel_default_name)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }
}
