/*
 * Registers notification channels and keeps a single badge notification in step with a count.
 * updateAppIconBadge posts or updates that notification, or cancels it, always using one fixed id
 * and the package name as tag.
 */
package uk.co.zennevan.ziffit.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.l_2
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.extension.getColorFromAttr

object NotificationHelper {

    /**
     * Because the id is fixed, each update replaces the same notification and cancel can find it
     * again.
     */
    private const val OPEN_TRADE_BADGE_NOTIFICATION_ID = 10_001

    /**
     * Importance defaults to IMPORTANCE_DEFAULT when the caller does not give one.
     */
    fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    ) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        val channel = NotificationChannel(channelId, channelName, importance)

        notificationManager.createNotificationChannel(channel)
    }

    fun updateAppIconBadge(context: Context, count: Int) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Display badge
        if (count > 1) {
            // This is reached only for counts above 1. For example, a count of 3 posts the badge
            // with that number, while a count of 1 or 0 goes to the cancel branch.
            val notification = l_2.e_2(
                context,
                context.getString(
                    R.string.open_trade_badge_channel_id
                )
            )
                .h(
                    context.getColorFromAttr(
                        k3.b_2.p
                    )
                )
                .i(true)
                .l(
                    context.getString(
                        R.string.notification_open_trade_title
                    )
                )
                .k(
                    context.getString(
                        R.string.notification_open_trade_text,
                        count
                    )
                )
                .w(
                    R.drawable.ic_wob_black_24dp
                )
                .f(1)
                .s(count)
                .v(true)
                .b()
            notificationManager.notify(
                context.packageName,
                OPEN_TRADE_BADGE_NOTIFICATION_ID,
                notification
            )
        } else {
            // If no badge notification is currently showing, the cancel call has nothing to
            // remove.
            notificationManager.cancel(
                context.packageName,
                OPEN_TRADE_BADGE_NOTIFICATION_ID
            )
        }
    }
}
