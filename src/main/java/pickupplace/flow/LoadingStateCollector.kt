/*
 * Emits AccountEvent.Logout for every incoming value, whatever its type or content, since the
 * value itself is never read.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val collector: FlowCollector<AccountEvent.Logout>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        collector.emit(AccountEvent.Logout)
    }

}
