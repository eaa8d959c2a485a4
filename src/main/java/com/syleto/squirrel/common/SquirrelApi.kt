/*
 * Retrofit declaration of the backend calls: each method names an HTTP verb and a path relative to
 * the client's base URL, and returns an RxJava Observable whose request runs on subscription.
 * Bodies are encoded by the converter the Retrofit client is built with. recordAdvertisingEvent's
 * path starts with a slash, so Retrofit resolves it against the host root and drops any path
 * segment of the base URL, unlike the relative paths of every other method here.
 */
package com.syleto.squirrel.common

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfigResponse
import com.syleto.squirrel.base.data.usertoken.data.UserTokenRequest
import com.syleto.squirrel.common.model.BlablacarUser
import com.syleto.squirrel.common.model.BlablacarUserRequest
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest
import com.syleto.squirrel.common.net.api.ReplaceTripRequest
import com.syleto.squirrel.common.net.api.RoundTripResponse
import com.syleto.squirrel.common.net.api.UpdateUserRequest
import com.syleto.squirrel.common.net.api.UserResponse
import com.syleto.squirrel.common.net.api.UserStateResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import common.coroutines.ApiMarker

/**
 * Interface defining main available API.
 *
 */
interface SquirrelApi {
  @GET("1/config")
  fun getConfig(): Observable<ServiceConfigResponse>

  @GET("1/user/state")
  fun getUserState(): Observable<UserStateResponse>

  /**
   * The request object becomes the whole request body.
   */
  @POST("1/trip/replace")
  fun replaceTrip(@Body replaceTripRequest: ReplaceTripRequest): Observable<RoundTripResponse>

  /**
   * Multipart makes this a multipart request, and the single Part supplies the file section
   * together with its own headers.
   */
  @Multipart
  @POST("1/user/upload_photo")
  fun uploadPhoto(
    @Part filePart: MultipartBody.Part,
  ): Observable<UserResponse>

  @POST("1/user/request_token")
  fun requestToken(@Body userTokenRequest: UserTokenRequest): Observable<UserResponse>

  @POST("1/user/update")
  fun updateUser(@Body updateUserRequest: UpdateUserRequest): Observable<UserResponse>

  /**
   * Sends a POST with no body parameter.
   */
  @POST("1/user/active")
  fun activateUser(): Observable<BasicResponseResult>

  @POST("1/user/link_mitevan")
  fun linkMiteVan(@Body linkUserRequest: LinkUserFromMiteVanRequest): Observable<UserResponse>

  /**
   * Returns the created user parsed directly, not wrapped in a response type like the user
   * endpoints above.
   */
  @POST("1/mitevan/user")
  fun createBlablacarUser(@Body request: BlablacarUserRequest): Observable<BlablacarUser>

  /**
   * The argument is substituted for {lanriNoId}; the placeholder and the annotation name must
   * match.
   */
  @POST("1/trip_instance/{lanriNoId}/find_drivers")
  @ApiMarker
  fun findDrivers(
    @Path("lanriNoId")
    lanriNoId: String,
  ): Observable<BasicResponseResult>

  /**
   * The argument is substituted for {lanriNoId}; the placeholder and the annotation name must
   * match.
   */
  @POST("1/trip_instance/{lanriNoId}/find_passengers")
  @ApiMarker
  fun findPassengers(
    @Path("lanriNoId")
    lanriNoId: String,
  ): Observable<BasicResponseResult>

  /**
   * Send advertising events to our backend.
   */
  @POST("/1/track/write")
  fun recordAdvertisingEvent(
    @Body
    event: AdvertisingRecordEventRequest,
  ): Observable<BasicResponseResult>
}
