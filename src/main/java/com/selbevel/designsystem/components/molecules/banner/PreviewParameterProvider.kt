/*
 * Supplies two Boolean values, true and then false, for parameterized previews.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class PreviewParameterProvider : CollectionPreviewParameterProvider<Boolean>(
    listOf(true, false)
)
