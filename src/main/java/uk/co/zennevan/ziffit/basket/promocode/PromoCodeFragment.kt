/*
 * Screen for adding a promo code to the cart or removing the applied one. onViewCreated asks the
 * view model to fetch the cart and collects the cart stream, and each emission rebuilds the screen
 * in add or remove mode through setupUi. The action button calls the view model, which returns a
 * LiveData per request. Its Loading, Success and Error states drive the in-button spinner through
 * showActionLoading, a snackbar on error, or a success dialog that navigates up. In the GB region
 * it also loads a referee link that opens a MentionMe dialog.
 */
package uk.co.zennevan.ziffit.basket.promocode

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.selbevel.designsystem.R as DesignSystemResources
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.basket.mentionme.MentionMeDialog
import uk.co.zennevan.ziffit.data.cart.model.RecommerceCart
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentPromoCodeBinding
import uk.co.zennevan.ziffit.extension.dismissKeyboard
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment

class PromoCodeFragment :
    BaseFragment<PromoCodeViewModel, FragmentPromoCodeBinding>(PromoCodeViewModel::class.java) {

    /* region Init and config methods > View */

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPromoCodeBinding {
        return FragmentPromoCodeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(
            findNavController(),
            MainActivity.standardAppBarConfiguration
        )
        // The fetch is requested before collection starts. The full-screen progress stays visible
        // until the first cart emission hides it.
        viewModel.fetchCart()
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cart.collect { cart ->
                binding.progressScreen.visibility = View.GONE
                // Every emission reruns setupUi in full, replacing the click listener and
                // switching modes if the applied promotion changed.
                setupUi(cart)
            }
        }
    }

    /* endregion */


    /* region Init and config methods > Logic */


    private fun addPromoCode(promoCode: String) {

        // The keyboard is dismissed before validation, so it also closes when the input is empty.
        dismissKeyboard()

        // Only an empty string is rejected here. Whitespace such as "  " is passed on to the view
        // model.
        if (promoCode.isEmpty()) {
            displayErrorSnackbar(R.string.error_empty_promo_code, 0)
            return
        }

        val behaviour = viewModel.addPromoCode(promoCode)
        // Each tap registers a new observer on the LiveData returned for that request. The
        // observer is tied to viewLifecycleOwner, so it is removed with the view.
        behaviour.observe(viewLifecycleOwner, { result ->

            when (result) {
                is Resource.Success -> {
                    displayLoadingAdding(false)
                    showSuccess(
                        R.string.title_add_promo_code_success,
                        R.string.message_add_promo_code_success
                    )
                }
                is Resource.Error -> {
                    displayLoadingAdding(false)
                    displayErrorSnackbar(result.error)
                }
                is Resource.Loading -> {
                    displayLoadingAdding(true)
                }
            }
        })
    }

    /**
     * The label passed here is what the button shows again once loading ends.
     */
    private fun displayLoadingAdding(isLoading: Boolean) {
        showActionLoading(isLoading, R.string.action_add)
    }

    private fun displayLoadingRemoving(isLoading: Boolean) {
        showActionLoading(isLoading, R.string.action_remove_promo_code)
    }

    /**
     * Sets up UI based on whether a promo code has been applied to the cart.
     */
    private fun setupUi(cart: RecommerceCart) {
        // Handle adding or removing promo codes
        if (cart.appliedPromotion != null && !cart.appliedPromotion?.promoCode.isNullOrBlank()) {
            trackScreen("Remove Voucher")
            binding.toolbar.setTitle(DesignSystemResources.string.title_remove_promo_code)
            binding.textDescriptionPromo.setText(R.string.info_remove_promo_code)
            binding.buttonAction.setText(R.string.action_remove_promo_code)

            // In remove mode the field is disabled and shows the applied code, and the button
            // removes it without reading the field.
            binding.textInputLayout.isEnabled = false
            binding.textInputEdit.setText(cart.appliedPromotion?.promoCode ?: null)

            binding.buttonAction.setOnClickListener {
                removePromoCode()
            }
        } else {
            trackScreen("Add Voucher")
            binding.toolbar.setTitle(DesignSystemResources.string.title_add_promo_code)
            binding.textDescriptionPromo.setText(R.string.info_add_promo_code)
            binding.buttonAction.setText(R.string.action_add)

            // The field is re-enabled because the same view can switch here from remove mode on a
            // later cart emission.
            binding.textInputLayout.isEnabled = true
            binding.buttonAction.setOnClickListener {
                addPromoCode(binding.textInputEdit.text.toString())
            }
        }

        // Handle mentionMe url if applicable
        if (ZiffitRegion.regionId == "GB") {
            // Loading shows the full-screen progress, and both Success and Error hide it. On Error
            // the referee button keeps whatever visibility it already had.
            viewModel.getRefereeUrl().observe(viewLifecycleOwner, { mentionMeResource ->
                when (mentionMeResource) {
                    is Resource.Success -> {
                        binding.progressScreen.visibility = View.GONE
                        // On Success the data is assumed non-null, and `!!` throws if it is
                        // missing.
                        binding.buttonReferee.initLinkStyle(mentionMeResource.data!!.defaultCallToAction)
                        binding.buttonReferee.visibility = View.VISIBLE

                        binding.buttonReferee.setOnClickListener {
                            // The URL comes from the same Success resource and is paired with the
                            // REFEREE type for the dialog.
                            val action =
                                PromoCodeFragmentDirections.actionPromoCodeToReferee(
                                    mentionMeResource.data!!.url,
                                    MentionMeDialog.MentionMeUrlType.REFEREE
                                )
                            navigate(action)
                        }
                    }
                    is Resource.Error -> {
                        binding.progressScreen.visibility = View.GONE
                    }
                    is Resource.Loading -> {
                        binding.progressScreen.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun removePromoCode() {
        val behaviour = viewModel.removePromoCode()
        behaviour.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.Success -> {
                    displayLoadingRemoving(false)
                    showSuccess(
                        R.string.title_remove_promo_code_success,
                        R.string.message_remove_promo_code_success
                    )
                }
                is Resource.Error -> {
                    displayLoadingRemoving(false)
                    displayErrorSnackbar(result.error)
                }
                is Resource.Loading -> {
                    displayLoadingRemoving(true)
                }
            }
        })
    }

    /**
     * While loading, the label is blanked behind the spinner and clicks are blocked, so repeated
     * taps cannot start another request. The loading state is also announced for accessibility.
     * When loading ends, the label is restored from textResId and the button becomes clickable
     * again.
     */
    private fun showActionLoading(isLoading: Boolean, @StringRes textResId: Int) {
        if (isLoading) {
            binding.progressAction.visibility = View.VISIBLE
            binding.buttonAction.text = ""
            binding.buttonAction.isClickable = false
            announceForAccessibility(
                requireContext(),
                PromoCodeFragment::class.java,
                DesignSystemResources.string.content_desc_loading
            )
        } else {
            binding.progressAction.visibility = View.GONE
            binding.buttonAction.setText(textResId)
            binding.buttonAction.isClickable = true

        }
    }

    /**
     * Only the OK button navigates up and leaves the screen. Dismissing the dialog in any other
     * way closes it and leaves the user on this screen.
     */
    private fun showSuccess(@StringRes titleResId: Int, @StringRes message: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(DesignSystemResources.string.action_ok) { _, _ ->
                findNavController().navigateUp()
            }
            .show()
    }

    /* endregion */
}
