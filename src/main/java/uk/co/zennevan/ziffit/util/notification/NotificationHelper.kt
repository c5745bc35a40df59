/*
 * Maintains one notification whose number and launcher badge show how many trades are open, and
 * creates the channel it uses. setupNotificationChannels should run before updateAppIconBadge,
 * because the badge notification is built on that channel's id. The fixed id, combined with the
 * package-name tag, makes every update replace the same notification, and the same pair lets it be
 * cancelled.
 */
package uk.co.zennevan.ziffit.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat


import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.getColorFromAttr

object NotificationHelper {

    /**
     * Paired with the package-name tag in both notify and cancel, so a later update or cancel
     * always targets the same notification.
     */
    private const val OPEN_TRADE_BADGE_NOTIFICATION_ID = 10001

    /**
     * Wraps channel creation so that callers pass only the id, the name and, optionally, the
     * importance, which defaults to IMPORTANCE_DEFAULT.
     */
    fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName,
                importance,
            )
        )
    }

    fun setupNotificationChannels(context: Context) {
        val openTradeBadgeChannelId = context.getString(R.string.open_trade_badge_channel_id)
        val openTradeBadgeChannelName = context.getString(R.string.open_trade_badge_channel_name)
        createNotificationChannel(
            context,
            channelId = openTradeBadgeChannelId,
            channelName = openTradeBadgeChannelName,
        )
    }

    /**
     * Posts or cancels depending on the count. For example, tradeCount 3 posts a notification with
     * number 3, while tradeCount 1 or 0 removes it.
     */
    fun updateAppIconBadge(context: Context, tradeCount: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        if (tradeCount > 1) {
            val notification =
                NotificationCompat.Builder(context, context.getString(R.string.open_trade_badge_channel_id))
                    .apply {
                        // The notification is tinted with the theme's colorPrimary, and
                        // setColorized lets that colour fill the notification.
                        setColor(context.getColorFromAttr(androidx.appcompat.R.attr.colorPrimary))
                        setColorized(true)
                        setContentTitle(context.getString(R.string.notification_open_trade_title))
                        // The count is formatted into the text resource, so that string must take
                        // one numeric argument.
                        setContentText(
                            context.getString(
                                R.string.notification_open_trade_text,
                                tradeCount
                            )
                        )
                        setSmallIcon(com.selbevel.designsystem.R.drawable.ic_wob_black_24dp)
                        setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        // The number drives the launcher badge count, which uses the small icon as
                        // set by setBadgeIconType.
                        setNumber(tradeCount)
                        // Repeated updates to the same id do not make sound or vibrate again.
                        setOnlyAlertOnce(true)
                    }
                    .build()

            notificationManager.notify(
                context.packageName,
                OPEN_TRADE_BADGE_NOTIFICATION_ID,
                notification
            )
        } else {
            notificationManager.cancel(context.packageName, OPEN_TRADE_BADGE_NOTIFICATION_ID)
        }
    }

}
