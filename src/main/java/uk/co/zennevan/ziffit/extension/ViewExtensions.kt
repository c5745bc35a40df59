/*
 * Holds View and TextView helpers for window insets, ConstraintLayout margins, tinted compound
 * drawables and inline clickable text.
 */
package uk.co.zennevan.ziffit.extension

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads this view by the system bars and display cutout, so edge-to-edge content stays clear of them.
 */
fun View.setInsets() {
    // Replaces any insets listener already on this view.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        // The padding is replaced, not added to, so padding set in the layout is lost.
        view.updatePadding(insets.left, insets.top, insets.right, insets.bottom)
        // CONSUMED stops the insets reaching child views, so they do not pad a second time.
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Sets the given margins (px) of this view, a direct child of [constraintLayout]; null keeps a margin.
 */
fun View.updateMargins(
    constraintLayout: ConstraintLayout,
    top: Int? = null,
    bottom: Int? = null,
    start: Int? = null,
    end: Int? = null,
) {
    // clone copies the layout's current constraints and applyTo writes them back. Only the margins
    // passed change, and every other constraint keeps its value.
    ConstraintSet().apply {
        clone(constraintLayout)
        top?.let { setMargin(id, ConstraintSet.TOP, it) }
        bottom?.let { setMargin(id, ConstraintSet.BOTTOM, it) }
        start?.let { setMargin(id, ConstraintSet.START, it) }
        end?.let { setMargin(id, ConstraintSet.END, it) }
        applyTo(constraintLayout)
    }
}

fun TextView.setDrawableStartCompat(@DrawableRes drawableRes: Int, @ColorInt tint: Int? = null) {
    // mutate gives this view its own drawable state, so the tint does not spread to other users of
    // the same resource.
    val drawable = AppCompatResources.getDrawable(context, drawableRes)?.mutate()
    tint?.let { drawable?.setTint(it) }
    // The relative form puts the drawable at the start, which is the right side in RTL layouts.
    // Any existing top, end or bottom drawable is cleared.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setDrawableEndCompat(@DrawableRes drawableRes: Int, @ColorInt tint: Int? = null) {
    // Like setDrawableStartCompat, but the drawable goes at the end and the other compound
    // drawables are cleared.
    val drawable = AppCompatResources.getDrawable(context, drawableRes)?.mutate()
    tint?.let { drawable?.setTint(it) }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
}

/**
 * Shows [fullText] with its first [clickablePhrase] as a link that runs [onClick].
 */
fun TextView.addClickableText(fullText: String, clickablePhrase: String, onClick: () -> Unit) {
    val start = fullText.indexOf(clickablePhrase)
    text = SpannableString(fullText).apply {
        // indexOf gives -1 when the phrase is absent, and the text is then shown without a link.
        if (start >= 0) {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, start, start + clickablePhrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Without LinkMovementMethod the ClickableSpan never receives taps.
    movementMethod = LinkMovementMethod.getInstance()
}
