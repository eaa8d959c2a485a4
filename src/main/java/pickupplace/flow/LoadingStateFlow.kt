/*
 * Wraps a Flow<Any> so that each value it produces reaches the collector as AccountEvent.Logout,
 * by way of LoadingStateCollector.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateFlow(
    private val flow: Flow<Any>
) : Flow<AccountEvent.Logout> {

    override suspend fun collect(collector: FlowCollector<AccountEvent.Logout>) {
        flow.collect(LoadingStateCollector(collector))
    }

}
