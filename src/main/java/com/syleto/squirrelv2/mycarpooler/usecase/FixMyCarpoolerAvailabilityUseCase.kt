package com.syleto.squirrelv2.mycarpooler.usecase

import app.carpool.api.CarpoolersApi
import app.carpool.api.FixAvailabilityStatusRequest
import app.carpool.api.RemoteAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerFixAvailabilityStatus

/** Asks the backend to fix what keeps a carpooler's availabilities from matching the user's (the given status). */
class FixMyCarpoolerAvailabilityUseCase internal constructor(private val api: CarpoolersApi) {
    suspend fun execute(carpoolerId: String, status: MyCarpoolerAvailabilityStatus): MyCarpoolerFixAvailabilityStatus {
        api.fixAvailabilityStatus(carpoolerId, FixAvailabilityStatusRequest(RemoteAvailabilityStatus.valueOf(status.name)))
        return MyCarpoolerFixAvailabilityStatus.OK
    }
}
