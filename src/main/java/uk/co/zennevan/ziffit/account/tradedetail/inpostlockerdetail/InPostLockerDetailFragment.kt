/*
 * Shows the locker drop-off details taken from the navigation arguments: the Base64 QR code string
 * is decoded to a bitmap for the image view and the PIN is set as text. The toolbar is wired to
 * the NavController through the app's setupWithNavController extension.
 */
package uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.databinding.FragmentInPostLockerDetailBinding
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.Base64StringDecoder
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

/**
 * The locker drop-off of a submitted InPost trade: the QR code to scan at the locker and its PIN.
 */
class InPostLockerDetailFragment : BaseFragmentWithBinding<FragmentInPostLockerDetailBinding>() {

    /**
     * navArgs reads the arguments lazily, on first access in onViewCreated.
     */
    private val args by navArgs<InPostLockerDetailFragmentArgs>()

    override val screenName = "InPost Locker Details"

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInPostLockerDetailBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())

        val details = args.inPostLockerDetails
        // Decoded again each time the view is created, since nothing keeps the bitmap between
        // views.
        binding.imageInPostQrCode.setImageBitmap(Base64StringDecoder.decodeToBitmap(details.qrCode))
        binding.textInPostPin.text = details.pinCode
    }
}
