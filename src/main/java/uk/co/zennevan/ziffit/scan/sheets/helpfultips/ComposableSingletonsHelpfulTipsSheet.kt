/*
 * Holds one reusable composable lambda that shows HelpfulTipsSheetContent with an empty callback.
 */
package uk.co.zennevan.ziffit.scan.sheets.helpfultips

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHelpfulTipsSheet {
    val lambda453246121: @Composable () -> Unit = {
        HelpfulTipsSheetContent({})
    }
}
