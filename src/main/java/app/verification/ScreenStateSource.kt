/*
 * Provides two separate flows of the same ScreenState type, primary and secondary, each emitting
 * an error, an invalid-token signal, or a title, subtitle and two call-to-action labels.
 */
package app.verification

import kotlinx.coroutines.flow.Flow

interface ScreenStateSource {
    fun observePrimaryState(): Flow<ScreenState>

    fun observeSecondaryState(): Flow<ScreenState>

    sealed interface ScreenState {
        data object Error : ScreenState
        data object InvalidAuthToken : ScreenState
        data class Success(
            val title: String,
            val subtitle: String,
            val primaryCtaTitle: String,
            val secondaryCtaTitle: String,
        ) : ScreenState
    }
}
