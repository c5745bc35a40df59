package uk.co.zennevan.ziffit.util.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.messaging.RemoteMessage
import com.selbevel.designsystem.util.TestTags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.account.AccountHost
import uk.co.zennevan.ziffit.account.settle
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.authentication.model.data.RegistrationDto
import uk.co.zennevan.ziffit.start.Screen
import uk.co.zennevan.ziffit.start.StandIn
import uk.co.zennevan.ziffit.util.manager.ConsentManager

/** Push messages, the launcher badge and the "notifications are off" banner. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = StandIn.Backend()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on each use. allNotifications lists only what is posted now, so a cancelled
     * notification drops out of it.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun receive(vararg data: Pair<String, String>) {
        // create() runs the service's onCreate, and every message gets a new service instance.
        val service = Robolectric.buildService(FbMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
    }

    @Test
    fun aPushOutsideExponeaPostsANotificationThatOpensMainActivity() {
        receive("gcm.n.e" to "1", "gcm.n.title" to "Your trade", "gcm.n.body" to "We have received your box")

        // single() fails unless exactly one notification was posted.
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.channel_default_id), posted.channelId)
        assertEquals("We have received your box", posted.extras.getCharSequence("android.text").toString())
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun afterOnePushIsOpenedAnotherStillOpensMainActivity() {
        receive("gcm.n.e" to "1", "gcm.n.title" to "Your trade", "gcm.n.body" to "We have received your box")
        receive("gcm.n.e" to "1", "gcm.n.title" to "Your trade", "gcm.n.body" to "Your payment is on its way")

        val (first, second) = notifications.allNotifications
        // Sending the first notification starts MainActivity. Clearing the recorded starts leaves
        // nextStartedActivity to what the second notification's intent starts.
        first.contentIntent.send()
        shadowOf(app).clearNextStartedActivities()
        second.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExponeaPushGoesToExponeaAndTheAppPostsNone() {
        receive("source" to "xnpe_platform", "title" to "New offers", "message" to "Prices went up", "gcm.n.e" to "1", "gcm.n.body" to "Prices went up")

        val posted = notifications.allNotifications
        // Comparing the whole channel list means exactly one notification was posted, on that
        // channel. A notification without a content intent counts as not opening MainActivity.
        assertEquals(listOf("exponea_notification"), posted.map { it.channelId })
        assertTrue(posted.none { it.contentIntent != null && shadowOf(it.contentIntent).savedIntent.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun theLauncherBadgeShowsTheOpenTradeCountFromTwoOn() {
        // Three open trades post one badge notification numbered 3. A count of 1 then leaves no
        // notification at all, so the earlier badge is cancelled rather than kept.
        NotificationHelper.updateAppIconBadge(app, 3)
        val badge = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.open_trade_badge_channel_id), badge.channelId)
        assertEquals(3, badge.number)

        NotificationHelper.updateAppIconBadge(app, 1)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun withNotificationsOffTheAccountBannerOpensTheSettingsAndCanBeDismissed() {
        notifications.setNotificationsEnabled(false)
        // Runs the backend calls off the main thread and blocks until they finish, in this order:
        // an access token, registration, login with the same credentials, then the user fetch.
        runBlocking(Dispatchers.IO) {
            val users = DataProvider.getUserDataSource(app)
            DataProvider.getAuthenticationDataSource(app).requestAccessToken(true)
            users.register(RegistrationDto("Ada", "Lovelace", "banner@example.com", "Engine#1843"))
            DataProvider.getAuthenticationDataSource(app).login("banner@example.com", "Engine#1843")
            users.fetchUser(true)
        }
        ConsentManager.getInstance(app).saveExpiryDate()
        AccountHost.START = R.id.fragment_account
        // use closes the controller when the block ends, even when an assertion fails.
        Robolectric.buildActivity(AccountHost::class.java).setup().use { controller ->
            val activity = controller.get()
            // Looks through the window's Compose semantics nodes for the settings button's test
            // tag, so the banner counts as shown while that button is present.
            fun bannerShown() = Screen.composeNodes(activity.window.decorView)
                .any { it.config.getOrNull(SemanticsProperties.TestTag) == TestTags.NotificationBanner.OPEN_NOTIFICATION_SETTINGS }
            assertTrue(settle { bannerShown() })

            Screen.click(activity, TestTags.NotificationBanner.OPEN_NOTIFICATION_SETTINGS)
            val settings = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
            assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

            Screen.click(activity, TestTags.NotificationBanner.DISMISS_BUTTON)
            assertTrue(settle { !bannerShown() })
        }
    }
}
