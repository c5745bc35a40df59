/*
 * Assigns a float to a TextPaint's underlineThickness field through one static helper, storing it
 * as passed.
 */
package uk.co.zennevan.ziffit.extension;

import android.text.TextPaint;

public abstract class TextPaintUnderlineThickness {
    public static void setUnderlineThickness(TextPaint paint, float underlineThickness) { paint.underlineThickness = underlineThickness; }
}
