/*
 * Renders a small rounded label whose background and text colors come from the theme according to
 * a TagType. PixarTag picks the background itself and asks textColorOf for the text color, so each
 * tag type is styled by two separate when tables. Both are exhaustive expressions without else, so
 * adding a TagType value fails compilation until both handle it.
 */
package app.design.tag

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.PixarTheme

/**
 * Groups the tag types into three text colors; it is Composable because it reads theme values, so
 * it can only be called during composition, as PixarTag does inside the Surface content.
 */
@Composable
private fun textColorOf(tagType: TagType): Color =
    when (tagType) {
        TagType.Primary,
        TagType.NewFeature,
        TagType.Warning,
        TagType.Success -> PixarTheme.color.accentTxtInverted
        TagType.Secondary -> PixarTheme.color.accentTxtDefault
        TagType.NeutralDelicate,
        TagType.EnergySavingCertificates -> PixarTheme.color.neutralTxtDefault
    }

@Composable
fun PixarTag(
    text: String,
    tagType: TagType,
) {
    // Success and EnergySavingCertificates share successBgWeak, but their text differs: Success
    // gets accentTxtInverted, EnergySavingCertificates gets neutralTxtDefault.
    val bgColor =
        when (tagType) {
            TagType.Primary -> PixarTheme.color.neutralBgDefault
            TagType.Secondary -> PixarTheme.color.neutralBgWeak
            TagType.NewFeature -> PixarTheme.color.accentBgWeak
            TagType.Warning -> PixarTheme.color.warningBgWeak
            TagType.Success -> PixarTheme.color.successBgWeak
            TagType.NeutralDelicate -> PixarTheme.color.neutralBgDelicate
            TagType.EnergySavingCertificates -> PixarTheme.color.successBgWeak
        }
    // wrapContentSize lets the tag size itself to its padded text instead of stretching to the
    // parent.
    Surface(
        color = bgColor,
        shape = RoundedCornerShape(PixarTheme.radius.weak),
        modifier = Modifier.wrapContentSize(),
    ) {
        val textStyle = PixarTheme.typography.bodyLabelMobileSmall
        val textColor = textColorOf(tagType)
        Text(
            text = text,
            color = textColor,
            style = textStyle,
            modifier =
                Modifier.padding(
                    horizontal = PixarTheme.measure.spacingS,
                    vertical = PixarTheme.measure.spacingMin,
                ),
        )
    }
}
