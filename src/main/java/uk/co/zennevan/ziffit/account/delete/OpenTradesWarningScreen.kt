/*
 * Shows a warning that lists the user's trades and offers to keep the account or continue with
 * deactivation. The public composable collects the view model's open-trade list with lifecycle
 * awareness and hands it, together with the view model's commands, to a stateless content
 * composable. Because the content takes only plain data and commands, the preview can render it
 * with fake trades. While the list scrolls, the content reports the EANs of the visible trades so
 * the view model can fetch product images for them.
 */
package uk.co.zennevan.ziffit.account.delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Spacer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.Text
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.compose.OnVisibleItemsChanged
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.organisms.trade.TradeData
import com.selbevel.designsystem.components.organisms.trade.TradeList
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.util.TestTags

@Composable
internal fun OpenTradesWarningScreen(viewModel: AccountDeletionViewModel) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen with the updated trades.
    val openTrades by viewModel.openTrades.collectAsStateWithLifecycle()
    OpenTradesScreenContent(
        list = openTrades,
        keepMyAccountClicked = viewModel.keepMyAccount,
        continueWithDeactivationClicked = viewModel.continueAccountDeletion,
        fetchProductImageUrls = viewModel.fetchProductImageUrls
    )
}

@Composable
private fun OpenTradesScreenContent(
    list: List<TradeData>,
    keepMyAccountClicked: Command,
    continueWithDeactivationClicked: Command,
    fetchProductImageUrls: ParameterCommand<List<List<String>>>
) {
    // A single remembered state is shared by TradeList and the visibility watcher, so both see the
    // same scroll position; separate states would make the watcher track a list nobody scrolls.
    val listState = rememberLazyListState()

    // identifierProvider turns a row index into that trade's product EANs and drops products whose
    // EAN is null. onChange forwards the collected lists, one List<String> per trade, to
    // fetchProductImageUrls. Keying on list keeps the indices tied to the list currently shown,
    // since list[it] would throw for an index outside it.
    OnVisibleItemsChanged(
        key = list,
        lazyListState = listState,
        identifierProvider = { list[it].productItems.mapNotNull { productItem -> productItem.ean }},
        onChange = { fetchProductImageUrls(it) }
    )

    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.colorSurface)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(AppTheme.dimens.padding.medium))

        Text(
            text = stringResource(id = AppResources.string.label_open_trades_warning),
            modifier = Modifier.padding(
                horizontal = AppTheme.dimens.padding.medium),
            style = AppTheme.typography.mobile.body12,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(AppTheme.dimens.padding.medium))

        // weight(1F) gives the list all height left after the text, spacers and buttons, so the
        // buttons stay at the bottom and only the list scrolls.
        TradeList(
            modifier = Modifier
                .weight(1F)
                .fillMaxSize(),
            state = listState,
            trades = list
        )

        Spacer(Modifier.height(AppTheme.dimens.padding.small))

        // widthIn comes before fillMaxWidth, so the button fills the width only up to the max
        // dimension; the padding is applied inside that capped width.
        Button(
            modifier = Modifier
                .widthIn(max = dimensionResource(AppResources.dimen.button_max_width))
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.padding.medium
                )
                .testTag(TestTags.OpenTradesWarning.KEEP_MY_ACCOUNT_BUTTON),
            command = keepMyAccountClicked,
            buttonStyle = Filled(FilledButtonType.SECONDARY)
        ) {
            Text(text = stringResource(id = DesignSystemResources.string.action_confirm_keep_my_account))
        }

        Spacer(Modifier.height(AppTheme.dimens.padding.small))

        // The secondary path is a link rather than a filled button, and it is tagged separately so
        // UI tests can tell the two actions apart.
        LinkButton(
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimens.padding.medium
                )
                .testTag(TestTags.OpenTradesWarning.CONTINUE_BUTTON),
            command = continueWithDeactivationClicked,
            text = stringResource(id = DesignSystemResources.string.action_confirm_continue)
        )

        Spacer(Modifier.height(AppTheme.dimens.padding.small))
    }
}

@Composable
@Preview(device = Devices.PIXEL_2)
private fun OpenTradesWarningScreenPreview() {
    // Five identical products are reused in every trade, and ten trades make a list long enough to
    // scroll on the Pixel 2 preview.
    val productItems = (1..5).map {
        ProductItemData(
            id = it.toString(),
            title = "Oppenheimer",
            subtitle = "American Prometheus",
            ean = "1234568789",
            value = 15.89F,
            trailingText = "£15.89",
            iconRes = DesignSystemResources.drawable.ic_book_black_24dp
        )
    }

    val list = (1..10).map { TradeData(it.toString(), productItems, "£5.49") }

    AppTheme {
        // emptyCommand fills every command parameter, so the preview renders without a view model
        // and clicks do nothing.
        OpenTradesScreenContent(
            list = list,
            keepMyAccountClicked = emptyCommand(),
            continueWithDeactivationClicked = emptyCommand(),
            fetchProductImageUrls = emptyCommand<List<List<String>>>()
        )
    }
}
