/*
 * Turns buttons into underlined text links in three styles. The secondary and plain styles use the
 * theme's link colors, and the destructive style uses the destructive color. Each style sets an
 * underline span over the whole label and installs a touch listener. While a press is held, the
 * listener redraws the span thicker and in the pressed color. The string-resource overloads
 * resolve the text and delegate.
 */
package uk.co.zennevan.ziffit.extension

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes

/**
 * The normal and pressed underlines share the destructive color, so a press only changes the
 * thickness, from 1dp to 3dp. The initial color is faded when the button is disabled.
 */
fun Button.initLinkDestructiveStyle(text: CharSequence) {
    setUnderlinedText(
        sequence = text,
        underlineColor = context.getColorFromAttr(
            colorAttrId = ThemeAttributes.destructiveColor,
            alpha = context.underlineColorAlphaDefault(isEnabled),
        )
    )
    setUnderlinedTouchListener(
        underlineColor = context.getColorFromAttr(ThemeAttributes.destructiveColor),
        underlineColorPressed = context.getColorFromAttr(ThemeAttributes.destructiveColor),
    )
}

fun Button.initLinkDestructiveStyle(@StringRes stringRes: Int) {
    initLinkDestructiveStyle(context.getString(stringRes))
}

fun Button.initLinkSecondaryStyle(text: CharSequence) {
    setUnderlinedText(text)
    setUnderlinedTouchListener()
}

fun Button.initLinkSecondaryStyle(@StringRes stringRes: Int) {
    initLinkSecondaryStyle(context.getString(stringRes))
}

fun Button.initLinkStyle(text: CharSequence) {
    setUnderlinedText(text)
    setUnderlinedTouchListener()
}

fun Button.initLinkStyle(@StringRes stringRes: Int) {
    initLinkStyle(context.getString(stringRes))
}

@SuppressLint("PrivateResource")
private fun Button.setUnderlinedText(
    sequence: CharSequence,
    underlineThicknessDp: Int = 1,
    underlineColor: Int = context.getColorFromAttr(
        colorAttrId = ThemeAttributes.linkColor,
        alpha = context.underlineColorAlphaDefault(isEnabled),
    )
) {
    val spannableString = SpannableString(sequence)
    spannableString.setSpan(
        object : UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                // Custom color and thickness are applied only on Q and later. Earlier versions
                // keep the default underline drawn by super.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tp.underlineColor = underlineColor
                    TextPaintUnderlineThickness.setUnderlineThickness(tp, context.dpToPx(underlineThicknessDp))
                }
                super.updateDrawState(tp)
            }
        },
        0,
        sequence.length,
        0,
    )
    text = spannableString
}

private fun Button.setUnderlinedTouchListener(
    underlineColor: Int = context.getColorFromAttr(ThemeAttributes.linkColor),
    underlineColorPressed: Int = context.getColorFromAttr(ThemeAttributes.linkColorPressed),
    underlineThicknessDp: Int = 1,
    underlineThicknessPressedDp: Int = 3,
) {
    setOnTouchListener(object : View.OnTouchListener {
        // Each button's listener keeps its own pressed flag, and the flag lasts between touch
        // events.
        var currentlyDown = false

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // Only DOWN and UP change the flag. Other events, such as MOVE, redraw with the flag
            // as it stands.
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                currentlyDown = true
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                currentlyDown = false
            }
            val (thicknessDp, color) = if (currentlyDown) {
                underlineThicknessPressedDp to underlineColorPressed
            } else {
                underlineThicknessDp to underlineColor
            }

            // The button's current text is wrapped in a new span on every touch event, so the
            // underline reflects the latest pressed state.
            setUnderlinedText(
                sequence = text,
                underlineThicknessDp = thicknessDp,
                underlineColor = color,
            )

            // Returning false leaves the event unconsumed, so the button's own press and click
            // handling still runs.
            return false
        }
    })
}

/**
 * Enabled buttons get full opacity. Disabled buttons take the Material disabled-emphasis value
 * from resources on Q and later, and a fixed 0.38 on earlier versions.
 */
private fun Context.underlineColorAlphaDefault(enabled: Boolean) =
    if (enabled) {
        1f
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        resources.getFloat(com.google.android.material.R.dimen.material_emphasis_disabled)
    } else {
        0.38f
    }
