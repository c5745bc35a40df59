/*
 * Shows the screen after an account is deleted, using the activity-scoped AccountDeletionViewModel
 * so it shares the instance other fragments in the same activity get. It wires the toolbar to
 * navigation, scales the pack image by window width and displays the observed goodbye message.
 */
package uk.co.zennevan.ziffit.account.delete

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import uk.co.zennevan.ziffit.databinding.FragmentAccountDeleteSuccessBinding
import uk.co.zennevan.ziffit.extension.applyImageScaleMatrix
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.view.windowSizeClass

class AccountDeletionSuccessFragment : BaseFragment<AccountDeletionViewModel, FragmentAccountDeleteSuccessBinding>(
    AccountDeletionViewModel::class.java,
) {
    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentAccountDeleteSuccessBinding =
        FragmentAccountDeleteSuccessBinding.inflate(inflater, container, false)

    override val screenName: String = "Account deletion success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the base class's view model in onCreate, before onViewCreated observes it.
        viewModel = ViewModelProvider(requireActivity())
            .get(AccountDeletionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())

        val windowSizeClass = requireContext().windowSizeClass
        binding.imagePack.applyImageScaleMatrix(
            when {
                // Wider windows get smaller scales: width classes above Medium use 0.31, those
                // above Compact use 0.5, and Compact uses 1.05.
                windowSizeClass.widthSizeClass > WindowWidthSizeClass.Medium -> 0.31f
                windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact -> 0.5f
                else -> 1.05f
            },
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
        )

        // Tied to the view lifecycle, so the text updates on each new message while the view
        // exists.
        viewModel.goodbyeMessage.observe(
            viewLifecycleOwner,
        ) { message ->
            binding.textGoodbyeMessage.text = message
        }
    }
}
