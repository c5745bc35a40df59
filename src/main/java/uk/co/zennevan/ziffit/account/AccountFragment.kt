/*
 * Shows the signed-in user's account as two swipeable tabs, details and trades, once the
 * activity-scoped view model's user data loads successfully. While loading, a progress screen is
 * shown. An unauthorized error opens the login activity, and coming back from it without an OK
 * result moves to the scan screen; other errors show a snackbar. The toolbar's logout item runs
 * the view model's logout, keeping a loading dialog up until it succeeds or fails. The child tabs
 * call back through the two listener interfaces to open a trade or the account deletion screen.
 */
package uk.co.zennevan.ziffit.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.authentication.LoginActivity
import uk.co.zennevan.ziffit.data.order.model.OrderOverview
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.data.util.api.UnauthorizedException
import uk.co.zennevan.ziffit.databinding.FragmentAccountBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.isSavedTrade
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.EspressoIdlingResource
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.view.TabbedPagerAdapter
import uk.co.zennevan.ziffit.widget.LoadingDialog

class AccountFragment : BaseFragment<AccountViewModel, FragmentAccountBinding>(AccountViewModel::class.java),
    OnNavigateToOrderListener,
    OnNavigateToDeleteAccountListener {

    private val args by navArgs<AccountFragmentArgs>()

    private val dialogLoading: LoadingDialog by lazy {
        LoadingDialog.create(this)
    }

    /**
     * Registered as a field initializer so registration happens before the fragment starts, which
     * the activity result API requires.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResult)

    // Leaving the login screen without signing in sends the user to the scan screen
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            navigate(AccountFragmentDirections.actionAccountToScan())
        }
    }

    private fun initTabs() {
        // The order of addFragment calls fixes the tab positions: details is position 0 and trades
        // is position 1.
        val adapter = TabbedPagerAdapter(this).also { adapter ->
            adapter.addFragment(AccountDetailsFragment.newInstance(), getString(AppResources.string.title_account_details), DesignSystemResources.drawable.ic_person_black_24dp)
            adapter.addFragment(AccountTradesFragment.newInstance(), getString(AppResources.string.title_trades), DesignSystemResources.drawable.ic_basket_black_24dp)
        }

        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getPageTitle(position)
            // A page without an icon leaves the tab showing only its title.
            adapter.getPageIcon(position)?.let(tab::setIcon)
        }.attach()

        // Position 1 is the trades tab added above; passing false jumps straight to it without the
        // swipe animation.
        if (args.switchToTrades) binding.viewPager.setCurrentItem(1, false)
    }

    private fun initToolbar() {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                // run returns true so the menu click counts as handled once logout has started.
                AppResources.id.logout -> logout().run { true }
                else -> false
            }
        }
    }

    private fun logout() {
        // Each logout call starts a new observation bound to the view lifecycle; Loading shows the
        // dialog and both Success and Error remove it.
        viewModel.logout().observe(viewLifecycleOwner) { resource ->
            when {
                resource is Resource.Success -> {
                    dialogLoading.remove()
                    viewModel.removeWebViewCache()
                    // After a successful logout the account screen is left, since it has no user
                    // to show.
                    findNavController().navigateUp()
                }

                resource is Resource.Error -> {
                    dialogLoading.remove()
                    displayErrorSnackbar(resource.error)
                }

                resource is Resource.Loading -> {
                    dialogLoading.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the host activity rather than this fragment, so the view model and its user
        // data are shared at activity level and outlive this fragment.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)

        // Leave this screen when a saved trade has been reverted
        setFragmentResultListener("TradeDetailSavedFragment.REQUEST_KEY_TRADE_DETAIL_SAVED") { _, data ->
            if (data.getBoolean("TradeDetailSavedFragment.KEY_ORDER_REVERTED")) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onNavigateToDeleteAccount() {
        navigate(AccountFragmentDirections.actionAccountToAccountDeletion())
    }

    override fun onNavigateToOrder(orderOverview: OrderOverview) {
        // Saved trades open a separate saved-trade detail screen; all other orders open the normal
        // trade detail, and both receive only the order id.
        val action = if (orderOverview.isSavedTrade) {
            AccountFragmentDirections.actionAccountToTradeDetailSaved(orderOverview.id)
        } else {
            AccountFragmentDirections.actionAccountToTradeDetail(orderOverview.id)
        }
        navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        // Paired with the decrements in the Success and Error branches, so UI tests wait while the
        // user is loading; Loading leaves the counter raised.
        EspressoIdlingResource.increment()

        viewModel.user.observe(viewLifecycleOwner) { resource ->
            when {
                resource is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    initTabs()
                    EspressoIdlingResource.decrement()
                }
                resource is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    // An unauthorized error means there is no valid session, so login is offered
                    // instead of a snackbar; its outcome is handled in onActivityResult.
                    if (resource.error is UnauthorizedException) {
                        startLoginActivity()
                    } else {
                        displayErrorSnackbar(resource.error)
                    }
                    EspressoIdlingResource.decrement()
                }
                resource is Resource.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun startLoginActivity() {
        val intent = LoginActivity.getStartingIntent(requireContext())
        activityLauncher.launch(intent)
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentAccountBinding.inflate(inflater, container, false)
    }

}
