/*
 * Supplies container domain data as a flow each time the source is invoked.
 */
package com.syleto.squirrelv2.bralanex

import com.syleto.squirrelv2.bralanex.domain.BralaNexContainerDomain
import kotlinx.coroutines.flow.Flow

interface BralaNexContainerSource {
    operator fun invoke(): Flow<BralaNexContainerDomain>
}
