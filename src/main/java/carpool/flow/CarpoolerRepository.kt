/*
 * Declares carpooler data operations, each returned as a Flow of its own sealed state type. Every
 * state set has Error, InvalidAuthToken and Progress. Each set also has a Success, which carries
 * the result except in UpdateState, where it carries nothing. QuickStartState adds
 * InvalidQuickStart, with a message and an optional tracking tag.
 */
package carpool.flow

import app.carpool.model.Action2
import app.carpool.model.AvailabilityStatus
import app.carpool.model.OnboardingStep
import kotlinx.coroutines.flow.Flow

interface CarpoolerRepository {
    fun fetchAvailabilities(carpoolerId: String): Flow<AvailabilityState>
    /**
     * Payment data is requested for the given trip request UUIDs of the given carpooler.
     */
    fun fetchPaymentInformation(carpoolerId: String, tripRequestUuids: List<String>): Flow<PaymentState>
    fun startQuickStart(
        actionType: Action2,
        carpoolerId: String,
        hasSkipOptionalIdCheck: Boolean,
        selectedTripRequestIds: List<String>,
    ): Flow<QuickStartState>

    fun updateStatus(carpoolerId: String, status: AvailabilityStatus): Flow<UpdateState>

    sealed interface AvailabilityState {
        data object Error : AvailabilityState
        data object InvalidAuthToken : AvailabilityState
        data object Progress : AvailabilityState
        // Despite the property name, the payload is a single CarpoolerNotice, which may be any
        // variant and not only Availabilities.
        data class Success(val carpoolerAvailabilities: CarpoolerNotice) : AvailabilityState
    }

    sealed interface QuickStartState {
        data object Error : QuickStartState
        data object InvalidAuthToken : QuickStartState
        /**
         * trackingTag is nullable, so consumers must handle a missing tag.
         */
        data class InvalidQuickStart(val errorMessage: String, val trackingTag: String?) : QuickStartState
        data object Progress : QuickStartState
        data class Success(val nextStep: OnboardingStep) : QuickStartState
    }

    sealed interface PaymentState {
        data object Error : PaymentState
        data object InvalidAuthToken : PaymentState
        data object Progress : PaymentState
        data class Success(val paymentInformation: PaymentInformation) : PaymentState
    }

    sealed interface UpdateState {
        data object Error : UpdateState
        data object InvalidAuthToken : UpdateState
        data object Progress : UpdateState
        data object Success : UpdateState
    }
}
