/*
 * Logs the failure as an error, then emits the view model's default screen so the collector still
 * receives a screen.
 */
package home.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.navigation4.Screen

class NavigationInitErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Screen>,
        throwable: Throwable,
    ) {
        Logger.e(throwable, "🏠 Failure when fetching the KYC mandatory status")
        collector.emit(BottomBarViewModel.getDefaultAction())
    }
}
