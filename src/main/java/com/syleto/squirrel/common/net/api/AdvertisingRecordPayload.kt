/*
 * Request body pairing two tracking identifiers with store-install and emulator flags, all marked
 * for Gson serialization.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose

data class AdvertisingRecordPayload(
    @Expose val adjustId: String,
    @Expose val advertisingId: String,
    @Expose val isFromAppStore: Boolean,
    @Expose val isEmulator: Boolean
)
