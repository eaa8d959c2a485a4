package app.planning.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.planning.VacationModeUiModel
import app.theme.PixarTheme
import app.theme.defaultRadius

/**
 * A card that encapsulates the vacation mode UI and action controls.
 *
 * @param model UI state model containing title, description, button label and click handler of vacation mode.
 * @param modifier Optional modifier for the box wrapping the card.
 */
@Composable
public fun VacationModeCard(
    model: VacationModeUiModel,
    modifier: Modifier = Modifier,
) {
    // The padding sits outside the card, so the caller's modifier sizes the outer box and the card
    // is inset by the medium measure on every side.
    Box(
        modifier = modifier
            .padding(PixarTheme.measure.spacingM),
    ) {
        // Passing onClick makes the whole card clickable, not just the button.
        Card(
            onClick = model.onClick,
            shape = RoundedCornerShape(defaultRadius.default),
            colors = CardDefaults.cardColors(
                containerColor = PixarTheme.color.neutralBgElevated,
                contentColor = PixarTheme.color.neutralTxtDefault,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            VacationModeCardContent(model)
        }
    }
}

/**
 * Internal composable that renders heading, description and action trigger.
 *
 * @param model UI state model containing title, description, button label and click handler of vacation mode.
 */
@Composable
private fun VacationModeCardContent(model: VacationModeUiModel) {
    Column(
        modifier = Modifier.padding(PixarTheme.measure.spacingM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = model.title,
            style = PixarTheme.typography.headingHeadline,
        )
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingS))
        Text(
            text = model.description,
            style = PixarTheme.typography.bodyMeta,
        )
        // The larger gap separates the text block from the action row.
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted spacer takes all width left in the row, so the button is pushed to the
            // end even though the arrangement is Start.
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
            // The button and the card share model.onClick, so tapping either one runs the same
            // handler.
            ScheduleActivationButton(
                model.ctaLabel,
                model.onClick,
            )
        }
    }
}

/**
 * Call-to-action button of the vacation mode card.
 *
 * @param text Button copy sourced from [VacationModeUiModel.ctaLabel].
 * @param onClick Click handler of the button.
 */
@Composable
private fun ScheduleActivationButton(
    text: String,
    onClick: () -> Unit,
) {
    // The height is fixed, so the label is kept to one ellipsized line and a long label cannot
    // make the button taller.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(PixarTheme.measure.sizeControlsButton),
        shape = RoundedCornerShape(defaultRadius.default),
        colors = ButtonDefaults.buttonColors(
            containerColor = PixarTheme.color.accentBgDefault,
            contentColor = PixarTheme.color.accentTxtInverted,
        ),
        elevation = ButtonDefaults.buttonElevation(2.dp),
        content = {
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PixarTheme.typography.bodyButton,
            )
        },
    )
}
