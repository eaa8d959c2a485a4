/*
 * Draws a fixed-height bordered card with an icon at the top and, pushed to the bottom, a one-line
 * title and a two-line info text. PixarCardData builds the card frame from theme tokens and passes
 * the model to CardContent, which stacks the pieces in a column. The title and info strings are
 * resolved from TextResource values through StringResolver during composition.
 */
package carddata.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.PixarTheme
import text.StringResolver
import text.TextResource

@Composable
fun PixarCardData(uiModel: CardDataUiModel, modifier: Modifier = Modifier) {

	Card(
		border = BorderStroke(
			PixarTheme.border.thickness,
			color = PixarTheme.color.neutralBorderDefault,
		),
		colors = CardDefaults.cardColors(
			containerColor = PixarTheme.color.neutralBgDefault
		),
		modifier = modifier
			.height(PixarTheme.measure.sizeCardDefaultHeight)
	) {
		CardContent(uiModel)
	}
}

@Composable
private fun CardContent(cardData: CardDataUiModel) {

	Column(
		modifier = Modifier
			.padding(horizontal = PixarTheme.measure.spacingM, vertical = PixarTheme.measure.spacingS),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {

		CardIcon(cardData.iconResId)
		// The weighted spacer takes all height the other children leave over, pushing the title
		// and info to the card's bottom. This relies on the fixed card height set above.
		Spacer(modifier = Modifier.weight(1f))
		CardTitle(cardData.titleRes)
		Spacer(modifier = Modifier.height(PixarTheme.measure.spacingS))
		CardInfo(cardData.infoRes)
	}
}

@Composable
private fun CardIcon(iconResId: Int) {
	// With contentDescription null, accessibility services treat the icon as decorative.
	Icon(
		painterResource(iconResId),
		contentDescription = null,
		modifier = Modifier
			.size(PixarTheme.measure.sizeIconDefault),
		tint = PixarTheme.color.neutralIconDefault
	)
}

@Composable
private fun CardTitle(text: TextResource) {
	// Long titles are cut to one line ending in an ellipsis.
	Text(
		StringResolver.resolve(text),
		color = PixarTheme.color.neutralTxtDefault,
		overflow = TextOverflow.Ellipsis,
		maxLines = 1,
		style = PixarTheme.typography.headingHeadlineBold
	)
}

@Composable
private fun CardInfo(text: TextResource) {
	// Info text may wrap to two lines before it is ellipsized.
	Text(
		StringResolver.resolve(text),
		color = PixarTheme.color.neutralTxtModerate,
		overflow = TextOverflow.Ellipsis,
		maxLines = 2,
		style = PixarTheme.typography.bodyCaption
	)
}
