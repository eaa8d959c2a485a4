/*
 * Turns each user state delivered through listen into hub interactions chosen by the Altetro pass
 * state. The handler maps partnerSubscriptionState, reads passState, and passes the subscription
 * to one of toPendingAction, toValidatedAction or toRejectedAction. Unlike the explanation screen,
 * a missing subscription or state emits nothing.
 */
package com.syleto.altetro.viewmodel

import com.syleto.squirrel.common.flow.listen
import com.syleto.squirrelv2.domain.altetro.AltetroSubscriptionState
import com.syleto.squirrelv2.domain.altetro.mapToAltetroSubscription
import app.modules.feature.altetro.toPendingAction
import app.modules.feature.altetro.toRejectedAction
import app.modules.feature.altetro.toValidatedAction
import app.modules.common.viewmodel.BaseViewModel
import app.modules.common.domain.usecase.GetUserStateSubject
import kotlinx.coroutines.Job

class HubViewModel(private val getUserStateSubject: GetUserStateSubject) : BaseViewModel<HubInteraction, Nothing>() {

    private var initializeJob: Job? = null

    fun initialize() {
        initializeJob = listen(
            {
                getUserStateSubject.run()
            },
            { scope, _, userState ->
                val altetroSubscription = userState.partnerSubscriptionState?.mapToAltetroSubscription()
                val altetroState = altetroSubscription?.passState

                // Both values must be non-null; if either the subscription or its passState is
                // null, nothing is emitted for this user state.
                if (altetroSubscription != null && altetroState != null) {
                    // Any state other than the four listed falls to else and emits nothing.
                    when(altetroState) {
                        // The pending and validated builders can return null, and then no
                        // interaction is emitted for that state.
                        AltetroSubscriptionState.PENDING -> toPendingAction(altetroSubscription)?.let {
                            scope.emit(it)
                        }
                        AltetroSubscriptionState.VALIDATED -> toValidatedAction(altetroSubscription)?.let {
                            scope.emit(it)
                        }
                        // REJECTED and NOT_GIVEN share one rejected action, which is emitted
                        // without a null check.
                        AltetroSubscriptionState.REJECTED, AltetroSubscriptionState.NOT_GIVEN -> scope.emit(toRejectedAction(altetroSubscription))
                        else -> { } // Nothing to do
                    }
                }
            }
        )
    }
}
