/*
 * Shows the available payment options and opens the payment details screen for the one the user
 * taps. Once the toolbar is tied to navigation, the fragment subscribes to the view model's
 * paymentOptions LiveData and then asks the view model to fetch them. Each Resource state it
 * receives toggles the progress overlay and either rebuilds the rows or shows an error with a
 * retry.
 */
package uk.co.zennevan.ziffit.basket.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.selbevel.designsystem.R
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentPaymentMethodBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.widget.PaymentOptionViewHolder

class PaymentMethodFragment : BaseFragment<PaymentMethodViewModel, FragmentPaymentMethodBinding>(
    PaymentMethodViewModel::class.java
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        observePaymentOptions()

        viewModel.fetchPaymentOptions()
    }

    private fun displayPaymentList(list: List<PaymentOptionDescriptor>?) {
        // Old rows are cleared first, so a repeated fetch such as a retry replaces the list
        // instead of appending to it; a null list leaves it empty.
        binding.linearRows.removeAllViews()
        list?.forEach { paymentOptionDescriptor ->
            binding.linearRows.addView(
                PaymentOptionViewHolder.create(binding.linearRows, paymentOptionDescriptor) { _, model ->
                    startPaymentDetailsFragment(model)
                }.itemView.root
            )
        }
    }

    private fun observePaymentOptions() {
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.paymentOptions.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    displayPaymentList(resource.data)
                }
                is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    // The snackbar's action runs the fetch again, which feeds new states back into
                    // this same observer.
                    displayErrorSnackbar(resource.error) {
                        viewModel.fetchPaymentOptions()
                    }
                }
                else -> {
                    binding.progressScreen.visibility = View.VISIBLE
                    announceForAccessibility(
                        requireContext(),
                        PaymentMethodFragment::class.java,
                        R.string.content_desc_loading
                    )
                }
            }
        }
    }

    private fun startPaymentDetailsFragment(descriptor: PaymentOptionDescriptor) {
        // The tapped descriptor is passed as a navigation argument, so the details screen gets the
        // chosen option.
        val directions = PaymentMethodFragmentDirections.actionPaymentMethodToPaymentDetails(descriptor)
        navigate(directions)
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPaymentMethodBinding {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return FragmentPaymentMethodBinding.inflate(inflater, container, false)
    }

    override val screenName = "Payment"
}
