/*
 * Exposes theme, dialog and window-animation style ids as static fields; theme_overlay holds the
 * same style as tvTheme, and window_animation comes from the platform's own resources.
 */
package com.lansano.otpublishers.headless;

/**
 * Style (theme) resource ids of the consent screens; they take their values from the resource table.
 */
public abstract class StyleIds {
    public static int sdk_theme = R.style.sdk_theme;
    public static int tvTheme = R.style.tvTheme;
    public static int dialog_style = R.style.tvDialogTheme;
    public static int theme_overlay = R.style.tvTheme;
    public static int window_animation = android.R.style.Animation_Dialog;
}
