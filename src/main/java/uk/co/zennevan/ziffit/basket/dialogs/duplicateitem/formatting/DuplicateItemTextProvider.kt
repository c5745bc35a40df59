/*
 * Builds a duplicated item's text from count, optional subtitle and title: 2, "S" and "T" give "2x
 * S - T", with no subtitle "2x - T".
 */
package uk.co.zennevan.ziffit.basket.dialogs.duplicateitem.formatting

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import uk.co.zennevan.ziffit.basket.states.DuplicatedItem

fun DuplicatedItem.getMessage(): AnnotatedString = buildAnnotatedString {
    append("${count}x")
    product.subtitle?.let { append(" $it") }
    append(" - ")
    append(product.title)
}
