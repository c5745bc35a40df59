/*
 * Lets the user pick an address from search suggestions, from the device's current location, or by
 * going to manual entry, and then hands it to the manual-address screen. Text typed into the
 * search field fetches predictions from the activity-scoped AddressViewModel, and choosing one
 * fetches the full address before navigating. The location flow asks for fine or coarse permission
 * first. With fine permission it shows the exact address as a tappable line; with coarse
 * permission it puts the address text into the search field and searches it. The location and
 * manual-entry views sit under the search field while it is empty and move to the bottom of the
 * screen once there is input. A global layout listener resizes the suggestion dropdown to fit
 * above them.
 */
package uk.co.zennevan.ziffit.address

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.location.model.AddressPredictionDetail
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAddressBinding
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.hasPermission
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.updateMargins
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.location.LocationPermissionListener
import java.util.Date

class AddressFragment : BaseFragment<AddressViewModel, FragmentAddressBinding>(AddressViewModel::class.java), LocationPermissionListener {

  private val args: AddressFragmentArgs by navArgs()

  private lateinit var adapter: AddressPredictionsAdapter

  /**
   * Runs on every layout pass, so the dropdown height follows the location views as they move or
   * change visibility. An IllegalArgumentException from setDropDownHeight is swallowed, which
   * leaves the earlier height in place for that pass.
   */
  private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    try {
      setDropDownHeight()
    } catch (_: IllegalArgumentException) {
    }
  }

  private val locationPermissionRequest =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
      when {
        // Fine is checked first, so it wins if both are granted. If the user grants only
        // approximate location, the map is {FINE=false, COARSE=true} and the coarse path runs. A
        // permission missing from the map counts as denied.
        permissions.getOrDefault(ACCESS_FINE_LOCATION, false) ->
          onGrantedFinePermission()
        permissions.getOrDefault(ACCESS_COARSE_LOCATION, false) ->
          onGrantedCoarsePermission()
        else ->
          onDeniedPermission()
      }
    }

  override val screenName = "SelectAddress"

  override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddressBinding =
    FragmentAddressBinding.inflate(inflater, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The ViewModel is scoped to the activity rather than this fragment. It outlives this view,
    // and any fragment of the same activity that makes this call gets the same instance.
    viewModel = ViewModelProvider(requireActivity()).get(AddressViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // An empty set of top-level destinations means the toolbar always shows an up arrow. When
    // there is nowhere to navigate up to, the fallback finishes the activity and reports the event
    // as handled.
    val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
      .setOpenableLayout(null)
      .setFallbackOnNavigateUpListener {
        requireActivity().finish()
        true
      }
      .build()
    binding.toolbar.setupWithNavController(findNavController(), appBarConfiguration)

    binding.buttonManual.initLinkStyle(R.string.action_enter_manually)
    binding.buttonManual.setOnClickListener {
      dismissKeyboard()

      // The button title argument is passed through unchanged so the manual screen gets the same
      // label this screen received.
      navigate(AddressFragmentDirections.actionAddressToAddressManual().apply {
        addressEntryButtonTitle = args.addressEntryButtonTitle
      })
    }

    binding.textNoLocationResult.text = getString(R.string.error_no_location_result)
    binding.buttonUseMyLocation.initLinkStyle(R.string.action_use_my_current_location)
    binding.buttonUseMyLocation.setOnClickListener {
      handleLocationPermission()
    }

    binding.textNoLocationResult.text = getString(R.string.error_no_location_result)

    // This must be registered before the search component is configured. Removal happens in
    // onDestroyView.
    view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

    configureSearchComponent()
  }

  override fun onDestroyView() {
    // The listener is removed before the binding goes away, so it cannot fire after. The view may
    // already be off the window here, so it is removed from the window's observer it was merged into.
    requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    super.onDestroyView()
  }

  override fun onGrantedFinePermission() {
    lookupLocation(withExactLocation = true)
  }

  override fun onGrantedCoarsePermission() {
    lookupLocation(withExactLocation = false)
  }

  override fun onDeniedPermission() {
    binding.buttonUseMyLocation.visibility = View.GONE
    binding.textNoLocationResult.visibility = View.VISIBLE
  }

  /**
   * This is the lowest-priority view shown first: the exact location line, then the
   * use-my-location button, and otherwise the no-result text. Only one of them is expected to be
   * visible at a time.
   */
  private val visibleLocationView: View
    get() {
      return when {
        binding.textLocation.visibility == View.VISIBLE -> binding.textLocation
        binding.buttonUseMyLocation.visibility == View.VISIBLE -> binding.buttonUseMyLocation
        else -> binding.textNoLocationResult
      }
    }

  private fun configureSearchComponent() {
    adapter = AddressPredictionsAdapter(
      requireContext(),
      R.layout.item_one_line_selectable,
      R.id.text_line1
    )

    // A null or blank input only restores the stacked layout and does not search. Any other input
    // starts a request and moves the location views to the bottom.
    binding.fieldSearch.setAdapter(
      adapter,
      { input ->
        if (input.isNullOrBlank()) {
          updateLayout(false)
        } else {
          search(input)
          updateLayout(true)
        }
      },
      { addressPredictionDetail ->
        getAddress(addressPredictionDetail)
      }
    )
  }

  private fun setDropDownHeight() {
    // The dropdown fills the gap between the bottom of the search field and the top of the visible
    // location view. For example, a field bottom of 200px and a view top of 900px give a height of
    // 700px.
    val dropDownHeight = visibleLocationView.top - binding.fieldSearch.bottom
    binding.fieldSearch.setDropDownHeight(dropDownHeight)
  }

  private fun handleLocationPermission() {
    val hasFinePermission = requireContext().hasPermission(ACCESS_FINE_LOCATION)
    val hasCoarsePermission = requireContext().hasPermission(ACCESS_COARSE_LOCATION)

    // The system dialog is shown only when neither permission is held. Otherwise the
    // granted-permission callback is called directly, with fine preferred.
    if (!hasFinePermission && !hasCoarsePermission) {
      locationPermissionRequest.launch(
        arrayOf(
          ACCESS_FINE_LOCATION,
          ACCESS_COARSE_LOCATION
        )
      )
    } else if (hasFinePermission) {
      onGrantedFinePermission()
    } else {
      onGrantedCoarsePermission()
    }
  }

  private fun lookupLocation(withExactLocation: Boolean) {
    // Each call observes a new LiveData from provideCurrentLocation. A Success without data hides
    // the progress indicator and changes nothing else. Any state other than Success or Error shows
    // the progress indicator.
    viewModel.provideCurrentLocation().observe(viewLifecycleOwner) {
      when (it) {
        is Resource.Success -> {
          binding.progressLocation.visibility = View.GONE
          if (withExactLocation) {
            it.data?.let(::showExactLocation)
          } else {
            it.data?.let(::searchForApproximateLocation)
          }
        }
        is Resource.Error -> {
          binding.progressLocation.visibility = View.GONE
          binding.buttonUseMyLocation.visibility = View.GONE
          binding.textNoLocationResult.visibility = View.VISIBLE
        }
        else -> {
          binding.progressLocation.visibility = View.VISIBLE
        }
      }
    }
  }

  private fun search(input: String) {
    // The time is captured before the request and paired with its results, whether they succeed or
    // fail. The adapter therefore receives, with each list, the time that search began. An error
    // sets an empty list, which clears earlier suggestions.
    val timeOfSearch = Date().time

    viewModel.getAddressPredictions(input).observe(viewLifecycleOwner) {
      when(it) {
        is Resource.Success -> {
          adapter.addressPredictions = timeOfSearch to it.data.orEmpty()
        }
        is Resource.Error -> {
          adapter.addressPredictions = timeOfSearch to emptyList()
        }
        else -> {
          // Do nothing
        }
      }
    }
  }

  private fun searchForApproximateLocation(address: Address) {
    val predictionString = address.formattedLong()

    binding.fieldSearch.requestFocus()
    // The approximate address goes into the search field and a search starts at once. Unlike typed
    // input, this path does not call updateLayout.
    binding.fieldSearch.input = predictionString
    search(predictionString)
  }

  private fun showExactLocation(address: Address) {
    binding.buttonUseMyLocation.visibility = View.GONE

    binding.textLocation.visibility = View.VISIBLE
    binding.textLocation.text = address.formattedLong()
    // Tapping the exact location opens manual entry with this address filled in.
    binding.textLocation.setOnClickListener {
      navigateToAddressManual(address)
    }
  }

  private fun getAddress(addressPredictionDetail: AddressPredictionDetail) {
    val liveData = viewModel.getAddress(addressPredictionDetail.addressDetailsId)

    liveData.observe(viewLifecycleOwner) {
      when (it) {
        is Resource.Success -> {
          // Observers are removed once a terminal result arrives. Later emissions from the same
          // LiveData then cannot navigate or show the snackbar a second time.
          liveData.removeObservers(viewLifecycleOwner)
          hideLoading()
          dismissKeyboard()
          it.data?.let(::navigateToAddressManual)
        }
        is Resource.Error -> {
          liveData.removeObservers(viewLifecycleOwner)
          hideLoading()
          dismissKeyboard()
          displayErrorSnackbar(it.error)
        }
        is Resource.Loading -> {
          displayLoading()
        }
      }
    }
  }

  /**
   * A copy of the default action is filled with the chosen address and the button title argument.
   */
  private fun navigateToAddressManual(address: Address) {
    navigate(AddressFragmentDirections.actionAddressToAddressManual().apply {
      this.address = address
      addressEntryButtonTitle = args.addressEntryButtonTitle
    })
  }

  private fun displayLoading() {
    binding.progressLookup.visibility = View.VISIBLE
    // The manual-entry button is hidden while a lookup is running. hideLoading restores it whether
    // the lookup succeeds or fails.
    binding.buttonManual.visibility = View.GONE

    announceForAccessibility(
      requireContext(),
      AddressFragment::class.java,
      com.selbevel.designsystem.R.string.content_desc_loading
    )
  }

  private fun hideLoading() {
    binding.progressLookup.visibility = View.GONE
    binding.buttonManual.visibility = View.VISIBLE
  }

  private fun updateLayout(hasSearchInput: Boolean) {
    // The dp value is converted to pixels and truncated. At a density of 2.0, 32dp becomes 64px.
    val verticalMargin = requireContext().dpToPx(VERTICAL_MARGIN_DP).toInt()

    if (hasSearchInput) {
      // At the bottom of the screen the gap goes below each view; under the search field it goes
      // above each view.
      updateLocationViewMargins(0, verticalMargin)
      moveLocationViewsToBottom()
    } else {
      updateLocationViewMargins(verticalMargin, 0)
      moveLocationViewsUp()
    }
  }

  /**
   * The same top, bottom and 16dp side margins are applied to all four location and manual-entry
   * views through the constraint layout.
   */
  private fun updateLocationViewMargins(top: Int, bottom: Int) {
    val horizontalMargin = requireContext().dpToPx(HORIZONTAL_MARGIN_DP).toInt()

    binding.buttonUseMyLocation.updateMargins(
      binding.constraintLayout,
      top = top,
      bottom = bottom,
      start = horizontalMargin,
      end = horizontalMargin
    )

    binding.buttonManual.updateMargins(
      binding.constraintLayout,
      top = top,
      bottom = bottom,
      start = horizontalMargin,
      end = horizontalMargin
    )

    binding.textNoLocationResult.updateMargins(
      binding.constraintLayout,
      top = top,
      bottom = bottom,
      start = horizontalMargin,
      end = horizontalMargin
    )

    binding.textLocation.updateMargins(
      binding.constraintLayout,
      top = top,
      bottom = bottom,
      start = horizontalMargin,
      end = horizontalMargin
    )
  }

  private fun moveLocationViewsUp() {
    // Cloning keeps every other constraint in the layout. Clearing the bottom constraints first
    // stops each view from being pinned both up and down. The resulting chain runs top-down:
    // search field, use-my-location, no-result text, location line, then manual entry.
    ConstraintSet().apply {
      clone(binding.constraintLayout)

      clear(binding.buttonUseMyLocation.id, ConstraintSet.BOTTOM)
      clear(binding.textNoLocationResult.id, ConstraintSet.BOTTOM)
      clear(binding.textLocation.id, ConstraintSet.BOTTOM)
      clear(binding.buttonManual.id, ConstraintSet.BOTTOM)

      connect(
        binding.buttonUseMyLocation.id,
        ConstraintSet.TOP,
        binding.fieldSearch.id,
        ConstraintSet.BOTTOM
      )

      connect(
        binding.textNoLocationResult.id,
        ConstraintSet.TOP,
        binding.buttonUseMyLocation.id,
        ConstraintSet.BOTTOM
      )

      connect(
        binding.textLocation.id,
        ConstraintSet.TOP,
        binding.textNoLocationResult.id,
        ConstraintSet.BOTTOM
      )

      connect(
        binding.buttonManual.id,
        ConstraintSet.TOP,
        binding.textLocation.id,
        ConstraintSet.BOTTOM
      )

      applyTo(binding.constraintLayout)
    }
  }

  private fun moveLocationViewsToBottom() {
    // This mirrors moveLocationViewsUp by clearing the top constraints and building the chain
    // upward from the parent's bottom. The order from the bottom is manual entry, no-result text,
    // location line, then use-my-location. The location line and the no-result text therefore swap
    // places compared with the upper layout.
    ConstraintSet().apply {
      clone(binding.constraintLayout)

      clear(binding.buttonUseMyLocation.id, ConstraintSet.TOP)
      clear(binding.textNoLocationResult.id, ConstraintSet.TOP)
      clear(binding.textLocation.id, ConstraintSet.TOP)
      clear(binding.buttonManual.id, ConstraintSet.TOP)

      connect(
        binding.buttonManual.id,
        ConstraintSet.BOTTOM,
        binding.constraintLayout.id,
        ConstraintSet.BOTTOM
      )

      connect(
        binding.textNoLocationResult.id,
        ConstraintSet.BOTTOM,
        binding.buttonManual.id,
        ConstraintSet.TOP
      )

      connect(
        binding.textLocation.id,
        ConstraintSet.BOTTOM,
        binding.textNoLocationResult.id,
        ConstraintSet.TOP
      )

      connect(
        binding.buttonUseMyLocation.id,
        ConstraintSet.BOTTOM,
        binding.textLocation.id,
        ConstraintSet.TOP
      )

      applyTo(binding.constraintLayout)
    }
  }

  companion object {
    private const val HORIZONTAL_MARGIN_DP = 16
    private const val VERTICAL_MARGIN_DP = 32
  }
}
