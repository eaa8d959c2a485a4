/*
 * Streams a single on/off feature flag as a Flow of Booleans.
 */
package app.paymentmethod.authstate

import kotlinx.coroutines.flow.Flow

interface FeatureFlagSource {

    fun observeFlag(): Flow<Boolean>
}
