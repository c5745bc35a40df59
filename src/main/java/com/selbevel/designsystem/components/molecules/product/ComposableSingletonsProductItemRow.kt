/*
 * Holds a composable lambda whose sample leaves subtitle and status null and imageUrl at its null
 * default, and sets a value of 7.49 beside a separately written trailing text of £7.49. Because
 * the lambda lives in an object, one instance is shared by every caller.
 */
package com.selbevel.designsystem.components.molecules.product

import androidx.compose.runtime.Composable
import com.selbevel.designsystem.R

/**
 * Holder for a cached composable lambda that shows a [ProductItemRow] with sample data.
 */
internal object ComposableSingletonsProductItemRow {
    /**
     * Exposed as a static field with no getter.
     */
    @JvmField
    val productItemRowSample: @Composable () -> Unit = {
        ProductItemRow(
            product =
                ProductItemData(
                    id = "123",
                    title = "Garmus Bonnie - Lessons in Chemistry",
                    subtitle = null,
                    status = null,
                    ean = "1234568789",
                    value = 7.49F,
                    trailingText = "£7.49",
                    iconRes = R.drawable.ic_book_black_24dp,
                ),
        )
    }
}
