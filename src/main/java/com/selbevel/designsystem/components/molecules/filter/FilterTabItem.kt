/*
 * Holds one filter tab's data: its id, title text, count and whether it is selected.
 */
package com.selbevel.designsystem.components.molecules.filter

import com.belnovio.common.message.TextMessage

data class FilterTabItem(
    val id: String,
    val title: TextMessage,
    val count: Int,
    val isSelected: Boolean,
)
