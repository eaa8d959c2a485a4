/*
 * Wraps a Material 3 Switch in theme colors, passing the checked state and change callback
 * straight through, so the caller owns the state.
 */
package app.design.toggle

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.theme.PixarTheme

@Composable
fun PixarToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            uncheckedThumbColor = PixarTheme.color.neutralBgDefault,
            uncheckedBorderColor = PixarTheme.color.neutralBorderStrong,
            uncheckedTrackColor = PixarTheme.color.neutralBgModerate,
            checkedTrackColor = PixarTheme.color.accentBgDefault,
        ),
    )
}
