/*
 * Tracks whether the prompt and its detail view are open, in two mutable state flows that
 * implementers supply. The default open and showDetails ignore their arguments and only set their
 * flag to true. close and resetDetail set the flags to false, and collectors of the read-only
 * flows see every change.
 */
package app.consent

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public interface PromptController {
    public val openState: MutableStateFlow<Boolean>
    public val detailState: MutableStateFlow<Boolean>

    public fun observeOpenState(): StateFlow<Boolean> = openState

    public fun observeDetailState(): StateFlow<Boolean> = detailState

    public fun open(activity: FragmentActivity) {
        openState.value = true
    }

    public fun showDetails(activity: FragmentActivity, shouldOpenVendors: Boolean) {
        detailState.value = true
    }

    public fun close() {
        openState.value = false
    }

    public fun resetDetail() {
        detailState.value = false
    }

    public fun isOpen(): Boolean = openState.value

    public fun isDetailOpen(): Boolean = detailState.value
}
