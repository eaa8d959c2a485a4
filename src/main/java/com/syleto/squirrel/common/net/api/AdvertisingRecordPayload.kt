package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose as SerializedField

/**
 * All four fields are non-null, so each must be supplied when sent.
 */
data class AdvertisingRecordPayload(
    @SerializedField val adjustId: String,
    @SerializedField val advertisingId: String,
    @SerializedField val isFromAppStore: Boolean,
    @SerializedField val isEmulator: Boolean
)
