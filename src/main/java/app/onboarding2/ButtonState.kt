/*
 * Describes a button as disabled, clickable with a label, or in error.
 */
package app.onboarding2

import androidx.annotation.StringRes
import text.PluralText

sealed interface ButtonState {

    data object Disabled : ButtonState

    data class Enabled(
        val buttonLabel: PluralText,
        val onClick: () -> Unit,
    ) : ButtonState

    /**
     * Carries only a string resource id, with no label or click handler.
     */
    data class Error(
        @StringRes val errorMessageResId: Int,
    ) : ButtonState
}
