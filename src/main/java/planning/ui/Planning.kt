/*
 * Renders the planning screen from the view model's state. The screen collects that state, reads
 * its current value and passes it to a dispatcher. The dispatcher draws one body per content
 * variant: a loader, the enabled trip list, vacation mode or the empty schedule. Separately, it
 * shows a time picker whenever the state carries a departure time selection. The three list bodies
 * share one column pattern: an optional header, then one date section per entry, each listing its
 * trip cards.
 */
package planning.ui

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.carpool.quickstart.PlanningEntryUiModel
import app.carpool.quickstart.PlanningUiState
import app.planning.preview.PlanningDateHeader
import app.planning.preview.PlanningHeader
import app.planning.preview.SchedulePublicationCard
import app.planning.preview.VacationModeCard
import app.planning.preview.planningTripCard
import app.theme.PixarTheme
import app.ui2.CardStyle
import planning.viewmodel.PlanningViewModel
import pixar.loader.PixarLoader
import timepicker.TimePickerDialog
import timepicker.TimePickerUiModel

/**
 * A caller may pass its own view model; otherwise viewModel() gets one from the current view model
 * store owner.
 */
@Composable
fun PlanningScreen(
    viewModel: PlanningViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED. Reading the value here makes the
    // screen recompose on each new state.
    val uiState = currentUiState(viewModel.state.collectAsStateWithLifecycle())
    PlanningContent(uiState = uiState)
}

@Composable
private fun PlanningContent(uiState: PlanningUiState) {
    // Binding content lets each branch receive the smart-cast variant, so at most one body is
    // drawn per state.
    when (val content = uiState.content) {
        is PlanningUiState.Content.Loading -> {
            PixarLoader(
                uiModel = content.uiModel
            )
        }
        is PlanningUiState.Content.Enabled -> {
            PlanningTripEnabled(
                uiState = content
            )
        }
        is PlanningUiState.Content.VacationMode -> {
            PlanningVacationMode(
                uiState = content
            )
        }
        is PlanningUiState.Content.EmptySchedule -> {
            PlanningEmptySchedule(
                uiState = content
            )
        }
    }

    // The dialog sits outside the when, so it can overlay any variant, including loading, until
    // departureTimeSelection turns null. Back press and Cancel both go to onCancel, while taps
    // outside are ignored.
    uiState.departureTimeSelection?.let { picker ->
        TimePickerDialog(
            uiModel = TimePickerUiModel(
                titleRes = picker.dialogTitleRes,
                initialSelection = picker.currentDepartureTime,
                minuteStep = picker.minuteStep,
                is24HourFormat = DateFormat.is24HourFormat(LocalContext.current),
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                isSelectedTimeValid = picker.isSelectedTimeValid,
                onDismissDialog = picker.onCancel,
                onCancel = picker.onCancel,
                onConfirm = picker.onConfirm,
            ),
        )
    }
}

/**
 * Draws one date header, then one trip card per trip in list order.
 */
@Composable
private fun PlanningDateSection(
    date: PlanningEntryUiModel,
) {
    Column {
        PlanningDateHeader(
            formattedDate = date.formattedDate,
        )
        date.trips.forEach { trip ->
            planningTripCard(
                trip = trip,
            )
        }
    }
}

/**
 * This body uses a larger top gap (XXL) than the other two. The publication card is drawn whether
 * or not there are entries.
 */
@Composable
private fun PlanningEmptySchedule(
    uiState: PlanningUiState.Content.EmptySchedule,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXXL))
        uiState.headerUiModel?.let {
            PlanningHeader(it)
        }
        // This guard keeps the two medium spacers from stacking when there are no entries.
        if (uiState.entries.isNotEmpty()) {
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
            uiState.entries.forEach { date ->
                PlanningDateSection(
                    date = date,
                )
            }
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
        }
        SchedulePublicationCard(uiModel = uiState.card)
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
    }
}

/**
 * Unlike the empty schedule, the spacers around the entries appear even when entries is empty.
 */
@Composable
private fun PlanningTripEnabled(
    uiState: PlanningUiState.Content.Enabled
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingL))
        uiState.headerUiModel?.let {
            PlanningHeader(uiModel = it)
        }
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
        uiState.entries.forEach { date ->
            PlanningDateSection(
                date = date,
            )
        }
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
    }
}

@Composable
private fun PlanningVacationMode(
    uiState: PlanningUiState.Content.VacationMode
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingL))
        uiState.headerUiModel?.let {
            PlanningHeader(uiModel = it)
        }
        VacationModeCard(model = uiState.card)
        // With no entries, an illustration fills their place below the vacation card.
        if (uiState.entries.isEmpty()) {
            VacationModeImage()
        } else {
            uiState.entries.forEach { date ->
                PlanningDateSection(
                    date = date,
                )
            }
        }
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
    }
}

@Composable
private fun VacationModeImage() {
    Image(
        painter = painterResource(CardStyle.vacationModeImage),
        contentDescription = null,
    )
}

/**
 * This runs during composition, so reading value subscribes the caller to later changes.
 */
private fun currentUiState(
    state: State<PlanningUiState>
) = state.value
