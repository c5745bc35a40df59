/*
 * Wraps the Material 3 ModalBottomSheet so that callers control it with a boolean instead of
 * calling methods on the sheet state themselves. A LaunchedEffect keyed on isVisible animates the
 * SheetState open or closed. The sheet stays in composition until both the flag and the state
 * report hidden, which lets the hide animation finish before it is removed.
 */
package com.selbevel.designsystem.components.organisms.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selbevel.designsystem.foundation.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    containerColor: Color = AppTheme.colors.colorSurface,
    scrimAlpha: Float = 0.32f,
    contentColor: Color = AppTheme.colors.colorOnSurface,
    dragHandleColor: Color = AppTheme.colors.colorDragHandle,
    sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    //Control visibility programmatically
    LaunchedEffect(isVisible) {
        // The effect restarts whenever isVisible changes, and this cancels any show or hide
        // animation still running for the old value.
        if (isVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // Remove from composition after hide animation is finished
    val show = isVisible || sheetState.isVisible
    // For example, once isVisible turns false, sheetState.isVisible stays true while the sheet
    // hides, so the sheet remains composed; when the state reports hidden, the function returns
    // early.
    if (!show) return

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = contentColor,
        // The scrim is black at the given alpha
        scrimColor = Color.Black.copy(alpha = scrimAlpha),
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                color = dragHandleColor
            )
        },
        content = content
    )
}
