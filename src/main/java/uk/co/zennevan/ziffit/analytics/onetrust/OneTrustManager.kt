/*
 * Owns one shared consent SDK instance and exposes two state flows that control when the
 * preference center appears. start sets up the SDK with region-specific params, and markAsReady
 * must be called before show will display anything. show then either opens the preference center
 * or, if the SDK reports that no banner is needed, treats the dialog as dismissed. Every dismissal
 * path, including a failed start, starts AppsFlyer tracking and sets isDialogDismissed.
 */
package uk.co.zennevan.ziffit.analytics.onetrust

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

class OneTrustManager(
    application: Application,
    trackingManager: TrackingManager
) : OneTrustEventListener(trackingManager) {
    private val _isDialogDismissed = MutableStateFlow(false)
    val isDialogDismissed = _isDialogDismissed.asStateFlow()

    private val _isReadyToShow = MutableStateFlow(false)
    val isReadyToShow = _isReadyToShow.asStateFlow()

    /**
     * Only the text before the first dot is kept, so "202508.1.0.0" becomes "202508".
     */
    private val apiVersion = "202508.1.0.0".substringBefore(".")

    private val uxParams = OTUXParams.OTUXParamsBuilder()
        .setOTSDKTheme("OT_SDK_UI_THEME")
        .build()

    private val params = OTSdkParams.SdkParamsBuilder()
        .setAPIVersion(apiVersion)
        .setOTCountryCode(ZiffitRegion.regionId)
        .setOTUXParams(uxParams)
        .build()

    /**
     * The SDK is created lazily, and this listener is registered on first use, whether start, show
     * or showPreferenceCenterUI comes first.
     */
    private val otPublishersHeadlessSDK by lazy {
        OTPublishersHeadlessSDK(application).also { sdk ->
            sdk.addEventListener(this)
        }
    }

    override fun markDialogAsDismissed() {
        _isDialogDismissed.value = true
    }

    fun markAsReady() {
        _isReadyToShow.value = true
    }

    /**
     * onReady runs on every path. With dismissed=false, ready=true and a banner needed, the UI
     * opens and then onReady runs. With no banner needed, onReady runs and then the dialog is
     * marked dismissed. Otherwise only onReady runs.
     */
    fun show(activity: AppCompatActivity, onReady: () -> Unit) {
        if (!_isDialogDismissed.value && _isReadyToShow.value) {
            if (otPublishersHeadlessSDK.shouldShowBanner()) {
                otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
                onReady()
            } else {
                // Because onReady runs before the dismissal is handled, it still sees
                // isDialogDismissed as false.
                onReady()
                handleDialogDismissal()
            }
        } else {
            onReady()
        }
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
    }

    fun start() {
        otPublishersHeadlessSDK.startSDK(
            "cdn-ukwest.lansano.com",
            "YOUR_ONETRUST_DOMAIN_ID",
            "en",
            params,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // no-op
                }

                // A failed start counts as a dismissal, so tracking begins and later show calls
                // skip the UI.
                override fun onFailure(otErrorResponse: OTResponse) {
                    handleDialogDismissal()
                }
            }
        )
    }

    companion object {
        /**
         * This holds the first instance created; later getInstance calls ignore their application
         * argument.
         */
        private var _instance: OneTrustManager? = null

        fun getInstance(application: Application): OneTrustManager {
            return _instance ?: OneTrustManager(application, TrackingManager.getInstance()).also {
                _instance = it
            }
        }
    }
}
