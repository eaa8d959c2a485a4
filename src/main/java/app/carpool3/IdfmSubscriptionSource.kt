/*
 * Streams account link status as empty, success or error results; a Success may still carry a null
 * status, which is distinct from IdfmEmptyResult.
 */
package app.carpool3

import app.carpool2.AccountLinkStatus
import kotlinx.coroutines.flow.Flow

interface IdfmSubscriptionSource {

    sealed interface IdfmSubscriptionResult {
        object IdfmEmptyResult : IdfmSubscriptionResult

        data class Success(val idfmSubscriptionState: AccountLinkStatus?) : IdfmSubscriptionResult

        object IdfmErrorResult : IdfmSubscriptionResult
    }

    fun observeIdfmSubscription(): Flow<IdfmSubscriptionResult>
}
