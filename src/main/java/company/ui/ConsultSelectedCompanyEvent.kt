package company.ui

import androidx.annotation.StringRes

/**
 * The outcome of deleting the selected company: in progress, session expired, an error message, or
 * deleted.
 */
sealed interface ConsultSelectedCompanyEvent {
    data object Loading : ConsultSelectedCompanyEvent

    data object SessionExpired : ConsultSelectedCompanyEvent

    data class ShowError(@StringRes val messageRes: Int) : ConsultSelectedCompanyEvent

    data object Deleted : ConsultSelectedCompanyEvent
}
