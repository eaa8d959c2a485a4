/*
 * Starts one child coroutine per activity stream in the caller's scope and routes each emission to
 * a matching activity handler. Each collector has its own launch, so a flow that never completes
 * does not block the others, and all of them stop when that scope is cancelled.
 */
package com.syleto.squirrel.android.live.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns as soon as every collector is launched; the collectors keep running in the receiver
 * scope afterwards.
 */
suspend fun CoroutineScope.collectLiveState(activity: LiveCarpoolActivity) {
    launch { collectScreenRequirements(activity) }

    launch {
        activity.itineraryViewModel.shouldAskLocationPermission
            .collect {
                activity.shouldAskLocationPermission(it)
            }
    }

    launch { collectAskLocationPermission(activity) }

    launch { collectUiState(activity) }

    launch { collectContactState(activity) }

    launch {
        es.g_2.A(activity.itineraryViewModel.mapState).collect {
            activity.handleMapState(it)
        }
    }

    launch {
        activity.itineraryViewModel.effectFlow.collect {
            activity.onContactActionStateChanged(it)
        }
    }

    launch {
        activity.photoViewModel.navigation.collect {
            activity.onCarpoolLifecycleStateChange(it)
        }
    }

    launch {
        activity.bottomSheetViewModel.state.collect {
            activity.onMyLocationStateChange(it)
        }
    }

    launch {
        activity.itineraryViewModel.modalState.collect {
            activity.updateModal(it)
        }
    }

    launch {
        activity.pickupDeclarationViewModel.pickupResult.collect {
            activity.updatePickupResult(it)
        }
    }

    launch {
        activity.photoViewModel.state.collect {
            activity.updatePhotoCheckStatus(it)
        }
    }

    launch {
        val service = activity.trackingServiceConnection.getService()
        // When the connection yields no service, live events are not collected in this scope and
        // nothing retries.
        if (service != null) {
            service.liveEvents.collect { event ->
                activity.handleLiveEvent(event)
            }
        }
    }
}
