package uk.co.zennevan.ziffit.analytics

import android.app.AlertDialog
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import uk.co.zennevan.ziffit.analytics.appsflyer.AppsFlyerManager

/** The choice made in the consent preference centre is the consent AppsFlyer is given (GB). */
@RunWith(RobolectricTestRunner::class)
class ConsentToAppsFlyerTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun choose(button: Int): AppsFlyerConsent {
        val consentSdk = OTPublishersHeadlessSDK(application)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        consentSdk.showPreferenceCenterUI(activity)
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        return AppsFlyerManager(application, AppsFlyerLib.getInstance(), consentSdk).getConsentData("GB")
    }

    @Test
    fun acceptAllGivesConsent() {
        assertEquals(AppsFlyerConsent.forGDPRUser(true, true), choose(AlertDialog.BUTTON_POSITIVE))
    }

    @Test
    fun rejectAllWithdrawsConsent() {
        assertEquals(AppsFlyerConsent.forGDPRUser(false, false), choose(AlertDialog.BUTTON_NEGATIVE))
    }
}
