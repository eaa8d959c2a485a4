/*
 * Exposes a company's details as a StateFlow that starts at Loading and follows the fetch use
 * case's flow. Each FetchCompanyResult maps to InvalidAuthToken, Error or Success. A Success
 * without a company stays Success with a null model. An exception thrown upstream is logged and
 * turned into an Error state, which then remains the last value.
 */
package company.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import company.ui.CompanyDetailsState
import company.ui.CompanyUiModel
import company.usecase.FetchCompanyUseCase.FetchCompanyResult
import company.usecase.FetchCompanyUseCase
import company2.Company as Company2
import androidx.core.os.stateInDefault
import logging.Logger2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class CompanyViewModel(fetchCompanyUseCase: FetchCompanyUseCase) : ViewModel() {

  val state: StateFlow<CompanyDetailsState>

  init {
    state =
        fetchCompanyUseCase()
            .map { it.toUiState() }
            .catch { throwable: Throwable ->
              Logger2.e(throwable, "🏢 Error when fetching company")
              // This is the same message resource used for FetchCompanyResult.Error, so both
              // failure paths look the same to the screen.
              emit(CompanyDetailsState.Error(ExtraResourceIds.companyFetchError))
            }
            .stateInDefault(viewModelScope, CompanyDetailsState.Loading)
  }

  private fun FetchCompanyResult.toUiState(): CompanyDetailsState =
      when (this) {
        is FetchCompanyResult.InvalidAuthToken -> CompanyDetailsState.InvalidAuthToken
        is FetchCompanyResult.Error -> CompanyDetailsState.Error(ExtraResourceIds.companyFetchError)
        is FetchCompanyResult.Success -> CompanyDetailsState.Success(company?.toCompanyUi())
      }

  private fun Company2.toCompanyUi(): CompanyUiModel = CompanyUiModel(displayName, logoUrl)
}
