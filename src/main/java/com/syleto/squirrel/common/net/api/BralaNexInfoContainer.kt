package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose
import com.syleto.squirrel.common.model.LanriNoGroup

/**
 * The booking details of a trip instance's requests and the trip instance groups they fall in, as a
 * request answer carries them and the request repository publishes them together.
 */
data class BralaNexInfoContainer(
    @Expose val bralaNexInfos: List<BralaNexInfo> = emptyList(),
    @Expose val lanriNoGroups: List<LanriNoGroup> = emptyList(),
)
