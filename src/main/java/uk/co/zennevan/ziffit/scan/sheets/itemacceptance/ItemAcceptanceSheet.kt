/*
 * Shows a bottom sheet that explains which items are accepted. ItemAcceptanceSheet wraps the
 * private content in the design system's BottomSheet and passes visibility and dismissal through
 * unchanged. The content lays out a bold title over a body text that depends on the region. The
 * preview renders only the content inside AppTheme, so it never needs a visibility state or a
 * dismiss callback.
 */
package uk.co.zennevan.ziffit.scan.sheets.itemacceptance

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.AppResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

/**
 * The caller owns visibility through isVisible, and dismissal is reported back through
 * onDismissRequest rather than handled here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemAcceptanceSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit
) {
    BottomSheet(
        isVisible = isVisible,
        onDismissRequest = onDismissRequest
    ) {
        ItemAcceptanceSheetContent()
    }
}

@Composable
private fun ItemAcceptanceSheetContent() {
    // Vertical scrolling keeps long body text reachable on short screens. Marking the column as a
    // traversal group makes accessibility services move through the title and body together before
    // leaving it.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium)
            .wrapContentHeight()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(AppResources.string.label_item_acceptance),
            style = AppTheme.typography.labels.bold16
        )
        Text(
            text = stringResource(
                if (ZiffitRegion.acceptBooksOnly()) {
                    AppResources.string.info_item_acceptance_books
                } else {
                    AppResources.string.info_item_acceptance
                }
            ),
            style = AppTheme.typography.mobile.body13
        )
    }
}

@Composable
@Preview
private fun ItemAcceptanceSheetPreview() {
    AppTheme {
        ItemAcceptanceSheetContent()
    }
}
