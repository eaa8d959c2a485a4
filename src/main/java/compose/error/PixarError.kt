/*
 * Shows a dismissible error banner that slides in while the model carries a text resource and
 * slides out once it is null. PixarError drives visibility, ErrorBox paints the danger background,
 * ErrorContent resolves the text beside the close button, and CloseButton passes taps to the
 * model's onClose.
 */
package compose.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import text.StringResolver
import text.TextResource
import app.theme.PixarTheme

@Composable
fun PixarError(uiModel: ErrorUiModel) {
    var visible by remember { mutableStateOf(false) }

    // This is reassigned on every recomposition, so visibility tracks textRes directly. The
    // remembered state only lets AnimatedVisibility see the change and run its enter or exit
    // animation.
    visible = uiModel.textRes != null

    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(
            initialOffsetX = { it
            },
        ) + fadeIn(
            // Fade in with the initial alpha of 0.3f.
            initialAlpha = 0.3f,
        ),
        exit = slideOutHorizontally(targetOffsetX = { it
        },) + fadeOut(),
    ) {
        Surface {
            ErrorBox(uiModel.textRes, uiModel.onClose)
        }
    }
}

@Composable
private fun ErrorBox(
    textRes: TextResource?,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(PixarTheme.color.dangerBgWeak),
        contentAlignment = Alignment.Center,
    ) {
        ErrorContent(textRes, onClose)
    }
}

@Composable
private fun ErrorContent(
    textRes: TextResource?,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null textRes skips the resolver and leaves the text empty.
        val s = textRes?.let { StringResolver.resolve(it) }
        // Weight gives the text all the width left after the spacer and the fixed-size button, so
        // long messages wrap instead of pushing the button off.
        ErrorText(modifier = Modifier.weight(1f), text = s ?: "")
        Spacer(modifier = Modifier.size(PixarTheme.measure.spacingS))
        CloseButton(onClose = onClose)
    }
}

@Composable
private fun ErrorText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // Padding is start-only, because the gap on the end comes from the spacer.
    Text(
        text = text,
        modifier = modifier
            .padding(vertical = PixarTheme.measure.spacingS)
            .padding(start = PixarTheme.measure.spacingM),
        color = PixarTheme.color.dangerTxtDefault,
        textAlign = TextAlign.Justify,
        style = PixarTheme.typography.bodyMeta,
    )
}

@Composable
private fun CloseButton(onClose: () -> Unit) {
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .size(PixarTheme.measure.sizeControlsButton)
            // Offset the button so its icon lines up with the text's padding.
            .padding(
                vertical = PixarTheme.measure.spacingS - (
                    PixarTheme.measure.sizeControlsButton -
                        PixarTheme.measure.sizeIconDefault
                    ) / 2f,
            )
            .padding(
                end = PixarTheme.measure.spacingM - (
                    PixarTheme.measure.sizeControlsButton -
                        PixarTheme.measure.sizeIconDefault
                    ) / 2f,
            ),
    ) {
        // The button's content comes from ErrorComposables.
        ErrorComposables.errorTextLambda()
    }
}
