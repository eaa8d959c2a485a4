/*
 * Draws a full-width row with a title and description on the left and a status control on the
 * right, all taken from one ItemCheckboxUiModel. The text column takes whatever width the control
 * leaves, so long text wraps rather than pushing the control out of the row. The row holds no
 * state: clicks go to the model's callback, and the caller must pass a new model to change what is
 * shown.
 */
package app.design.itemcheckbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PixarTheme
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader

@Composable
fun PixarItemCheckbox(model: ItemCheckboxUiModel) {
    // Start and end padding differ because the end is spacingM less 12.dp, which must stay
    // non-negative since Compose padding rejects negative values.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = PixarTheme.measure.spacingM,
                end = PixarTheme.measure.spacingM - 12.dp,
                top = PixarTheme.measure.spacingS,
                bottom = PixarTheme.measure.spacingS
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextContent(
            model,
            modifier = Modifier.weight(1f) // Takes the remaining width of the row
        )
        // This gap is also shrunk by 12.dp, so spacingS must be at least 12.dp for the size to be
        // valid.
        Spacer(modifier = Modifier.size(PixarTheme.measure.spacingS - 12.dp))
        StatusContent(model)
    }
}

@Composable
private fun TextContent(model: ItemCheckboxUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.title,
            color = PixarTheme.color.neutralTxtDefault,
            style = PixarTheme.typography.headingHeadlineBold,
        )
        Spacer(modifier = Modifier.size(PixarTheme.measure.spacingXS))
        Text(
            text = model.description,
            color = PixarTheme.color.neutralTxtModerate,
            style = PixarTheme.typography.bodyCaption,
        )
    }
}

@Composable
private fun StatusContent(model: ItemCheckboxUiModel) {
    // The when covers all three statuses; while LOADING no checkbox is drawn, so onCheckedChange
    // cannot fire until the caller moves the status back.
    when (model.status) {
        ItemCheckboxUiModel.Status.CHECKED -> CheckboxControl(true, model.onCheckedChange)
        ItemCheckboxUiModel.Status.UNCHECKED -> CheckboxControl(false, model.onCheckedChange)
        ItemCheckboxUiModel.Status.LOADING -> Loader()
    }
}

@Composable
private fun CheckboxControl(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = CheckboxDefaults.colors(
            checkedColor = PixarTheme.color.accentIconDefault,
            uncheckedColor = PixarTheme.color.accentIconDefault
        ),
    )
}

@Composable
private fun Loader() {
    // The fixed-size box gives the loader a sizeIconL slot and centers it there.
    Box(
        modifier = Modifier.size(PixarTheme.measure.sizeIconL),
        contentAlignment = Alignment.Center
    ) {
        PixarLoader(
            uiModel = LoaderUiModel.Default(
                size = LoaderUiModel.Default.LoaderSize.Small,
                externalSpacing = false
            )
        )
    }
}
