package com.syleto.squirrelv2.bralanex

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.net.api.BralaNexInfo

/**
 * Loads info for one trip instance, null when none is known. It must be called from a coroutine.
 */
interface BralaNexInfoProvider {
    suspend fun fetchBralaNexInfo(lanriNoId: LanriNoId): BralaNexInfo?
}
