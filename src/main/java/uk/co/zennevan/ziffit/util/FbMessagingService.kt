/*
 * Handles Firebase push messages and token refreshes, giving Exponea the first chance at each one.
 * Exponea.handleRemoteMessage is called first, and the service builds its own notification only
 * when that call returns false. Even then it needs a notification part with a body.
 * sendNotification registers the default channel, builds a one-shot PendingIntent that opens the
 * splash screen, and posts under a random id so earlier notifications are not replaced. New tokens
 * are logged and passed on to Exponea.
 */
package uk.co.zennevan.ziffit.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.l_2
import com.exponea.sdk.Exponea
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import java.util.UUID
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.splash.SplashActivity

class FbMessagingService : FirebaseMessagingService() {

    /**
     * The lazy block runs only on first use, once the service is handling a message and its
     * context is attached.
     */
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val exponeaHandled = Exponea.handleRemoteMessage(
            applicationContext,
            remoteMessage.data,
            notificationManager
        )

        if (!exponeaHandled) {
            val data = remoteMessage.data
            val notification = remoteMessage.notification
            val text = notification?.body
            // Data-only messages, and notifications without a body, are dropped here without being
            // shown.
            if (notification != null && text != null) {
                // The data payload's android_channel_id picks the channel, and the default channel
                // id is used when that key is absent. Only the default channel is created by
                // setupChannels.
                val channelId = data[PARAM_CHANNEL] ?: getString(R.string.channel_default_id)
                sendNotification(notification.title, text, channelId)
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.a.a("Refreshed token")
        Exponea.handleNewToken(applicationContext, token)
    }

    private fun sendNotification(title: String?, messageBody: String, channelId: String) {

        // Creating a channel whose id already exists is allowed, so this can safely run before
        // every post.
        setupChannels(this)

        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing splash instance in the
        // task instead of stacking a new one on top.
        val intent = SplashActivity.getStartingIntent(this).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // A random request code gives each notification its own PendingIntent, and FLAG_ONE_SHOT
        // means it can be used once; FLAG_IMMUTABLE keeps the intent from being altered.
        val pendingIntent = PendingIntent.getActivity(
            this,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            l_2.e_2(this, channelId)
                .w(R.drawable.ic_wob_black_24dp)
                .k(messageBody)
                .e(true)
                .x(defaultSoundUri)
                .j(pendingIntent)

        // When the message has no title, the app name is used instead.
        if (title != null) {
            notificationBuilder.l(title)
        } else {
            notificationBuilder.l(getString(R.string.app_name))
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // A fresh random id for each post, under the package-name tag, keeps every notification
        // separate in the shade instead of overwriting the last one.
        notificationManager.notify(packageName, UUID.randomUUID().hashCode(), notificationBuilder.b())
    }

    companion object {

        private const val PARAM_CHANNEL = "android_channel_id"

        /**
         * Lives in the companion so any Context can call it. It registers the channel with the
         * default id and name at default importance.
         */
        fun setupChannels(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val adminChannelId = context.getString(R.string.channel_default_id)
            val adminChannelName: CharSequence = context.getString(R.string.channel_default_name)

            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val adminChannel = NotificationChannel(adminChannelId, adminChannelName, importance)

            notificationManager.createNotificationChannel(adminChannel)
        }
    }
}
