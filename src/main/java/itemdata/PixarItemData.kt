/*
 * Renders one label/data row by choosing a layout composable based on the ItemData variant it
 * receives. Default and Reward both go through PixarItemDataDefault with the same fields and
 * differ only in the colour of the primary data. Secondary goes to PixarItemDataSecondary, which
 * takes a single label and no colour argument.
 */
package itemdata

import androidx.compose.runtime.Composable
import app.theme.PixarTheme

@Composable
fun PixarItemData(
    uiModel: ItemData
){
    when(uiModel){
        is ItemData.Default -> {
            PixarItemDataDefault(
                uiModel.testTag,
                uiModel.iconRes,
                uiModel.primaryLabel,
                uiModel.secondaryLabel,
                uiModel.primaryData,
                PixarTheme.color.neutralTxtDefault,
                uiModel.secondaryData,
                uiModel.labelWeight,
                uiModel.dataWeight
            )
        }
        is ItemData.Reward -> {
            // Reward only switches the primary data to the success text colour. The secondary data
            // line still uses the moderate neutral colour that PixarItemDataDefault sets itself.
            PixarItemDataDefault(
                uiModel.testTag,
                uiModel.iconRes,
                uiModel.primaryLabel,
                uiModel.secondaryLabel,
                uiModel.primaryData,
                PixarTheme.color.successTxtDefault,
                uiModel.secondaryData,
                uiModel.labelWeight,
                uiModel.dataWeight
            )
        }
        is ItemData.Secondary -> {
            PixarItemDataSecondary(
                uiModel.testTag,
                uiModel.iconRes,
                uiModel.label,
                uiModel.primaryData,
                uiModel.secondaryData,
                uiModel.labelWeight,
                uiModel.dataWeight
            )
        }

    }
}
