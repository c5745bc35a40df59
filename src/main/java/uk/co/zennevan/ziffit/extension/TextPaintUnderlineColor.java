/*
 * Assigns a colour int to a TextPaint's underlineColor field through one static helper method.
 */
package uk.co.zennevan.ziffit.extension;

import android.text.TextPaint;

public abstract class TextPaintUnderlineColor {
    public static void setUnderlineColor(TextPaint paint, int underlineColor) { paint.underlineColor = underlineColor; }
}
