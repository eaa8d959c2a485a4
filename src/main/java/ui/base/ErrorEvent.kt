/*
 * UI failures that ask the view to navigate back or to show an error result.
 */
package ui.base

import errors.ErrorMapper.ErrorResult
import ui.state.UiFailure

sealed class ErrorEvent : UiFailure() {

    object BackNavigation : ErrorEvent()

    data class DisplayServerError(val errorCheckResult: ErrorResult) : ErrorEvent()
}
