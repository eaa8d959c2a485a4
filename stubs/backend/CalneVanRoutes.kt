/*
 * Backend stand-in routes of the carpools of a trip instance: the trip requests of one of
 * the user's trip instances in which the user drives (GET 1/trip_instance/{id}/requests_as_driver)
 * or rides (GET 1/trip_instance/{id}/requests_as_passenger). Mode CONFIRMED lists the instance's
 * requests in any state, WAITING_CONFIRMATION only the PENDING ones. The reply carries the instance,
 * the requests, the public profiles of both members of each request and, per request, the line from
 * the instance's "from" place to its "to" place (collection "places", as the trip details read
 * them). Another user's trip instance or an unknown id is a 404; a "from" or "to" naming no place
 * is a 422. An instance that no stored trip request names is answered by the search results
 * (SearchRoutes.answer: the carpoolers found for it). One trip request (GET 1/request/{uuid}) is
 * answered to its driver or passenger only (else 404), with its instance, members and line.
 * A request's state is its status, but REJECTED and PRE_REJECTED are answered CANCELLED (its
 * "cancelled_reason", else REJECTED), the states the app reads.
 * State: collection "trip_instances" (objects with "user", "driver", "from", "to", "day" and
 * optionally "departure_time", "cancelled"), collection "trip_requests" (objects with
 * "trip_instance", "driver", "passenger", "status" and optionally "price", "payment_mode" (else PAY_ONLINE), "seen", "show_edit_pickup", "show_edit_dropoff",
 * "cancelled_reason") and the members' profiles ("first_name", "birth_date", "photo_location",
 * "last_seen" as an ISO instant); a member's registered vehicle (VehicleRoutes.summary) is their "vehicle_details".
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.Period
import java.time.ZoneOffset

object CalneVanRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        server.route("GET", "1/trip_instance/{id}/requests_as_driver") { request -> requests(server, request, "driver") }
        server.route("GET", "1/trip_instance/{id}/requests_as_passenger") { request -> requests(server, request, "passenger") }
        server.route("GET", "1/request/{uuid}") { request -> oneRequest(server, request) }
    }

    private fun requests(server: BackendServer, request: BackendRequest, side: String): BackendResponse {
        val state = server.state
        val user = state.userFor(request) ?: return server.error(401, "user must log on this device")
        val id = request.pathParams[0]
        if (state.collection("trip_requests").values.none { it.get("trip_instance")?.asString == id }) {
            return SearchRoutes.answer(server, request, side == "driver")
        }
        val instance = state.collection("trip_instances")[id]?.takeIf { it.get("user")?.asString == user.uuid }
            ?: return server.error(404, "no such trip instance")
        val from = TripDetailsRoutes.place(state, instance.get("from")?.asString)
        val to = TripDetailsRoutes.place(state, instance.get("to")?.asString)
        if (from == null || to == null) return server.error(422, "the trip's addresses are unknown")
        val date = LocalDate.parse(instance.get("day")?.asString ?: LocalDate.now().toString())
        val time = LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5))
        val departure = OffsetDateTime.of(date, time, ZoneOffset.UTC).toString()
        val waitingOnly = request.query["mode"] == "WAITING_CONFIRMATION"
        val mine = state.collection("trip_requests").entries.filter { (_, it) ->
            it.get("trip_instance")?.asString == id && it.get(side)?.asString == user.uuid &&
                (!waitingOnly || it.get("status")?.asString == "PENDING")
        }
        val members = mine.flatMap { (_, it) -> listOfNotNull(it.get("driver")?.asString, it.get("passenger")?.asString) }.toSet()
        return server.json(JsonObject().apply {
            addProperty("status", "OK")
            add("instance", JsonObject().apply {
                addProperty("id", id)
                addProperty("trip_uuid", "$id-trip")
                addProperty("driving", instance.get("driver")?.asBoolean == true)
                addProperty("cancelled", instance.get("cancelled")?.asBoolean == true)
                addProperty("departure_datetime", departure)
            })
            add("trip_requests", JsonArray().apply {
                mine.forEach { (uuid, it) -> add(tripRequest(uuid, it, departure)) }
            })
            add("preselected_trip_request_uuids", JsonArray())
            add("groups", JsonArray())
            add("payment_information", JsonObject().apply {
                add("payment", JsonObject().apply { addProperty("formatted_price", mine.firstOrNull()?.value?.get("price")?.asString ?: "") })
            })
            addProperty("has_more_results", false)
            add("bonus_info", JsonArray())
            add("trips", JsonArray())
            add("users", JsonArray().apply {
                state.users.values.filter { it.uuid in members }.forEach { member -> add(publicUser(state, member)) }
            })
            add("lines", JsonArray().apply {
                mine.forEach { (uuid, _) -> add(line(state, uuid, from, to)) }
            })
        })
    }

    /**
     * One trip request for one of its members: the request with its trip instance (the instance's
     * requests as "requests_to_display"), both members' public profiles and the request's line.
     */
    private fun oneRequest(server: BackendServer, request: BackendRequest): BackendResponse {
        val state = server.state
        val user = state.userFor(request) ?: return server.error(401, "user must log on this device")
        val uuid = request.pathParams[0]
        val stored = state.collection("trip_requests")[uuid]
            ?.takeIf { user.uuid == it.get("driver")?.asString || user.uuid == it.get("passenger")?.asString }
            ?: return server.error(404, "no such trip request")
        val instanceId = stored.get("trip_instance")?.asString
        val instance = state.collection("trip_instances")[instanceId] ?: return server.error(404, "no such trip instance")
        val from = TripDetailsRoutes.place(state, instance.get("from")?.asString)
        val to = TripDetailsRoutes.place(state, instance.get("to")?.asString)
        if (from == null || to == null) return server.error(422, "the trip's addresses are unknown")
        val date = LocalDate.parse(instance.get("day")?.asString ?: LocalDate.now().toString())
        val time = LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5))
        val departure = OffsetDateTime.of(date, time, ZoneOffset.UTC).toString()
        val members = listOfNotNull(stored.get("driver")?.asString, stored.get("passenger")?.asString).toSet()
        return server.json(JsonObject().apply {
            val summary = JsonObject().apply {
                addProperty("id", instanceId)
                addProperty("trip_uuid", "$instanceId-trip")
                addProperty("driving", stored.get("driver")?.asString == user.uuid)
                addProperty("cancelled", instance.get("cancelled")?.asBoolean == true)
                addProperty("departure_datetime", departure)
            }
            // Each listed request names its trip instance (without its requests), as the home reads a confirmed one.
            add("instance", summary.deepCopy().apply {
                add("requests_to_display", JsonArray().apply {
                    state.collection("trip_requests").entries.filter { (_, it) -> it.get("trip_instance")?.asString == instanceId }
                        .forEach { (id, it) -> add(tripRequest(id, it, departure).apply { add("lanri_no", summary) }) }
                })
            })
            add("request", tripRequest(uuid, stored, departure))
            add("trips", JsonArray())
            add("users", JsonArray().apply {
                state.users.values.filter { it.uuid in members }.forEach { member -> add(publicUser(state, member)) }
            })
            add("lines", JsonArray().apply { add(line(state, uuid, from, to)) })
        })
    }

    private fun tripRequest(uuid: String, it: JsonObject, departure: String) = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("driver_uuid", it.get("driver")?.asString)
        addProperty("passenger_uuid", it.get("passenger")?.asString)
        addProperty("line_uuid", "$uuid-line")
        val status = it.get("status")?.asString ?: "PENDING"
        // A rejected or pre-rejected request is answered as cancelled, its reason the stored one, else REJECTED.
        val rejected = status == "REJECTED" || status == "PRE_REJECTED"
        addProperty("state", if (rejected) "CANCELLED" else status)
        addProperty("receiver_status", if (it.get("seen")?.asBoolean == true) "SEEN" else "NOT_SEEN")
        (it.get("cancelled_reason") ?: if (rejected) com.google.gson.JsonPrimitive("REJECTED") else null)?.let { reason -> add("cancelled_reason", reason) }
        addProperty("show_edit_pickup", it.get("show_edit_pickup")?.asBoolean == true)
        addProperty("show_edit_dropoff", it.get("show_edit_dropoff")?.asBoolean == true)
        addProperty("show_cancel_button", status == "PENDING" || status == "ACCEPTED")
        listOf("pickup_datetime", "dropoff_datetime", "passenger_departure_datetime", "driver_departure_datetime")
            .forEach { key -> addProperty(key, departure) }
        add("payment", JsonObject().apply {
            addProperty("formatted_price", it.get("price")?.asString ?: "")
            addProperty("mode", it.get("payment_mode")?.asString ?: "PAY_ONLINE")
        })
    }

    /** The request's line: its meeting points are the places it chose (MeetingPointRoutes), else [from] and [to]. */
    private fun line(state: BackendState, uuid: String, from: JsonObject, to: JsonObject) = JsonObject().apply {
        addProperty("uuid", "$uuid-line")
        add("pickup", meetingPoint("$uuid-pickup", MeetingPointRoutes.chosen(state, uuid, "pickup") ?: from))
        add("dropoff", meetingPoint("$uuid-dropoff", MeetingPointRoutes.chosen(state, uuid, "dropoff") ?: to))
    }

    private fun meetingPoint(uuid: String, place: JsonObject) = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("name", place["line1"].asString)
        add("address", TripDetailsRoutes.address(place))
    }

    private fun publicUser(state: BackendState, user: BackendState.User) = JsonObject().apply {
        val profile = user.profile
        val birth = profile.get("birth_date")?.asString?.let(LocalDate::parse) ?: LocalDate.now()
        val lastSeen = profile.get("last_seen")?.asString?.let(Instant::parse) ?: Instant.now()
        addProperty("uuid", user.uuid)
        addProperty("first_name", profile.get("first_name")?.asString ?: "")
        addProperty("age", Period.between(birth, LocalDate.now()).years)
        addProperty("photo_location", profile.get("photo_location")?.asString ?: "")
        addProperty("last_seen_delta", Duration.between(lastSeen, Instant.now()).seconds.coerceAtLeast(0))
        addProperty("chat_enabled", true)
        addProperty("super_driver", false)
        addProperty("email_verified", false)
        addProperty("identity_verified", false)
        VehicleRoutes.summary(state, user.uuid)?.let { (name, information) ->
            add("vehicle_details", JsonObject().apply { addProperty("name", name); addProperty("informations", information) })
        }
    }

    /**
     * The trip requests of the trip instance [id] in which the user [userUuid] drives or rides, their
     * members' public profiles and their lines, as GET 1/trip_instance/{id} carries them
     * (TripDetailsRoutes): requests_to_display, users, lines.
     */
    internal fun instanceCarpools(
        state: BackendState, id: String, userUuid: String, from: JsonObject, to: JsonObject, departure: String,
    ): Triple<JsonArray, JsonArray, JsonArray> {
        val mine = state.collection("trip_requests").entries.filter { (_, it) ->
            it.get("trip_instance")?.asString == id &&
                (it.get("driver")?.asString == userUuid || it.get("passenger")?.asString == userUuid)
        }
        val members = mine.flatMap { (_, it) -> listOfNotNull(it.get("driver")?.asString, it.get("passenger")?.asString) }.toSet()
        return Triple(
            JsonArray().apply { mine.forEach { (uuid, it) -> add(tripRequest(uuid, it, departure)) } },
            JsonArray().apply { state.users.values.filter { it.uuid in members }.forEach { member -> add(publicUser(state, member)) } },
            JsonArray().apply { mine.forEach { (uuid, _) -> add(line(state, uuid, from, to)) } },
        )
    }
}
