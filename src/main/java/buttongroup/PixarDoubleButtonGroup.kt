/*
 * Lays out two caller-supplied composable buttons in a full-width column, with an optional 1dp
 * divider above them in the theme's border color. The public function draws the divider first. It
 * then passes both button slots to one of two private layouts, chosen by the orientation value.
 * The horizontal layout puts the buttons side by side in equal-width boxes, and the vertical
 * layout stacks them with the primary on top. All gaps and padding come from PixarTheme measures.
 */
package buttongroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme

/**
 * [PixarButtonGroup] displays two buttons in a vertical or horizontal layout with an optional 1dp divider at the top.
 */
@Composable
fun PixarButtonGroup(
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    orientation: Orientation = Orientation.Horizontal,
    primaryButton: @Composable () -> Unit,
    secondaryButton: @Composable () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the group spans the
    // full width offered by its parent.
    Column(
        modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        // Optional divider
        if (showDivider) {
            // This is drawn before the layout branch, so the divider sits above the buttons inside
            // the same column.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(PixarTheme.color.neutralBorderDefault)
            )
        }

        // Layout logic
        when (orientation) {
            Orientation.Horizontal -> {
                HorizontalLayout(primaryButton, secondaryButton)
            }
            Orientation.Vertical -> {
                VerticalLayout(primaryButton, secondaryButton)
            }
        }
    }
}

@Composable
private fun HorizontalLayout(
    primaryButton: @Composable (() -> Unit),
    secondaryButton: @Composable (() -> Unit)
) {
    // The padding here is spacingM at the sides and spacingS above and below, the reverse of the
    // vertical layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Secondary button on the left, primary on the right
        Box(
            modifier = Modifier.weight(1f) // Ensures equal width for each button
        ) {
            // Row mirrors in a right-to-left layout direction, so there the secondary button ends
            // up on the right.
            secondaryButton()
        }
        // The gap lies outside the weighted boxes, so the two boxes split only the width left
        // after the padding and this spacer.
        Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
        Box(
            modifier = Modifier.weight(1f)
        ) {
            primaryButton()
        }
    }
}

@Composable
private fun VerticalLayout(
    primaryButton: @Composable (() -> Unit),
    secondaryButton: @Composable (() -> Unit)
) {
    // The padding is spacingS at the sides and spacingM above and below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingS,
                vertical = PixarTheme.measure.spacingM
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the horizontal layout, the primary button comes first here, so it sits above the
        // secondary.
        primaryButton()
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingS))
        secondaryButton()
    }
}
