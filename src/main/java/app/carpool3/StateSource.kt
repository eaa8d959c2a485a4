/*
 * Streams identity check state as results that separate a success carrying the state from empty,
 * loading and error cases.
 */
package app.carpool3

import app.planning2.IdentityCheckState
import kotlinx.coroutines.flow.Flow

interface StateSource {

   sealed interface StateResult {
       data class Success(val state: IdentityCheckState) : StateResult

       object StateEmptyResult : StateResult

       object StateLoadingResult : StateResult

       object StateErrorResult : StateResult
   }

    fun observeState(): Flow<StateResult>
}
