/*
 * Shows the how-it-works screen as four steps (scan, pack, send and get paid) by filling four
 * copies of the same card layout. onViewCreated passes each card's binding to its configure
 * method, which sets the title, image, subtitle and body from string and drawable resources. The
 * pack step switches to book-only text when ZiffitRegion.acceptBooksOnly() is true. The send and
 * paid steps switch to US text when ZiffitRegion.isRegionUS() is true, and the scan step has no
 * variants. The screen view is tracked in onCreate, so it is not repeated when only the fragment's
 * view is recreated.
 */
package uk.co.zennevan.ziffit.help.howitworks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentHowItWorksBinding
import uk.co.zennevan.ziffit.databinding.ItemHowItWorksCardBinding
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

class HowItWorksFragment : BaseFragmentWithBinding<FragmentHowItWorksBinding>() {

    private fun configureCardStepScan(binding: ItemHowItWorksCardBinding) {
        binding.textTitle.setText(R.string.title_how_scan)
        binding.imageStep.setImageResource(R.drawable.img_how_scan_114x72dp)
        binding.textSubtitle.setText(R.string.subtitle_how_scan)
        binding.textBody.setText(R.string.how_scan)
    }

    private fun configureCardStepPack(binding: ItemHowItWorksCardBinding) {
        binding.textTitle.setText(R.string.title_how_pack)
        binding.imageStep.setImageResource(R.drawable.img_how_pack_114x72dp)
        // The region is checked each time the view is set up, so a rebuilt view reflects whatever
        // ZiffitRegion reports at that moment.
        binding.textSubtitle.setText(
            if (ZiffitRegion.acceptBooksOnly()) R.string.subtitle_how_pack_books
            else R.string.subtitle_how_pack
        )
        binding.textBody.setText(
            if (ZiffitRegion.acceptBooksOnly()) R.string.how_pack_books
            else R.string.how_pack
        )
    }

    private fun configureCardStepSend(binding: ItemHowItWorksCardBinding) {
        binding.textTitle.setText(R.string.title_how_send)
        binding.imageStep.setImageResource(R.drawable.img_how_send_114x72dp)
        binding.textSubtitle.setText(
            if (ZiffitRegion.isRegionUS()) R.string.subtitle_how_send_us
            else R.string.subtitle_how_send
        )
        binding.textBody.setText(
            if (ZiffitRegion.isRegionUS()) R.string.how_send_us
            else R.string.how_send
        )
    }

    private fun configureCardStepPaid(binding: ItemHowItWorksCardBinding) {
        binding.textTitle.setText(R.string.title_how_paid)
        binding.imageStep.setImageResource(R.drawable.img_how_paid_114x72dp)
        binding.textSubtitle.setText(
            if (ZiffitRegion.isRegionUS()) R.string.subtitle_how_paid_us
            else R.string.subtitle_how_paid
        )
        binding.textBody.setText(
            if (ZiffitRegion.isRegionUS()) R.string.how_paid_us
            else R.string.how_paid
        )
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHowItWorksBinding {
        return FragmentHowItWorksBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("HowItWorks")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view gets its cards filled again from
        // resources.
        configureCardStepScan(binding.cardStepScan)
        configureCardStepPack(binding.cardStepPack)
        configureCardStepSend(binding.cardStepSend)
        configureCardStepPaid(binding.cardStepPaid)
    }
}
