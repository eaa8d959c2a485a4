package app.tracking

import app.consent4.ConsentManager
import app.tracking2.SdkProvider
import io.didomi.sdk.Didomi
import javax.inject.Provider

/**
 * Reads the user's consent from the consent SDK and sets every analytics tracker to the level it
 * allows: all purposes agreed -> ENABLED, some -> LIMITED, none (or no choice yet) -> DISABLED.
 */
class UpdateTrackerStatusInteractor(
    private val didomiProvider: Provider<Didomi>,
    private val consentManager: ConsentManager,
) {

    operator fun invoke() {
        val purposes = didomiProvider.get().userStatus.purposes.global
        val level = when {
            purposes.enabled.isEmpty() -> SdkProvider.ConsentLevel.DISABLED
            purposes.disabled.isEmpty() -> SdkProvider.ConsentLevel.ENABLED
            else -> SdkProvider.ConsentLevel.LIMITED
        }
        consentManager.updateTrackerStatuses(SdkProvider.values().associateWith { level })
    }
}
