/*
 * Shows the signed-in user's name, email and address, with link-styled buttons that open edit
 * screens, the preferences dialog, the address editor or account deletion. State comes from an
 * AccountViewModel scoped to the host activity, so other fragments in that activity share it. The
 * user LiveData fills the fields, and an OK result from the address activity goes through
 * updateAddress to the view model and back to the address text. A separate consent LiveData can
 * open the hear-from-us dialog, and a Compose banner follows the view model's notification-warning
 * flow, which is checked again on every resume.
 */
package uk.co.zennevan.ziffit.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.molecules.banner.NotificationBanner
import kotlin.math.roundToInt
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.address.AddressActivity
import uk.co.zennevan.ziffit.data.extension.isEmptyAddress
import uk.co.zennevan.ziffit.data.user.model.Address
import uk.co.zennevan.ziffit.data.user.model.User
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.FragmentAccountDetailsBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.initLinkDestructiveStyle
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.updateMargins
import uk.co.zennevan.ziffit.util.announceForAccessibility
import uk.co.zennevan.ziffit.util.baseview.BaseFragment
import uk.co.zennevan.ziffit.util.error.LogCenter

class AccountDetailsFragment : BaseFragment<AccountViewModel, FragmentAccountDetailsBinding>(classVm = AccountViewModel::class.java) {
    override val screenName: String
        get() = "Account Details"

    /**
     * Registered as a property initializer so registration happens before the fragment is started.
     * Only RESULT_OK is handled; a cancelled or other result is ignored with no message.
     */
    private val addressUpdateIntentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The "!= true" test catches both a null result intent and a missing extra, and
                // either shows the generic error.
                if (result.data?.hasExtra("AddressActivity.EXTRA_ADDRESS") != true) {
                    displayErrorSnackbar(AppResources.string.error_generic_unknown, 0)
                    return@registerForActivityResult
                }

