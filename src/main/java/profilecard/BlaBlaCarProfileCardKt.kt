/*
 * Draws a full-width Material 3 profile card with a fixed blue background, holding a title, up to
 * two labelled value rows and an image in the top-right corner. BlaBlaCarProfileCard sets up the
 * card frame and passes the model to CardContent. CardContent stacks the title and any rows in a
 * padded column and lays the image over it in the same Box. Spacing, corner radius, elevation and
 * text styles come from PixarTheme.
 */
package profilecard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.PixarTheme

@Composable
private fun BlaBlaCarImage(
    imageResId: Int,
    modifier: Modifier,
) {
    Image(
        painter = painterResource(id = imageResId),
        contentDescription = null,
        modifier = modifier.padding(top = PixarTheme.measure.spacingS),
    )
}

@Composable
fun BlaBlaCarProfileCard(model: BlaBlaCarProfileCardUiModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS,
            ),
        shape = RoundedCornerShape(PixarTheme.radius.moderate),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color(0xFF00AFF5),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = PixarTheme.elevation.low),
    ) {
        CardContent(model = model)
    }
}

@Composable
private fun CardContent(model: BlaBlaCarProfileCardUiModel) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(PixarTheme.measure.spacingM),
        ) {
            CardTitle(title = model.title)
            // A null experience or rating drops that whole row, spacer included, so when both are
            // null only the title shows.
            model.experience?.let { ProfileInformation(information = it) }
            model.rating?.let { ProfileInformation(information = it) }
        }
        // Because the image comes after the column inside the Box, it is drawn on top of any text
        // it overlaps.
        BlaBlaCarImage(
            imageResId = model.imageResId,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}

@Composable
private fun CardTitle(title: String) {
    Text(
        text = title,
        color = PixarTheme.color.neutralTxtDefault,
        style = PixarTheme.typography.headingSubtitleBold,
    )
}

@Composable
private fun ProfileInformation(information: BlaBlaCarProfileCardUiModel.Information) {
    Column {
        // Each row starts with a medium gap that separates it from the title or the row above.
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
        Text(
            text = information.title,
            color = Color(0xFF008FC1),
            style = PixarTheme.typography.bodyLabel,
        )
        Text(
            text = information.value,
            color = PixarTheme.color.neutralTxtDefault,
            style = PixarTheme.typography.headingHeadlineBold,
        )
    }
}
