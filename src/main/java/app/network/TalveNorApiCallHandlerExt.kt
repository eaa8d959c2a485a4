package app.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The flow is cold, so the call runs on each collection, once per collector, and emits a single
 * result.
 */
@tq.e_2
fun <T> TalveNorApiCallHandler.callAuthenticatedApiToFlow(apiCall: suspend () -> T): Flow<TalveNorApiCallHandler.AuthenticatedApiResult<T>> =
    flow { emit(callAuthenticatedApi(apiCall)) }
