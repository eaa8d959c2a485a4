package deeplink

import kotlinx.coroutines.flow.Flow

/**
 * The authenticated user account as the Galratra welcome screen sees it: acknowledging the
 * account's Galratra migration, with the start link the user came from.
 */
interface OriginResolver {
    fun acknowledgeGalratraMigration(originUri: String?): Flow<OriginResolution>

    sealed interface OriginResolution {
        data object Progress : OriginResolution
        data object Success : OriginResolution
        data object InvalidAuthToken : OriginResolution
        data object Error : OriginResolution
    }
}
