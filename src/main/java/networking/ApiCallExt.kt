/*
 * Wraps one CallAuthenticatedApi invocation in a cold flow that emits its single result on each
 * collection.
 */
package networking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> CallAuthenticatedApi.toFlow(
    apiCall: suspend (CallAuthenticatedApi.Headers) -> T
): Flow<CallAuthenticatedApi.ApiResult<T>> = flow {
    emit(invoke(apiCall))
}
