/*
 * Backend stand-in routes of the search results: the carpoolers found for one of the
 * user's trip instances. GET 1/trip_instance/{id}/requests_as_driver (the trip drives: its
 * passengers) and GET 1/trip_instance/{id}/requests_as_passenger (the trip rides: its drivers)
 * answer one trip request per other user's trip instance of the other role on the same "from",
 * "to" and "day" that is not cancelled. A request's uuid is "<id>-<other id>"; its status is the
 * one collection "trip_requests" holds under that uuid ("status"), PENDING without one. Query
 * "mode" WAITING_CONFIRMATION keeps the PENDING requests, CONFIRMED the ACCEPTED ones. The
 * carpooler's first name is the "first_name" of their profile, else of their trip instance; the
 * price is their trip instance's "price". Another user's trip instance or an unknown id is a 404;
 * asking for the role the trip does not have is a 422. The reply's banner asks for the identity
 * check (IDENTITY_CHECK) when the user is not verified and the "identity_check" collection gives
 * them a banner level.
 * State: collections "trip_instances", "trip_requests" and "identity_check"; users' profiles.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object SearchRoutes {
    fun answer(server: BackendServer, request: BackendRequest, driving: Boolean): BackendResponse {
        val state = server.state
        val user = state.userFor(request) ?: return server.error(401, "user must log on this device")
        val id = request.pathParams[0]
        val instances = state.collection("trip_instances")
        val instance = instances[id]?.takeIf { it.get("user")?.asString == user.uuid }
            ?: return server.error(404, "no such trip instance")
        if ((instance.get("driver")?.asBoolean == true) != driving) {
            return server.error(422, "the trip does not have this role")
        }
        val wanted = if (request.query["mode"] == "CONFIRMED") "ACCEPTED" else "PENDING"
        val departure = "${instance.get("day")?.asString}T${(instance.get("departure_time")?.asString ?: "08:00").take(5)}:00Z"
        val found = instances.filter { (_, other) ->
            other.get("user")?.asString != user.uuid &&
                (other.get("driver")?.asBoolean == true) != driving &&
                other.get("cancelled")?.asBoolean != true &&
                listOf("from", "to", "day").all { other.get(it)?.asString == instance.get(it)?.asString }
        }.filter { (otherId, _) -> (state.collection("trip_requests")["$id-$otherId"]?.get("status")?.asString ?: "PENDING") == wanted }
        val requests = JsonArray()
        val users = JsonArray()
        for ((otherId, other) in found) {
            val carpooler = other.get("user").asString
            requests.add(JsonObject().apply {
                addProperty("uuid", "$id-$otherId")
                addProperty("driver_uuid", if (driving) user.uuid else carpooler)
                addProperty("passenger_uuid", if (driving) carpooler else user.uuid)
                addProperty("line_uuid", "")
                addProperty("state", wanted)
                addProperty("show_edit_pickup", false)
                addProperty("show_edit_dropoff", false)
                addProperty("show_cancel_button", wanted == "ACCEPTED")
                for (key in listOf("pickup_datetime", "dropoff_datetime", "passenger_departure_datetime", "driver_departure_datetime")) {
                    addProperty(key, departure)
                }
                add("payment", JsonObject().apply { addProperty("formatted_price", other.get("price")?.asString ?: "") })
            })
            val profile = state.users.values.firstOrNull { it.uuid == carpooler }?.profile
            users.add(JsonObject().apply {
                addProperty("uuid", carpooler)
                addProperty("first_name", profile?.get("first_name")?.asString ?: other.get("first_name")?.asString ?: "")
                addProperty("age", profile?.get("age")?.asInt ?: 0)
                addProperty("photo_location", profile?.get("photo_location")?.asString ?: "")
                addProperty("last_seen_delta", 0)
                addProperty("chat_enabled", true)
                addProperty("super_driver", false)
                addProperty("email_verified", profile?.get("email_verified")?.asBoolean == true)
                addProperty("identity_verified", profile?.get("identity_verified")?.asBoolean == true)
            })
        }
        return server.json(JsonObject().apply {
            add("instance", JsonObject().apply {
                addProperty("id", id)
                addProperty("trip_uuid", "$id-trip")
                addProperty("driving", driving)
                addProperty("cancelled", instance.get("cancelled")?.asBoolean == true)
                addProperty("departure_datetime", departure)
            })
            add("trip_requests", requests)
            add("preselected_trip_request_uuids", JsonArray())
            add("groups", JsonArray().apply {
                add(JsonObject().apply {
                    add("trip_request_uuids", JsonArray().apply { requests.forEach { add(it.asJsonObject["uuid"]) } })
                })
            })
            add("payment_information", JsonObject().apply {
                add("payment", JsonObject().apply { addProperty("formatted_price", instance.get("price")?.asString ?: "") })
            })
            addProperty("has_more_results", false)
            if (user.profile.get("identity_verified")?.asBoolean != true &&
                state.collection("identity_check")[user.uuid]?.get("banner_level") != null
            ) {
                add("banner", JsonObject().apply { addProperty("type", "IDENTITY_CHECK") })
            }
            add("trips", JsonArray())
            add("users", users)
            add("lines", JsonArray())
        })
    }
}
