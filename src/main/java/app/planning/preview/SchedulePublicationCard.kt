/*
 * Draws the schedule-publication prompt as a card with an image, a title, a description and a
 * button. The card and the button both run the model's onClick, so the button model supplies only
 * the label.
 */
package app.planning.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.planning.SchedulePublicationCardUiModel
import app.theme.PixarTheme
import app.theme.defaultRadius
import app.ui.button.ButtonUiModel

/**
 * The card that asks a user without an active schedule to publish one; the card and its button
 * share the model's click.
 */
@Composable
fun SchedulePublicationCard(uiModel: SchedulePublicationCardUiModel) {
    // Card(onClick) makes the whole card clickable, so a tap anywhere outside the button runs the
    // same callback.
    Card(
        onClick = uiModel.onClick,
        modifier = Modifier.padding(PixarTheme.measure.spacingM),
        shape = RoundedCornerShape(defaultRadius.default),
        colors = CardDefaults.cardColors(containerColor = PixarTheme.color.neutralBgElevated),
    ) {
        Column(modifier = Modifier.padding(PixarTheme.measure.spacingM)) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(painter = painterResource(uiModel.imageResId), contentDescription = null)
            Text(text = uiModel.title, style = PixarTheme.typography.headingHeadline)
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingS))
            Text(text = uiModel.description, style = PixarTheme.typography.bodyMeta)
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
            val content = uiModel.buttonUiModel.content
            // The button is drawn only for text content; any other ButtonContent leaves the card
            // without a button, although the card itself stays clickable.
            if (content is ButtonUiModel.ButtonContent.Text) {
                Button(onClick = uiModel.onClick) {
                    // LocalContext is read inside the button's content lambda, which is itself
                    // composable, to resolve the label.
                    Text(text = content.textRes.resolve(LocalContext.current), style = PixarTheme.typography.bodyButton)
                }
            }
        }
    }
}
