// Stand-in for the consent SDK's dimension holder ResourceDimens: the named dimensions its TV side sheets read;
// they take their values from the resource table.
package com.lansano.otpublishers.headless;

public abstract class ResourceDimens {
    public static int dialogWidth = R.dimen.tv_dialog_width;
}
