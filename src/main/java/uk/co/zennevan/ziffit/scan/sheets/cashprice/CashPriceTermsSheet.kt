/*
 * Shows the cash price terms and conditions in a bottom sheet, and the caller controls whether it
 * is visible and how it is dismissed. The public composable only passes visible and
 * onDismissRequest on to BottomSheet. The private content puts a heading above a web view that
 * loads the terms URL from UrlUtils. A preview shows the content inside AppTheme.
 */
package uk.co.zennevan.ziffit.scan.sheets.cashprice

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.components.organisms.bottomsheet.BottomSheet
import com.selbevel.designsystem.components.templates.webview.WebViewWrapper
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.UrlUtils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CashPriceTermsSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
) {
    BottomSheet(
        isVisible = visible,
        onDismissRequest = onDismissRequest,
        content = {
            CashPriceTermsSheetContent()
        },
    )
}

@Composable
private fun CashPriceTermsSheetContent() {
    // The background is applied before the padding, so the surface colour also fills the padded
    // area.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(AppTheme.colors.colorSurface)
            .padding(AppTheme.dimens.padding.medium)
            .fillMaxWidth()
            .semantics {
                // Marks the column as one semantic container, so accessibility services group the
                // heading with the web view.
                isContainer = true
            },
    ) {
        Text(
            text = stringResource(R.string.title_cash_price_terms_and_conditions),
            style = AppTheme.typography.mobile.header4,
        )
        WebViewWrapper(
            url = UrlUtils.cashPrizeTermsAndConditionsUrl(),
        )
    }
}

@Composable
@Preview
private fun CashPriceTermsSheetContentPreview() {
    // The content reads AppTheme colours, dimensions and typography, so it needs this wrapper to
    // render.
    AppTheme {
        CashPriceTermsSheetContent()
    }
}
