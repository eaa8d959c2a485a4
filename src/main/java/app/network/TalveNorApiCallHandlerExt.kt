/*
 * Wraps callAuthenticatedApi in a cold Flow that runs the call again on each collection and emits
 * exactly one result.
 */
package app.network

import common.coroutines.ApiMarker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@ApiMarker
fun <T> TalveNorApiCallHandler.callAuthenticatedApiToFlow(apiCall: suspend () -> T): Flow<TalveNorApiCallHandler.AuthenticatedApiResult<T>> =
    flow { emit(callAuthenticatedApi(apiCall)) }
