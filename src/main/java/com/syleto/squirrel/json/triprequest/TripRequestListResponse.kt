/*
 * Gson model for one page of trip requests, with their round trips, uuid-based groups, banner,
 * bonus and payment details. Once Gson fills the fields, the base class's post-processing keys the
 * trips by uuid and calls linkTrips. linkTrips rewrites each request with its resolved trip and
 * flat uuids, then turns the uuid-based groups into refactoredGroups that hold those rewritten
 * requests. A nested deserializer picks the banner subtype from the JSON type field. equals,
 * hashCode and toString read every lateinit field, so any field left unset makes them throw.
 */
package com.syleto.squirrel.json.triprequest

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syleto.squirrel.common.model.BonusInfoResponse
import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import com.syleto.squirrel.base.data.flat.FlatResponse

class TripRequestListResponse(
  val bonusInfo: List<BonusInfoResponse>?,
  @SerializedName("has_more_results")
  val hasMoreResults: Boolean?,
  val instance: LanriNo?,
  val paymentInformation: PaymentInformation?,
  @JsonAdapter(RemoteSearchBannerDeserializer::class)
  @SerializedName("banner")
  val searchBanner: RemoteSearchBanner
) : TripRequestResponseBase(), FlatResponse {

  /**
   * Banner variants that the deserializer can produce; a missing or unmatched type string becomes
   * UnknownBanner.
   */
  sealed interface RemoteSearchBanner {
    data class Idfm(@SerializedName("title") val title: String) : RemoteSearchBanner
    data class CompanyAffiliation(
      @SerializedName("logo_url") val logoUrl: String?,
      @SerializedName("description") val description: String
    ) : RemoteSearchBanner
    object TelbeLorBanner : RemoteSearchBanner
    object UnknownBanner : RemoteSearchBanner
    object IdentityCheckBanner : RemoteSearchBanner
    data class EnergySavingCertificates(
      @SerializedName("title") val title: String,
      @SerializedName("description") val description: String,
      @SerializedName("formatted_amount") val formattedAmount: String
    ) : RemoteSearchBanner
  }

  private class RemoteSearchBannerDeserializer : JsonDeserializer<RemoteSearchBanner> {
    /**
     * Reads the type field as a string and lets Gson fill the chosen class from the same JSON
     * object. For example, type COMPANY_AFFILIATION gives CompanyAffiliation with logo_url and
     * description, and an absent type gives UnknownBanner. A banner that is not a JSON object
     * makes asJsonObject throw.
     */
    override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
    ): RemoteSearchBanner =
      context.deserialize(json, when (json.asJsonObject.get("type")?.asString) {
        "ALTETRO" -> RemoteSearchBanner.Idfm::class.java
        "SUPER_DRIVER" -> RemoteSearchBanner.TelbeLorBanner::class.java
        "COMPANY_AFFILIATION" -> RemoteSearchBanner.CompanyAffiliation::class.java
        "IDENTITY_CHECK" -> RemoteSearchBanner.IdentityCheckBanner::class.java
        "ENERGY_SAVING_CERTIFICATES" -> RemoteSearchBanner.EnergySavingCertificates::class.java
        else -> RemoteSearchBanner.UnknownBanner::class.java
      })
  }
  /**
   * Holds the requests as parsed; linkTrips replaces this list with the linked copies.
   */
  @SerializedName("trip_requests")
  private lateinit var tripRequests: List<TripRequest>

  /**
   * These groups refer to requests only by uuid until linkTrips resolves them.
   */
  @SerializedName("groups")
  private lateinit var groups: List<TripRequestGroupResponse>

  /**
   * Every round trip in the response; the base class keys each one by its outbound and return
   * uuids before linking.
   */
  override lateinit var trips: List<RoundTrip>

  /**
   * Stays nullable here; callers read statusOrUnknown to get UNKNOWN in place of null.
   */
  @SerializedName("status")
  override var status: TripRequestStatus? = null
  lateinit var preselectedTripRequestUuids: List<String>
    private set

  /**
   * Built only by linkTrips, so reading it before post-processing throws.
   */
  lateinit var refactoredGroups: List<TripRequestGroup>
    private set

  override fun linkTrips(tripsMap: Map<String, RoundTrip>) {
    val tripRequestsMap = mutableMapOf<String, TripRequest>()

    // Each request is replaced by a copy with its trip resolved and its line, driver and passenger
    // uuids flattened. A null lanriNo, line, line uuid, driver or passenger throws.
    this.tripRequests = this.tripRequests.map {
      // tripUuid is read after the !! check, and a tripUuid missing from tripsMap leaves roundTrip
      // null.
      it.copy(
        lanriNo = it.lanriNo!!.copy(
          roundTrip = tripsMap[it.lanriNo.tripUuid]
        ),
        lineUuid = it.line!!.uuid!!,
        driverUuid = it.driver!!.uuid,
        passengerUuid = it.passenger!!.uuid
      )
    }
    // Indexes the linked copies by uuid; if two requests share a uuid, the later one wins.
    this.tripRequests.forEach { tripRequestsMap[it.uuid] = it }
    // Each group keeps its JSON uuid order and drops uuids that have no request. For example,
    // uuids [a, x, b] with no request x give the requests [a, b].
    this.refactoredGroups = groups.map { response ->
      TripRequestGroup(response.title, response.uuids.mapNotNull { tripRequestsMap[it] })
    }
  }

  /**
   * Compares both the raw groups and the derived refactoredGroups, along with all the other
   * fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TripRequestListResponse) return false

    if (status != other.status) return false
    if (trips != other.trips) return false
    if (tripRequests != other.tripRequests) return false
    if (groups != other.groups) return false
    if (refactoredGroups != other.refactoredGroups) return false
    if (paymentInformation != other.paymentInformation) return false
    if (instance != other.instance) return false
    if (bonusInfo != other.bonusInfo) return false
    if (hasMoreResults != other.hasMoreResults) return false
    if (searchBanner != other.searchBanner) return false
    if (preselectedTripRequestUuids != other.preselectedTripRequestUuids) return false

    return true
  }

  /**
   * Mixes the same fields that equals compares, using a factor of 31, so equal objects get equal
   * hashes; a null nullable field adds 0.
   */
  override fun hashCode(): Int {
    var result = status?.hashCode() ?: 0
    result = 31 * result + trips.hashCode()
    result = 31 * result + tripRequests.hashCode()
    result = 31 * result + groups.hashCode()
    result = 31 * result + refactoredGroups.hashCode()
    result = 31 * result + (paymentInformation?.hashCode() ?: 0)
    result = 31 * result + (instance?.hashCode() ?: 0)
    result = 31 * result + (bonusInfo?.hashCode() ?: 0)
    result = 31 * result + (hasMoreResults?.hashCode() ?: 0)
    result = 31 * result + searchBanner.hashCode()
    result = 31 * result + preselectedTripRequestUuids.hashCode()
    return result
  }

  override fun toString(): String {
    return "TripRequestListResponse(_status=$status, trips=$trips, _tripRequests=$tripRequests, " +
      "groups=$groups, _refactoredGroups=$refactoredGroups, paymentInformation=$paymentInformation, " +
      "instance=$instance, bonusInfo=$bonusInfo, hasMoreResults=$hasMoreResults, " +
      "searchBanner=$searchBanner, preselectedTripRequestUuids=$preselectedTripRequestUuids)"
  }
}
