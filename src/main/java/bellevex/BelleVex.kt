/*
 * Draws one tappable row of a navigation list in Compose. The public entry unpacks either row
 * variant into the same private layout function. The Secondary variant passes its single label as
 * the primary one and null for both the secondary label and the badge. From left to right, the
 * layout places the optional icon, a weighted label column, a weighted data block drawn only when
 * there is data, an optional badge text and the indicator the row asks for.
 */
package bellevex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.PixarTheme

/**
 * One navigation row: optional icon, labels, data column, optional badge and the trailing indicator.
 */
@Composable
fun belleVex(row: BelleVexRow) {
    // The arguments are positional and must follow BelleVexLine's parameter order. Reordering that
    // function's parameters would silently swap same-typed values such as the two weights or the
    // label strings.
    when (row) {
        is BelleVexRow.Default -> BelleVexLine(
            row.testTag, row.icon, row.primaryLabel, row.secondaryLabel, row.primaryData, row.secondaryData,
            row.labelWeight, row.dataWeight, row.navigationIndicator, row.badgeContent, row.onClick,
        )
        is BelleVexRow.Secondary -> BelleVexLine(
            row.testTag, row.icon, row.label, null, row.primaryData, row.secondaryData,
            row.labelWeight, row.dataWeight, row.navigationIndicator, null, row.onClick,
        )
    }
}

@Composable
private fun BelleVexLine(
    testTag: String,
    icon: BelleVexIcon?,
    primaryLabel: String,
    secondaryLabel: String?,
    primaryData: String?,
    secondaryData: String?,
    labelWeight: Float,
    dataWeight: Float,
    navigationIndicator: NavigationIndicator,
    badgeContent: String?,
    onClick: () -> Unit,
) {
    // The test tag and click target span the full-width row. clickable comes before padding, so
    // the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
            .clickable(onClick = onClick)
            .padding(horizontal = PixarTheme.measure.spacingM, vertical = PixarTheme.measure.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { BelleVexIcon(it) }
        // The two weights share the width left after the unweighted icon, badge and indicator. For
        // example, weights 1f and 2f give this column one third and the data block two thirds.
        // With no data block, this column takes all of that width.
        Column(modifier = Modifier.weight(labelWeight).padding(horizontal = PixarTheme.measure.spacingS)) {
            Text(primaryLabel, color = PixarTheme.color.neutralTxtDefault, style = PixarTheme.typography.bodyLabel)
            // A blank secondary label draws nothing, so no empty caption line is left under the
            // primary label.
            if (!secondaryLabel.isNullOrBlank()) {
                Text(secondaryLabel, color = PixarTheme.color.neutralTxtModerate, style = PixarTheme.typography.bodyCaption)
            }
        }
        // The data block is drawn when either string has non-blank text. For example, primaryData
        // null with secondaryData "3 km" still draws it, and the null is passed on.
        if (!primaryData.isNullOrBlank() || !secondaryData.isNullOrBlank()) {
            BelleVexData(Modifier.weight(dataWeight), primaryData, secondaryData)
        }
        badgeContent?.let {
            Text(it, color = PixarTheme.color.accentTxtDefault, style = PixarTheme.typography.bodyCaption)
        }
        // NONE leaves the trailing end empty.
        when (navigationIndicator) {
            NavigationIndicator.CHEVRON -> BelleVexChevron()
            NavigationIndicator.LOADER -> BelleVexLoader()
            NavigationIndicator.NONE -> Unit
        }
    }
}
