/*
 * Builds one collection-option card from a CollectionOptionWithLocations model and passes taps to
 * optionSelectedCallback, along with this holder and its model. The companion create inflates the
 * binding without attaching it to the parent, builds the holder and runs bind once. The caller
 * gets a filled card and must add binding.root to the parent itself. A tap does not change
 * selection here: the caller sets isSelected, and its setter redraws the card border.
 */
package uk.co.zennevan.ziffit.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selbevel.designsystem.DesignSystemResources
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.basket.delivery.CollectionOptionWithLocations
import uk.co.zennevan.ziffit.databinding.ItemFieldCollectionOptionBinding
import uk.co.zennevan.ziffit.extension.loadCollectionOptionLogo
import uk.co.zennevan.ziffit.util.DistanceFormatter
import uk.co.zennevan.ziffit.util.provideSortedLocationsWithKilometerDistance
import java.util.Locale

class CollectionOptionViewHolder(
    val binding: ItemFieldCollectionOptionBinding,
    val model: CollectionOptionWithLocations,
    val optionSelectedCallback: (
        CollectionOptionViewHolder,
        CollectionOptionWithLocations
    ) -> Unit
) {

    /**
     * The formatter uses the device locale read when the holder is built, and it is given both the
     * kilometre and the mile figure of the nearest store.
     */
    private val distanceFormatter = DistanceFormatter.getInstance(Locale.getDefault())

    /**
     * The setter stores the flag and then repaints the border. The field starts false without
     * calling updateBorder, so a new card keeps the layout's own stroke until isSelected is first
     * set.
     */
    var isSelected = false
        set(value) {
            field = value
            updateBorder(value)
        }

    private fun bind() {
        binding.imageLogo.loadCollectionOptionLogo(model.collectionOption)

        binding.textCompanyName.setText(model.collectionOption.companyName)

        // A null or empty reason hides the view (GONE), so no blank label takes up space.
        if (model.collectionOption.reason.isNullOrEmpty()) {
            binding.textReason.isVisible = false
        } else {
            binding.textReason.setText(model.collectionOption.reason)
            binding.textReason.isVisible = true
        }

        // Index 0 of this list is shown as the nearest store, so this file relies on the helper's
        // ordering.
        val sortedLocations = provideSortedLocationsWithKilometerDistance(model.locations)

        // The nearest-store group shows only when the model allows drop-off locations and the list
        // is non-null and non-empty. The emptiness check guards sortedLocations[0] below.
        if (!model.displayDropOffLocations() || sortedLocations.isNullOrEmpty()) {
            binding.groupNearestStore.isVisible = false
        } else {
            binding.groupNearestStore.isVisible = true
            val nearestStore = sortedLocations[0]
            binding.textNearestStore.text = binding.root.context.getString(
                AppResources.string.nearest_store_distance,
                distanceFormatter.format(
                    nearestStore.distanceInKilometers,
                    nearestStore.distanceInMiles
                )
            )
        }

        // The whole card is the click target. Passing the holder lets the caller set isSelected on
        // it.
        binding.root.setOnClickListener {
            optionSelectedCallback(this, model)
        }
    }

    /**
     * A selected card gets a green stroke whose pixel width comes from the dimension resource,
     * truncated by toInt (2.75 px becomes 2). An unselected card gets a transparent stroke of
     * width 0, so no border is left.
     */
    private fun updateBorder(isSelected: Boolean) {
        val context = binding.root.context

        if (isSelected) {
            binding.root.strokeColor = ContextCompat.getColor(context, DesignSystemResources.color.green_mid)
            binding.root.strokeWidth =
                context.resources.getDimension(
                    AppResources.dimen.collection_option_selected_border_width
                ).toInt()
        } else {
            binding.root.strokeColor = ContextCompat.getColor(context, DesignSystemResources.color.transparent)
            binding.root.strokeWidth = 0
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            model: CollectionOptionWithLocations,
            optionSelectedCallback: (CollectionOptionViewHolder, CollectionOptionWithLocations) -> Unit
        ) =
            ItemFieldCollectionOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                // bind runs inside apply, so the returned holder is already filled and clickable.
                CollectionOptionViewHolder(
                    binding = it,
                    model = model,
                    optionSelectedCallback = optionSelectedCallback
                ).apply { bind() }
            }
    }
}
