/*
 * Renders a tertiary button through PixarButtonGeneric with no border and a transparent disabled
 * background. Press state from a remembered interaction source chooses the container colour and
 * the Neutral content colour. Warning content is fixed.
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
import app.ui.button.ButtonUiModel.Severity
import app.ui.button.ButtonUiModel.Tertiary

@Composable
fun PixarButtonTertiary(
    uiModel: Tertiary,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val contentColor = uiModel.severity.toContentColor(isPressed = isPressed)
    val containerColor = isPressed.getContainerColor()

    PixarButtonGeneric(
        buttonUiModel = uiModel,
        enabledContent = contentColor,
        enabledBackground = containerColor,
        disabledContent = PixarTheme.color.disabledTxtDefault,
        disabledBackground = Color.Transparent,
        elevation = ButtonDefaults.buttonElevation(),
        onClick = onClick,
        interactionSource = interactionSource
    )
}

@Composable
private fun Boolean.getContainerColor(): Color = when (this) {
    true -> PixarTheme.color.accentBgDefault
    false -> Color.Transparent
}

@Composable
private fun Boolean.getNeutralContentColor(): Color = when (this) {
    true -> PixarTheme.color.neutralTxtDefault
    false -> PixarTheme.color.disabledTxtDefault
}

@Composable
private fun Severity.toContentColor(isPressed: Boolean): Color = when (this) {
    Severity.Neutral -> isPressed.getNeutralContentColor()
    Severity.Warning -> PixarTheme.color.warningTxtDefault
}
