/*
 * Renders a multi-line themed text field from an InputTextAreaUiModel, with an optional caption
 * beneath it. PixarInputTextArea pads a column, draws InputText, then adds Caption only when the
 * model has one. The single isError flag drives both the field's error styling and the caption
 * color, keeping them in step. No text is held here: the field shows model.value and reports edits
 * through onValueChange, so the caller must feed changes back.
 */
package app.ui.inputtextarea

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.PixarTheme

/**
 * Uses the same bodyMeta style as the field's text, so hint and input match in size.
 */
@Composable
private fun Placeholder(text: String) {
    Text(
        text = text,
        style = PixarTheme.typography.bodyMeta,
    )
}

@Composable
private fun Caption(
    text: String,
    isError: Boolean,
) {
    // Full width plus centered alignment centers the caption under the field; the color is danger
    // text for errors and moderate neutral otherwise.
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = text,
        style = PixarTheme.typography.bodyCaption,
        color = if (isError) {
            PixarTheme.color.dangerTxtDefault
        } else {
            PixarTheme.color.neutralTxtModerate
        },
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun InputText(
    model: InputTextAreaUiModel,
) {
    // The field is at least sizeXXXL tall and grows with its content because singleLine is false.
    // In the error state the text color is unchanged while the container turns dangerBgWeak. The
    // indicator shows only when the field is focused and not in error.
    TextField(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = PixarTheme.measure.sizeXXXL),
        shape = RoundedCornerShape(PixarTheme.radius.weak),
        textStyle = PixarTheme.typography.bodyMeta,
        colors = TextFieldDefaults
            .colors(
                focusedTextColor = PixarTheme.color.neutralTxtDefault,
                unfocusedTextColor = PixarTheme.color.neutralTxtDefault,
                errorTextColor = PixarTheme.color.neutralTxtDefault,
                focusedContainerColor = PixarTheme.color.neutralBgDefault,
                unfocusedContainerColor = PixarTheme.color.neutralBgDefault,
                errorContainerColor = PixarTheme.color.dangerBgWeak,
                cursorColor = PixarTheme.color.accentBgDefault,
                focusedIndicatorColor = PixarTheme.color.accentBgDefault,
                unfocusedIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedPlaceholderColor = PixarTheme.color.neutralTxtWeak,
                unfocusedPlaceholderColor = PixarTheme.color.neutralTxtWeak,
                errorPlaceholderColor = PixarTheme.color.neutralTxtWeak,
            ),
        value = model.value,
        onValueChange = model.onValueChange,
        placeholder = {
            Placeholder(model.placeHolder)
        },
        isError = model.isError,
        singleLine = false,
    )
}

@Composable
fun PixarInputTextArea(
    model: InputTextAreaUiModel,
) {
    // Applies equal spacingM padding on all four sides around the field and caption.
    Column(
        modifier = Modifier
            .padding(
                start = PixarTheme.measure.spacingM,
                top = PixarTheme.measure.spacingM,
                end = PixarTheme.measure.spacingM,
                bottom = PixarTheme.measure.spacingM,
            ),
    ) {
        InputText(model)
        // The spacer and caption appear only for a non-null caption, so no gap is left when it is
        // absent; an empty string still renders both.
        model.caption?.let {
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXS))
            Caption(it, model.isError)
        }
    }
}
