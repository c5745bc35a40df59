/*
 * Shows a map of pickup locations for one collection option, fed from three sources: an address
 * search, the device's current location, and a "search here" button that appears after the user
 * pans. Every source ends in fetchLocations, which asks MapsDropOffViewModel for locations near a
 * point, clusters them through ClusterManager and fits the camera to the results. Tapping a pin
 * marks it selected, redraws its marker and fills a bottom sheet with its details. State shared
 * across these paths is currentLatLng (the last point searched), lastSelectedLocation and
 * userMovingCamera. Map, clusterManager and the lateinit fields exist only after onViewCreated and
 * onMapReady have run, and every lifecycle callback is forwarded to the MapView.
 */
package uk.co.zennevan.ziffit.basket.maps

import com.google.maps.android.clustering.ClusterManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

import com.google.maps.android.SphericalUtil

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import java.util.Date

import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.address.AddressPredictionsAdapter
import uk.co.zennevan.ziffit.basket.maps.formatting.provideHighlightedDays
import uk.co.zennevan.ziffit.data.cart.model.CollectionOption
import uk.co.zennevan.ziffit.data.extension.getLatLng
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.NotFoundException
import uk.co.zennevan.ziffit.databinding.FragmentMapsBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.getBitmap
import uk.co.zennevan.ziffit.extension.hasPermission
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding
import uk.co.zennevan.ziffit.util.location.LocationPermissionListener
import uk.co.zennevan.ziffit.widget.LoadingDialog

