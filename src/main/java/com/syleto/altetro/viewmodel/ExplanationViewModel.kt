/*
 * Turns each user state delivered through listen into an interaction for the explanation screen.
 * initialize passes listen a producer that calls getUserStateSubject.run() and a handler that maps
 * partnerSubscriptionState to a Altetro subscription before emitting.
 */
package com.syleto.altetro.viewmodel

import com.syleto.squirrel.common.flow.listen
import com.syleto.squirrelv2.domain.altetro.mapToAltetroSubscription
import app.modules.feature.altetro.explanation.ExplanationContent
import app.modules.feature.altetro.explanation.ExplanationEmpty
import app.modules.common.viewmodel.BaseViewModel
import app.modules.common.domain.usecase.GetUserStateSubject
import kotlinx.coroutines.Job

class ExplanationViewModel(private val getUserStateSubject: GetUserStateSubject) : BaseViewModel<ExplanationInteraction, Nothing>() {

    /**
     * Holds the Job returned by listen; calling initialize again overwrites this reference without
     * touching the earlier job here.
     */
    private var initializeJob: Job? = null

    fun initialize() {
        initializeJob = listen(
            {
                // The source is obtained inside a lambda, so listen decides when run() is invoked.
                getUserStateSubject.run()
            },
            { scope, _, userState ->
                val altetroSubscription = userState.partnerSubscriptionState?.mapToAltetroSubscription()

                // Every userState handled here emits exactly one interaction: content when
                // partnerSubscriptionState maps to a Altetro subscription, ExplanationEmpty when it
                // is null or maps to null.
                if (altetroSubscription != null) {
                    // The fields are copied as they are from the mapped subscription, so the
                    // screen shows exactly what mapToAltetroSubscription produced.
                    scope.emit(ExplanationContent(
                        imageUrl = altetroSubscription.imageUrl,
                        explanationTitle = altetroSubscription.passExplanationTitle,
                        explanationBody = altetroSubscription.passExplanationBody
                        )
                    )
                } else {
                    scope.emit(ExplanationEmpty)
                }
            }
        )
    }
}
