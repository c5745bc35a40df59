/*
 * Shows the cash price terms and conditions in a bottom sheet: a themed column with a heading from
 * string resources above a web view that loads the help terms page. The public function only
 * passes visibility and dismissal on to BottomSheet, while the private content function builds the
 * body and the preview wraps that content in AppTheme.
 */
package uk.co.zennevan.ziffit.basket.sheets.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.components.templates.webview.WebViewWrapper
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.help.HelpUrls

/**
 * Holds no state of its own, so any change to visibility has to come from the caller through
 * isVisible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsAndConditionsSheet(
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
) {
    BottomSheet(
        isVisible = isVisible,
        onDismissRequest = onDismissRequest,
    ) {
        TermsAndConditionsSheetContent()
    }
}

@Composable
private fun TermsAndConditionsSheetContent() {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium)
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // Marking the column as a traversal group keeps the heading and web content
                // together in accessibility order; mergeDescendants = false leaves them as
                // separate nodes.
                isTraversalGroup = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.title_cash_price_terms_and_conditions),
            style = AppTheme.typography.mobile.header4,
        )

        // Only the heading is local text; the terms themselves come from the page at
        // HelpUrls.termsUrl.
        WebViewWrapper(
            url = HelpUrls.termsUrl,
        )
    }
}

@Composable
private fun TermsAndConditionsSheetContentPreview() {
    AppTheme {
        TermsAndConditionsSheetContent()
    }
}
