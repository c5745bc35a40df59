/*
 * Renders a vertical list of trades, each a collapsible section with a header, its product rows
 * and a total footer. TradeList owns the expanded flags and passes each one down to TradeSection.
 * TradeSection draws TradeHeader and wraps the product rows and TradeFooter in an animated
 * show/hide. The header's toggle button calls back into TradeList to flip that trade's flag, and
 * the recomposition then animates both the section body and the button label.
 */
package com.selbevel.designsystem.components.organisms.trade

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.molecules.product.ProductItemData
import com.selbevel.designsystem.components.molecules.product.ProductItemRow
import com.selbevel.designsystem.foundation.AppTheme
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Shared link-style button for the header toggle: it takes the default LinkButton config and adds
 * a leading icon tinted with the theme's primary colour.
 */
@Composable
private fun ToggleTradeStateButton(
    @StringRes labelRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    LinkButton(
        onClick = onClick,
        text = stringResource(labelRes),
        config = LinkButtonConfig.defaults()
            .copy(withIcon = true, icon = iconRes, iconColor = AppTheme.colors.colorPrimary),
    )
}


/**
 * The footer row puts the total label at the start and the value at the end, because SpaceBetween
 * pushes its two children apart. The value string is shown exactly as passed, so any currency
 * formatting must be done by the caller.
 */
@Composable
fun TradeFooter(
    modifier: Modifier = Modifier,
    value: String
) = Row(
    modifier
        .background(AppTheme.colors.colorBackground)
        .fillMaxWidth()
        .padding(
            horizontal = AppTheme.dimens.padding.medium,
            vertical = AppTheme.dimens.padding.medium
        ),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        stringResource(R.string.label_total_value),
        style = AppTheme.typography.mobile.body16
    )

    Text(
        value,
        style = AppTheme.typography.mobile.body16
    )
}

@Composable
fun TradeHeader(
    modifier: Modifier = Modifier,
    tradeId: String,
    expanded: Boolean,
    onToggleExpand: () -> Unit
) = Column {
    // The caller's modifier is applied to this inner Row, not to the outer Column, so it does not
    // affect the divider below. There is no end padding, so the toggle button sits flush with the
    // right edge.
    Row(
        modifier
            .background(AppTheme.colors.colorSurface)
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.padding.medium,
                top = AppTheme.dimens.padding.small,
                bottom = AppTheme.dimens.padding.small
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.info_trade_id, tradeId),
            style = AppTheme.typography.mobile.header4
        )

        TradeHeaderAction(expanded, onToggleExpand)
    }
    // The divider is inset on the start side by the same medium padding as the header text, so it
    // lines up with the title.
    Divider(Modifier.padding(start = AppTheme.dimens.padding.medium))
}

@Composable
fun TradeHeaderAction(expanded: Boolean, onToggleExpand: () -> Unit) {
    // Cross-fades between two buttons whenever expanded changes. The label and icon describe the
    // action the tap will take: when expanded it offers "hide" with an up chevron, and when
    // collapsed it offers "view" with a down chevron. Both buttons call the same onToggleExpand.
    AnimatedContent(
        targetState = expanded,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }
    ) { expanded ->
        if (expanded) {
            ToggleTradeStateButton(
                labelRes = R.string.action_hide_trade,
                iconRes = R.drawable.ic_chevron_up_black_24dp,
                onClick = onToggleExpand
            )
        } else {
            ToggleTradeStateButton(
                labelRes = R.string.action_view_trade,
                iconRes = R.drawable.ic_chevron_down_black_24dp,
                onClick = onToggleExpand
            )
        }
    }
}

@Composable
fun TradeList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    trades: List<TradeData>
) {
    // Track expand state per item index
    val expandedMap = remember(trades) {
        // Every trade starts collapsed (false). The flags are keyed by list position, not by trade
        // id. Because remember is keyed on trades, passing a list that is not equal to the
        // previous one rebuilds the map and collapses every trade again.
        trades.mapIndexed { index, _ -> index to false }.toMutableStateMap()
    }

    LazyColumn(
        modifier = modifier,
        state = state
    ) {
        // LazyColumn item keys must be unique, so two trades with the same id would fail at
        // runtime.
        itemsIndexed(
            items = trades,
            key = { _, trade -> trade.id }
        ) { index, trade ->
            // Missing entries count as expanded
            val expanded = expandedMap[index] != false

            // The toggle stores the result of comparing the current flag with false. A false flag
            // (collapsed) becomes true, and true becomes false. A missing entry, which the line
            // above treats as expanded, becomes false, so the first tap collapses it.
            TradeSection(
                data = trade,
                expanded = expanded,
                onToggleExpand = {
                    expandedMap[index] = expandedMap[index] == false
                }
            )
        }
    }
}

@OptIn(ExperimentalUuidApi::class)
@Preview
@Composable
private fun TradeListPreview() = AppTheme {
    // The preview builds three identical books with random ids. All three preview trades share
    // this same list.
    val items = (1..3).map {
        ProductItemData(
            id = Uuid.random().toString(),
            title = "Atomic Habits",
            subtitle = "James Clear",
            ean = "13434452345",
            value = 35.89f,
            trailingText = "£35.89",
            iconRes = R.drawable.ic_book_black_24dp
        )
    }

    // Trade ids "1", "2" and "3" are distinct, so they satisfy the list's unique-key rule.
    val trades = (1..3).map {
        TradeData(
            id = "$it",
            productItems = items,
            totalValue = "£5.49"
        )
    }

    TradeList(
        trades = trades
    )
}

@Composable
internal fun TradeSection(
    data: TradeData,
    expanded: Boolean,
    onToggleExpand: () -> Unit
) = Column {
    TradeHeader(
        tradeId = data.id,
        expanded = expanded,
        onToggleExpand = onToggleExpand
    )

    // The product rows and the footer appear and disappear together, fading while expanding or
    // shrinking vertically. The header stays visible at all times.
    AnimatedVisibility(
        visible = expanded,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Column {
            // The rows are composed eagerly inside a single lazy item. A trade with many products
            // is laid out in full whenever its section is expanded.
            data.productItems.forEach { item ->
                ProductItemRow(
                    product = item,
                    backgroundColor = AppTheme.colors.colorBackground
                )
            }
            TradeFooter(
                value = data.totalValue
            )
        }
    }
}
