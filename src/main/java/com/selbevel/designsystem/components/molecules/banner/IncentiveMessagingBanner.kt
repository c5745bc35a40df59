/*
 * Renders a collapsible incentive banner. It has a header row with an icon, a title and a chevron
 * toggle, and a body that animates between a short description and a full description with a terms
 * link. The public composable owns the expanded flag and passes it, with a lambda that flips it,
 * to a stateless content composable. A change to the flag recomposes both the chevron and the body
 * from that one value. The preview calls the stateless content directly with a fixed expanded
 * value.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.selbevel.designsystem.R
import com.selbevel.designsystem.components.atoms.button.IconButton
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.GreenWob
import com.selbevel.designsystem.util.TestTags

/**
 * The title and terms defaults read string resources, so they resolve in composition on each call
 * that omits them. Only shortDescription, description and onAction must be supplied.
 */
@Composable
fun IncentiveMessagingBanner(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.colorIncentiveMessagingBannerBackground,
    @DrawableRes icon: Int = R.drawable.ic_fire_24dp,
    title: String = stringResource(R.string.incentive_messaging_title),
    shortDescription: AnnotatedString,
    description: AnnotatedString,
    terms: String = stringResource(R.string.incentive_messaging_terms),
    onAction: () -> Unit,
) {
    // Starts collapsed, so the first frame shows the short description. The flag is kept by
    // remember, not rememberSaveable, so it resets to collapsed when the composition is recreated,
    // for example after a configuration change.
    var expanded by remember { mutableStateOf(false) }

    // onToggle is the only writer of expanded. Flipping it recomposes the content with the new
    // value.
    IncentiveMessagingBannerContent(
        modifier = modifier,
        backgroundColor = backgroundColor,
        icon = icon,
        title = title,
        shortDescription = shortDescription,
        description = description,
        terms = terms,
        onAction = onAction,
        expanded = expanded,
        onToggle = { expanded = !expanded },
    )
}

/**
 * Holds no state of its own: expanded and onToggle come from the caller. This lets the preview pin
 * either state with a no-op toggle.
 */
@Composable
private fun IncentiveMessagingBannerContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    @DrawableRes icon: Int,
    title: String,
    shortDescription: AnnotatedString,
    description: AnnotatedString,
    terms: String,
    onAction: () -> Unit,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // Modifier order matters. The first small padding sits outside the background and leaves a
    // margin around the rounded shape. The later horizontal medium and vertical small paddings
    // inset the content inside it. spacedBy puts a small gap between the header row and the
    // description.
    Column(
        modifier = modifier
            .padding(AppTheme.dimens.padding.small)
            .background(backgroundColor, AppTheme.shapes.roundedCorner.medium)
            .padding(horizontal = AppTheme.dimens.padding.medium)
            .padding(vertical = AppTheme.dimens.padding.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.small)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1)
        ) {
            // Color.Unspecified keeps the drawable's own colours. A null contentDescription marks
            // the icon as decorative for accessibility.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color.Unspecified
            )

            Text(
                text = title,
                style = AppTheme.typography.labels.bold16
            )

            // The weighted spacer takes all leftover row width, which pushes the toggle to the end
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            ExpandToggle(expanded = expanded, onToggle = onToggle)
        }

        Description(
            expanded = expanded,
            shortDescription = shortDescription,
            description = description,
            actionLabel = terms,
            onAction = onAction
        )
    }
}

@Composable
private fun Description(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    shortDescription: AnnotatedString,
    description: AnnotatedString,
    actionLabel: String,
    onAction: () -> Unit,
) {
    // Animates a swap between the two branches whenever expanded changes. The branch reads
    // isExpanded rather than expanded, so the outgoing content keeps its old layout while it
    // animates out.
    AnimatedContent(
        targetState = expanded,
        modifier = modifier
    ) { isExpanded ->
        if (isExpanded) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = description,
                    style = AppTheme.typography.mobile.body13
                )
                // offset moves only where the button is drawn and hit-tested, not where it is
                // measured. The Column's size and spacing therefore stay the same.
                LinkButton(
                    modifier = Modifier
                        .testTag(TestTags.IncentiveMessagingBanner.ACTION_BUTTON)
                        // Shifted left by the medium padding
                        .offset(x = -AppTheme.dimens.padding.medium),
                    text = actionLabel,
                    onClick = onAction
                )
            }
        } else {
            Text(
                text = shortDescription,
                style = AppTheme.typography.mobile.body13
            )
        }
    }
}

@Composable
private fun ExpandToggle(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // Animates the chevron swap on each change of expanded. Both the container's clickable and the
    // IconButton's onClick call onToggle.
    AnimatedContent(
        targetState = expanded,
        modifier = modifier.clickable { onToggle() }
    ) { isExpanded ->
        IconButton(
            iconSize = AppTheme.dimens.iconSize.size24,
            onClick = onToggle,
            content = {
                Icon(
                    painter = painterResource(expandToggleIcon(isExpanded)),
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * Up chevron while expanded and down chevron while collapsed, so the arrow shows which way the
 * next tap will move the body.
 */
@DrawableRes
private fun expandToggleIcon(expanded: Boolean) = if (expanded) {
    R.drawable.ic_chevron_up_black_24dp
} else {
    R.drawable.ic_chevron_down_black_24dp
}

/**
 * Renders one preview for each expanded value the provider supplies. The no-op onToggle keeps each
 * preview fixed in its state.
 */
@Preview
@Composable
private fun IncentiveMessagingBannerPreview(
    @PreviewParameter(PreviewParameterProvider::class) expanded: Boolean,
) {
    AppTheme {
        // The coloured Box shows through the content's outer margin, which makes the rounded
        // background edges visible.
        Box(modifier = Modifier.background(GreenWob)) {
            IncentiveMessagingBannerContent(
                backgroundColor = AppTheme.colors.colorIncentiveMessagingBannerBackground,
                icon = R.drawable.ic_fire_24dp,
                title = stringResource(R.string.incentive_messaging_title),
                shortDescription =
                    buildAnnotatedString {
                        append(stringResource(R.string.incentive_messaging_short_description))
                    },
                description =
                    buildAnnotatedString {
                        // The first 3 is the quantity that picks the plural form for this locale.
                        // The next two 3s fill that string's format arguments.
                        append(
                            pluralStringResource(
                                R.plurals.incentive_messaging_description_in_demand,
                                3, 3, 3
                            )
                        )
                    },
                terms = stringResource(R.string.incentive_messaging_terms),
                onAction = {},
                expanded = expanded,
                onToggle = {}
            )
        }
    }
}
