/*
 * Renders a full-width disclaimer row from a DisclaimerUiModel: an optional tinted icon with a
 * spacer, then the text. When the model carries a link, buildAnnotatedStringWithHyperlink
 * underlines the first occurrence of the link text in accent colour, and ClickableText shows the
 * result; otherwise plain Text is used. Both text paths share the bodyMeta style in the neutral
 * text colour.
 */
package disclaimer.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.theme.PixarTheme

@Composable
private fun DisclaimerIcon(@DrawableRes iconResId: Int) {
    val painter = painterResource(id = iconResId)
    // The null content description lets accessibility services treat the icon as decorative.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
        tint = PixarTheme.color.neutralIconDefault,
    )
}

@Composable
private fun HyperlinkedText(text: String, link: DisclaimerUiModel.HyperlinkedText) {
    val annotatedLinkString = buildAnnotatedStringWithHyperlink(text, link.linkText)
    ClickableText(
        text = annotatedLinkString,
        style = PixarTheme.typography.bodyMeta.copy(color = PixarTheme.color.neutralTxtDefault),
        onClick = {
            link.onLinkClick.invoke()
        }
    )
}

/**
 * A composable function that creates a disclaimer item.
 * It shows an optional icon and a text, optionally with a clickable hyperlink part.
 *
 * @param uiModel The UI model for the disclaimer.
 */
@Composable
fun PixarDisclaimer(uiModel: DisclaimerUiModel) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = PixarTheme.measure.spacingM,
            vertical = PixarTheme.measure.spacingS,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer is added only together with the icon, so text without an icon starts at the
        // row's padding.
        uiModel.iconResId?.let {
            DisclaimerIcon(iconResId = it)
            Spacer(modifier = Modifier.size(PixarTheme.measure.spacingS))
        }
        Box(contentAlignment = Alignment.TopStart) {
            uiModel.textLink?.let {
                HyperlinkedText(uiModel.text, it)
            } ?: run {
                Text(
                    text = uiModel.text,
                    style = PixarTheme.typography.bodyMeta.copy(color = PixarTheme.color.neutralTxtDefault),
                )
            }
        }
    }
}

@Composable
private fun buildAnnotatedStringWithHyperlink(fullText: String, hyperlinkText: String): AnnotatedString {
    return buildAnnotatedString {
        // Only the first match is styled, for example "Read terms here" with link "terms" gives
        // index 5 and nextIndex 10, the span [5, 10).
        val hyperlinkIndex = fullText.indexOf(hyperlinkText)
        val nextIndex = hyperlinkIndex + hyperlinkText.length
        append(fullText)
        // indexOf returns -1 when the link text is absent, which skips the style but keeps the
        // full text.
        if (hyperlinkIndex >= 0 && nextIndex <= fullText.length) {
            addStyle(
                style = SpanStyle(
                    color = PixarTheme.color.accentTxtDefault,
                    textDecoration = TextDecoration.Underline
                ),
                start = hyperlinkIndex,
                end = nextIndex
            )
        }
    }
}
