/*
 * Declares a source that streams the load outcome of price-details content for a given identity
 * check context.
 */
package app.identity.state

import app.pricedetails.IdentityCheckContext
import app.pricedetails.PriceDetailsContent
import kotlinx.coroutines.flow.Flow

interface IdentityCheckContentSource {

    fun observeContent(context: IdentityCheckContext): Flow<IdentityCheckContentState>

    /**
     * Only Success carries content. An invalid auth token is kept apart from a generic Error.
     */
    sealed interface IdentityCheckContentState {
        data object Error : IdentityCheckContentState

        data object InvalidAuthToken : IdentityCheckContentState

        data class Success(val content: PriceDetailsContent) : IdentityCheckContentState
    }
}
