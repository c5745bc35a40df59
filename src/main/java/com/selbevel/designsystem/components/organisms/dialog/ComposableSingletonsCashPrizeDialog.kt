/*
 * Two internal composable lambdas each render CashPrizeDialog with identical arguments, inside a
 * full-size Column aligned to the top-start corner. All visible text comes from string resources.
 * The title format takes the single argument 100. The description format takes 30 and then 100, so
 * its placeholders are filled in that order. The lambdas share no state, and each can be passed on
 * wherever a parameterless composable is expected.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbevel.designsystem.R

@Suppress("ktlint")
internal object ComposableSingletonsCashPrizeDialogKt {

    /**
     * Column's fillMaxSize gives the dialog the whole available area, with Top and Start placing
     * it in the upper-left corner instead of centring it.
     */
    val `lambda$1061950961`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both callbacks are no-ops, so tapping the link or close has no visible effect
                // here.
                CashPrizeDialog(
                    title = stringResource(R.string.cash_prize_dialog_title, 100),
                    description =
                        stringResource(
                            R.string.cash_prize_dialog_description,
                            30,
                            100,
                        ),
                    linkText = stringResource(R.string.cash_prize_terms_applied),
                    linkAction = {},
                    onClose = {},
                )
            }
        }

    /**
     * Renders the same layout and strings as the first lambda, so the two produce the same output.
     */
    val `lambda$1045748269`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Swapping 30 and 100 here would swap the values shown in the description, because
                // the format arguments are matched by position.
                CashPrizeDialog(
                    title = stringResource(R.string.cash_prize_dialog_title, 100),
                    description =
                        stringResource(
                            R.string.cash_prize_dialog_description,
                            30,
                            100,
                        ),
                    linkText = stringResource(R.string.cash_prize_terms_applied),
                    linkAction = {},
                    onClose = {},
                )
            }
        }
}
