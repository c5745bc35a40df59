/*
 * Keeps the sheet's three text slots, each reading a string resource when composed, and three
 * preview setups that call ManualBarcodeScanScreenContent with matching arguments except one.
 * Because every lambda is a val of an object, each is created once and the same instance is shared
 * by all callers.
 */
package uk.co.zennevan.ziffit.scan.sheets.manual

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belnovio.common.compose.inputfield.InputField
import com.belnovio.common.util.emptyCommand
import uk.co.zennevan.ziffit.R

// Composable lambdas shared by the manual barcode scan sheet and its previews.
internal object ComposableSingletonsManualBarcodeScanSheetKt {

    /**
     * stringResource reads the current configuration, so the text follows a locale change on the
     * next recomposition.
     */
    val isbnLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.label_isbn))
    }

    val isbnHint: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_isbn))
    }

    /**
     * The RowScope receiver lets this lambda fill a row-scoped content slot, such as a Material
     * button's content.
     */
    val checkItemButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_check_item))
    }

    /**
     * Same as defaultPreview except that the second argument is true.
     */
    val previewWithFlagSet: @Composable () -> Unit = {
        ManualBarcodeScanScreenContent(
            InputField(""),
            true,
            emptyCommand<String>(),
            emptyCommand(),
            emptyCommand<Boolean>(),
            emptyCommand(),
            emptyCommand(),
        )
    }

    /**
     * Baseline preview with false as the flag and every command made by emptyCommand.
     */
    val defaultPreview: @Composable () -> Unit = {
        ManualBarcodeScanScreenContent(
            InputField(""),
            false,
            emptyCommand<String>(),
            emptyCommand(),
            emptyCommand<Boolean>(),
            emptyCommand(),
            emptyCommand(),
        )
    }

    /**
     * Same as defaultPreview except that the sixth argument is built with emptyCommand(false).
     */
    val previewWithCommandSetToFalse: @Composable () -> Unit = {
        ManualBarcodeScanScreenContent(
            InputField(""),
            false,
            emptyCommand<String>(),
            emptyCommand(),
            emptyCommand<Boolean>(),
            emptyCommand(false),
            emptyCommand(),
        )
    }
}
