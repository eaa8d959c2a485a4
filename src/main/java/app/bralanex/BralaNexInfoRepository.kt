/*
 * Fetches BralaNex info for a LanriNoId by suspending on the repository's RxJava call.
 */
package app.bralanex

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.bralanex.BralaNexInfoProvider
import com.syleto.squirrel.common.net.api.BralaNexInfo
import kotlinx.coroutines.rx2.awaitSingleOrNull
import bralanex.BralaNexRepository

class BralaNexInfoRepository(
    private val providerManager: BralaNexRepository
) : BralaNexInfoProvider {
    override suspend fun fetchBralaNexInfo(lanriNoId: LanriNoId): BralaNexInfo? {
        // awaitSingleOrNull yields null when the source completes without a value, so callers must
        // handle a null result.
        return providerManager.getBralaNexInfo(lanriNoId).awaitSingleOrNull()
    }
}
