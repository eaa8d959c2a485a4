/*
 * Contract that activities, fragments and sheets implement to receive view-model errors, plus the
 * EventHandlingDefaults they delegate to. handleViewModelEvent runs each event through
 * ErrorEventCache, which drops non-errors and repeats of a recent error type. dispatchErrorEvent
 * then routes what is left: BackNavigation to navigateBack, DisplayServerError to
 * onErrorCheckResult and ErrorFailure to onErrorEvent. Navigation and error results go to the
 * navigator from getNavigator.
 */
package ui.base

import common.coroutines.ApiMarker
import errors.ErrorMapper.ErrorResult
import logging.Logger
import referral.navigation.TripRequestNavigator
import ui.state.ConsumableEvent
import ui.state.UiFailure

@ApiMarker
interface ErrorHandlingView {

    fun navigateBack()

    /**
     * Null means the view binds no view model.
     */
    fun getViewModels(): List<BaseViewModel>?

    fun getNavigator(): TripRequestNavigator

    fun showErrorMessage()

    fun onErrorEvent(event: UiFailure.ErrorFailure)

    fun onErrorCheckResult(errorCheckResult: ErrorResult)

    object EventHandlingDefaults {

        fun handleViewModelEvent(
            handler: ErrorHandlingView, viewModel: BaseViewModel, eventReceived: ConsumableEvent<*>
        ) {
            Logger.log("SquirrelV2 - handle generic events on ${handler::class.simpleName}")

            ErrorEventCache.resolveErrorEvent(viewModel, eventReceived)?.let { event ->
                Logger.log("SquirrelV2 - error received by ${handler::class.simpleName} and ready to be handled $event")
                dispatchErrorEvent(handler, event)
            }
        }

        fun handleErrorCheckResult(handler: ErrorHandlingView, errorCheckResult: ErrorResult) {
            handler.getNavigator().handleErrorCheckResult(errorCheckResult)
        }

        fun handleErrorMessageEvent(handler: ErrorHandlingView, event: UiFailure.ErrorFailure) {
            // The event's contents are not read, so every ErrorFailure shows the same generic
            // message.
            handler.showErrorMessage()
        }

        fun navigateBack(handler: ErrorHandlingView) {
            handler.getNavigator().navigateBack()
        }

        private fun dispatchErrorEvent(handler: ErrorHandlingView, event: UiFailure) {
            when (event) {
                is ErrorEvent.BackNavigation -> {
                    handler.navigateBack()
                }

                is ErrorEvent.DisplayServerError -> {
                    handler.onErrorCheckResult(event.errorCheckResult)
                }

                is UiFailure.ErrorFailure -> {
                    handler.onErrorEvent(event)
                }
            }
        }
    }
}
