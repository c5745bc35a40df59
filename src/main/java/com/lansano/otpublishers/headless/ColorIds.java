/*
 * Exposes the save button's background and text colour ids as static fields, filled from R when
 * the class initialises.
 */
package com.lansano.otpublishers.headless;

/**
 * Colour resource ids of the consent screens; they take their values from the resource table.
 */
public abstract class ColorIds {
    public static int save_button_background = R.color.save_button_background;
    public static int save_button_text = R.color.save_button_text;
}
