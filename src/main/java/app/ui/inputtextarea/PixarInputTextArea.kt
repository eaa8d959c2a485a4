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

@Composable
private fun Placeholder(text: String) {
    Text(
        text = text,
        style = PixarTheme.typography.body,
    )
}

@Composable
private fun Caption(
    text: String,
    isError: Boolean,
) {
    // Full width is what lets TextAlign.Center centre the caption under the field.
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = text,
        style = PixarTheme.typography.caption,
        color = if (isError) {
            PixarTheme.color.textError
        } else {
            PixarTheme.color.textSecondary
        },
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun InputText(
    model: InputTextAreaUiModel,
) {
    // defaultMinSize sets only a minimum, so with singleLine false the field grows as lines wrap.
    // Text colour stays textPrimary in every state. Unfocused and error indicators are
    // transparent, so an error shows through errorContainerColor and the caption.
    TextField(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = PixarTheme.measure.textAreaMinHeight),
        shape = RoundedCornerShape(PixarTheme.radius.input),
        textStyle = PixarTheme.typography.body,
        colors = TextFieldDefaults
            .colors(
                focusedTextColor = PixarTheme.color.textPrimary,
                unfocusedTextColor = PixarTheme.color.textPrimary,
                errorTextColor = PixarTheme.color.textPrimary,
                focusedContainerColor = PixarTheme.color.inputBackground,
                unfocusedContainerColor = PixarTheme.color.inputBackground,
                errorContainerColor = PixarTheme.color.errorBackground,
                cursorColor = PixarTheme.color.primary,
                focusedIndicatorColor = PixarTheme.color.primary,
                unfocusedIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedPlaceholderColor = PixarTheme.color.textPlaceholder,
                unfocusedPlaceholderColor = PixarTheme.color.textPlaceholder,
                errorPlaceholderColor = PixarTheme.color.textPlaceholder,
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
    // Padding wraps the field and the caption together, so the caption stays inside the same
    // margins.
    Column(
        modifier = Modifier
            .padding(
                start = PixarTheme.measure.paddingHorizontal,
                top = PixarTheme.measure.paddingTop,
                end = PixarTheme.measure.paddingHorizontal,
                bottom = PixarTheme.measure.paddingBottom,
            ),
    ) {
        InputText(model)
        // Spacer and caption are added only for a non-null caption. An empty caption still adds
        // the spacer.
        model.caption?.let {
            Spacer(modifier = Modifier.height(PixarTheme.measure.captionSpacing))
            Caption(it, model.isError)
        }
    }
}
