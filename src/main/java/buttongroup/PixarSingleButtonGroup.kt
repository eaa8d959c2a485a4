/*
 * Renders one caller-supplied button in a full-width column, with an optional 1dp divider above it
 * in the theme's border color. The button sits in a padded full-width box with spacingM padding at
 * the sides and spacingS above and below, the same as the two-button row. It shares the
 * PixarButtonGroup name with the two-button variant, and Kotlin picks the overload by the
 * parameters passed.
 */
package buttongroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme

/**
 * [PixarButtonGroup] displays a button with an optional 1dp divider at the top.
 */
@Composable
fun PixarButtonGroup(
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    button: @Composable () -> Unit
) {
    Column(
        modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        // Optional divider
        if (showDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(PixarTheme.color.neutralBorderDefault)
            )
        }

        // The box fills the width, so a button that fills its max width stretches across it minus
        // the padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = PixarTheme.measure.spacingM,
                    vertical = PixarTheme.measure.spacingS
                )
        ) {
            button()
        }
    }
}
