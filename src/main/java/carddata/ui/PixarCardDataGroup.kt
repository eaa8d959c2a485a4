/*
 * Lays out cards in a flow row of at most two per row, with theme-based horizontal spacing and
 * vertical padding on each card. The parity of the card count decides whether the first card spans
 * the full width, and every other card takes half of a row through weight.
 */
package carddata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PixarTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PixarCardDataGroup(uiModels: List<CardDataUiModel>) {
    val nbElems = uiModels.size
    // Five cards give isOdd true, so card 0 fills its own row and cards 1 to 4 form two pairs,
    // while four cards simply form two pairs.
    val isOdd = nbElems % 2 != 0

    FlowRow(
        modifier = Modifier.padding(horizontal = PixarTheme.measure.gridGapMobile),
        horizontalArrangement = Arrangement.spacedBy(PixarTheme.measure.spacingS),
        maxItemsInEachRow = 2
    ) {
        uiModels.forEachIndexed { index, uiModel ->
            val verticalPadding = Modifier
                .padding(vertical = PixarTheme.measure.spacingS)

            val isFirst = index == 0

            // With an odd count the first card takes the whole row, the rest share rows in pairs.
            PixarCardData(
                uiModel = uiModel,
                modifier = verticalPadding.then(
                    if (isOdd && isFirst) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier.weight(0.5f)
                    }
                )
            )

        }
    }
}
