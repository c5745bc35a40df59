/*
 * Inflates and fills one step of a confirmation list: title, text, an optional logo, an optional
 * link-style button, a divider and any extra views. Both companion create overloads end in the
 * String overload. That overload checks that buttonText and onButtonClicked come together,
 * inflates without attaching, and calls bind once. The caller adds itemView.root to its parent. It
 * can later call showButtonProgress on the holder, which onButtonClicked also receives.
 */
package uk.co.zennevan.ziffit.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.selbevel.designsystem.DesignSystemResources
import uk.co.zennevan.ziffit.databinding.ItemConfirmationStepBinding
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.util.announceForAccessibility

class ConfirmationStepViewHolder(
    val itemView: ItemConfirmationStepBinding,
    @StringRes val title: Int,
    val text: String,
    @StringRes val buttonText: Int?,
    val context: Context,
    @DrawableRes val logo: Int? = null,
    val extraDetails: List<View>? = null,
    val showDivider: Boolean,
    val onButtonClicked: ((ConfirmationStepViewHolder) -> Unit)?
) {

    private fun bind() {
        itemView.textTitle.setText(title)
        itemView.text.setText(text)

        // Because logo is a val, the null check smart-casts it to Int for setImageResource.
        if (logo != null) {
            itemView.image.isVisible = true
            itemView.image.setImageResource(logo)
        } else {
            itemView.image.isVisible = false
        }

        // The button shows only when both the callback and the label exist. create already rejects
        // having just one of them, so the else branch covers the case where neither is given.
        if (onButtonClicked != null && buttonText != null) {
            itemView.button.isVisible = true
            itemView.button.initLinkStyle(buttonText)
            itemView.button.setOnClickListener {
                onButtonClicked.invoke(this)
            }
        } else {
            itemView.button.isVisible = false
        }

        itemView.divider.isVisible = showDivider

        // Extra views are appended to linearExtraDetails in list order, once, because bind runs
        // once per holder. addView throws if a view in the list already has a parent.
        extraDetails?.forEach { itemView.linearExtraDetails.addView(it) }
    }

    /**
     * While show is true, the spinner is visible and the button is disabled, which blocks repeat
     * taps. Turning it on also announces the loading description for accessibility. Turning it off
     * re-enables the button silently.
     */
    fun showButtonProgress(show: Boolean) {
        itemView.progressButton.isVisible = show
        itemView.button.isEnabled = !show
        if (show) {
            announceForAccessibility(
                context, ConfirmationStepViewHolder::class.java, DesignSystemResources.string.content_desc_loading
            )
        }
    }

    companion object {
        /**
         * This resource-id overload resolves text with the parent's context and hands off to the
         * String overload, so the same argument checks apply.
         */
        fun create(
            parent: ViewGroup,
            @StringRes title: Int,
            @StringRes text: Int,
            @StringRes buttonText: Int? = null,
            @DrawableRes logo: Int? = null,
            extraDetails: List<View>? = null,
            showDivider: Boolean = true,
            onButtonClicked: ((ConfirmationStepViewHolder) -> Unit)? = null
        ) = create(
            parent = parent,
            title = title,
            text = parent.context.getString(text),
            buttonText = buttonText,
            onButtonClicked = onButtonClicked,
            logo = logo,
            extraDetails = extraDetails,
            showDivider = showDivider
        )

        fun create(
            parent: ViewGroup,
            @StringRes title: Int,
            text: String,
            @StringRes buttonText: Int? = null,
            @DrawableRes logo: Int? = null,
            extraDetails: List<View>? = null,
            showDivider: Boolean = true,
            onButtonClicked: ((ConfirmationStepViewHolder) -> Unit)? = null
        ): ConfirmationStepViewHolder {
            // A callback without a label would mean an unlabelled button, so create throws
            // IllegalStateException.
            if (onButtonClicked != null && buttonText == null) {
                error("buttonText must be provided also")
            }
            // A label without a callback also throws, rather than hiding the button silently.
            if (onButtonClicked == null && buttonText != null) {
                error("buttonText will be ignored as onButtonClicked not provided")
            }

            return ItemConfirmationStepBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                // The parent's context is kept for the accessibility announcement in
                // showButtonProgress.
                ConfirmationStepViewHolder(
                    itemView = it,
                    title = title,
                    text = text,
                    buttonText = buttonText,
                    onButtonClicked = onButtonClicked,
                    logo = logo,
                    extraDetails = extraDetails,
                    showDivider = showDivider,
                    context = parent.context
                ).apply { bind() }
            }
        }
    }
}
