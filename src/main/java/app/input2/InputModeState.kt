/*
 * Keeps the current input mode in Compose state, so reads through a() are observed and recompose;
 * setInputMode replaces the value directly.
 */
package app.input2

import androidx.compose.runtime.mutableStateOf

class InputModeState(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean,
) : q1.b_2 {
    private val inputMode = mutableStateOf(initialInputMode)
    override fun a(): InputMode = inputMode.value

    fun setInputMode(newInputMode: InputMode) {
        inputMode.value = newInputMode
    }
}
