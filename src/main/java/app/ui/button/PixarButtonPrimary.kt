/*
 * Renders a primary button by choosing press-dependent colours and handing layout and click
 * handling to PixarButtonGeneric. A remembered interaction source yields the pressed flag. That
 * flag picks the content colour directly and, together with the model's severity, the container
 * colour. Disabled colours are fixed theme tokens passed through unchanged.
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
import app.ui.button.ButtonUiModel.Primary

@Composable
fun PixarButtonPrimary(
    uiModel: Primary,
    onClick: () -> Unit,
) {
    // Remembered so the same source persists across recompositions; the same instance is handed to
    // PixarButtonGeneric, so press interactions emitted into it there drive isPressed here.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this delegated state subscribes the composable, so every press and release
    // recomposes it and recomputes both colours below.
    val isPressed by interactionSource.collectIsPressedAsState()
    val contentColor = isPressed.getContentColor()
    val containerColor = uiModel.severity.toContainerColor(isPressed = isPressed)

    PixarButtonGeneric(
        buttonUiModel = uiModel,
        enabledContent = contentColor,
        enabledBackground = containerColor,
        disabledContent = PixarTheme.color.disabledTxtDefault,
        disabledBackground = PixarTheme.color.disabledBgDefault,
        elevation = ButtonDefaults.buttonElevation(),
        onClick = onClick,
        interactionSource = interactionSource
    )
}

@Composable
private fun Boolean.getContentColor(): Color {
    // Pressed gives accentTxtInverted; unpressed falls back to disabledTxtDefault, the same token
    // passed as disabledContent.
    return when (this) {
        true -> PixarTheme.color.accentTxtInverted
        false -> PixarTheme.color.disabledTxtDefault
    }
}


@Composable
private fun Boolean.getNeutralContainerColor(): Color {
    return when (this) {
        true -> PixarTheme.color.neutralBgDefault
        false -> PixarTheme.color.disabledBgDefault
    }
}

@Composable
private fun Boolean.getWarningContainerColor(): Color {
    return when (this) {
        true -> PixarTheme.color.warningBgDefault
        false -> PixarTheme.color.disabledBgDefault
    }
}

/**
 * Used as an expression, this when must cover every Severity. Each branch pairs a pressed colour
 * with disabledBgDefault for the unpressed case, e.g. Warning plus pressed gives warningBgDefault.
 */
@Composable
private fun ButtonUiModel.Severity.toContainerColor(isPressed: Boolean): Color =
    when (this) {
        ButtonUiModel.Severity.Neutral -> isPressed.getNeutralContainerColor()
        ButtonUiModel.Severity.Warning -> isPressed.getWarningContainerColor()
    }
