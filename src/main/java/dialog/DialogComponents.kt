/*
 * Provides themed Compose pieces for dialogs: a cancel and a confirm text button plus body and
 * title text. All colors and text styles come from PixarTheme, so dialogs built from them match.
 * Each piece takes an optional modifier that is passed straight to the underlying element.
 */
package dialog

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PixarTheme

/**
 * Cancel action shown in the neutral default text color with body label text.
 */
@Composable
fun DialogCancelButton(
    modifier : Modifier = Modifier,
    label : String,
    onClick : () -> Unit,
){
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(
            contentColor = PixarTheme.color.neutralTxtDefault,
            disabledContentColor = PixarTheme.color.neutralTxtModerate
        )
    ) {
        Text(text = label,
            style = PixarTheme.typography.bodyLabel)
    }
}

/**
 * Confirm action in the accent color. When enabled is false, the label switches to the moderate
 * neutral color and TextButton ignores clicks.
 */
@Composable
fun DialogConfirmButton(
    modifier : Modifier = Modifier,
    label : String,
    enabled : Boolean = true,
    onClick : () -> Unit,
){
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = PixarTheme.color.accentBgDefault,
            disabledContentColor = PixarTheme.color.neutralTxtModerate
        )
    ) {
        Text(text = label,
            style = PixarTheme.typography.bodyLabel)
    }
}


/**
 * Dialog body text in the neutral default color with bodyMeta style.
 */
@Composable
fun DialogText(
    modifier : Modifier = Modifier,
    text : String,
){
    Text(
        text = text,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtDefault,
        style = PixarTheme.typography.bodyMeta
    )
}

/**
 * Heading in the bold headline style, using the same neutral color as DialogText.
 */
@Composable
fun DialogTitle(
    modifier: Modifier = Modifier,
    title : String,
){
    Text(
        text = title,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtDefault,
        style = PixarTheme.typography.headingHeadlineBold
    )
}
