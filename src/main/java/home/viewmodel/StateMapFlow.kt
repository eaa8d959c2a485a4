/*
 * Turns a Boolean flow into a Screen flow with exactly one emission per upstream value; each
 * collect call collects the upstream again, and upstream errors and completion pass through
 * unchanged.
 */
package home.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.Screen

class StateMapFlow(private val flow: Flow<Boolean>) : Flow<Screen> {
    override suspend fun collect(collector: FlowCollector<Screen>) {
        flow.collect(StateMapCollector(collector))
    }

    private class StateMapCollector(
        private val collector: FlowCollector<Screen>,
    ) : FlowCollector<Boolean> {
        // Every incoming value maps to the KYC explanation screen.
        override suspend fun emit(value: Boolean) {
            collector.emit(
                Screen.KycExplanation
            )
        }
    }
}
