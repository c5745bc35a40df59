/*
 * Builds a confirmation-screen row that shows a collection label with one or two info lines, and
 * fills it as soon as it is created. create inflates the binding without attaching it to the
 * parent, then builds the holder and calls bind inside apply, so callers always receive an already
 * populated row.
 */
package uk.co.zennevan.ziffit.basket.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible

import uk.co.zennevan.ziffit.databinding.ItemConfirmationCourierCollectionDetailBinding

class CourierCollectionDetailViewHolder(
    val binding: ItemConfirmationCourierCollectionDetailBinding,
    val label: String,
    val info1: String,
    val info2: String?
) {

    private fun bind() {
        binding.textCollectionInfoLabel.text = label
        binding.textCollectionInfo1.text = info1
        // A null info2 hides the second line; any non-null value, even an empty string, makes it
        // visible with that text.
        info2?.let {
            binding.textCollectionInfo2.isVisible = true
            binding.textCollectionInfo2.text = it
        } ?: run {
            binding.textCollectionInfo2.isVisible = false
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            label: String,
            info1: String,
            info2: String? = null
        ): CourierCollectionDetailViewHolder {
            // Passing false leaves adding the root view to the caller.
            val binding = ItemConfirmationCourierCollectionDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CourierCollectionDetailViewHolder(
                binding,
                label,
                info1,
                info2
            ).apply {
                bind()
            }
        }
    }
}
