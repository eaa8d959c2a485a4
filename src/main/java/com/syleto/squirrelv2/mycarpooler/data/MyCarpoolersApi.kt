package com.syleto.squirrelv2.mycarpooler.data

import retrofit2.http.GET

/** The signed-in user's carpoolers (the members the user has carpooled with), read by GetMyCarpoolersUseCase. */
interface MyCarpoolersApi {

    @GET("/1/carpoolers")
    suspend fun getMyCarpoolers(): MyCarpoolerResponse
}
