/*
 * Renders one row of a trade's status timeline: a coloured circle holding either an icon or a step
 * number, the status name, an optional description and date, and a connecting line. configureView
 * fills the texts from a TradeJourneyNode, then hands off by TradeStatusState to
 * configureComplete, configureError or configureUpcoming. Those colour the circle from theme
 * attributes or grey_2 and decide whether the line shows. The per-state methods can override
 * visibility set earlier, so configureView must set the texts before dispatching.
 */
package uk.co.zennevan.ziffit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import java.util.Date
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeJourneyNode
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.ItemTradeStatusBinding
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.formatDateTime
import uk.co.zennevan.ziffit.extension.getColorFromAttr

class TradeStatusStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The two-argument inflate attaches the layout straight into this ConstraintLayout.
     */
    private val binding = ItemTradeStatusBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Keeps each row at least 32dp tall even when the description and date are hidden.
        minHeight = context.dpToPx(dp = 32).toInt()
    }

    fun configureView(
        orderStatus: TradeJourneyNode,
        tradeStatusState: TradeStatusState,
        statusNumber: Int,
        previousTradeStatusState: TradeStatusState?,
    ) {
        binding.textTradeStatus.text = orderStatus.statusDisplayName
        binding.textTradeStatusDescription.text = orderStatus.description
        binding.textTradeStatusDescription.isVisible = orderStatus.description.isNotBlank()
        // statusReachedAt is converted to a Date and formatted for ZiffitRegion.regionId. A null
        // value leaves the date null, which hides its view on the next line.
        val statusDate = orderStatus.statusReachedAt?.let { Date.from(it) }?.formatDateTime(ZiffitRegion.regionId)
        binding.textTradeStatusDate.text = statusDate
        binding.textTradeStatusDate.isVisible = !statusDate.isNullOrBlank()

        // For UPCOMING and ERROR, previousTradeStatusState only matters by being null or not, and
        // non-null shows a grey line. COMPLETE also looks at its value.
        when (tradeStatusState) {
            TradeStatusState.COMPLETE -> {
                configureComplete(previousTradeStatusState)
            }

            TradeStatusState.UPCOMING -> {
                configureUpcoming(
                    statusNumber = statusNumber,
                    lineBelow = previousTradeStatusState != null
                )
            }

            TradeStatusState.ERROR -> {
                configureError(
                    previousTradeStatusState != null
                )
            }
        }
    }

    /**
     * The line colour depends on the previous state: COMPLETE gives the complete background
     * colour, any other non-null state gives grey_2, and null hides the line.
     */
    private fun configureComplete(previousState: TradeStatusState?) {
        val background =
            context.getColorFromAttr(colorAttrId = ThemeAttributes.tradeCompleteBackground)
        val foreground =
            context.getColorFromAttr(colorAttrId = ThemeAttributes.tradeCompleteForeground)

        binding.imageBgStatusCircle.imageTintList = ColorStateList.valueOf(background)
        setTextStatusIcon(
            iconRes = com.selbevel.designsystem.R.drawable.ic_done_black_24dp,
            tintColor = foreground
        )
        setStatusLine(
            color = if (previousState == TradeStatusState.COMPLETE) {
                background
            } else previousState?.let {
                context.getColor(com.selbevel.designsystem.R.color.grey_2)
            }
        )
    }

    private fun configureError(lineBelow: Boolean) {
        val background =
            context.getColorFromAttr(colorAttrId = ThemeAttributes.tradeErrorBackground)
        val foreground =
            context.getColorFromAttr(colorAttrId = ThemeAttributes.tradeErrorForeground)

        binding.imageBgStatusCircle.imageTintList = ColorStateList.valueOf(background)
        setTextStatusIcon(
            iconRes = R.drawable.ic_info_black_24dp,
            tintColor = foreground
        )
        setStatusLine(color = if (lineBelow) context.getColor(com.selbevel.designsystem.R.color.grey_2) else null)
    }

    /**
     * Hides the description and date even when configureView has just shown them, so an upcoming
     * step shows only its name and number. For example, statusNumber 3 puts "3" in the grey
     * circle.
     */
    private fun configureUpcoming(@IntRange(from = 1) statusNumber: Int, lineBelow: Boolean) {
        val background = context.getColor(com.selbevel.designsystem.R.color.grey_2)

        binding.apply {
            imageBgStatusCircle.imageTintList = ColorStateList.valueOf(background)
            setTextStatusIconText(statusNumber)
            setStatusLine(color = if (lineBelow) background else null)
            textTradeStatusDescription.isVisible = false
            textTradeStatusDate.isVisible = false
        }
    }

    /**
     * A null colour hides the line, and the tint is only changed when the line is visible.
     */
    private fun setStatusLine(@ColorInt color: Int?) {
        binding.viewStatusLine.isVisible = color != null
        if (color != null) {
            binding.viewStatusLine.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Clears any step number and sets the icon as the start compound drawable at 18dp square,
     * tinted with tintColor. setTextStatusIconText does the reverse, so switching a reused view
     * between states leaves no leftover number or icon.
     */
    private fun setTextStatusIcon(@DrawableRes iconRes: Int, @ColorInt tintColor: Int) {
        binding.textStatusIcon.text = null
        val drawable = AppCompatResources.getDrawable(context, iconRes)!!
        val px = context.dpToPx(dp = 18).toInt()
        drawable.setBounds(0, 0, px, px)
        binding.textStatusIcon.setCompoundDrawablesRelative(drawable, null, null, null)
        TextViewCompat.setCompoundDrawableTintList(
            binding.textStatusIcon,
            ColorStateList.valueOf(tintColor)
        )
    }

    private fun setTextStatusIconText(@IntRange(from = 1) statusNumber: Int) {
        binding.textStatusIcon.text = String.format("%d", statusNumber)
        binding.textStatusIcon.setCompoundDrawablesRelative(null, null, null, null)
    }

    enum class TradeStatusState {
        COMPLETE,
        ERROR,
        UPCOMING,
    }
}
