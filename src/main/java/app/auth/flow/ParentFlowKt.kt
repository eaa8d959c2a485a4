package app.auth.flow

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

/**
 * Gets the [ParentFlow] from the [SavedStateHandle] arguments.
 *
 * Returns a hot flow that emits the parent flow of the phone number verification flow
 * if present.
 */
inline val SavedStateHandle.parentFlow: StateFlow<ParentFlow?>
    get() = getStateFlow<ParentFlow?>("daily.phone_number_verification.arg.parent_flow", null)

/**
 * Puts the [parentFlow] of the phone number verification flow inside the intent.
 */
fun Intent.putParentFlow(
    parentFlow: ParentFlow
): Intent = putExtra("daily.phone_number_verification.arg.parent_flow", parentFlow)
