/*
 * Wraps composable content in a Material 3 BadgedBox and, when a label is given, overlays a themed
 * badge with that text. badgeWithContent decides whether a badge is drawn, and drawBadge applies
 * the PixarTheme accent colours and a 1 dp neutral circular border.
 */
package compose.badge

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme

@Composable
fun badgeWithContent(
    text: String? = null, content: @Composable () -> Unit
) {
    // A null text leaves the badge slot empty, so only the content is shown.
    BadgedBox(
        badge = {
            if (text != null) {
                drawBadge(text) // Draw badge
            }
        }
    ) {
        content() // Content inside the BadgedBox
    }
}

@Composable
private fun drawBadge(text: String) {
    Badge(
        containerColor = PixarTheme.color.accentBgDefault,
        contentColor = PixarTheme.color.accentTxtInverted,
        modifier = Modifier.border(
            width = 1.dp,
            shape = CircleShape,
            color = PixarTheme.color.neutralBorderModerate
        )
    ) {
        Text(text)
    }
}
