/*
 * Builds the schedule-pause screen: a date picker limited to days after today, an error line, and
 * a confirm button that sends the picked date to PauseScheduleViewModel.pauseUntil. The view
 * model's state drives both the UI and navigation. The error paragraph and the button's loader
 * follow it, and an effect calls onFinishWithSuccess on Saved and onLogout on InvalidAuthToken.
 * The picker's millis are read as a UTC calendar date, then rebuilt as the app's LocalDate.
 */
package com.syleto.squirrel.android.schedule.presentation.pause.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.design.paragraph.PixarParagraph
import app.pixar.layout.PixarScreen
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.R
import com.syleto.squirrel.android.schedule.presentation.pause.viewmodel.PauseScheduleViewModel
import com.syleto.squirrel.android.schedule.presentation.pause.viewmodel.PauseScheduleViewModel.PauseScheduleUiState
import java.time.Instant
import java.time.ZoneOffset
import text.SimpleTextResource
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

/** Only the days after today can end a pause. */
@OptIn(ExperimentalMaterial3Api::class)
private object FutureDates : SelectableDates {
    /**
     * The picker passes each day's UTC-midnight millis. That day is compared with today's date
     * from the system clock and zone, so if today is 10 June, 10 June is refused and 11 June is
     * accepted.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean =
        utcTimeMillis.toLocalDate() > java.time.LocalDate.now()
}

/**
 * UTC keeps the picker's day; in a zone at UTC-5, midnight UTC would fall at 19:00 of the previous
 * day.
 */
private fun Long.toLocalDate(): java.time.LocalDate = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/**
 * Copies the year, the month number (1 to 12) and the day of month field by field.
 */
private fun java.time.LocalDate.toScheduleDate(): LocalDate = LocalDate.create(year, monthValue, dayOfMonth)

/**
 * The pause of the user's schedule: a date to pause it until, then the save. A saved pause calls
 * [onFinishWithSuccess]; a session that can no longer be renewed calls [onLogout].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PauseScheduleScreen(
    onLogout: () -> Unit,
    onFinishWithSuccess: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: PauseScheduleViewModel = viewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The selection survives recomposition; FutureDates decides which days can be tapped.
    val datePickerState = rememberDatePickerState(selectableDates = FutureDates)

    // Keyed on state, the effect restarts only when the state changes, so each change to Saved or
    // InvalidAuthToken fires its callback once; Idle, Saving and Error do nothing here.
    LaunchedEffect(state) {
        when (state) {
            PauseScheduleUiState.Saved -> onFinishWithSuccess()
            PauseScheduleUiState.InvalidAuthToken -> onLogout()
            else -> Unit
        }
    }

    PixarScreen { paddings ->
        Column(modifier = modifier.padding(paddings).verticalScroll(rememberScrollState())) {
            PixarTheVoice(model = TheVoiceUiModel(text = stringResource(R.string.schedule_vacation_title)))
            PixarParagraph(stringResource(R.string.pause_schedule_description))
            DatePicker(state = datePickerState, title = null, headline = null, showModeToggle = false)
            // The error line stays until the next pauseUntil moves the state to Saving.
            if (state == PauseScheduleUiState.Error) {
                PixarParagraph(stringResource(R.string.generic_error))
            }
            // The selection is snapshot state, so picking a date recomposes this button with the
            // new value; it stays disabled while no date is picked.
            val selectedDate = datePickerState.selectedDateMillis
            PixarButton(
                uiModel = ButtonUiModel.Primary(
                    isEnabled = selectedDate != null,
                    isLoading = state == PauseScheduleUiState.Saving,
                    content = ButtonUiModel.ButtonContent.Text(SimpleTextResource(R.string.pause_schedule_confirm)),
                ),
                onClick = { selectedDate?.let { viewModel.pauseUntil(it.toLocalDate().toScheduleDate()) } },
            )
        }
    }
}
