package com.syleto.squirrel.common

import Us.a_2
import Us.f_2
import Us.l_2
import Us.o_2
import Us.q_2
import Us.s_2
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
import io.reactivex.w_2
import okhttp3.MultipartBody
import common.coroutines.e_2

/**
 * Interface defining main available API.
 *
 */
interface SquirrelApi {
  @f_2("1/config")
  fun getConfig(): w_2<ServiceConfigResponse>

  @f_2("1/user/state")
  fun getUserState(): w_2<UserStateResponse>

  @o_2("1/trip/replace")
  fun replaceTrip(@a_2 replaceTripRequest: ReplaceTripRequest): w_2<RoundTripResponse>

  /**
   * Sends a single multipart part holding the photo.
   */
  @l_2
  @o_2("1/user/upload_photo")
  fun uploadPhoto(
    @q_2 filePart: MultipartBody.Part,
  ): w_2<UserResponse>

  @o_2("1/user/request_token")
  fun requestToken(@a_2 userTokenRequest: UserTokenRequest): w_2<UserResponse>

  @o_2("1/user/update")
  fun updateUser(@a_2 updateUserRequest: UpdateUserRequest): w_2<UserResponse>

  @o_2("1/user/active")
  fun activateUser(): w_2<BasicResponseResult>

  @o_2("1/user/link_mitevan")
  fun linkMiteVan(@a_2 linkUserRequest: LinkUserFromMiteVanRequest): w_2<UserResponse>

  @o_2("1/mitevan/user")
  fun createBlablacarUser(@a_2 request: BlablacarUserRequest): w_2<BlablacarUser>

  /**
   * The argument is substituted for {lanriNoId}; the placeholder and the annotation name must
   * match.
   */
  @o_2("1/trip_instance/{lanriNoId}/find_drivers")
  @e_2
  fun findDrivers(
    @s_2("lanriNoId")
    lanriNoId: String,
  ): w_2<BasicResponseResult>

  /**
   * The argument is substituted for {lanriNoId}; the placeholder and the annotation name must
   * match.
   */
  @o_2("1/trip_instance/{lanriNoId}/find_passengers")
  @e_2
  fun findPassengers(
    @s_2("lanriNoId")
    lanriNoId: String,
  ): w_2<BasicResponseResult>

  /**
   * Send advertising events to our backend.
   */
  @o_2("/1/track/write")
  fun recordAdvertisingEvent(
    @a_2
    event: AdvertisingRecordEventRequest,
  ): w_2<BasicResponseResult>
}
