package com.lansano.otpublishers.headless;

/**
 * Resource ids.
 */
public abstract class DimenIds {
    /**
     * These dimension ids are not final, so they can be reassigned at run time.
     */
    public static int dimenIdA = 2132083025;
    public static int dimenIdB = 2132083027;
    public static int dimenIdC = 2132083029;
    public static int dimenIdD = 2132083307;

    /**
     * Named themes and animations of the consent SDK's TV sheets; they take their values from the resource table.
     */
    public static int dialogTheme = R.style.tvDialogTheme;
    public static int contentTheme = R.style.tvTheme;
    public static int windowAnimation = android.R.style.Animation_Dialog;
    public static int illustration_dialog_width = R.dimen.tv_dialog_width;
    public static int bottomSheetTheme = R.style.tvDialogTheme;
    public static int themeOverlay = R.style.tvTheme;
}
