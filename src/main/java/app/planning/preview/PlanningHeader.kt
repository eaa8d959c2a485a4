/*
 * Shows the planning title at full width, and makes it clickable only when the model carries a
 * schedule-modification callback.
 */
package app.planning.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.planning.PlanningHeaderUiModel
import app.theme.PixarTheme

/**
 * Title of the planning; it opens the schedule modification when the model has a click.
 */
@Composable
fun PlanningHeader(uiModel: PlanningHeaderUiModel) {
    // Copied to a local so the null check below smart-casts it to a non-null lambda for clickable.
    val onClick = uiModel.onScheduleModificationClick
    // Because clickable comes before padding in the chain, the touch area and ripple include the
    // horizontal padding.
    Text(
        text = uiModel.title,
        style = PixarTheme.typography.headingTitle,
        color = PixarTheme.color.neutralTxtDefault,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = PixarTheme.measure.spacingM),
    )
}
