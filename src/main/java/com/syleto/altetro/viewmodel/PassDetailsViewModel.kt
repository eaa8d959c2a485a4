/*
 * Maps the user's partner subscription to the pass-details screen state. initialize binds
 * getUserStateSubject through ViewModelFlowBinder. Each user state goes to onUserStateLoaded,
 * which emits WithImage with the subscription's image URL or else NoImage.
 */
package com.syleto.altetro.viewmodel

import app.features.common.domain.user.GetUserStateSubject
import app.features.common.viewmodel.BaseViewModel
import app.features.altetro.state.PassDetailsState
import arch.flux.store.api.Store
import com.syleto.squirrel.common.flow.ViewModelFlowBinder
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrelv2.domain.altetro.mapToAltetroSubscription
import kotlinx.coroutines.Job

class PassDetailsViewModel(
    private val getUserStateSubject: GetUserStateSubject,
) : BaseViewModel() {

    private var initializeJob: Job? = null

    fun initialize() {
        initializeJob = ViewModelFlowBinder.bind(
            this,
            { getUserStateSubject() },
        ) { _, result -> onUserStateLoaded(result) }
    }

    // Shows the pass image when the subscription has one.
    private suspend fun Store<PassDetailsState, *>.onUserStateLoaded(userState: UserState) {
        val subscription = userState.partnerSubscriptionState?.mapToAltetroSubscription()
        // A missing partner state or a missing imageUrl both give null here, so either case ends
        // in NoImage.
        val imgUrl = subscription?.imageUrl
        when {
            imgUrl != null -> emit(PassDetailsState.WithImage(imgUrl))
            else -> emit(PassDetailsState.NoImage)
        }
    }
}
