/*
 * Draws a divider by dispatching on its model's kind: an empty gap of themed height, a full-width
 * line, or a horizontally inset line. Each one gets the model's test tag, and its sizes and colors
 * are read from PixarTheme.
 */
package divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme
import divider.DividerTestTags.Spacing

@Composable
public fun PixarDivider(uiModel: DividerTestTags) {
    // No else branch is needed because the interface is sealed, so a new kind fails to compile
    // here until it is handled.
    when (uiModel) {
        is DividerTestTags.Content -> PixarContentDivider(uiModel.testTag)
        is DividerTestTags.Section -> PixarSectionDivider(uiModel.testTag)
        is DividerTestTags.Spacing -> PixarSpacingDivider(uiModel.size, uiModel.testTag)
    }
}

@Composable
private fun PixarSpacingDivider(size: Spacing.SpacingSize, testTag: String) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .height(height = size.toHeight())
            .testTag(testTag),
    )
}

// Maps a spacing size to the matching theme measure.
@Composable
private fun Spacing.SpacingSize.toHeight(): Dp {
    return when (this) {
        Spacing.SpacingSize.Small -> PixarTheme.measure.spacingS
        Spacing.SpacingSize.Medium -> PixarTheme.measure.spacingM
        Spacing.SpacingSize.Large -> PixarTheme.measure.spacingL
    }
}

@Composable
private fun PixarSectionDivider(testTag: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = PixarTheme.measure.spacingS)
            .testTag(testTag),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart,
    ) {
        // The visible line is a Spacer with the theme's sizeMin thickness, filled with the neutral
        // border color.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(PixarTheme.measure.sizeMin)
                .background(PixarTheme.color.neutralBorderDefault),
        )
    }
}

@Composable
private fun PixarContentDivider(testTag: String) {
    // Unlike the section divider, this line is inset horizontally by the mobile grid padding, so
    // it stops short of both edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.gridPaddingMobile,
                vertical = PixarTheme.measure.spacingS,
            )
            .testTag(testTag),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart,
    ) {
        // The thickness here is a fixed one dp rather than a theme measure.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 1.dp)
                .background(PixarTheme.color.disabledBorderDefault),
        )
    }
}
