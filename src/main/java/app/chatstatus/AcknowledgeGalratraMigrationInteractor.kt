package app.chatstatus

import deeplink.OriginResolver
import deeplink.OriginResolver.OriginResolution
import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Acknowledges the authenticated user's Galratra migration. The welcome screen is done once the
 * request has ended, whether the server took it or not; only an invalid token is told apart.
 */
class AcknowledgeGalratraMigrationInteractor(
    private val userAccountRepository: OriginResolver,
) {
    sealed interface AcknowledgeState {
        data object Progress : AcknowledgeState
        data object InvalidAuthToken : AcknowledgeState
        data object Completed : AcknowledgeState
    }

    fun acknowledge(originUri: URI?): Flow<AcknowledgeState> =
        userAccountRepository.acknowledgeGalratraMigration(originUri?.toString()).map {
            when (it) {
                OriginResolution.Progress -> AcknowledgeState.Progress
                OriginResolution.InvalidAuthToken -> AcknowledgeState.InvalidAuthToken
                OriginResolution.Success, OriginResolution.Error -> AcknowledgeState.Completed
            }
        }
}
