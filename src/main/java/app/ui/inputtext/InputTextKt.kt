package app.ui.inputtext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.PixarTheme
import text.StringResolver
import text.TextResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

/**
 * Composable to show the caption string resource
 * @param textResource the string text resource to show
 * @param isError true if the text to show is caused by an error, false otherwise
 */
@Composable
private fun Caption(
    textResource: TextResource,
    isError: Boolean
) {
    val text = StringResolver.resolve(textResource)
    val textStyle = PixarTheme.typography.bodyCaption
    // Only the color changes with isError; the caption style stays the same.
    val color = if (isError) {
        PixarTheme.color.dangerTxtDefault
    } else {
        PixarTheme.color.neutralTxtWeak
    }

    Text(
        text = text,
        color = color,
        style = textStyle
    )
}

/**
 * Composable function to create an Outlined TextField
 * @param uiModel data to show and interact with in the text field
 */
@Composable
private fun InputText(
    uiModel: InputTextUiModel
) {
    val value = uiModel.value
    val onValueChange = uiModel.onValueChange
    // The field always fills the available width and is never shorter than the theme spacing
    // value.
    val modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = PixarTheme.measure.spacingS)
    // With no icon resource id, the leading slot is null and the field reserves no space for an
    // icon.
    val leadingIcon: (@Composable () -> Unit)? = uiModel.iconResId?.let { leadingIconSlot(it) }
    // The clear button appears only while the value is non-empty, so an empty field never offers a
    // no-op clear action.
    val trailingIcon: (@Composable () -> Unit)? = if (!uiModel.value.isEmpty()) {
        trailingIconSlot(uiModel.onClear)
    } else {
        null
    }

    // captionRes is not shown here; PixarInputText shows it below the field.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = PixarTheme.typography.bodyMeta,
        isError = uiModel.isError,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        placeholder = { Placeholder(uiModel.placeHolderRes) },
        singleLine = true,
        shape = RoundedCornerShape(PixarTheme.radius.weak),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = PixarTheme.color.neutralTxtDefault,
            unfocusedTextColor = PixarTheme.color.neutralTxtDefault,
            errorTextColor = PixarTheme.color.neutralTxtDefault,
            focusedContainerColor = PixarTheme.color.neutralBgDefault,
            unfocusedContainerColor = PixarTheme.color.neutralBgDefault,
            errorContainerColor = PixarTheme.color.dangerBgWeak,
            cursorColor = PixarTheme.color.accentTxtDefault,
            focusedBorderColor = PixarTheme.color.accentTxtDefault,
            unfocusedBorderColor = Color.Transparent,
            errorBorderColor = Color.Transparent,
            focusedPlaceholderColor = PixarTheme.color.neutralTxtWeak,
            unfocusedPlaceholderColor = PixarTheme.color.neutralTxtWeak,
            errorPlaceholderColor = PixarTheme.color.neutralTxtWeak
        )
    )
}

/**
 * Composable function to create a custom TextField to handle caption not as supporting text.
 * @param uiModel data to show and interact with in the text field
 */
@Composable
internal fun PixarInputText(
    uiModel: InputTextUiModel
) {
    // This padding wraps both the field and its caption, so they share one outer margin.
    val modifier = Modifier.padding(
        start = PixarTheme.measure.spacingM,
        top = PixarTheme.measure.spacingM,
        end = PixarTheme.measure.spacingM,
        bottom = PixarTheme.measure.spacingM
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InputText(uiModel)
        // The caption sits below the field instead of going into the field's supporting-text slot;
        // with no caption, neither the spacer nor any gap is added.
        uiModel.captionRes?.let { caption ->
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingS))
            // The caption color follows the same isError flag as the field, switching between the
            // error color and the secondary color.
            Caption(caption, uiModel.isError)
        }
    }
}

/**
 * Composable function to use placeholder without color provision to apply the palette on.
 * @param textResource the string text for the placeholder
 */
@Composable
private fun Placeholder(
    textResource: TextResource
) {

    val text = StringResolver.resolve(textResource)
    val textStyle = PixarTheme.typography.bodyMeta

    // No color is set here, so the text field's placeholder colors apply; a long placeholder is
    // cut to one line with an ellipsis.
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}

/**
 * Wrapper to be used in a slot for leadingIcon
 */
private fun leadingIconSlot(
    iconResId: Int
): @Composable () -> Unit = {
    Icon(
        painter = painterResource(iconResId),
        contentDescription = null,
        tint = PixarTheme.color.accentBgDefault
    )
}

/**
 * Wrapper to be used in a slot for trailingIcon
 */
private fun trailingIconSlot(
    onClear: () -> Unit
): @Composable () -> Unit = {
    IconButton(onClick = onClear) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}
