/*
 * Backend stand-in routes of the trip schedule edition: the replacement of the signed-in
 * user's commute (POST 1/trip/replace). The request names the places ("departure_place_id",
 * "arrival_place_id"), the schedules of both ways ("departure_schedules", "return_schedules"), the
 * role ("driving") and the pause ("disabled_until"); the reply and the stored commute are the
 * round trip built from them: the addresses are those of the user's stored trips with those place
 * ids, else those of the place catalogue (collection "places"; an unknown place is a 422), the trips keep their uuids and route when the places are the
 * same, and a return trip is only made when return schedules are given.
 * State: collection "commute_trips", by user uuid, the user's round trip as the API gives it
 * ("departure_trip", "return_trip"); GET 1/user/state reports it as the user's commute.
 */
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object TripScheduleRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("POST", "1/trip/replace") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val body = request.json
            val stored = state.collection("commute_trips")[user.uuid] ?: JsonObject()
            val storedTrips = listOf("departure_trip", "return_trip").mapNotNull { stored.get(it)?.takeIf(JsonElement::isJsonObject)?.asJsonObject }
            val addresses = storedTrips.flatMap { listOf(it.getAsJsonObject("departure_address"), it.getAsJsonObject("arrival_address")) }
            // A place of the user's stored trips, or (a first schedule) a place of the catalogue.
            fun address(placeId: String?) = addresses.firstOrNull { it.get("place_id")?.asString == placeId }
                ?: state.collection("places")[placeId]?.let { place ->
                    JsonObject().apply {
                        addProperty("place_id", placeId)
                        listOf("type", "line1", "line2").forEach { add(it, place.get(it)) }
                        add("location", place.get("location"))
                    }
                }
            val from = address(body.get("departure_place_id")?.asString) ?: return@route server.error(422, "unknown departure place")
            val to = address(body.get("arrival_place_id")?.asString) ?: return@route server.error(422, "unknown arrival place")

            fun trip(key: String, start: JsonObject, end: JsonObject, schedules: JsonElement): JsonObject {
                val previous = stored.get(key)?.takeIf(JsonElement::isJsonObject)?.asJsonObject
                val samePlaces = previous != null &&
                    previous.getAsJsonObject("departure_address") == start && previous.getAsJsonObject("arrival_address") == end
                return JsonObject().apply {
                    addProperty("uuid", if (samePlaces) previous!!.get("uuid").asString else state.newId())
                    addProperty("type", previous?.get("type")?.asString ?: "COMMUTE_TRIP")
                    addProperty("user_uuid", user.uuid)
                    add("departure_address", start)
                    add("arrival_address", end)
                    addProperty("route_polyline", if (samePlaces) previous!!.get("route_polyline").asString else "${start.get("place_id").asString}>${end.get("place_id").asString}")
                    body.get("disabled_until")?.takeUnless(JsonElement::isJsonNull)?.let { add("disabled_until", it) }
                    addProperty("driving", body.get("driving")?.asBoolean ?: false)
                    add("schedule_entries", schedules)
                }
            }
            val returnSchedules = body.get("return_schedules")?.takeIf(JsonElement::isJsonArray)?.asJsonArray
            val roundTrip = JsonObject().apply {
                add("departure_trip", trip("departure_trip", from, to, body.get("departure_schedules") ?: com.google.gson.JsonArray()))
                if (returnSchedules != null && returnSchedules.size() > 0) add("return_trip", trip("return_trip", to, from, returnSchedules))
            }
            state.collection("commute_trips")[user.uuid] = roundTrip
            server.json(roundTrip)
        }
    }
}
