/*
 * Renders a titled details block in Compose: a header row with the title and an optional Edit
 * link, then an optional stack of label and value items, then optional free content, and finally a
 * divider. DetailsSection is the public entry point and routes its slots through the private
 * Header and DetailsSectionItems helpers. DetailsSectionItem and DetailsSectionHelper are building
 * blocks that callers place into the items and content slots. All spacing and text styles come
 * from AppTheme, so every composable here must run inside an AppTheme scope, as the previews do.
 */
package com.selbevel.designsystem.components.molecules.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.belnovio.common.command.Command
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.foundation.AppTheme

/**
 * Slots are drawn top to bottom in a fixed order: header, items, content, divider. A null slot is
 * skipped together with its trailing spacer, but the header and divider always render.
 */
@Composable
fun DetailsSection(
    modifier: Modifier = Modifier,
    command: Command? = null,
    title: String,
    items: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            modifier = Modifier,
            title = title,
            command = command,
        )

        // The check is on the lambda, not on what it emits, so passing an empty items block still
        // adds the spacer below it.
        if (items != null) {
            DetailsSectionItems(content = items)
            // A Spacer with no size and padding on all sides measures twice the padding in each
            // direction; if small were 8dp, it would leave a 16dp gap.
            Spacer(modifier = Modifier.padding(all = AppTheme.dimens.padding.small))
        }

        if (content != null) {
            content()
            Spacer(modifier = Modifier.padding(all = AppTheme.dimens.padding.small))
        }

        Divider()
    }
}

/**
 * Stacks a small label over a larger value, with an xSmall1 gap between them.
 */
@Composable
fun DetailsSectionItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1),
    ) {
        Text(
            text = label,
            style = AppTheme.typography.mobile.body12,
        )

        // With a null value only the label is drawn, which gives a label-only row, as in the "3
        // packages" preview.
        if (value != null)
            Text(
                text = value,
                style = AppTheme.typography.mobile.body16,
            )
    }
}

/**
 * The link is placed above the helper text, but only when both linkText and command are given.
 */
@Composable
fun DetailsSectionHelper(
    modifier: Modifier = Modifier,
    text: String,
    linkText: String? = null,
    command: Command? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.xSmall1),
    ) {
        if (linkText != null && command != null)
            // The negative offset draws the link shifted toward the start by medium padding
            // without changing its layout slot, so it overlaps the column's leading edge.
            LinkButton(
                command = command,
                modifier = Modifier.offset(x = -AppTheme.dimens.padding.medium),
                text = linkText
            )

        Text(
            text = text,
            style = AppTheme.typography.mobile.body12,
        )
    }
}

/**
 * Applies medium spacing between the item composables the caller emits.
 */
@Composable
private fun DetailsSectionItems(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding.medium),
    ) {
        content()
    }
}

/**
 * The title stays at the start of the row and the link is pushed to the end; the link label is
 * fixed, and the caller cannot change it.
 */
@Composable
private fun Header(
    command: Command?,
    modifier: Modifier = Modifier,
    title: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.padding(vertical = AppTheme.dimens.padding.small),
            text = title,
            style = AppTheme.typography.labels.bold13
        )

        // A weighted spacer takes all the leftover row width, which is what pushes the link to the
        // far edge.
        Spacer(modifier = Modifier.weight(1f))

        if (command != null)
            // The positive offset shifts the link toward the end by medium padding, and the row's
            // measured width stays the same.
            LinkButton(
                command = command,
                modifier = Modifier.offset(x = AppTheme.dimens.padding.medium),
                text = "Edit",
            )
    }
}

@PreviewLightDark
@Composable
private fun DetailsSectionPreview() {
    AppTheme {
        // The trailing lambda binds to the last parameter, content, so the helper renders below
        // the items.
        DetailsSection(
            title = "Personal Details",
            command = null,
            items = {
                DetailsSectionItem(
                    label = "Full Name",
                    value = "John Doe",
                )

                DetailsSectionItem(
                    label = "Email Address",
                    value = "john.doe@example.com",
                )
            },
        ) {
            DetailsSectionHelper(
                text = "Please ensure your contact details are accurate.",
                linkText = "Edit",
                command = emptyCommand(),
            )
        }
    }
}

/**
 * Content is omitted here, so the items' spacer is followed directly by the divider.
 */
@PreviewLightDark
@Composable
private fun DetailsSectionWithoutContentPreview() {
    AppTheme {
        DetailsSection(
            title = "Personal Details",
            command = null,
            items = {
                DetailsSectionItem(
                    label = "Full Name",
                    value = "John Doe",
                )

                DetailsSectionItem(
                    label = "Email Address",
                    value = "john.doe@example.com",
                )
            },
        )
    }
}

@PreviewLightDark
@Composable
private fun DetailsSectionWithOnlyLabelPreview() {
    AppTheme {
        DetailsSection(
            title = "Address Information",
            items = {
                DetailsSectionItem(
                    label = "Address",
                    value = "123 Main St, Springfield, IL 62704",
                )

                DetailsSectionItem(
                    label = "Country",
                    value = "United States",
                )
            },
            content = {
                DetailsSectionHelper(
                    text = "This is the address that we will opt to use when delivering your order.",
                )
            }
        )
    }
}

/**
 * The second item has no value, so it shows only its label.
 */
@PreviewLightDark
@Composable
private fun DetailsSectionWithoutHelperActionPreview() {
    AppTheme {
        DetailsSection(
            title = "Max Processing Time",
            items = {
                DetailsSectionItem(
                    label = "Max Processing Time",
                    value = "3 days",
                )

                DetailsSectionItem(
                    label = "3 packages",
                )
            },
            content = {
                DetailsSectionHelper(
                    text = "Processing times exclude transit times and weekends & bank holidays.",
                )
            }
        )
    }
}

/**
 * The helper has linkText but no command, so its link is not drawn. The items lambda is empty but
 * non-null, so an empty column and its spacer still render.
 */
@PreviewLightDark
@Composable
private fun DetailsSectionWithHelperWithoutActionPreview() {
    AppTheme {
        DetailsSection(
            title = "Profile",
            items = {},
            content = {
                DetailsSectionHelper(
                    text = "Details used by buyers to trust and recognize you",
                    linkText = "Edit",
                )
            }
        )
    }
}
