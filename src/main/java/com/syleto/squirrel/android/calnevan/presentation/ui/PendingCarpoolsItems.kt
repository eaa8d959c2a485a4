/*
 * Two stateless composables for the pending carpools list: a header with a title and an optional
 * subtitle, and one tappable row per carpooler made of an asynchronously loaded round picture
 * beside up to three text lines. Both take text that is already formatted and draw it with the app
 * theme's spacing, typography and colors, so the caller picks the strings, the picture's alpha and
 * the click action. A null subtitle or status drops that line instead of drawing an empty one.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import app.theme.PixarTheme
import coil.compose.AsyncImage

/**
 * The header of the pending carpools list: the count (or the departure date) and an optional
 * warning below it.
 */
@Composable
internal fun PendingIdentityCheck(title: String, subtitle: String?) {
    Column(modifier = Modifier.padding(horizontal = PixarTheme.measure.spacingL, vertical = PixarTheme.measure.spacingM)) {
        Text(text = title, style = PixarTheme.typography.headingSubtitleBold, color = PixarTheme.color.neutralTxtDefault)
        // With a null subtitle the column holds only the title, so the header gets shorter.
        subtitle?.let { Text(text = it, style = PixarTheme.typography.bodyMeta, color = PixarTheme.color.neutralTxtModerate) }
    }
}

/**
 * One carpooler of the list: the round picture (faded for a cancelled carpool), the name, the last
 * activity and the status of the request. A tap opens the carpool.
 */
@Composable
internal fun CarpoolPreviewCard(
    carpoolPicture: String,
    carpoolPictureAlpha: Float,
    title: String,
    subtitle: String,
    status: String?,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the tap area and its ripple cover the padded
    // edges too, not just the content.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(horizontal = PixarTheme.measure.spacingL, vertical = PixarTheme.measure.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The model string is loaded by Coil. The null description keeps screen readers on the
        // name text. Because alpha and background follow clip, the neutral placeholder behind a
        // loading or failed picture is also round and also faded.
        AsyncImage(
            model = carpoolPicture,
            contentDescription = null,
            modifier = Modifier.size(PixarTheme.measure.spacingXXL).clip(CircleShape).alpha(carpoolPictureAlpha)
                .background(PixarTheme.color.neutralBgModerate),
        )
        // The start padding is the only gap between the picture and the text.
        Column(modifier = Modifier.padding(start = PixarTheme.measure.spacingM)) {
            Text(text = title, style = PixarTheme.typography.bodyLabel, color = PixarTheme.color.neutralTxtDefault)
            Text(text = subtitle, style = PixarTheme.typography.bodyMeta, color = PixarTheme.color.neutralTxtModerate)
            // Without a status the row shows two lines, and the vertical centering keeps the
            // picture level with them.
            status?.let { Text(text = it, style = PixarTheme.typography.bodyMeta, color = PixarTheme.color.neutralTxtWeak) }
        }
    }
}
