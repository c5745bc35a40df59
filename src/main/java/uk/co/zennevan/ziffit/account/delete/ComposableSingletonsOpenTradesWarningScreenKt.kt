/*
 * Holds a reusable composable lambda that fills a row-scoped button with the localized
 * keep-my-account label.
 */
package uk.co.zennevan.ziffit.account.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import uk.co.zennevan.ziffit.R

internal val keepMyAccountButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_keep_my_account))
}
