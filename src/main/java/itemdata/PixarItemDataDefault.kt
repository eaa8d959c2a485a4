/*
 * Lays out a horizontal row with an optional icon, a column holding a primary and an optional
 * secondary label, and an optional data column. The caller's labelWeight and dataWeight divide the
 * space between the label column and the data column. The first data line's colour is a parameter,
 * so callers can tint it, while the second line always uses the moderate neutral colour. When both
 * data strings are null or blank, the data column and its spacer are left out.
 */
package itemdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.theme.PixarTheme
import app.ui4.ButtonSpec

/**
 * Stacks the primary label above an optional caption, aligned top-start within the width that the
 * caller's modifier allows.
 */
@Composable
private fun Labels(
    modifier: Modifier,
    label: String,
    secondaryLabel: String?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = PixarTheme.color.neutralTxtDefault,
            style = PixarTheme.typography.bodyLabel
        )
        // The caption and its extra-small spacer appear only when secondaryLabel has
        // non-whitespace text, so both "" and "  " give a single-line label.
        if(!secondaryLabel.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXS))
            Text(
                text =secondaryLabel,
                color = PixarTheme.color.neutralTxtModerate,
                style = PixarTheme.typography.bodyCaption
            )
        }
    }
}

/**
 * testTag is attached to the whole row rather than to its children.
 */
@Composable
fun PixarItemDataDefault(
    testTag: String,
    iconRes: ButtonSpec?,
    primaryLabel: String,
    secondaryLabel: String?,
    primaryData: String?,
    primaryDataColor: Color,
    secondaryData: String?,
    labelWeight: Float,
    dataWeight: Float
) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS
            )
            .testTag(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon and its trailing small spacer are added together, so a null icon leaves no gap
        // before the labels.
        if(iconRes != null) {
            ItemDataIcon(iconRes)
            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
        }
        Labels(
            modifier = Modifier.weight(labelWeight),
            label = primaryLabel,
            secondaryLabel = secondaryLabel
        )
        // The data column appears if either line has text. For example, primaryData null with
        // secondaryData "5" still renders the column, and the null first line is passed through to
        // ItemDataData.
        if(!primaryData.isNullOrBlank() ||  !secondaryData.isNullOrBlank() ) {
            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
            ItemDataData(
                modifier = Modifier.weight(dataWeight),
                data = primaryData,
                dataColor = primaryDataColor,
                secondLineData = secondaryData,
                secondLineColor = PixarTheme.color.neutralTxtModerate
            )
        }
    }
}
