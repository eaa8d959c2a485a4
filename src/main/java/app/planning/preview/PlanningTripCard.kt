/*
 * Compose cards for one planning trip instance. planningTripCard lays out an optional
 * pending-requests header and live label, then a row with the time, role icon, title and options
 * button, then the subtitle, the primary carpool line, the secondary lines and the action buttons;
 * each optional part is drawn only when the model holds it. TripOptions keeps the options menu's
 * open state, PrimaryItem picks the text for an accepted or a pending carpool, and TripAction
 * draws the button of each action. Every click callback comes from the model.
 */
package app.planning.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.planning.PlanningTripUiModel
import app.theme.PixarTheme
import app.theme.defaultRadius

/**
 * One trip instance of the planning: its time, role and title, then its carpools and actions. A
 * disabled trip is shown with the disabled text colour; its options open from the "…" button.
 */
@Composable
fun planningTripCard(trip: PlanningTripUiModel) {
    val context = LocalContext.current
    // Disabled trips grey out only the time, the title and the subtitle; the header, the live
    // label and the secondary lines keep their own colours.
    val textColor = if (trip.isEnabled) PixarTheme.color.neutralTxtDefault else PixarTheme.color.disabledTxtDefault
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = PixarTheme.measure.spacingM, vertical = PixarTheme.measure.spacingS),
        shape = RoundedCornerShape(defaultRadius.default),
        colors = CardDefaults.cardColors(containerColor = PixarTheme.color.neutralBgElevated),
    ) {
        Column(modifier = Modifier.padding(PixarTheme.measure.spacingM)) {
            // Drawn only when the model has a header; tapping it runs the header's callback.
            trip.pendingRequestsHeader?.let { header ->
                Text(
                    text = header.labelRes.resolve(context),
                    style = PixarTheme.typography.bodyMetaBold,
                    color = PixarTheme.color.accentTxtDefault,
                    modifier = Modifier.clickable(onClick = header.onClick),
                )
            }
            trip.liveLabelRes?.let { Text(text = it.resolve(context), style = PixarTheme.typography.bodyLabel) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = trip.formattedTime, style = PixarTheme.typography.headingSubtitleBold, color = textColor)
                Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
                Image(
                    painter = painterResource(trip.roleIconResId),
                    contentDescription = null,
                    modifier = Modifier.size(PixarTheme.measure.sizeIconDefault),
                )
                Spacer(modifier = Modifier.width(PixarTheme.measure.spacingS))
                // weight(1f) gives the title the row's leftover width, which keeps the options
                // button at the row's end.
                Text(text = trip.title, style = PixarTheme.typography.headingSubtitle, color = textColor, modifier = Modifier.weight(1f))
                trip.options?.let { options -> TripOptions(options) }
            }
            trip.subTitleRes?.let { Text(text = it.resolve(context), style = PixarTheme.typography.bodyMeta, color = textColor) }
            trip.primaryItem?.let { PrimaryItem(it) }
            // A secondary line is clickable only if it has a callback; otherwise the plain
            // Modifier leaves it inert.
            trip.secondaryItems.forEach { item ->
                Text(
                    text = item.titleRes.resolve(context),
                    style = PixarTheme.typography.bodyMeta,
                    modifier = item.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier,
                )
            }
            // Actions stack vertically in the card's column, one composable per action, in the
            // model's order.
            trip.actions.forEach { action -> TripAction(action) }
        }
    }
}

@Composable
private fun TripOptions(options: PlanningTripUiModel.Options) {
    // Menu visibility is local UI state: it is remembered across recompositions but not saved
    // across configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Box {
        // The model's callback runs before the menu opens; dismissing the menu only closes it.
        TextButton(onClick = {
            options.onClick()
            expanded = true
        }) { Text(text = "…") }
        PlanningTripCardOptionsMenu(expanded = expanded, onDismissRequest = { expanded = false }, model = options)
    }
}

@Composable
private fun PrimaryItem(item: PlanningTripUiModel.PrimaryItem) {
    // One modifier serves both carpool kinds: clickable when the item has a callback, plain
    // otherwise.
    val modifier = item.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
    // An accepted carpool shows its pick-up time, carpooler name and price joined by middle dots,
    // for example "08:15 · <name> · 2,00 €"; a pending one shows only its price.
    when (item) {
        is PlanningTripUiModel.PrimaryItem.AcceptedCarpool -> Text(
            text = "${item.formattedPickUpTime} · ${item.carpoolerName} · ${item.formattedPrice}",
            style = PixarTheme.typography.bodyMeta,
            modifier = modifier,
        )
        is PlanningTripUiModel.PrimaryItem.PendingCarpool -> Text(
            text = item.formattedPrice,
            style = PixarTheme.typography.bodyMeta,
            modifier = modifier,
        )
    }
}

@Composable
private fun TripAction(action: PlanningTripUiModel.PlanningAction) {
    val context = LocalContext.current
    // DeclarePickup puts its title above a button that is always enabled; Generic and StartNow
    // disable their button while the action is loading.
    when (action) {
        is PlanningTripUiModel.PlanningAction.DeclarePickup -> {
            Text(text = action.title, style = PixarTheme.typography.bodyMeta)
            Button(onClick = action.onClick) { Text(text = action.labelRes.resolve(context)) }
        }
        is PlanningTripUiModel.PlanningAction.Generic ->
            Button(onClick = action.onClick, enabled = !action.isLoading) { Text(text = action.labelRes.resolve(context)) }
        is PlanningTripUiModel.PlanningAction.StartNow ->
            Button(onClick = action.onClick, enabled = !action.isLoading) { Text(text = action.labelRes.resolve(context)) }
    }
}
