/*
 * Shows a screen explaining which items are accepted, with wording chosen by region, and adapts
 * its chrome to whether it is shown full screen or as a dialog. onCreate records a screen view,
 * and onViewCreated wires the toolbar to the navigation controller and sets the app bar and close
 * button from fullScreen.
 */
package uk.co.zennevan.ziffit.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.DialogItemAcceptanceBinding
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.BaseDialogWithBinding

class ItemAcceptanceFragment :
    BaseDialogWithBinding<DialogItemAcceptanceBinding>() {

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogItemAcceptanceBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackScreen("Item Acceptance")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController(), overrideNavIconAsClose = fullScreen)

        // Full screen keeps the app bar from lifting on scroll; in dialog form it lifts on scroll
        // but starts flat.
        if (fullScreen) {
            binding.appBar.isLiftOnScroll = false
        } else {
            binding.appBar.isLiftOnScroll = true
            binding.appBar.setLifted(false)
        }

        binding.textInfo.setText(
            if (ZiffitRegion.acceptBooksOnly()) R.string.info_item_acceptance_books
            else R.string.info_item_acceptance
        )

        // The extra close button appears only in dialog form; when tapped it pops the back stack.
        binding.buttonClose.visibility = if (fullScreen) View.GONE else View.VISIBLE
        binding.buttonClose.setOnClickListener {
            findNavController().popBackStack()
        }
    }

}
