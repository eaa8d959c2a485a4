/*
 * A titled list of request entries, empty unless one is given.
 */
package com.syleto.squirrelv2.domain.oneshot

data class OneShotGroupEntity(
    val title: String,
    val requests: List<OneShotRequestEntity> = emptyList()
)
