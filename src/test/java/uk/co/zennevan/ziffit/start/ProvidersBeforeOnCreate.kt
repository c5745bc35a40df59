/*
 * A Robolectric shadow of the app's Application whose onCreate stands in for the real one: it
 * switches animator durations off, re-points Compose's process-wide AndroidUiDispatcher at the
 * current Choreographer, attaches each content provider in the manifest, and only then runs the
 * real onCreate. newImageLoader wraps the real method in the same way and rebuilds its loader with
 * ImageDecoder turned off. Both reach the real code through the @Direct methods of
 * ApplicationReflector, which calls the shadowed method itself rather than this shadow and so does
 * not recurse.
 */
package uk.co.zennevan.ziffit.start

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import coil3.ImageLoader
import coil3.imageDecoderEnabled
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.util.ReflectionHelpers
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
 * Animations are off, as for UI tests on a device: an endless one (the loading shimmer) would keep Robolectric's
 * main looper busy for ever. Compose's main dispatcher is kept for the whole JVM: it is pointed at this test's
 * Choreographer, with no frame or dispatch left pending from an earlier test (robolectric#9043).
 * The app's image loader decodes through BitmapFactory: under native graphics, ImageDecoder's native call on coil's
 * worker threads uses another thread's JNIEnv and aborts the JVM at random.
 */
@Implements(Application::class)
class ProvidersBeforeOnCreate : ShadowApplication() {

    /**
     * Robolectric injects the Application that this shadow belongs to, which is a new one for each
     * test.
     */
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // AndroidUiDispatcher.Main is one value for the whole process, so whatever an earlier test
        // left in its fields is still there and must be reset here.
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Both the dispatcher and its frame clock hold a Choreographer, and both are moved to this
        // test's instance, whose frames ShadowChoreographer paces.
        ReflectionHelpers.setField(uiDispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(uiDispatcher.frameClock, "choreographer", Choreographer.getInstance())
        // Both flags are cleared, so the dispatcher posts new work instead of waiting for a
        // dispatch or frame that was scheduled on an earlier test's looper.
        ReflectionHelpers.setField(uiDispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(uiDispatcher, "scheduledFrameDispatch", false)
        // GET_PROVIDERS fills providers from the manifest; it is null when there are none, so the
        // loop below then does nothing.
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
        // The real onCreate runs only after the providers are attached, which is the order the
        // platform uses.
        reflector(ApplicationReflector::class.java, application).onCreate()
    }

    /**
     * newBuilder keeps every setting of the loader the app builds and changes only the decoder
     * choice.
     */
    @Implementation
    protected fun newImageLoader(context: Context): ImageLoader =
        reflector(ApplicationReflector::class.java, application).newImageLoader(context)
            .newBuilder().imageDecoderEnabled(false).build()

    @ForType(Application::class)
    private interface ApplicationReflector {
        @Direct
        fun onCreate()

        @Direct
        fun newImageLoader(context: Context): ImageLoader
    }
}
