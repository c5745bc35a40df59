/*
 * Builds a bottom sheet of scanning tips. HelpfulTipsSheet passes visibility and dismissal to
 * BottomSheet and fills it with HelpfulTipsSheetContent, which stacks a title and three sections
 * in a fixed order. The only outward action is onNavigateToHelp, which is threaded from the sheet
 * through the content into MinimumRequirements and bound to the find-out-more text. The sheet
 * holds no state of its own. It shows whenever the caller passes visible as true, and it relies on
 * onDismissRequest so the caller can set that flag back.
 */
package uk.co.zennevan.ziffit.scan.sheets.helpfultips

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.SpecialUse
import com.selbevel.designsystem.foundation.button.SpecialUseButtonType
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.scan.sheets.helpfultips.formatting.getFindOutMoreTextWithBoldParts
import uk.co.zennevan.ziffit.scan.sheets.helpfultips.formatting.getMinRequirementsTextWithBoldParts

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpfulTipsSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onNavigateToHelp: () -> Unit,
) {
    // Visibility and dismissal go straight to BottomSheet, and the content is built inside its
    // trailing slot.
    BottomSheet(
        isVisible = visible,
        onDismissRequest = onDismissRequest,
    ) {
        HelpfulTipsSheetContent(onNavigateToHelp = onNavigateToHelp)
    }
}

//region Composables
@Composable
private fun CashPriceTermsSheetContentPreview() {
    // AppTheme must wrap the sheet because the content reads colors, dimens and typography from
    // it; visible is fixed to true and both callbacks do nothing.
    AppTheme {
        HelpfulTipsSheet(
            visible = true,
            onDismissRequest = { },
            onNavigateToHelp = { },
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun HelpfulTipsSheetContent(
    onNavigateToHelp: () -> Unit,
) {
    // Modifier order matters here: background comes before padding, so the surface color also
    // fills the padded area. testTagsAsResourceId exposes test tags in this subtree as resource
    // ids for UI tests.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium)
            .wrapContentHeight()
            .semantics { testTagsAsResourceId = true },
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.large),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.title_helpful_tips),
            style = AppTheme.typography.mobile.header4,
        )

        // Sections appear top to bottom in call order, separated by the large padding from
        // verticalArrangement.
        HowToScan()
        WhatCanYouScan()
        MinimumRequirements(
            onNavigateToHelp = onNavigateToHelp,
        )
    }
}

@Composable
private fun HowToScan(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The column centers its children so the image sits in the middle, while each text
        // overrides this with align(Start).
        Text(
            text = stringResource(R.string.how_to_scan),
            modifier = Modifier.align(Alignment.Start),
            style = AppTheme.typography.labels.bold16,
        )

        // A null contentDescription makes accessibility services treat the frame image as
        // decorative.
        Image(
            painter = painterResource(R.drawable.img_scan_frame_black_86x66dp),
            contentDescription = null,
        )

        Text(
            text = stringResource(R.string.helpful_tips_how_to_scan),
            modifier = Modifier.align(Alignment.Start),
            style = AppTheme.typography.mobile.body13,
        )

        // The button receives emptyCommand() rather than any callback from the caller, so tapping
        // it reaches nothing passed into this sheet.
        Button(
            modifier = Modifier.wrapContentSize(),
            text = stringResource(R.string.action_enter_code_manually),
            icon = painterResource(R.drawable.ic_keyboard_black_24dp),
            command = emptyCommand(),
            buttonStyle = SpecialUse(SpecialUseButtonType.WOB_GREEN, true),
        )
    }
}

@Composable
private fun MinimumRequirements(
    modifier: Modifier = Modifier,
    onNavigateToHelp: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.scan_minimum_requirement),
            style = AppTheme.typography.labels.bold16,
        )

        // LocalContext.current is read here because this formatter takes a Context instead of
        // using stringResource.
        Text(
            text = getMinRequirementsTextWithBoldParts(LocalContext.current),
            style = AppTheme.typography.mobile.body13,
        )

        // The trailing lambda handed to the formatter only forwards to onNavigateToHelp, so the
        // caller decides where help leads.
        Text(
            text = getFindOutMoreTextWithBoldParts(context = LocalContext.current) {
                onNavigateToHelp()
            },
            style = AppTheme.typography.mobile.body13,
        )
    }
}

@Composable
private fun WhatCanYouScan(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.what_can_you_scan),
            style = AppTheme.typography.labels.bold16,
        )

        // The region decides the copy. When ZiffitRegion.acceptBooksOnly() returns true, the
        // books-only string is shown; otherwise the general string is used.
        Text(
            text = stringResource(
                if (ZiffitRegion.acceptBooksOnly())
                    R.string.helpful_tips_what_can_you_scan_books
                else
                    R.string.helpful_tips_what_can_you_scan
            ),
            style = AppTheme.typography.mobile.body13,
        )
    }
}
//endregion
