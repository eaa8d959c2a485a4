/* Stand-in for the Ixsafen capture SDK's NfcHostViewModel, the NFC scan host's state (members the PIN screen calls). */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.ixsafen.android.sdk.capture.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class NfcHostViewModel : ViewModel() {

    /** The user's answer on the PIN screen, which the chip read waits for. */
    sealed class PinAnswer {
        data class Entered(val pin: String) : PinAnswer()
        object Skipped : PinAnswer()
    }

    private val _pinAnswer = MutableStateFlow<PinAnswer?>(null)
    val pinAnswer: StateFlow<PinAnswer?> = _pinAnswer.asStateFlow()

    /** Empty on the first try (no count known); else the tries left, or that none is left. */
    fun getPinHelperText(resources: Resources, attemptsLeft: Int?): String = when (attemptsLeft) {
        null -> ""
        0 -> resources.getString(R.string.ixsafen_enter_pin_no_attempts_left)
        else -> resources.getQuantityString(R.plurals.ixsafen_enter_pin_attempts_left, attemptsLeft, attemptsLeft)
    }

    /** A chip whose PIN is blocked (no try left) can't be read: skipping is then the only way on. */
    fun canSkipPin(attemptsLeft: Int?): Boolean = attemptsLeft == 0

    fun onSkipPinClicked() {
        _pinAnswer.value = PinAnswer.Skipped
    }

    fun onPinEntered(pin: String) {
        _pinAnswer.value = PinAnswer.Entered(pin)
    }
}
