/*
 * Shows a warning before account deletion and scales its image to the window width. On Continue it
 * asks the shared, activity-scoped view model about open orders and watches the result. A true
 * result goes on to the reasons step; anything else goes to the open-trades warning. While the
 * request runs a loading dialog is shown, and an error shows a snackbar and leaves the user on
 * this screen.
 */
package uk.co.zennevan.ziffit.account.delete.steps

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.account.delete.AccountDeletionViewModel
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAccountDeleteWarningBinding
import uk.co.zennevan.ziffit.extension.applyImageScaleMatrix
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.WindowWidthSizeClass
import uk.co.zennevan.ziffit.util.getWindowSizeClass
import uk.co.zennevan.ziffit.widget.LoadingDialog

class AccountDeletionWarningFragment : BaseFragment<AccountDeletionViewModel, FragmentAccountDeleteWarningBinding>(
    AccountDeletionViewModel::class.java
) {

    /**
     * Set activity as owner when initialising viewModel to persist data between fragments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[AccountDeletionViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(navController = findNavController())

        initUi()
    }

    override fun setupViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentAccountDeleteWarningBinding.inflate(inflater, parent, false)

    private fun initUi() {
        val sizeClass = requireContext().getWindowSizeClass()
        // Checked from widest down, for example: above Medium gives 0.31f, a Medium width gives
        // 0.5f, and Compact gives 1f (full scale).
        val imageScale = when {
            sizeClass.widthSizeClass > WindowWidthSizeClass.Medium -> 0.31f
            sizeClass.widthSizeClass > WindowWidthSizeClass.Compact -> 0.5f
            else -> 1f
        }
        // The image is pinned to the top and centred horizontally, so a smaller scale leaves space
        // at the sides and bottom.
        binding.imageAccountDeletion.applyImageScaleMatrix(
            imageScale, Gravity.CENTER_HORIZONTAL or Gravity.TOP
        )

        binding.buttonKeepAccount.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.buttonContinue.initLinkStyle(DesignSystemResources.string.action_confirm_continue)
        binding.buttonContinue.setOnClickListener {
            // Every tap calls fetchOpenOrders again and observes the LiveData it returns on
            // viewLifecycleOwner.
            viewModel.fetchOpenOrders().observe(viewLifecycleOwner) {
                handleOrdersResponse(it)
            }
        }
    }

    private fun handleOrdersResponse(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Success -> {
                dialogLoading.remove()
                // Only data exactly equal to true leads to the reasons step. Both false and null
                // lead to the open-trades warning.
                val action =
                    if (resource.data == true)
                        AccountDeletionWarningFragmentDirections.actionDeletionWarningToDeletionReasons()
                    else
                        AccountDeletionWarningFragmentDirections.actionDeletionWarningToOpenTradesWarning()
                navigate(action)
            }
            is Resource.Error -> {
                // The dialog is dismissed first so the snackbar is not covered, and no navigation
                // happens.
                dialogLoading.remove()
                val errorMessage = LogCenter.resolveError(resource.error).firstMessage(requireContext())
                displayErrorSnackbar(errorMessage, 0)
            }
            is Resource.Loading -> {
                dialogLoading.show()
            }
        }
    }

    override val screenName = "Account deletion warning"

    /**
     * Created lazily and reused for every fetch made from this fragment instance.
     */
    private val dialogLoading: LoadingDialog by lazy {
        LoadingDialog.create(this)
    }
}
