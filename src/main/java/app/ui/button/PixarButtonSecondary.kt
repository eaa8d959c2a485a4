/*
 * Renders a secondary, bordered button through PixarButtonGeneric. The pressed flag from a
 * remembered interaction source picks the container colour and, for Neutral severity only, the
 * content colour; Warning content stays fixed. The 1 dp border colour depends on the model's
 * enabled flag rather than on press state. It is built before delegation and passed as
 * borderStroke.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme
import app.ui.button.ButtonUiModel.Secondary
import app.ui.button.ButtonUiModel.Severity

@Composable
fun PixarButtonSecondary(
    uiModel: Secondary,
    onClick: () -> Unit,
) {
    // Remembered so one source survives recomposition and is shared with PixarButtonGeneric, which
    // lets press interactions emitted there reach isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Enabled gives neutralBorderModerate and disabled gives disabledBorderDefault; this is the
    // only colour here keyed on isEnabled instead of isPressed.
    val border = BorderStroke(1.dp, uiModel.isEnabled.getBorderColor())
    val contentColor = uiModel.severity.toContentColor(isPressed = isPressed)
    // The container ignores severity: pressed gives accentBgDefault, otherwise disabledBgDefault.
    val containerColor = isPressed.getContainerColor()

    PixarButtonGeneric(
        buttonUiModel = uiModel,
        enabledContent = contentColor,
        enabledBackground = containerColor,
        disabledContent = PixarTheme.color.disabledTxtDefault,
        disabledBackground = PixarTheme.color.disabledBgDefault,
        borderStroke = border,
        elevation = ButtonDefaults.buttonElevation(),
        onClick = onClick,
        interactionSource = interactionSource
    )
}

@Composable
private fun Boolean.getBorderColor(): Color {
    return when (this) {
        true -> PixarTheme.color.neutralBorderModerate
        false -> PixarTheme.color.disabledBorderDefault
    }
}

@Composable
private fun Boolean.getContainerColor(): Color {
    return when (this) {
        true -> PixarTheme.color.accentBgDefault
        false -> PixarTheme.color.disabledBgDefault
    }
}

@Composable
private fun Boolean.getNeutralContentColor(): Color {
    return when (this) {
        true -> PixarTheme.color.neutralTxtDefault
        false -> PixarTheme.color.disabledTxtDefault
    }
}

@Composable
private fun Severity.toContentColor(isPressed: Boolean): Color =
    when (this) {
        Severity.Neutral -> isPressed.getNeutralContentColor()
        Severity.Warning -> PixarTheme.color.warningTxtDefault
    }
