/*
 * Holds the latest identity check state in a StateFlow that starts at null; the datasource writes
 * fetched states here and reads both its current value and its stream.
 */
package identitycheck4

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class IdentityCheckStateInMemoryCache {
  private val mutableState = MutableStateFlow<IdentityCheckState?>(null)

  fun getState(): StateFlow<IdentityCheckState?> {
    return mutableState.asStateFlow()
  }

  fun setState(status: IdentityCheckState) {
    mutableState.update { status }
  }
}
