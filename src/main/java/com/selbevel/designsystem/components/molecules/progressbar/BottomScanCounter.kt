/*
 * Draws a rounded progress card that shows scan progress toward a target and lets the user
 * collapse, expand or close it through callbacks held in the config. BottomScanCounter works out
 * whether the goal is reached and passes that flag to ScanCounterContent. ScanCounterContent picks
 * which pieces to show from that flag and the collapse and hide flags: the texts, an expand,
 * collapse or close arrow, and the circular progress, which is always shown. The collapsed state
 * is not stored here; the caller owns it and feeds it back through config.isCollapsed.
 */
package com.selbevel.designsystem.components.molecules.progressbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.button.LinkButtonConfig
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.appRippleTheme

/**
 * Public entry point that aligns the card inside a full-width row: centred when collapsed, at the
 * end (right in left-to-right layouts) when expanded.
 */
@Composable
fun BottomScanCounter(
    modifier: Modifier = Modifier,
    config: BottomScanCounterConfig,
    title: String,
    description: String,
    link: BottomScanCounterLink,
    iconRes: Int
) {
    // Computed again only when config changes, since remember compares its key with equals; for
    // example 30 of 30 gives true and 10 of 30 gives false, and any value above the maximum also
    // counts as reached.
    val goalReached = remember(config) {
        mutableStateOf(config.currentValue >= config.maxValue)
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (config.isCollapsed) {
            Arrangement.Center
        } else {
            Arrangement.End
        },
        verticalAlignment = Alignment.Top
    ) {
        ScanCounterContent(
            config = config,
            title = title,
            description = description,
            link = link,
            iconRes = iconRes,
            goalReached = goalReached.value
        )
    }
}

/**
 * Builds the card itself; the same composable serves both the collapsed and expanded shapes, with
 * AnimatedVisibility animating each optional piece in or out.
 */
@Composable
private fun ScanCounterContent(
    modifier: Modifier = Modifier,
    config: BottomScanCounterConfig,
    title: String,
    description: String,
    link: BottomScanCounterLink,
    iconRes: Int,
    goalReached: Boolean
) {
    // Modifier order matters: the padding before background acts as an outer margin outside the
    // rounded surface, and the padding after it is inner spacing inside the surface. A null
    // maxWidth becomes Dp.Unspecified, which leaves the width uncapped.
    Row(
        modifier = modifier
            .widthIn(max = config.maxWidth ?: Dp.Unspecified)
            .padding(vertical = AppTheme.dimens.padding.small)
            .padding(start = AppTheme.dimens.padding.small)
            .padding(
                end = if (!config.isCollapsed) {
                    AppTheme.dimens.padding.small
                } else {
                    AppTheme.dimens.padding.zero
                }
            )
            .background(
                color = AppTheme.colors.colorSurface,
                shape = AppTheme.shapes.roundedCorner.xLarge
            )
            .padding(horizontal = AppTheme.dimens.padding.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Expand arrow, shown only in the collapsed shape; it calls onExpand and leaves the caller
        // to clear isCollapsed.
        AnimatedVisibility(
            visible = config.isCollapsed
        ) {
            ActionIcon(
                onClick = config.onExpand,
                painter = painterResource(R.drawable.ic_arrow_back_ios_black_24dp)
            )
        }

        // Text block, shown only when expanded; weight(1f) lets it take the width left over after
        // the icons and the progress ring.
        AnimatedVisibility(
            visible = !config.isCollapsed,
            modifier = Modifier
                .weight(1f)
        ) {
            ScanCounterText(
                title = title,
                description = description,
                link = link
            )
        }
        // Shown in both shapes, so the progress stays visible even when collapsed; the default
        // progress config is copied with only the icon replaced.
        PartialCircularIconProgress(
            modifier = Modifier
                .padding(vertical = AppTheme.dimens.padding.small),
            value = config.currentValue,
            max = config.maxValue,
            config = PartialCircularIconProgressConfig.defaults()
                .copy(iconRes = iconRes)
        )

        // Collapse arrow needs all three conditions. It is hidden once the goal is reached, so a
        // finished counter offers only the close icon; with 10 of 30, hideable and expanded, it
        // shows.
        AnimatedVisibility(
            visible = !goalReached && config.isHideable && !config.isCollapsed
        ) {
            ActionIcon(
                onClick = config.onCollapse,
                painter = painterResource(R.drawable.ic_arrow_forward_ios_black_24dp)
            )
        }

        // Close icon depends only on goalReached, so it also appears in the collapsed shape next
        // to the expand arrow.
        AnimatedVisibility(
            visible = goalReached
        ) {
            ActionIcon(
                onClick = config.onClose,
                painter = painterResource(R.drawable.ic_close_black_24dp)
            )
        }
    }
}

/**
 * Stacks the title, the description and a small link, with no trailing icon, under a medium top
 * gap.
 */
@Composable
private fun ScanCounterText(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    link: BottomScanCounterLink
) {
    Column(
        modifier = modifier
    ) {
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.padding.medium)
        )
        Text(
            text = title,
            style = AppTheme.typography.mobile.header2.copy(color = AppTheme.colors.colorPrimary),
        )
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.padding.small)
        )
        Text(
            text = description,
            style = AppTheme.typography.mobile.body13
        )
        // Shifted left by the medium padding, the same amount as the card's inner horizontal
        // padding, so the button starts further left than the description's edge.
        LinkButton(
            modifier = Modifier
                .offset(
                    x = (-AppTheme.dimens.padding.medium)
                ),
            text = link.text,
            onClick = link.action,
            config = LinkButtonConfig.defaults()
                .copy(withIcon = false, isSmall = true)
        )
    }
}

