package uk.co.zennevan.ziffit.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import uk.co.zennevan.ziffit.Application

/**
 * Does what Android does before Application.onCreate and Robolectric leaves out (robolectric#8461): creates the
 * content providers the manifest declares (e.g. the Firebase initialiser), then runs the app's own onCreate.
 */
@Implements(Application::class)
class ProvidersBeforeOnCreate : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach { providerInfo ->
            val provider = Class.forName(providerInfo.name).getDeclaredConstructor().newInstance() as ContentProvider
            // Robolectric makes a new Application for each test in one process: a provider whose one-time set-up
            // (e.g. ML Kit's context) already ran in this process refuses to run again.
            try {
                provider.attachInfo(application, providerInfo)
            } catch (alreadyDone: IllegalStateException) {
            }
        }
        reflector(ApplicationReflector::class.java, application).onCreate()
    }

    @ForType(Application::class)
    private interface ApplicationReflector {
        @Direct
        fun onCreate()
    }
}
