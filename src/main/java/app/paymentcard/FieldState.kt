/*
 * Describes a card form field as one of three parcelable states, all of which carry the entered
 * text and a flag for whether it changed.
 */
package app.paymentcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FieldState : Parcelable {
    val fieldValue: String
    val hasFieldValueChanged: Boolean

    @Parcelize data class Format(
        override val fieldValue: String,
        override val hasFieldValueChanged: Boolean
    ) : FieldState

    /**
     * Only this state also carries an error message resource id.
     */
    @Parcelize data class Invalid(
        override val fieldValue: String,
        val errorMessageResId: Int,
        override val hasFieldValueChanged: Boolean
    ) : FieldState

    @Parcelize data class HideError(
        override val fieldValue: String,
        override val hasFieldValueChanged: Boolean
    ) : FieldState
}
