package app.trips.state

import identitycheck2.IdentityCheckStateData
import kotlinx.coroutines.flow.Flow

/**
 * The [StateSource] provides the identity check state data.
 */
interface StateSource {

    /**
     * A sealed interface that represents the result of an identity check operation.
     */
    sealed interface Result {

        /**
         * A successful result carrying the identity check state data.
         */
        data class Success(val state: IdentityCheckStateData) : Result

        /**
         * The state could not be obtained.
         */
        data object Error : Result

        /**
         * Represents the case where the auth token is invalid.
         */
        data object InvalidAuthToken : Result
    }

    /**
     * A function to observe changes in the state of identity check data.
     */
    fun observeState(): Flow<Result>
}
