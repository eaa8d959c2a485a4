/*
 * Turns the quick-start flow item held in saved state into success-screen content and navigation
 * events. The item's id drives a repository fetch, and the shared result feeds two branches.
 * Success results become a Content state on uiState, and Completed results become Unit events on
 * navigationEvents. Both branches start eagerly in viewModelScope, so the fetch begins as soon as
 * the view model exists.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import button.ActionButton
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import model.SuccessData
import model.SuccessDataItem
import repository.SuccessContentRepository
import resources.StringResources
import state.SuccessItem
import state.SuccessStepState
import text.StringResource

class SuccessStepViewModel(
  private val successContentRepository: SuccessContentRepository,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Stays null until the saved-state key holds an item; flatMapLatest cancels an unfinished fetch
   * when a new item arrives.
   */
  private val successContentResultState =
    savedStateHandle.getStateFlow<QuickStartFlow.Item?>("extra_key_quick_start_flow", null)
      .filterNotNull()
      .flatMapLatest { successContentRepository.getContent(it.id) }
      .catch {
        Logger.error(it, "🏎️ Error while fetching success screen content")
        // After an error the upstream has ended, so Failure is the last result; it matches neither
        // branch below.
        emit(SuccessContentRepository.ContentResult.Failure)
      }
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)

  /**
   * Starts as the Error state and keeps it until a Success arrives; Failure and Completed results
   * never change it.
   */
  val uiState: StateFlow<SuccessStepState> =
    successContentResultState
      .filterIsInstance<SuccessContentRepository.ContentResult.Success>()
      .map { it.data.toUiState() }
      .stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        SuccessStepState.Error(
          actionButtonPrimary = ActionButton.PRIMARY,
          errorStringChain = StringResource(StringResources.successButtonLabel)
        )
      )

  /**
   * With replay 0, a Completed result that arrives while nothing collects is not delivered later.
   */
  val navigationEvents: SharedFlow<Unit> =
    successContentResultState
      .filterIsInstance<SuccessContentRepository.ContentResult.Completed>()
      .map {}
      .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 0)

  /**
   * A missing item maps to a null successItem.
   */
  private fun SuccessData.toUiState(): SuccessStepState.Content {
    return SuccessStepState.Content(
      actionButtonPrimary = ActionButton.PRIMARY,
      header = header,
      description = description,
      successItem = item?.toUiModel(),
      buttonStringChain = StringResource(StringResources.successButtonLabel)
    )
  }

  private fun SuccessDataItem.toUiModel(): SuccessItem {
    return SuccessItem(
      label = label,
      description = value
    )
  }
}
