/*
 * Shows a newsletter consent switch in a rounded bottom sheet that shares the activity's
 * AccountViewModel. Once the view exists, it observes the fetched consent value and shows a
 * progress state until a success or error arrives. On success it sets the switch to the inverse of
 * that value, and only then attaches the checked-change listener. Each later toggle sends the
 * inverted state back through the view model and observes the result. The privacy notice link in
 * the description opens a terms screen with the privacy policy URL.
 */
package uk.co.zennevan.ziffit.account

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.DialogPreferencesBinding
import uk.co.zennevan.ziffit.extension.addClickableText
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.baseview.BaseBottomSheetDialog

class PreferenceDialog :
    BaseBottomSheetDialog<DialogPreferencesBinding>() {

    /**
     * Taken from the activity scope in onCreate, which runs before onViewCreated reads it.
     */
    private lateinit var viewModel: AccountViewModel

    override fun getTheme(): Int = R.style.Theme_App_RoundedBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Share the AccountViewModel instance with the activity
        viewModel = ViewModelProvider(requireActivity())
            .get(AccountViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        expendDialogOnShow(dialog)
        return dialog
    }

    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogPreferencesBinding = DialogPreferencesBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.fetchNewsletterConsentData().observe(
            viewLifecycleOwner,
        ) { onViewCreatedResource(it) }

        // Fires on every tap, whatever the update result, alongside the checked-change listener
        // that is added after the fetch succeeds.
        binding.switchEmailMarketing.setOnClickListener {
            viewModel.doNotShowExpiryDateAnymore()
        }

        // Only the privacy notice text inside the consent label becomes clickable, and it opens
        // the terms dialog titled with that same string.
        binding.textEmailMarketingDescription.addClickableText(
            getString(R.string.label_consent),
            getString(R.string.label_privacy_notice),
        ) {
            navigate(
                PreferenceDialogDirections.actionDialogTerms(
                    getString(R.string.label_privacy_notice),
                    UrlUtils.privacyPolicyUrl(),
                ),
            )
        }
    }

    private fun onViewCreatedResource(resourceFetch: Resource<*>) {
        when (resourceFetch) {
            is Resource.Success -> {
                val fetchedEmailSwitch = resourceFetch.data as Boolean
                val localEmailSwitch = binding.switchEmailMarketing.isChecked

                // The switch shows the opposite of the fetched value
                binding.switchEmailMarketing.isEnabled = true
                // Flips the switch only when it matches the fetched value, so it always ends
                // opposite to it: fetched true with switch checked gives unchecked, and fetched
                // false with switch unchecked gives checked; other pairs are already inverted and
                // stay as they are.
                if (fetchedEmailSwitch && localEmailSwitch) {
                    binding.switchEmailMarketing.isChecked = false
                } else if (!fetchedEmailSwitch && !localEmailSwitch) {
                    binding.switchEmailMarketing.isChecked = true
                }

                // Start observing changes on the user consent switch
                setupSwitchOnCheckedChangeListener()

                updateVisibility(showProgress = false)
            }
            is Resource.Error -> {
                // On a fetch error the switch stays visible but disabled, and no listener is
                // attached, so consent cannot be changed.
                binding.switchEmailMarketing.isEnabled = false
                updateVisibility(showProgress = false)
            }
            else -> {
                // Any other resource state, such as loading, shows the progress view.
                updateVisibility(showProgress = true)
            }
        }
    }

    /**
     * Start to observe changes on the user consent switch after fetching server data.
     */
    private fun setupSwitchOnCheckedChangeListener() {
        // The listener is registered only after the first successful fetch, so the programmatic
        // isChecked changes above send no update; each toggle sends the inverse of isChecked and
        // observes a fresh result.
        binding.switchEmailMarketing.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateNewsletterConsentData(
                !isChecked,
            ).observe(viewLifecycleOwner) { resource ->
                setupSwitchResource(isChecked, resource)
            }
        }
    }

    /**
     * Handle the user consent switch update result.
     */
    private fun setupSwitchResource(checked: Boolean, resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                // The switch already holds this value, so setting it again does not re-trigger the
                // listener, which is called only on an actual change.
                binding.switchEmailMarketing.isChecked = checked
                updateVisibility(showProgress = false)
            }
            is Resource.Error -> {
                // On failure the switch keeps the state the user toggled to; only the progress
                // view is cleared.
                updateVisibility(showProgress = false)
            }
            else -> {
                updateVisibility(showProgress = true)
            }
        }
    }

    private fun updateVisibility(showProgress: Boolean) {
        // Title and description use INVISIBLE to keep their space while loading, whereas the
        // switch is hidden through isVisible, which uses GONE.
        val descriptionVisibility = if (showProgress) View.INVISIBLE else View.VISIBLE

        binding.switchEmailMarketing.isVisible = !showProgress
        binding.textEmailMarketingTitle.visibility = descriptionVisibility
        binding.textEmailMarketingDescription.visibility = descriptionVisibility
        binding.progressScreen.isVisible = showProgress
    }

    override fun screenName(): String = "Preference"
}
