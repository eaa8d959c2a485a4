/*
 * Exposes the SearchInput stored under the key that SearchContract writes its extra to, or null
 * when it is absent.
 */
package navigation.contracts

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

val SavedStateHandle.navigationInput: StateFlow<SearchContract.SearchInput?>
    get() = getStateFlow("extra_navigation_input", null)
