/*
 * Holds composable preview content for the planning header: an app icon at the theme icon size
 * with the primary icon tint, and a PlanningHeader built with a sample title whose
 * schedule-modification callback does nothing.
 */
package app.planning.preview

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.design.R
import app.planning.PlanningHeaderUiModel
import app.theme.PixarTheme

internal object PlanningHeaderPreviews {

    val headerPreviewLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.app_icon),
            contentDescription = null,
            modifier = Modifier.size(
                PixarTheme.measure.iconSize,
            ),
            tint = PixarTheme.color.iconPrimary,
        )
    }

    /**
     * The callback only returns Unit, so tapping it in a preview changes nothing.
     */
    private val buttonPreviewLambda: @Composable (() -> Unit) = {
        PlanningHeader(
            PlanningHeaderUiModel(
                title = "I’m looking for a carpooler",
                onScheduleModificationClick = { Unit }
            )
        )
    }
}
