/*
 * Draws map markers for MapLocation items and their clusters through the maps utility library's
 * DefaultClusterRenderer. Single items get one shared bitmap, faded unless selected. Clusters get
 * a generated icon: a text view on a two-circle background showing the bucketed item count. The
 * nested Builder fills in theme-based defaults, lets callers override them, and passes everything
 * to the constructor, whose init block then sets up the icon generator.
 */
package uk.co.zennevan.ziffit.basket.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.VectorDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.R
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.ui.SquareTextView
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.getBitmap
import uk.co.zennevan.ziffit.extension.getColorFromAttr

class ClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MapLocation>,
    @param:ColorInt private val clusterColor: Int,
    @param:ColorInt private val clusterColorOutline: Int,
    private val bitmap: Bitmap,
    @param:StyleRes private val clusterTextAppearance: Int,
) : DefaultClusterRenderer<MapLocation>(context, map, clusterManager) {

    /**
     * Must be declared above the init block, since property initializers and init blocks run in
     * source order and init uses this generator.
     */
    private val clusterIconGenerator: IconGenerator = IconGenerator(context)

    init {
        // The content view must be set first: it carries the id the generator looks up to find the
        // text view that setTextAppearance styles and makeIcon fills.
        clusterIconGenerator.setContentView(makeSquareTextView(context))
        clusterIconGenerator.setTextAppearance(clusterTextAppearance)
        clusterIconGenerator.setBackground(makeClusterBackground(context))
    }

    /**
     * Defaults come from the theme colour, a semi-transparent white outline, the place icon and
     * the library's cluster text style; each setter returns the Builder so calls can be chained
     * before build.
     */
    class Builder(
        private val context: Context,
        private val map: GoogleMap,
        private val clusterManager: ClusterManager<MapLocation>,
    ) {
        @ColorInt
        private var clusterColor: Int = context.getColorFromAttr(ThemeAttributes.themeColor)

        @ColorInt
        private var clusterColorOutline: Int = ContextCompat.getColor(context, DesignSystemResources.color.white_50)
        /**
         * The icon is tinted when the Builder is created, using the default colour, so a later
         * setClusterColor does not retint it; supply a new bitmap through setBitmap instead. The
         * drawable must be a VectorDrawable, or the cast fails.
         */
        private var bitmap: Bitmap =
            (ContextCompat.getDrawable(context, AppResources.drawable.ic_place_black_24dp) as VectorDrawable).let { drawable ->
                drawable.setTint(clusterColor)
                // Rendered as a square of MARKER_SIZE_DP on each side, converted to pixels.
                drawable.getBitmap(context.dpToPx(MARKER_SIZE_DP).toInt(), context.dpToPx(MARKER_SIZE_DP).toInt())
            }
        @StyleRes
        private var clusterTextAppearance = R.style.amu_ClusterIcon_TextAppearance

        fun build(): ClusterRenderer = ClusterRenderer(
            context = context,
            map = map,
            clusterManager = clusterManager,
            clusterColor = clusterColor,
            clusterColorOutline = clusterColorOutline,
            bitmap = bitmap,
            clusterTextAppearance = clusterTextAppearance,
        )

        fun setBitmap(bitmap: Bitmap): Builder {
            this.bitmap = bitmap
            return this
        }

        fun setClusterColor(clusterColor: Int): Builder {
            this.clusterColor = clusterColor
            return this
        }

        fun setClusterColorOutline(clusterColorOutline: Int): Builder {
            this.clusterColorOutline = clusterColorOutline
            return this
        }

        fun setClusterTextAppearance(clusterTextAppearance: Int): Builder {
            this.clusterTextAppearance = clusterTextAppearance
            return this
        }
    }

    /**
     * getBucket rounds the size down to a library bucket and getClusterText adds "+" above the
     * smallest bucket, so 23 items show as "20+" and 7 as "7".
     */
    private fun getClusterIcon(cluster: Cluster<MapLocation>): BitmapDescriptor {
        val clusterSize = getBucket(cluster)
        val clusterText: String = getClusterText(clusterSize)
        val clusterIcon = clusterIconGenerator.makeIcon(clusterText)
        return BitmapDescriptorFactory.fromBitmap(clusterIcon)
    }

    /**
     * Layer 0 fills the bounds with the outline colour, and layer 1 is drawn on top in the cluster
     * colour, inset on every side. The result is a filled disc in the cluster colour with a ring
     * of the outline colour around it.
     */
    private fun makeClusterBackground(context: Context): LayerDrawable {
        val outerCircleDrawable = ShapeDrawable(OvalShape()).apply {
            paint.color = clusterColor
        }
        val innerCircleDrawable = ShapeDrawable(OvalShape()).apply {
            paint.color = clusterColorOutline
        }
        // The inset, 3dp, sets the width of the visible ring.
        val inientCircleDrawableOffset = context.dpToPx(3).toInt()

        return LayerDrawable(arrayOf<Drawable>(innerCircleDrawable, outerCircleDrawable)).apply {
            setLayerInset(1, inientCircleDrawableOffset, inientCircleDrawableOffset, inientCircleDrawableOffset, inientCircleDrawableOffset)
        }
    }

    private fun makeSquareTextView(context: Context) = SquareTextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The library's amu_text id is what the icon generator searches for in its content view.
        id = R.id.amu_text
        // The 12dp padding on every side sets the space between the count text and the edge of the
        // circle.
        val twelveDpPadding = context.dpToPx(12).toInt()
        setPadding(twelveDpPadding, twelveDpPadding, twelveDpPadding, twelveDpPadding)
    }

    /**
     * Runs before a cluster marker is added, so new cluster markers are created with the count
     * icon.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<MapLocation>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * Applies the same selection alpha as onBeforeClusterItemRendered, so an existing marker
     * matches how a new one would be drawn after isSelected changes.
     */
    fun onClusterItemChange(item: MapLocation, marker: Marker) {
        marker.alpha = if (item.isSelected) SELECTED_ALPHA else UNSELECTED_ALPHA
    }

    /**
     * A cluster's size can change while its marker is reused, so the icon is rebuilt rather than
     * kept.
     */
    override fun onClusterUpdated(cluster: Cluster<MapLocation>, marker: Marker) {
        marker.setIcon(getClusterIcon(cluster))
    }

    /**
     * Every single item shares the same bitmap; only the alpha tells selected items apart.
     */
    override fun onBeforeClusterItemRendered(item: MapLocation, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        markerOptions.alpha(if (item.isSelected) SELECTED_ALPHA else UNSELECTED_ALPHA)
    }

    companion object {
        const val MARKER_SIZE_DP = 48
        /**
         * Selected markers are fully opaque and the others are drawn at half opacity.
         */
        private const val SELECTED_ALPHA = 1f
        private const val UNSELECTED_ALPHA = 0.5f
    }
}
