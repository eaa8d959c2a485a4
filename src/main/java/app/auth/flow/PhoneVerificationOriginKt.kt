package app.auth.flow

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

/**
 * Gets the [PhoneVerificationOrigin] from the [SavedStateHandle] arguments.
 *
 * Returns a hot flow that emits the origin of the phone number verification flow
 * if present.
 */
inline val SavedStateHandle.origin: StateFlow<PhoneVerificationOrigin?>
    get() = getStateFlow<PhoneVerificationOrigin?>("daily.phone_number_verification.arg.origin", null)

/**
 * Puts the [origin] of the phone number verification flow inside the intent.
 */
fun Intent.putOrigin(
    origin: PhoneVerificationOrigin
): Intent = putExtra("daily.phone_number_verification.arg.origin", origin)
