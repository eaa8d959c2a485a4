/*
 * Posts TracktorData as a JSON body; the Completable carries no response value.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.model.TracktorData
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Completable

interface TracktorApi {

    @POST("/c")
    fun push(@Body tracktorData: TracktorData): Completable
}
