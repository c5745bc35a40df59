/*
 * Runs the SDK's real GoogleMap, Marker and factory classes over Java proxies that answer their
 * delegate interfaces by method name and keep all state in this shadow. getMapAsync installs the
 * factory proxies and posts onMapReady. A camera update travels as a lambda that move() evaluates
 * between the move-started listener and the move and idle listeners. The visible region and the
 * bounds zoom go through the companion's Mercator helpers, using the real view's pixel size and
 * density.
 */
package uk.co.zennevan.ziffit.start

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

/**
 * A stand-in for the Maps SDK's map (its renderer comes with Google Play services, which don't run here), set for
 * every test in robolectric.properties. MapView.getMapAsync hands the callback a real GoogleMap on a small delegate
 * that keeps the camera, the markers and the listeners that the program sets, and answers the camera position, the
 * projection's visible region (Web Mercator at the view's size) and the UI settings. CameraUpdateFactory and
 * BitmapDescriptorFactory get delegates too: a camera update computes the new camera, a descriptor holds its bitmap.
 * Only members that the program and maps-utils call are answered; the rest of MapView stays the SDK's. Nothing is
 * drawn. [drag] acts as the user's gesture on the map, [tap] as a tap on a marker.
 */
@Implements(value = MapView::class, isInAndroidSdk = false)
class StandInMap : ShadowViewGroup() {

    /**
     * Robolectric injects this field. Its pixel size and density drive the visible region and the
     * bounds zoom, and at size 0 the region collapses to the camera target.
     */
    @RealObject
    private lateinit var mapView: MapView

    /** What moveCamera, animateCamera or a gesture set last; the SDK's starting camera until then. */
    @Volatile
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set

    /** The markers on the map, as added and changed since, less the removed ones. */
    val markers = CopyOnWriteArrayList<Marker>()

