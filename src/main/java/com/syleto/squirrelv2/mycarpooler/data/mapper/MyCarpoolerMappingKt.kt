/*
 * Maps carpooler JSON into MyCarpooler domain objects, one entry at a time and then for the whole
 * users list.
 */
@file:JvmName("MyCarpoolerMappingKt")

package com.syleto.squirrelv2.mycarpooler.data.mapper

import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerJson
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerResponse
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler

/**
 * The arguments are positional, so reordering MyCarpooler's constructor parameters would silently
 * swap fields of matching type.
 */
fun MyCarpoolerJson.mapToCarpooler() =
    MyCarpooler(
        this.uuid,
        this.firstName,
        this.lastName,
        this.photoLocation,
        this.phoneNumber,
        this.chatEnabled,
        this.lastSeenDelta,
        this.nbRidesShared
    )

fun MyCarpoolerResponse.mapToCarpoolers() = this.users.map(MyCarpoolerJson::mapToCarpooler)
