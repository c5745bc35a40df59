/*
 * Shows a sample filter row: four tabs, each with a random id and a count of 5, with only the
 * first selected. They are passed to FilterTabRow with a selection callback that does nothing.
 */
package com.selbevel.designsystem.components.molecules.filter

import androidx.compose.runtime.Composable
import com.belnovio.common.message.StringTextMessage
import java.util.UUID

// Create tabs in a composable context (module-level)
internal val filterTabRowPreviewContent = @Composable{
// The list is not remembered, so every tab gets a new UUID each time this content runs or
// recomposes.
val tabs = listOf(
    FilterTabItem(
        id = UUID.randomUUID().toString(),
        title = StringTextMessage("All"),
        count = 5,
        isSelected = true,
    ),
    FilterTabItem(
        id = UUID.randomUUID().toString(),
        title = StringTextMessage("In Demand"),
        count = 5,
        isSelected = false,
    ),    FilterTabItem(
            id = UUID.randomUUID().toString(),
    title = StringTextMessage("Wanted"),
    count = 5,
    isSelected = false,
),    FilterTabItem(
        id = UUID.randomUUID().toString(),
        title = StringTextMessage("Recycle"),
        count = 5,
        isSelected = false,
    ),
)

    FilterTabRow(
    items = tabs,
    onTabSelected = { },
)

}
