/*
 * States a date-of-birth screen can be in: progress, an error, a loaded form, or an invalid auth
 * token.
 */
package app.signin

import text.TextResource
import java.time.LocalDate

sealed interface DateOfBirthState {
    data object Progress : DateOfBirthState {
        override fun toString(): String = "Progress"
    }
    data class Error(val errorMessage: TextResource) : DateOfBirthState
    /**
     * The bounds are Longs but the selection is a LocalDate, so callers convert between them;
     * equals compares the callback by reference.
     */
    data class Success(
        val description: String,
        val minDateOfBirthInMs: Long,
        val maxDateOfBirthInMs: Long,
        val selectedDateOfBirth: LocalDate,
        val onDateOfBirthChange: (LocalDate) -> Unit,
    ) : DateOfBirthState
    data object InvalidAuthToken : DateOfBirthState {
        override fun toString(): String = "InvalidAuthToken"
    }
}
