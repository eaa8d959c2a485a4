/*
 * Shows a list of options in a modal bottom sheet that has no drag handle. A tap on an option runs
 * that option's own onClick first, then hides the sheet with an animation in a coroutine, and only
 * after that job ends calls the dismiss callback. A swipe or outside tap calls the dismiss
 * callback directly through onDismissRequest. The sheet's window insets are set to zero, so the
 * navigation bar height is added as padding on the content instead.
 */
package options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.PixarTheme
import text.resolveText
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionsMenu(
    uiModel: OptionsMenuUiModel,
    onDismissOptionsMenu: () -> Unit
) {
    // With skipPartiallyExpanded false, a tall sheet can rest half open before the user expands it
    // fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    // Insets are applied to the content since the sheet itself draws edge to edge
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()

    ModalBottomSheet(
        onDismissRequest = onDismissOptionsMenu,
        sheetState = sheetState,
        shape = BottomSheetDefaults.ExpandedShape,
        containerColor = PixarTheme.color.neutralBgElevated,
        contentColor = PixarTheme.color.neutralTxtDefault,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0) }
    ) {
        // Each option's click runs here, so rows stay free of sheet state and only report which
        // option was tapped.
        PixarOptionsMenuContent(
            modifier = Modifier.padding(navigationBarsPadding),
            uiModel = uiModel,
            onOptionClick = { option ->
                option.onClick()
                scope.launch {
                    // hide() suspends until the collapse animation finishes, so the caller removes
                    // the menu only once it is off screen.
                    sheetState.hide()
                }.invokeOnCompletion {
                    onDismissOptionsMenu()
                }
            }
        )
    }
}

@Composable
private fun PixarOptionsMenuContent(
    modifier: Modifier = Modifier,
    uiModel: OptionsMenuUiModel,
    onOptionClick: (OptionUiModel) -> Unit
) {
    Column(modifier = modifier) {
        // Options appear in list order, and an empty list gives an empty column inside the sheet.
        uiModel.options.forEach { option ->
            PixarOptionItem(
                iconResId = option.iconResId,
                label = resolveText(option.labelRes),
                color = if (option.isDangerOption) {
                    PixarTheme.color.dangerTxtDefault
                } else {
                    PixarTheme.color.neutralTxtDefault
                },
                onClick = { onOptionClick(option) }
            )
        }
    }
}

@Composable
private fun PixarOptionItem(
    iconResId: Int?,
    label: String,
    color: Color,
    onClick: () -> Unit
) {
    // Remembered so the ripple keeps its interaction state across recompositions of this row.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(
                horizontal = PixarTheme.measure.spacingL,
                vertical = PixarTheme.measure.spacingM
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon, the spacer is skipped as well, so the label starts right at the row's
        // horizontal padding.
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                tint = color
            )

            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingM))
        }

        // The label is held to one line with an ellipsis, so long labels cannot make a row taller
        // than the others.
        Text(
            text = label,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PixarTheme.typography.bodyLabel
        )
    }
}
