package com.syleto.squirrelv2.mycarpooler.data

import retrofit2.http.GET
import retrofit2.http.Path

/** The signed-in user's carpoolers (the members the user has carpooled with), read by GetMyCarpoolersUseCase, and each one's availabilities. */
interface MyCarpoolersApi {

    @GET("/1/carpoolers")
    suspend fun getMyCarpoolers(): MyCarpoolerResponse

    @GET("/1/carpoolers/{user_uuid}/availabilities")
    suspend fun getMyCarpoolerAvailabilities(@Path("user_uuid") userUuid: String): MyCarpoolerAvailabilityResponse
}
