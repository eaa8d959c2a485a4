package company.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import company.ui.CompanyDetailsState
import company.ui.CompanyUiModel
import company.usecase.FetchCompanyResult
import company.usecase.FetchCompanyUseCase
import company2.Company2
import androidx.core.os.stateInDefault
import ft.Logger2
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
              Logger2.b(throwable, "🏢 Error when fetching company")
              emit(CompanyDetailsState.ErrorState(ExtraResourceIds.companyFetchError))
            }
            .stateInDefault(viewModelScope, CompanyDetailsState.LoadingState)
  }

  private fun FetchCompanyResult.toUiState(): CompanyDetailsState =
      when (this) {
        is FetchCompanyResult.InvalidAuthToken -> CompanyDetailsState.InvalidAuthTokenState
        is FetchCompanyResult.Error -> CompanyDetailsState.ErrorState(ExtraResourceIds.companyFetchError)
        is FetchCompanyResult.Success -> CompanyDetailsState.SuccessState(company?.toCompanyUi())
      }

  private fun Company2.toCompanyUi(): CompanyUiModel = CompanyUiModel(displayName, logoUrl)
}
