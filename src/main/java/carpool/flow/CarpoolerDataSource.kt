/*
 * Declares three per-carpooler streams, for quickstart, address and summary, each a Flow of its
 * own sealed state type. Address and quickstart states include Loading, but SummaryState has no
 * Loading case, so summary collectors can never receive one.
 */
package carpool.flow

import app.carpool.model.OnboardingStep
import app.carpool.model.SummaryData
import kotlinx.coroutines.flow.Flow

interface CarpoolerDataSource {

    fun observeQuickstart(
        carpoolerId: String,
        hasSkipOptionalIdCheck: Boolean
    ): Flow<QuickstartState>

    fun observeAddress(carpoolerId: String): Flow<AddressState>

    fun observeSummary(carpoolerId: String): Flow<SummaryState>

    sealed interface AddressState {
        data object Loading : AddressState
        data object Success : AddressState
        data object Error : AddressState
        // trackingTag is nullable, so an invalid address may carry a message with no tag.
        data class InvalidAddress(val errorMessage: String, val trackingTag: String?) : AddressState
        data object InvalidAuthToken : AddressState
    }

    sealed interface QuickstartState {
        data object Loading : QuickstartState
        /**
         * Only Success carries an OnboardingStep; the invalid case carries a message and an
         * optional tag instead.
         */
        data class Success(val nextStep: OnboardingStep) : QuickstartState
        data object Error : QuickstartState
        data class InvalidQuickstart(val errorMessage: String, val trackingTag: String?) : QuickstartState
        data object InvalidAuthToken : QuickstartState
    }

    sealed interface SummaryState {
        data object Error : SummaryState
        data object InvalidAuthToken : SummaryState
        data class Success(val summary: SummaryData) : SummaryState
    }
}