/**
 * Square 24-size clickable image with an unbounded ripple in the app ripple colour; a caller may
 * pass its own interaction source, otherwise one is remembered per call site.
 */
@Composable
private fun ActionIcon(modifier: Modifier = Modifier,
                       onClick: () -> Unit,
                       interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
                       painter: Painter) {
    // contentDescription is null, so accessibility services get no label for these tappable icons.
    Image(
        modifier = modifier
            .size(AppTheme.dimens.iconSize.size24)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, color = appRippleTheme().color),
                onClick = onClick
            ),
        painter = painter,
        contentDescription = null
    )
}

/**
 * Goal-reached case that cannot be hidden: 30 of 30 with isHideable false shows the close icon and
 * no collapse arrow.
 */
@Preview
@Composable
private fun BottomScanCounterPreviewCloseable() {
    // Local state stands in for the caller's owned collapse flag, so the expand and collapse
    // callbacks can toggle the card in an interactive preview; onClose changes nothing here.
    val collapsedState = remember { mutableStateOf<Boolean>(false) }
    AppTheme {
        BottomScanCounter(
            config = BottomScanCounterConfig(
                currentValue = 30,
                maxValue = 30,
                isCollapsed = collapsedState.value,
                isHideable = false,
                onExpand = {
                    collapsedState.value = false
                },
                onCollapse = {
                    collapsedState.value = true
                },
                onClose = {
                    // DO-NOTHING
                }
            ),
            title = stringResource(R.string.cash_prize_scan_counter_title_encourage),
            description = stringResource(
                R.string.cash_prize_scan_counter_desc_encourage,
                30, 100
            ),
            link = BottomScanCounterLink(
                text = stringResource(R.string.cash_prize_terms_applied),
                action = {
                }
            ),
            iconRes = R.drawable.ic_book_black_24dp
        )
    }
}

/**
 * Expanded hideable case below the goal: 10 of 30 shows the texts, the ring and the collapse
 * arrow, and tapping the arrow sets the state to collapsed.
 */
@Preview
@Composable
private fun BottomScanCounterPreviewHideableOpen() {
    val collapsedState = remember { mutableStateOf<Boolean>(false) }
    AppTheme {
        BottomScanCounter(
            config = BottomScanCounterConfig(
                currentValue = 10,
                maxValue = 30,
                isCollapsed = collapsedState.value,
                isHideable = true,
                onExpand = {
                    collapsedState.value = false
                },
                onCollapse = {
                    collapsedState.value = true
                },
                onClose = {
                    // DO-NOTHING
                }
            ),
            title = stringResource(R.string.cash_prize_scan_counter_title_encourage),
            description = stringResource(
                R.string.cash_prize_scan_counter_desc_encourage,
                30, 100
            ),
            link = BottomScanCounterLink(
                text = stringResource(R.string.cash_prize_terms_applied),
                action = {
                }
            ),
            iconRes = R.drawable.ic_book_black_24dp
        )
    }
}

/**
 * Same inputs as the open hideable preview, but it starts collapsed and uses a different title
 * string.
 */
@Preview
@Composable
private fun BottomScanCounterPreviewHideableCollapsed() {
    // Starting at true renders the centred collapsed shape: the expand arrow and the ring, with no
    // texts.
    val collapsedState = remember { mutableStateOf<Boolean>(true) }
    AppTheme {
        BottomScanCounter(
            config = BottomScanCounterConfig(
                currentValue = 10,
                maxValue = 30,
                isCollapsed = collapsedState.value,
                isHideable = true,
                onExpand = {
                    collapsedState.value = false
                },
                onCollapse = {
                    collapsedState.value = true
                },
                onClose = {
                    // DO-NOTHING
                }
            ),
            title = stringResource(R.string.cash_prize_scan_counter_title_to_reach),
            description = stringResource(
                R.string.cash_prize_scan_counter_desc_encourage,
                30, 100
            ),
            link = BottomScanCounterLink(
                text = stringResource(R.string.cash_prize_terms_applied),
                action = {
                }
            ),
            iconRes = R.drawable.ic_book_black_24dp
        )
    }
}

/**
 * Hideable but already at 30 of 30, which shows that goalReached overrides isHideable: the
 * collapse arrow stays hidden and only the close icon appears.
 */
@Preview
@Composable
private fun BottomScanCounterPreviewCloseableHideableOpen() {
    val collapsedState = remember { mutableStateOf<Boolean>(false) }
    AppTheme {
        BottomScanCounter(
            config = BottomScanCounterConfig(
                currentValue = 30,
                maxValue = 30,
                isCollapsed = collapsedState.value,
                isHideable = true,
                onExpand = {
                    collapsedState.value = false
                },
                onCollapse = {
                    collapsedState.value = true
                },
                onClose = {
                    // DO-NOTHING
                }
            ),
            title = stringResource(R.string.cash_prize_scan_counter_title_encourage),
            description = stringResource(
                R.string.cash_prize_scan_counter_desc_encourage,
                30, 100
            ),
            link = BottomScanCounterLink(
                text = stringResource(R.string.cash_prize_terms_applied),
                action = {
                }
            ),
            iconRes = R.drawable.ic_book_black_24dp
        )
    }
}
