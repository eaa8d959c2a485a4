/*
 * Draws a link-style button whose text and background colours follow its press state. A remembered
 * interaction source supplies isPressed and is also handed to the generic button, so the colours
 * chosen here track the presses that source records. Severity picks the text colour. The
 * background stays transparent except while the button is pressed.
 */
package app.ui.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.theme.PixarTheme

@Composable
fun PixarButtonLink(
    uiModel: ButtonUiModel.Link,
    onClick: () -> Unit
) {
    // Remembered so the same source, and the pressed state collected from it, survive
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The pressed state drives the container colour.
    val contentColor = uiModel.severity.toContentColor(isPressed)
    val containerColor = getContainerColor(isPressed)
    // The disabled colours are fixed and do not depend on isPressed or severity.
    PixarButtonGeneric(
        buttonUiModel = uiModel,
        enabledContent = contentColor,
        enabledBackground = containerColor,
        disabledContent = PixarTheme.color.disabledBorderDefault,
        disabledBackground = Color.Transparent,
        style = PixarTheme.typography.bodyButton,
        elevation = ButtonDefaults.buttonElevation(),
        onClick = onClick,
        interactionSource = interactionSource
    )
}

// The link only shows a background while it is pressed.
@Composable
private fun getContainerColor(isPressed: Boolean): Color =
    when (isPressed) {
        true -> PixarTheme.color.neutralBgDefaultActive
        false -> Color.Transparent
    }

@Composable
private fun ButtonUiModel.Severity.toContentColor(isPressed: Boolean): Color =
    when (this) {
        ButtonUiModel.Severity.Neutral -> getNeutralContentColor(isPressed)
        // Each severity keeps one text colour when pressed.
        ButtonUiModel.Severity.Warning -> PixarTheme.color.warningTxtDefault
    }

@Composable
private fun getNeutralContentColor(isPressed: Boolean): Color =
    when (isPressed) {
        true -> PixarTheme.color.neutralTxtDefault
        false -> PixarTheme.color.neutralTxtDefault
    }
