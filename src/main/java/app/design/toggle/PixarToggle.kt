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
    // Only four colors are overridden; the checked thumb, the checked border and all disabled
    // colors keep their SwitchDefaults values.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            uncheckedThumbColor = PixarTheme.color.toggleUncheckedThumb,
            uncheckedBorderColor = PixarTheme.color.toggleUncheckedBorder,
            uncheckedTrackColor = PixarTheme.color.toggleUncheckedTrack,
            checkedTrackColor = PixarTheme.color.toggleCheckedTrack,
        ),
    )
}
