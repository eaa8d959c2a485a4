package app.di3

import analytics.tracking.AnalyticsTracker
import app.identity4.IdentityVerificationTracker
import identitycheck3.IdentityCheckExplanationViewModel
import identitycheck3.PendingIdentityCheckViewModel

/**
 * Creates the identity check screens' view models over the screen's saved state (its navigation
 * input) and the app's analytics tracker.
 */
object IdentityCheckModule {

    @JvmStatic
    fun viewModels(analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PendingIdentityCheckViewModel::class.java to { savedStateHandle ->
            PendingIdentityCheckViewModel(savedStateHandle, IdentityVerificationTracker(analyticsTracker))
        },
        IdentityCheckExplanationViewModel::class.java to { savedStateHandle ->
            IdentityCheckExplanationViewModel(savedStateHandle, IdentityVerificationTracker(analyticsTracker))
        },
    )
}
