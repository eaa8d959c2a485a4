/*
 * Lays out a full-width row variant with an optional icon, a single label in the moderate colour
 * and an optional data column. It uses the same icon, spacer and weight rules as
 * PixarItemDataDefault. It differs in four ways: it fills the maximum width, has no secondary
 * label, and fixes the first data line to the default neutral colour instead of taking that colour
 * from the caller.
 */
package itemdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.PixarTheme
import app.ui4.ButtonSpec

@Composable
fun PixarItemDataSecondary(
    testTag: String,
    iconRes: ButtonSpec?,
    label: String,
    primaryData: String?,
    secondaryData: String?,
    labelWeight: Float,
    dataWeight: Float
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS
            )
            .testTag(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon and its spacer are added together, so no gap is left when iconRes is null.
        if(iconRes != null) {
            ItemDataIcon(iconRes)
            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
        }
        SecondaryLabel(
            modifier = Modifier.weight(labelWeight),
            label = label
        )
        // The data column and its leading spacer render only when at least one data line has
        // non-blank text; otherwise the label is the only weighted child.
        if(!primaryData.isNullOrBlank() ||  !secondaryData.isNullOrBlank() ) {
            Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
            ItemDataData(
                modifier = Modifier.weight(dataWeight),
                data = primaryData,
                dataColor = PixarTheme.color.neutralTxtDefault,
                secondLineData = secondaryData,
                secondLineColor = PixarTheme.color.neutralTxtModerate
            )
        }
    }
}

/**
 * Shows a single-line label in the moderate neutral colour, sized by the weight modifier passed in
 * from the row.
 */
@Composable
private fun SecondaryLabel(
    modifier: Modifier,
    label: String
){
    Text(
        text = label,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtModerate,
        style = PixarTheme.typography.bodyLabel
    )
}
