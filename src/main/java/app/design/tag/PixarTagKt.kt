package app.design.tag

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.PixarRadiusDefaults
import app.theme.PixarTheme

/**
 * Text colour for each tag. The when has no else branch, so a new TagType will not compile until
 * it gets a colour here and in PixarTag. Four types share textOnPrimary.
 */
@Composable
private fun textColorOf(tagType: TagType): Color =
    when (tagType) {
        TagType.Primary,
        TagType.NewFeature,
        TagType.Warning,
        TagType.Success -> PixarTheme.color.textOnPrimary
        TagType.Secondary -> PixarTheme.color.textOnSecondary
        TagType.NeutralDelicate,
        TagType.EnergySavingCertificates -> PixarTheme.color.textOnNeutral
    }

/**
 * Shows text on a rounded surface that is sized to its content. The background comes from tagType
 * below, and the text colour comes from textColorOf.
 */
@Composable
fun PixarTag(
    text: String,
    tagType: TagType,
) {
    val bgColor =
        when (tagType) {
            TagType.Primary -> PixarTheme.color.backgroundPrimary
            TagType.Secondary -> PixarTheme.color.backgroundSecondary
            TagType.NewFeature -> PixarTheme.color.backgroundNewFeature
            TagType.Warning -> PixarTheme.color.backgroundWarning
            TagType.Success -> PixarTheme.color.backgroundSuccess
            TagType.NeutralDelicate -> PixarTheme.color.backgroundNeutralDelicate
            TagType.EnergySavingCertificates -> PixarTheme.color.backgroundEnergySaving
        }
    Surface(
        color = bgColor,
        shape = RoundedCornerShape(PixarRadiusDefaults.defaultRadius.tagCorner),
        modifier = Modifier.wrapContentSize(),
    ) {
        val textStyle = PixarTheme.typography.tagLabel
        val textColor = textColorOf(tagType)
        Text(
            text = text,
            color = textColor,
            style = textStyle,
            modifier =
                Modifier.padding(
                    horizontal = PixarTheme.measure.tagPaddingHorizontal,
                    vertical = PixarTheme.measure.tagPaddingVertical,
                ),
        )
    }
}
