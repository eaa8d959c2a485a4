/*
 * Turns screen requests into one-off navigation events on a shared flow that the screen collects:
 * add or edit a company, finish with a result code, or go back. Each method builds a
 * CompanyNavigationUiState and emits it in a coroutine on viewModelScope, so the call returns
 * before the event is delivered.
 */
package company.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import company.ui.CompanyNavigationUiState
import company.ui.CompanyUiModel
import company.ui.ReferralSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class CompanyNavigationViewModel : ViewModel() {

  /**
   * With default settings there is no replay or buffer, so an event emitted while nothing collects
   * is dropped.
   */
  private val events: MutableSharedFlow<CompanyNavigationUiState> = MutableSharedFlow()

  val sharedEvents: SharedFlow<CompanyNavigationUiState> = events

  fun navigateToAddOrEditCompany(company: CompanyUiModel?) {
    viewModelScope.launch {
      // A null company has nothing to edit, so the add flow is chosen.
      if (company == null) {
        events.emit(CompanyNavigationUiState.AddCompany)
      } else {
        events.emit(CompanyNavigationUiState.EditCompany(company))
      }
    }
  }

  /**
   * None returns the same RESULT_OK as finishSuccessfully; the other two sources get
   * codes 2 and 3.
   */
  fun navigateToNextStep(nextStepUiModel: ReferralSource) {
    val state =
        when (nextStepUiModel) {
          is ReferralSource.None -> CompanyNavigationUiState.ResultCode(Activity.RESULT_OK)
          is ReferralSource.ReferralScreen -> CompanyNavigationUiState.ResultCode(2)
          is ReferralSource.CompanyAffiliation -> CompanyNavigationUiState.ResultCode(3)
        }
    viewModelScope.launch { events.emit(state) }
  }

  fun finishSuccessfully() {
    viewModelScope.launch { events.emit(CompanyNavigationUiState.ResultCode(Activity.RESULT_OK)) }
  }

  fun navigateBack() {
    viewModelScope.launch { events.emit(CompanyNavigationUiState.NavigateBack) }
  }
}