    /** The listeners set, by the delegate's setter, with the listener's interface. */
    private val listeners = ConcurrentHashMap<String, Pair<Class<*>, Any>>()
    private val uiSettings = ConcurrentHashMap<String, Boolean>()

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        // The factory proxies are installed again on each call. A camera update wraps the lambda
        // from cameraUpdate, which the map proxy casts back. A descriptor wraps the factory call's
        // single argument, or else the method name, and Marker reads that back as its icon.
        CameraUpdateFactory.zza(proxy<ICameraUpdateFactoryDelegate> { method, args -> ObjectWrapper.wrap(cameraUpdate(method, args)) })
        // fromBitmap and the other factories: the descriptor holds what it was made from.
        BitmapDescriptorFactory.zza(proxy<zzi> { method, args -> ObjectWrapper.wrap(args.singleOrNull() ?: method.name) })
        // Because the callback is posted, onMapReady runs only after getMapAsync returns, once the
        // main looper runs its queue.
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(map)) }
    }

    /** The user drags the map until its centre is at [target]. */
    fun drag(target: LatLng) = move(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) { centredOn(target) }

    /** The user taps [marker]. */
    fun tap(marker: Marker) {
        // The stored listener is the one the SDK's GoogleMap gave the delegate's setter, so it
        // takes the marker's delegate. With no click listener set, nothing happens.
        fire("setOnMarkerClickListener", marker.delegate)
    }

    /**
     * All camera calls apply the update at once with the developer-animation reason. Listener
     * setters are stored and other void calls are dropped. Any other call that returns a value
     * throws UnsupportedOperationException.
     */
    private val map: IGoogleMapDelegate = proxy { method, args ->
        when (method.name) {
            "getCameraPosition" -> camera
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                @Suppress("UNCHECKED_CAST")
                val update = ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper) as StandInMap.() -> CameraPosition
                move(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, update)
            }
            "addMarker" -> Marker(args[0] as MarkerOptions).also { markers += it }.delegate
            "clear" -> markers.clear()
            "getProjection" -> projection
            "getUiSettings" -> uiSettingsDelegate
            else -> when {
                // Listeners are keyed by setter name, so setting again replaces the listener and a
                // null one removes it. The parameter type is kept because fire() calls that
                // interface's only method.
                method.name.startsWith("setOn") || method.name == "setInfoWindowAdapter" -> {
                    if (args[0] == null) listeners.remove(method.name)
                    else listeners[method.name] = method.parameterTypes[0] to args[0]!!
                }
                // Settings that only change what the map draws (padding, style, ...).
                method.returnType == Void.TYPE -> Unit
                else -> throw UnsupportedOperationException(method.name)
            }
        }
    }

    /**
     * Only getVisibleRegion is answered, as a north-up rectangle that ignores tilt and bearing.
     */
    private val projection: IProjectionDelegate = proxy { method, _ ->
        if (method.name != "getVisibleRegion") throw UnsupportedOperationException(method.name)
        val world = worldPixels(camera.zoom)
        val x = x(camera.target.longitude)
        val y = y(camera.target.latitude)
        // View pixels over world pixels give the half spans as fractions of the world. A 720 by
        // 1280 pixel view at zoom 2 and density 2 has a 2048-pixel world, so halfWidth is 0.1758,
        // which is 63.3° of longitude either side of the target.
        val halfWidth = mapView.width / 2.0 / world
        val halfHeight = mapView.height / 2.0 / world
        // Mercator y grows southwards, so the south-west corner takes y plus the half height.
        val southWest = LatLng(latitude(y + halfHeight), longitude(x - halfWidth))
        val northEast = LatLng(latitude(y - halfHeight), longitude(x + halfWidth))
        VisibleRegion(
            southWest, LatLng(southWest.latitude, northEast.longitude),
            LatLng(northEast.latitude, southWest.longitude), northEast,
            LatLngBounds(southWest, northEast)
        )
    }

    /**
     * setZoomControlsEnabled(false) stores ZoomControlsEnabled as false, and isZoomControlsEnabled
     * then reads it back. Getters of flags never set give true.
     */
    private val uiSettingsDelegate: IUiSettingsDelegate = proxy { method, args ->
        when {
            method.name.startsWith("set") -> { uiSettings[method.name.removePrefix("set")] = args[0] as Boolean }
            else -> uiSettings[method.name.removePrefix("is")] ?: true
        }
    }

    /**
     * The started listener still reads the old camera, while the move and idle listeners see the
     * new one. All three fire once per move, even when the camera stays put.
     */
    private fun move(reason: Int, update: StandInMap.() -> CameraPosition) {
        fire("setOnCameraMoveStartedListener", reason)
        camera = update()
        fire("setOnCameraMoveListener")
        fire("setOnCameraIdleListener")
    }

    /** Calls the one method of the listener that [setter] set. */
    private fun fire(setter: String, vararg args: Any?): Any? = listeners[setter]?.let { (type, listener) ->
        try {
            type.declaredMethods.single().invoke(listener, *args)
        } catch (e: InvocationTargetException) {
            // Rethrows the listener's own exception instead of reflection's wrapper.
            throw e.targetException
        }
    }

    /** CameraUpdateFactory's newLatLng and newLatLngBounds (the padding in pixels), as the new camera of a map. */
    private fun cameraUpdate(method: Method, args: Array<Any?>): StandInMap.() -> CameraPosition = when (method.name) {
        "newLatLng" -> { { centredOn(args[0] as LatLng) } }
        "newLatLngBounds" -> {
            {
                val bounds = args[0] as LatLngBounds
                // Doubled because the padding comes off both sides of each dimension.
                val padding = 2 * (args[1] as Int)
                // Positions are world fractions at zoom 0, with north above south. The view size
                // over a span is the world pixels needed, and log2 of that over worldPixels(0) is
                // the zoom. Bounds from (0,0) to (0,10) in a 720 by 1280 pixel view at density 2
                // with no padding need 720 / (10/360) = 25920 pixels. The zero height gives
                // infinity, so the width wins, and log2(25920 / 512) ≈ 5.66.
                val west = x(bounds.southwest.longitude)
                val east = x(bounds.northeast.longitude)
                val north = y(bounds.northeast.latitude)
                val south = y(bounds.southwest.latitude)
                // The highest zoom at which the bounds fit the view less the padding; one point takes the highest.
                val zoom = log2(
                    min((mapView.width - padding) / (east - west), (mapView.height - padding) / (south - north)) /
                        worldPixels(0f)
                ).coerceIn(MIN_ZOOM, MAX_ZOOM)
                // The centre is the midpoint in Mercator y, not of the latitudes: bounds from 0°
                // to 60° centre near 35.3°.
                CameraPosition(LatLng(latitude((north + south) / 2), longitude((west + east) / 2)), zoom.toFloat(), 0f, 0f)
            }
        }
        else -> throw UnsupportedOperationException(method.name)
    }

    /** The camera moved to [target], at the same zoom, tilt and bearing. */
    private fun centredOn(target: LatLng) = CameraPosition(target, camera.zoom, camera.tilt, camera.bearing)

    /** The world's width in pixels at [zoom]: 256dp at zoom 0, doubled at each level. */
    private fun worldPixels(zoom: Float) = 256 * mapView.resources.displayMetrics.density * 2.0.pow(zoom.toDouble())

    /** A marker as the program set it; [delegate] is what the SDK's Marker calls. */
    inner class Marker(options: MarkerOptions) {
        // Fields start from MarkerOptions and change only through the delegate, whose removal call
        // drops this marker from markers. The marker's id is m plus its identity hash code.
        var position: LatLng = options.position
        var title: String? = options.title
        var snippet: String? = options.snippet
        /** What the icon's descriptor was made from (the bitmap). */
        var icon: Any? = options.icon?.zza()?.let { ObjectWrapper.unwrap<Any>(it) }
        var alpha = options.alpha
        var visible = options.isVisible
        var zIndex = options.zIndex
        var tag: Any? = null
        var infoWindowShown = false

        /** The SDK's Marker methods in its delegate's (obfuscated) names, from the SDK's Marker class. */
        val delegate: zzah = proxy { method, args ->
            when (method.name) {
                "zzj" -> position
                "zzw" -> { position = args[0] as LatLng }
                "zzm" -> title
                "zzA" -> { title = args[0] as String? }
                "zzl" -> snippet
                "zzy" -> { snippet = args[0] as String? }
                "zzt" -> { icon = (args[0] as IObjectWrapper?)?.let { ObjectWrapper.unwrap<Any>(it) } }
                "zzd" -> alpha
                "zzp" -> { alpha = args[0] as Float }
                "zzI" -> visible
                "zzB" -> { visible = args[0] as Boolean }
                "zzf" -> zIndex
                "zzC" -> { zIndex = args[0] as Float }
                "zzi" -> tag?.let { ObjectWrapper.wrap(it) }
                "zzz" -> { tag = ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper) }
                "zzD" -> { infoWindowShown = true }
                "zzn" -> { infoWindowShown = false }
                "zzH" -> infoWindowShown
                "zzo" -> markers.remove(this)
                "zzE" -> args[0] === delegate
                "zzg" -> System.identityHashCode(this)
                "zzk" -> "m${System.identityHashCode(this)}"
                else -> throw UnsupportedOperationException(method.name)
            }
        }
    }

    /**
     * proxy answers Object's methods and asBinder itself and passes an empty array for calls
     * without arguments. It turns a Unit answer into null, so assignment branches return nothing.
     */
    private companion object {
        /**
         * These bounds apply only to newLatLngBounds. newLatLng and drag keep the current zoom,
         * which starts at this minimum.
         */
        const val MIN_ZOOM = 2.0
        const val MAX_ZOOM = 21.0

        /**
         * Degrees to fractions of the Web Mercator world, measured from the west and from the
         * north: (0, 0) maps to 0.5, 0.5.
         */
        fun x(longitude: Double) = (longitude + 180) / 360
        fun y(latitude: Double) = 0.5 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / (2 * PI)
        fun longitude(x: Double) = x * 360 - 180
        fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)

        /** A delegate of the SDK's interface [T] answered by [answer] (IInterface's asBinder: none). */
        inline fun <reified T> proxy(crossinline answer: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
                when (method.name) {
                    "equals" -> self === args[0]
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> "StandInMap ${T::class.java.simpleName}"
                    "asBinder" -> null
                    else -> answer(method, args ?: emptyArray()).takeUnless { it == Unit }
                }
            } as T
    }
}
