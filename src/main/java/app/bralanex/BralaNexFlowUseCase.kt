/*
 * Exposes the repository's BralaNex container stream as a coroutine Flow; asFlow converts the
 * RxJava 2 observable, so collectors receive each emitted container.
 */
package app.bralanex

import com.syleto.squirrelv2.bralanex.BralaNexContainerSource
import com.syleto.squirrelv2.bralanex.domain.BralaNexContainerDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import bralanex.BralaNexRepository

class BralaNexFlowUseCase(
    private val providerManager: BralaNexRepository
): BralaNexContainerSource {
    override fun invoke(): Flow<BralaNexContainerDomain> =
        providerManager.observeBralaNexContainer().asFlow()
}
