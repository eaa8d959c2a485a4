/*
 * Shows a formatted date string as a single themed heading with medium horizontal and small
 * vertical padding.
 */
package app.planning.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PixarTheme

/**
 * Date header for the planning trips list.
 */
@Composable
fun PlanningDateHeader(
    formattedDate: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the theme padding is appended after it, so any padding
    // the caller adds sits outside this inner spacing.
    Text(
        text = formattedDate,
        style = PixarTheme.typography.headingSubtitleBold,
        color = PixarTheme.color.neutralTxtDefault,
        modifier = modifier
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS,
            ),
    )
}
