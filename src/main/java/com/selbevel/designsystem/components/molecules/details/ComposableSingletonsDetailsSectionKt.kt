/*
 * Holds reusable composable lambdas that lay out sample details sections for personal details,
 * preferences, a password and an address in both empty and filled states. Row and helper lambdas
 * are kept as separate fields and handed to the section lambdas through the items and content
 * parameters. Every section gets the theme's medium padding on all sides, and every command passed
 * is emptyCommand().
 */
package com.selbevel.designsystem.components.molecules.details

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belnovio.common.util.emptyCommand
import com.selbevel.designsystem.foundation.AppTheme

@Suppress("ktlint")
object ComposableSingletonsDetailsSectionKt {
    /**
     * Three rows, each with a label and a value, passed as items to lambda111867022.
     */
    internal val lambda2009097697: @Composable () -> Unit =
        {
            DetailsSectionItem(label = "First Name", value = "John")
            DetailsSectionItem(label = "Last Name", value = "Doe")
            DetailsSectionItem(label = "Email", value = "john@doe.example")
        }

    /**
     * Personal details with three label/value rows, all with a no-op command.
     */
    internal val lambda111867022: @Composable () -> Unit =
        {
            DetailsSection(
                modifier = Modifier.padding(all = AppTheme.dimens.padding.medium),
                command = emptyCommand(),
                title = "Personal Details",
                items = lambda2009097697,
            )
        }

    /**
     * A section with only a title and neither items nor content, covering the case where a section
     * has no children.
     */
    internal val `_lambda_-854432643`: @Composable () -> Unit =
        {
            DetailsSection(
                modifier = Modifier.padding(all = AppTheme.dimens.padding.medium),
                command = emptyCommand(),
                title = "Preferences",
            )
        }

    /**
     * A single row with a label and no value, so it reads as an action entry rather than a data
     * field.
     */
    internal val `_lambda_-447289785`: @Composable () -> Unit =
        {
            DetailsSectionItem(label = "Manage Password")
        }

    /**
     * Wraps the single password row.
     */
    internal val lambda191125690: @Composable () -> Unit =
        {
            DetailsSection(
                modifier = Modifier.padding(all = AppTheme.dimens.padding.medium),
                command = emptyCommand(),
                title = "Password",
                items = `_lambda_-447289785`,
            )
        }

    /**
     * This label-only row shows placeholder text when no address exists.
     */
    internal val lambda571474717: @Composable () -> Unit =
        {
            DetailsSectionItem(label = "You haven't added an address")
        }

    /**
     * Explanatory text with a link whose command does nothing.
     */
    internal val `_lambda_-1469200388`: @Composable () -> Unit =
        {
            DetailsSectionHelper(
                text = "We'll use this to select the best shipping method for you",
                linkText = "Add Address",
                command = emptyCommand(),
            )
        }

    /**
     * Unlike the other sections, no command is passed, so this empty address section relies on the
     * helper's action instead.
     */
    internal val lambda338465616: @Composable () -> Unit =
        {
            DetailsSection(
                modifier = Modifier.padding(all = AppTheme.dimens.padding.medium),
                title = "Address",
                items = lambda571474717,
                content = `_lambda_-1469200388`,
            )
        }

    /**
     * The embedded \n breaks the label into three lines: "1 Sample Street, ", "Sample Town, Sample
     * County, " and "AB1 2CD".
     */
    internal val lambda1108317023: @Composable () -> Unit =
        {
            DetailsSectionItem(label = "1 Sample Street, \nSample Town, Sample County, \nAB1 2CD")
        }

    /**
     * Same text and link as the empty-address helper, kept as its own field for the filled
     * section.
     */
    internal val lambda674353342: @Composable () -> Unit =
        {
            DetailsSectionHelper(
                text = "We'll use this to select the best shipping method for you",
                linkText = "Add Address",
                command = emptyCommand(),
            )
        }

    /**
     * The filled counterpart of lambda338465616, except that it also passes emptyCommand().
     */
    internal val `_lambda_-1238183406`: @Composable () -> Unit =
        {
            DetailsSection(
                modifier = Modifier.padding(all = AppTheme.dimens.padding.medium),
                command = emptyCommand(),
                title = "Address",
                items = lambda1108317023,
                content = lambda674353342,
            )
        }
}
