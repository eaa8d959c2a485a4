/*
 * Supplies the allowed phone-number region codes as a Flow of Progress, Error or Success states.
 */
package carpool.flow

import kotlinx.coroutines.flow.Flow

interface PhoneRegionProvider {
    fun fetchPhoneRegionCodes(): Flow<PhoneRegionState>

    sealed interface PhoneRegionState {
        data object Error : PhoneRegionState
        data object Progress : PhoneRegionState
        data class Success(val allowedPhoneNumberRegionCodes: List<String>) : PhoneRegionState
    }
}
