/*
 * A banner that starts invisible and is announced politely to accessibility services when its
 * content changes. configure first checks that titles, texts and action callbacks fit together,
 * and only then fills in the background, icon, title, tertiary line, body text, up to two action
 * buttons and an accent strip. Wherever no explicit colour or drawable is given, a default based
 * on the style is used. show and hide pass the view to the BannerBehavior attached through its
 * CoordinatorLayout layout params, so the banner must sit in a CoordinatorLayout with that
 * behavior set.
 */
package uk.co.zennevan.ziffit.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import com.google.android.material.button.MaterialButton
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.databinding.ItemBannerBinding
import uk.co.zennevan.ziffit.extension.dpToPx
import uk.co.zennevan.ziffit.extension.getColorFromAttr

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated straight into this layout, so the banner's children become children of this view.
     */
    private val binding = ItemBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Looked up on every access rather than cached. It throws IllegalArgumentException when the
     * layout params are not CoordinatorLayout ones, and the cast throws when the attached behavior
     * is missing or of another type.
     */
    private val behavior: BannerBehavior
        get() {
            if (layoutParams !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("BannerView should be added to a coordinator layout with behaviour")
            }
            return (layoutParams as CoordinatorLayout.LayoutParams).behavior as BannerBehavior
        }

    init {
        // INVISIBLE rather than GONE, so the view still takes part in layout before the behavior
        // shows it.
        this.visibility = View.INVISIBLE
        this.accessibilityLiveRegion = ACCESSIBILITY_LIVE_REGION_POLITE
        this.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        // Two dp of elevation, converted to pixels for the current screen density.
        elevation = context.dpToPx(2)
    }

    fun configure(
        style: Style = Style.Neutral,
        title: String? = null,
        tertiary: String? = null,
        text: String,
        action1: String? = null,
        action2: String? = null,
        drawable: Drawable? = null,
        accentColor: Int? = null,
        backgroundColor: Int? = null,
        onAction1: ((BannerView) -> Unit)? = null,
        onAction2: ((BannerView) -> Unit)? = null
    ) {

        // Each check below throws IllegalArgumentException when it fails. For example, tertiary
        // "x" with a null title fails here, while a null title and a null tertiary pass.
        require(!(title.isNullOrBlank() && !tertiary.isNullOrBlank())) {
            "Cannot set tertiary without a title"
        }

        require(text.isNotBlank()) {
            "Banner must always have non blank text"
        }

        // Each action's text and callback must come together, both present or both absent, and a
        // second action also needs the first action's text.
        require(!(!action1.isNullOrBlank() && onAction1 == null)) {
            "Cannot have actionText without onActionClickListener"
        }

        require(!(onAction1 != null && action1.isNullOrBlank())) {
            "Cannot have onActionClickListener without actionText"
        }

        require(!(!action2.isNullOrBlank() && action1.isNullOrBlank())) {
            "Cannot have actionText2 without actionText"
        }

        require(!(!action2.isNullOrBlank() && onAction2 == null)) {
            "Cannot have actionText2 without onAction2ClickListener"
        }

        require(!(onAction2 != null && action2.isNullOrBlank())) {
            "Cannot have onAction2ClickListener without actionText2"
        }

        // Runs only after every check has passed, so an invalid call throws before any part of the
        // banner changes.
        configureBackground(backgroundColor, style)
        configureIcon(drawable, style)
        configureTitle(title)
        configureTertiary(tertiary)
        binding.textText.text = text
        // Null or blank text hides the button. The checks above guarantee a callback whenever the
        // text is non-blank, and configureActionButton relies on that with its !!.
        configureActionButton(binding.buttonAction1, action1, onAction1)
        configureActionButton(binding.buttonAction2, action2, onAction2)
        configureAccent(accentColor, style)
    }

    /**
     * hide and show both throw unless the view sits in a CoordinatorLayout with a BannerBehavior;
     * see behavior.
     */
    fun hide() {
        behavior.hide(this)
    }

    fun show() {
        behavior.show(this)
    }

    private fun configureAccent(accentColor: Int?, style: Style) {
        // An explicit accentColor wins. Otherwise Error takes the theme's error colour, Success a
        // mid green and Neutral a grey.
        val color = accentColor ?: when (style) {
            Style.Error -> context.getColorFromAttr(ThemeAttributes.colorError)
            Style.Success -> context.getColor(DesignSystemResources.color.green_mid)
            Style.Neutral -> context.getColor(DesignSystemResources.color.grey_2)
        }

        binding.viewAccent.background = ColorDrawable(color)
    }

    private fun configureActionButton(button: MaterialButton, text: String?, onClick: ((BannerView) -> Unit)?) {
        if (text.isNullOrBlank()) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = text
            // Each call sets a new listener, replacing the one from any earlier configure. The
            // callback receives this banner, so it can call hide on it.
            button.setOnClickListener {
                onClick!!.invoke(this)
            }
        }
    }

    private fun configureBackground(color: Int?, style: Style) {
        // Only Success has its own default background; Error and Neutral both use the theme's
        // background colour.
        val backgroundColor = color ?: if (style == Style.Success) {
            context.getColor(DesignSystemResources.color.green_extra_light)
        } else {
            context.getColorFromAttr(ThemeAttributes.colorBackground)
        }

        binding.root.background = ColorDrawable(backgroundColor)
    }

    private fun configureIcon(drawable: Drawable?, style: Style) {
        // A supplied drawable is used exactly as given. With none, Error gets an info icon tinted
        // with the error colour and Success a done icon tinted green. Neutral gets no icon, so the
        // image is hidden.
        var mutableDrawable = drawable

        if (mutableDrawable == null) {
            mutableDrawable = when (style) {
                Style.Error -> {
                    val color = context.getColorFromAttr(ThemeAttributes.colorError)
                    AppCompatResources.getDrawable(context, AppResources.drawable.ic_info_black_24dp)!!.also {
                        DrawableCompat.setTint(it, color)
                    }
                }
                Style.Success -> {
                    val color = context.getColor(DesignSystemResources.color.green_mid)
                    AppCompatResources.getDrawable(context, DesignSystemResources.drawable.ic_done_black_24dp)!!.also {
                        DrawableCompat.setTint(it, color)
                    }
                }
                else -> null
            }
        }

        if (mutableDrawable == null) {
            binding.imageIcon.visibility = View.GONE
        } else {
            binding.imageIcon.visibility = View.VISIBLE
            binding.imageIcon.setImageDrawable(mutableDrawable)
        }
    }

    private fun configureTertiary(tertiary: String?) {
        // Blank text is treated like null and hides the line.
        if (tertiary.isNullOrBlank()) {
            binding.textTertiary.visibility = View.GONE
        } else {
            binding.textTertiary.visibility = View.VISIBLE
            binding.textTertiary.text = tertiary
        }
    }

    private fun configureTitle(title: String?) {
        // Blank text is treated like null and hides the title.
        if (title.isNullOrBlank()) {
            binding.textTitle.visibility = View.GONE
        } else {
            binding.textTitle.visibility = View.VISIBLE
            binding.textTitle.text = title
        }
    }

    /**
     * Chooses the default accent, background and icon in configure whenever no explicit value is
     * passed.
     */
    enum class Style {
        Error, Neutral, Success
    }
}
