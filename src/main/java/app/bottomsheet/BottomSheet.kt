package app.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import app.theme.PixarTheme

/**
 * Fully expanded modal bottom sheet with the themed container colour and drag handle,
 * rendering [content] inside and calling [onDismiss] when dismissal is requested.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to full height, with no half-way
    // stop when dragged.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The lambda wrapper is needed because the content slot has a ColumnScope receiver, so
    // children stack vertically.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = PixarTheme.color.neutralBgDefault,
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                width = PixarTheme.measure.sizeL,
                height = PixarTheme.measure.sizeMin,
                color = PixarTheme.color.neutralBorderStrong,
            )
        },
        content = { content() },
    )
}