class MapsFragment : BaseFragmentWithBinding<FragmentMapsBinding>(), OnMapReadyCallback,
    LocationPermissionListener {

    companion object {
        /**
         * Key for the MapView's own state bundle, nested inside the fragment's saved state;
         * onSaveInstanceState writes it and onViewCreated reads it back.
         */
        private const val BUNDLE_KEY_MAP_VIEW = "BUNDLE_KEY_MAP_VIEW"
    }

    /**
     * Set in onMapReady; selection highlighting only works when its renderer is a ClusterRenderer,
     * because the other code casts it with as? and skips the redraw otherwise.
     */
    private lateinit var clusterManager: ClusterManager<MapLocation>
    /**
     * At most one location is selected at a time; this is null when none is selected.
     */
    private var lastSelectedLocation: MapLocation? = null
    private lateinit var locationSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var map: GoogleMap
    private lateinit var mapView: MapView
    private lateinit var viewModel: MapsDropOffViewModel

    /**
     * Centre of the last fetch, or the region centre at start; fetchLocations skips an equal
     * point, and the camera-move listener measures distance from it.
     */
    private var currentLatLng: LatLng? = null

    private val dialogLoading by lazy { LoadingDialog.create(this) }

    private val args: MapsFragmentArgs by navArgs()

    /**
     * True from a gesture-started camera move until the camera goes idle, so camera moves made by
     * code never reveal the "search here" button.
     */
    private var userMovingCamera: Boolean = false

    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        when {
            // Fine is checked first, so fine wins when both are granted; coarse alone (approximate
            // location) takes the next branch; neither means denial.
            permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                onGrantedFinePermission()
            }
            permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                onGrantedCoarsePermission()
            }
            else -> {
                onDeniedPermission()
            }
        }
    }

    /**
     * Wires the search field: each typed query fetches predictions, and choosing one resolves the
     * full address and recentres the map through onAddressResult.
     */
    private fun addFields() {
        // Address
        val addressPredictionsAdapter =
            AddressPredictionsAdapter(
                requireContext(),
                R.layout.item_one_line_selectable,
                R.id.text_line1
            )
        binding.fieldSearch.apply {
            setAppearanceFilled()
            setAdapter(
                addressPredictionsAdapter,
                { query ->
                    val requestTimeStamp = Date().time
                    // Each query observes a fresh LiveData bound to the view lifecycle; Loading
                    // results are ignored, so no dialog shows while typing.
                    viewModel.getAddressPredictions(query).observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is Resource.Success -> { addressPredictionsAdapter.addressPredictions =
                                Pair(requestTimeStamp, result.data.orEmpty())
                            }
                            is Resource.Error -> { addressPredictionsAdapter.addressPredictions =
                                Pair(requestTimeStamp, emptyList())
                            }
                            else -> {}
                        }
                    }
                },
                { item ->
                    viewModel.getAddress(item.addressDetailsId).observe(viewLifecycleOwner) {
                        // Loading shows the dialog and both outcomes remove it first; a Success
                        // whose data is null only closes the dialog.
                        when (it) {
                            is Resource.Success -> {
                                dialogLoading.remove()
                                it.data?.let(::onAddressResult)
                            }
                            is Resource.Error -> {
                                dialogLoading.remove()
                                displayErrorSnackbar(it.error)
                            }
                            is Resource.Loading -> dialogLoading.show()
                        }
                    }
                }
            )
        }
    }

    /**
     * Options with no pin details (null, or anything other than IN_POST and COLLECT_PLUS) get the
     * builder's defaults; otherwise the pin vector is drawn to a 48dp square bitmap and cluster
     * colours come from the pin.
     */
    private fun createClusterRenderer(collectionOptionId: CollectionOption?): ClusterRenderer {
        val clusterRenderer = ClusterRenderer.Builder(requireContext(), map, clusterManager)
        val pinDetail = getPinDetails(collectionOptionId) ?: return clusterRenderer.build()

        val bitmapDrawable =
            ContextCompat.getDrawable(requireContext(), pinDetail.drawable) as VectorDrawable
        val bitmap = bitmapDrawable.getBitmap(
            requireContext().dpToPx(48).toInt(),
            requireContext().dpToPx(48).toInt()
        )

        clusterRenderer
            .setClusterColor(ContextCompat.getColor(requireContext(), pinDetail.clusterBackgroundColor))
            .setClusterColorOutline(ContextCompat.getColor(requireContext(), pinDetail.clusterOutlineColor))
            .setBitmap(bitmap)
            .setClusterTextAppearance(R.style.TextAppearance_App_Headline4)

        return clusterRenderer.build()
    }

    /**
     * getMarker may give no marker for the item (for example while it sits inside a cluster); then
     * only the flag is cleared and the marker is drawn from it later.
     */
    private fun deselectLastLocation(hideSheet: Boolean) {
        val clusterRenderer = clusterManager.renderer as? ClusterRenderer

        lastSelectedLocation?.let {
            it.isSelected = false
            clusterRenderer?.getMarker(it)?.let { marker ->
                clusterRenderer.onClusterItemChange(it, marker)
            }
            lastSelectedLocation = null
        }

        // selectLocation passes false because it expands the sheet again straight after.
        if (hideSheet) {
            locationSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun displayLocations(locations: List<MapLocation>) {
        // Replacing all items means an empty result still clears the previous markers before the
        // no-result message.
        clusterManager.clearItems()
        clusterManager.addItems(locations)
        clusterManager.cluster()

        if (locations.isEmpty()) {
            showNoResultMessage()
        }
    }

    /**
     * Keyboard, selection, sheet and "search here" button are reset even when the request is
     * skipped. currentLatLng is updated before the response arrives, so a failed request for the
     * same point is not retried by this method.
     */
    private fun fetchLocations(latLng: LatLng) {
        dismissKeyboard()
        deselectLastLocation(true)

        binding.buttonSearchHere.visibility = View.GONE

        if (currentLatLng == latLng) return
        currentLatLng = latLng

        viewModel.getLocations(latLng.latitude, latLng.longitude)
            .observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        dialogLoading.remove()
                        displayLocations(it.data.orEmpty())

                        // The searched point is included with every result so it stays on screen.
                        // With no results the bounds are the point alone; the padding of 100 is in
                        // pixels.
                        val latLngBoundsBuilder = LatLngBounds.builder().include(latLng)
                        it.data?.forEach { item -> latLngBoundsBuilder.include(item.position) }

                        map.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                latLngBoundsBuilder.build(),
                                100
                            )
                        )
                    }
                    is Resource.Error -> {
                        dialogLoading.remove()
                        // Only a NotFoundException carrying this exact message counts as "no
                        // results"; any other error goes to the error snackbar.
                        if (it.error is NotFoundException && it.error.message?.contains("No results found for this requests.") == true) {
                            showNoResultMessage()
                        } else {
                            displayErrorSnackbar(it.error)
                        }
                    }
                    is Resource.Loading -> dialogLoading.show()
                }
            }
    }

    /**
     * Chooses pin artwork and cluster colours for the collection option; null sends
     * createClusterRenderer down its default path.
     */
    private fun getPinDetails(collectionOptionId: CollectionOption?): MapPin? {
        return when (collectionOptionId) {
            CollectionOption.IN_POST -> {
                MapPin(
                    drawable = R.drawable.ic_place_in_post_24dp,
                    clusterBackgroundColor = com.selbevel.designsystem.R.color.in_post_yellow,
                    clusterOutlineColor = com.selbevel.designsystem.R.color.in_post_grey_50
                )
            }
            CollectionOption.COLLECT_PLUS -> {
                MapPin(
                    drawable = R.drawable.ic_collect_plus_map_pin_30x33dp,
                    clusterBackgroundColor = com.selbevel.designsystem.R.color.white,
                    clusterOutlineColor = com.selbevel.designsystem.R.color.grey_2
                )
            }
            else -> return null
        }
    }

    /**
     * With neither permission both are requested together and the launcher's callback decides;
     * otherwise the best permission held is used directly.
     */
    private fun handleLocationPermission() {
        val hasFinePermission = requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarsePermission = requireContext().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

        if (!hasFinePermission && !hasCoarsePermission) {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else if (hasFinePermission) {
            onGrantedFinePermission()
        } else {
            onGrantedCoarsePermission()
        }
    }

    private fun initLocationSheet() {
        // The sheet starts hidden; only showLocationDetails expands it.
        locationSheetBehavior = BottomSheetBehavior.from(binding.constraintLocation).apply {
            this.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun lookupCurrentLocation() {
        // The button stays disabled and the progress shows while loading, so a lookup cannot be
        // started twice; both outcomes restore them.
        viewModel.getCurrentLocation().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    binding.buttonUseMyLocation.isEnabled = true
                    binding.progressUseMyLocation.visibility = View.GONE
                    it.data?.let(::onAddressResult)
                }
                is Resource.Error -> {
                    binding.buttonUseMyLocation.isEnabled = true
                    binding.progressUseMyLocation.visibility = View.GONE
                    displayErrorSnackbar(it.error)
                }
                is Resource.Loading -> {
                    binding.buttonUseMyLocation.isEnabled = false
                    binding.progressUseMyLocation.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onAddressResult(address: Address) {
        // An address without coordinates shows the no-result message. Otherwise the camera pans to
        // the point, and fetchLocations later animates again to fit the results.
        if (address.getLatLng() == null) {
            showNoResultMessage()
        } else {
            val latLng = address.getLatLng()!!
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng))

            fetchLocations(latLng)
        }
    }

    private fun selectLocation(item: MapLocation) {
        val clusterRenderer = clusterManager.renderer as? ClusterRenderer

        // Deselecting first, without hiding the sheet, keeps the single-selection rule before the
        // new item is flagged and redrawn.
        deselectLastLocation(false)

        item.isSelected = true
        clusterRenderer?.getMarker(item)?.let { marker ->
            clusterRenderer.onClusterItemChange(item, marker)
        }
        lastSelectedLocation = item

        showLocationDetails(item)
    }

    private fun showLocationDetails(mapLocation: MapLocation) {
        binding.textName.text = mapLocation.name
        binding.textAddress.text = mapLocation.address

        // Opening-times info is optional: null hides its line, and any value is formatted by
        // provideHighlightedDays before it is shown.
        if (mapLocation.info == null) {
            binding.textInfo.visibility = View.GONE
        } else {
            binding.textInfo.text = provideHighlightedDays(mapLocation.info)
            binding.textInfo.visibility = View.VISIBLE
        }

        locationSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showNoResultMessage() {
        Snackbar.make(binding.coordinator, R.string.error_no_results, Snackbar.LENGTH_LONG).show()
    }

    /* -------------------- Overrides -------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An already-set view model is kept if onCreate runs again on this instance, and the
        // option from args is copied only when it is non-null.
        if (!this::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this)[MapsDropOffViewModel::class.java]
            args.collectionOption?.run { viewModel.collectionOption = this }
        }

        trackScreen("StoreMap")
    }

    override fun onDeniedPermission() {
        binding.buttonUseMyLocation.isEnabled = false
    }

    override fun onDestroy() {
        // The MapView is destroyed with the fragment's view in onDestroyView.
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The map may never have loaded if the view is torn down before onMapReady, hence the
        // check; listeners are cleared before the MapView is destroyed.
        if (this::map.isInitialized) {
            map.setOnCameraIdleListener(null)
            map.setOnCameraMoveListener(null)
        }
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onGrantedCoarsePermission() {
        lookupCurrentLocation()
    }

    override fun onGrantedFinePermission() {
        lookupCurrentLocation()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * The marker click listener is deliberately handed to the cluster manager below.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false

        clusterManager = ClusterManager(requireContext(), map)
        // args.collectionOption?.id is itself a CollectionOption, and the renderer is set before
        // any items are added.
        clusterManager.renderer = createClusterRenderer(args.collectionOption?.id)

        // A cluster tap zooms to fit its items with 100px padding, and returning true consumes the
        // tap so the default marker behaviour does not run.
        clusterManager.setOnClusterClickListener {
            val latLngBoundsBuilder = LatLngBounds.builder()
            it.items.forEach { item -> latLngBoundsBuilder.include(item.position) }

            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBoundsBuilder.build(),
                    100
                )
            );    true
        }

        clusterManager.setOnClusterItemClickListener {
            selectLocation(it)
            true
        }

        // Marker taps go through the cluster manager, which passes them on to the cluster and item
        // listeners above.
        map.setOnMarkerClickListener(clusterManager)

        map.setOnCameraMoveStartedListener {
            // Only user gestures set the flag; animations started by code, such as the fetch's
            // bounds fit, leave it false.
            if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                userMovingCamera = true
            }
        }

        map.setOnCameraMoveListener {
            if (!userMovingCamera) return@setOnCameraMoveListener

            // Example: panning 600 m from the last search shows the button, and drifting back to
            // 400 m hides it. Both onMapReady paths set currentLatLng before any gesture can
            // happen.
            val changeDistanceMetres = 500

            val distanceBetween = SphericalUtil.computeDistanceBetween(
                map.cameraPosition.target,
                currentLatLng
            )

            binding.buttonSearchHere.visibility =
                if (distanceBetween > changeDistanceMetres) View.VISIBLE
                else View.GONE
        }

        map.setOnCameraIdleListener {
            // Lets the cluster manager recluster for the new zoom, then marks the gesture as
            // finished.
            clusterManager.onCameraIdle()
            userMovingCamera = false
        }

        // An initial position from the navigation args is searched at once; return skips the
        // region-centre fallback.
        args.initialPosition?.run {
            map.moveCamera(CameraUpdateFactory.newLatLng(this))

            fetchLocations(this)
            return
        }

        // The region centre is shown without a fetch, but currentLatLng is still set, so "search
        // here" distances are measured from it.
        val regionCentre = MapsConstants.getRegionCentre()
        map.moveCamera(CameraUpdateFactory.newLatLng(regionCentre))
        currentLatLng = regionCentre
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An existing nested bundle is reused, otherwise a new one is attached; the MapView then
        // writes its own state into it.
        var mapViewBundle = outState.getBundle(BUNDLE_KEY_MAP_VIEW)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(BUNDLE_KEY_MAP_VIEW, mapViewBundle)
        }
        mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        initLocationSheet()

        addFields()

        binding.buttonSearchHere.visibility = View.GONE
        // Searches around the camera's current centre.
        binding.buttonSearchHere.setOnClickListener {
            map.cameraPosition.target.run { fetchLocations(this) }
        }

        binding.buttonUseMyLocation.visibility = View.VISIBLE
        binding.buttonUseMyLocation.setOnClickListener { handleLocationPermission() }

        // Need to let the MapView manage the Bundle of onSaveInstanceState.
        val mapViewBundle = savedInstanceState?.getBundle(BUNDLE_KEY_MAP_VIEW)

        // Map
        mapView = binding.mapView
        // The MapView must get onCreate, with its restored bundle, before getMapAsync; onMapReady
        // is called later, once the map is ready.
        mapView.onCreate(mapViewBundle)
        mapView.getMapAsync(this)
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMapsBinding {
        // Inflated without attaching to the container, which the fragment does itself.
        return FragmentMapsBinding.inflate(inflater, container, false)
    }

    /* -------------------- Classes -------------------- */

    data class MapPin(
        val drawable: Int,
        val clusterBackgroundColor: Int,
        val clusterOutlineColor: Int
    )

}