                // If the extra is present but yields no Address, the else branch shows the same
                // generic error.
                val address = result.data?.getParcelableExtra<Address>("AddressActivity.EXTRA_ADDRESS")
                if (address != null) {
                    updateAddress(address)
                } else {
                    displayErrorSnackbar(AppResources.string.error_generic_unknown, 0)
                }
            }
        }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentAccountDetailsBinding = FragmentAccountDetailsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and uses an activity-scoped provider, so this fragment shares
        // one view model instance with anything else bound to the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(classVm)
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the banner can change after the user comes back from
        // the screen that openNotificationSettings opens.
        viewModel.updateNotificationSettingWarningVisibility()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observeUser()
        observeNewsletterConsentData()
    }

    @Suppress("LongMethod")
    private fun initUi() {
        binding.buttonInitiateAccountDelete.initLinkDestructiveStyle(AppResources.string.action_delete_account)
        // Deletion is left to the parent fragment. If the parent does not implement the listener,
        // the click does nothing.
        binding.buttonInitiateAccountDelete.setOnClickListener { (parentFragment as? OnNavigateToDeleteAccountListener)?.onNavigateToDeleteAccount() }

        binding.buttonEditPersonalDetails.initLinkStyle(DesignSystemResources.string.action_edit)
        binding.buttonEditPersonalDetails.setOnClickListener {
            // The navigation actions come from AccountFragmentDirections, so they must be defined
            // on the account destination that hosts this fragment.
            navigate(AccountFragmentDirections.actionAccountToPersonalDetailsUpdate())
        }

        binding.buttonEditPassword.initLinkStyle(DesignSystemResources.string.action_edit)
        binding.buttonEditPassword.setOnClickListener {
            navigate(AccountFragmentDirections.actionAccountToPasswordUpdate())
        }

        binding.buttonEditAddress.initLinkStyle(DesignSystemResources.string.action_edit)
        binding.buttonEditAddress.setOnClickListener {
            // The edit and add buttons both open the same address activity. updateAddressFields
            // makes only one of them visible at a time.
            launchAddressActivity()
        }

        binding.buttonAddAddress.initLinkStyle(AppResources.string.action_add_address)
        binding.buttonAddAddress.setOnClickListener {
            launchAddressActivity()
        }

        binding.buttonEditPreferences.initLinkStyle(DesignSystemResources.string.action_edit)
        binding.buttonEditPreferences.setOnClickListener {
            navigate(AccountFragmentDirections.actionAccountToPreferencesDialog())
        }

        binding.composeNotificationWarning.setContent {
            // The banner shows and hides with an animation as the flow's value changes. Collection
            // pauses while the lifecycle is below STARTED.
            AnimatedVisibility(visible = viewModel.showNotificationWarning.collectAsStateWithLifecycle().value) {
                NotificationBanner(
                    onAction = viewModel.openNotificationSettings,
                    onClose = viewModel.dismissNotificationWarning,
                )
            }
        }
    }

    private fun observeUser() {
        // Observed with viewLifecycleOwner so binding writes stop when the view is destroyed. A
        // Success with null data hides the spinner but leaves the fields unchanged.
        viewModel.user.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    response.data?.let(::updateFields)
                }
                is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    displayErrorSnackbar(response.error)
                }
                is Resource.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                    announceForAccessibility(requireContext(), AccountDetailsFragment::class.java, DesignSystemResources.string.content_desc_loading)
                }
            }
        }
    }

    private fun observeNewsletterConsentData(){
        // The dialog opens only when the data is exactly true, so false or null does nothing.
        // Errors are logged rather than shown, and Loading is ignored.
        viewModel.showNewsletterConsentData().observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    if (response.data == true) {
                        navigate(AccountFragmentDirections.actionAccountToHearFromUsDialog())
                    }
                }
                is Resource.Error -> LogCenter.logError(response.error)
                is Resource.Loading -> return@observe
            }
        }
    }

    private fun updateFields(user: User) {
        binding.textFirstName.text = user.firstName
        binding.textLastName.text = user.lastName
        binding.textEmail.text = user.email
        updateAddressFields(user)
    }

    private fun updateAddressFields(user: User) {
        binding.textUserAddress.text = getAddressDisplayText(user.address)
        // The empty-address check drives both buttons, so exactly one of edit or add is visible.
        binding.buttonEditAddress.visibility = if (!user.address.isEmptyAddress()) View.VISIBLE else View.GONE
        binding.buttonAddAddress.visibility = if (user.address.isEmptyAddress()) View.VISIBLE else View.GONE
        // The notice's margin is 0 dp when there is no address and 16 dp otherwise, converted to
        // pixels and rounded to a whole value.
        binding.textAddressNotice.updateMargins(
            binding.constraintLayout,
            requireContext().dpToPx(if (user.address.isEmptyAddress()) 0 else 16).roundToInt()
        )
    }

    /**
     * Works on a nullable Address. If a non-empty address still formats to null, the "have not
     * added" label is shown.
     */
    private fun getAddressDisplayText(address: Address?): String = if (address.isEmptyAddress()) {
        getString(AppResources.string.label_have_not_added_address)
    } else {
        address?.formattedMedium() ?: getString(AppResources.string.label_have_not_added_address)
    }

    private fun updateAddress(address: Address) {
        // Each call observes a fresh LiveData returned by the view model. On Success the text
        // comes from the address that was submitted, and the button visibility and margins are not
        // recalculated here.
        viewModel.updateAddress(address).observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    binding.progressScreen.visibility = View.GONE
                    binding.textUserAddress.text = address.formattedMedium()
                }
                is Resource.Error -> {
                    binding.progressScreen.visibility = View.GONE
                    displayErrorSnackbar(response.error)
                }
                is Resource.Loading -> {
                    binding.progressScreen.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun launchAddressActivity() {
        // setPackage limits the intent to this app's package. The title extra carries a string
        // resource id, not the text itself.
        Intent(context, AddressActivity::class.java)
            .apply {
                setPackage(context?.packageName)
                putExtra(
                    ADDRESS_ENTRY_BUTTON_TITLE,
                    AppResources.string.action_update_address,
                )
            }.run(addressUpdateIntentLauncher::launch)
    }

    companion object {
        /**
         * The extra key under which launchAddressActivity passes the button-title resource id.
         */
        const val ADDRESS_ENTRY_BUTTON_TITLE = "AccountDetailsFragment.ADDRESS_ENTRY_BUTTON_TITLE"

        fun newInstance(): AccountDetailsFragment = AccountDetailsFragment()
    }
}
