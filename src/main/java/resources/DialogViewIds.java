/*
 * Holds the Material bottom sheet container's view id in one static field.
 */
package resources;

/**
 * View ids of the dialogs the consent screens show; they take their values from the resource table.
 */
public abstract class DialogViewIds {
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
}
