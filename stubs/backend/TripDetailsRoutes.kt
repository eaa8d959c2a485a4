/*
 * Backend stand-in routes of the trip details: one of the user's trip instances
 * (GET 1/trip_instance/{id}) with its trip, whose departure and arrival addresses are the places
 * of the catalogue (collection "places") that the instance's "from" and "to" name (by place id or
 * by first address line), and whose route polyline joins them. Another user's trip instance or an
 * unknown id is a 404; a "from" or "to" naming no place is a 422. The instance carries its trip
 * requests in which the user drives or rides, with their members and lines (as CalneVanRoutes).
 * State: collection "trip_instances" (objects with "user", "driver", "from", "to", "day" and
 * optionally "departure_time", "cancelled"), collection "places" and collection "trip_requests".
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

object TripDetailsRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/trip_instance/{id}") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val id = request.pathParams[0]
            val instance = state.collection("trip_instances")[id]?.takeIf { it.get("user")?.asString == user.uuid }
                ?: return@route server.error(404, "no such trip instance")
            val from = place(state, instance.get("from")?.asString)
            val to = place(state, instance.get("to")?.asString)
            if (from == null || to == null) return@route server.error(422, "the trip's addresses are unknown")
            val date = java.time.LocalDate.parse(instance.get("day")?.asString ?: java.time.LocalDate.now().toString())
            val time = java.time.LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5))
            val tripId = "$id-trip"
            val departure = java.time.OffsetDateTime.of(date, time, java.time.ZoneOffset.UTC).toString()
            // The instance's trip requests in which the user drives or rides (CalneVanRoutes' forms).
            val (requests, members, lines) = CalneVanRoutes.instanceCarpools(state, id, user.uuid, from, to, departure)
            server.json(JsonObject().apply {
                add("instance", JsonObject().apply {
                    addProperty("id", id)
                    addProperty("trip_uuid", tripId)
                    addProperty("driving", instance.get("driver")?.asBoolean == true)
                    addProperty("cancelled", instance.get("cancelled")?.asBoolean == true)
                    addProperty("departure_datetime", departure)
                    add("requests_to_display", requests)
                })
                add("trips", JsonArray().apply {
                    add(JsonObject().apply {
                        add("departure_trip", JsonObject().apply {
                            addProperty("uuid", tripId)
                            addProperty("user_uuid", user.uuid)
                            add("departure_address", address(from))
                            add("arrival_address", address(to))
                            addProperty("route_polyline", ModelsRoutes.encodePolyline(
                                listOf(from["location"].asJsonObject, to["location"].asJsonObject)))
                        })
                        add("return_trip", JsonNull.INSTANCE)
                    })
                })
                add("users", members)
                add("lines", lines)
            })
        }
    }

    internal fun place(state: BackendState, name: String?): JsonObject? {
        if (name == null) return null
        val places = state.collection("places")
        return places[name] ?: places.values.firstOrNull { it.get("line1")?.asString == name }
    }

    internal fun address(place: JsonObject) = JsonObject().apply {
        add("city", JsonNull.INSTANCE)
        add("country", JsonNull.INSTANCE)
        add("country_code", JsonNull.INSTANCE)
        addProperty("line1", place["line1"].asString)
        addProperty("line2", place["line2"]?.asString)
        add("line3", JsonNull.INSTANCE)
        add("location", place["location"])
        addProperty("place_id", place["id"].asString)
        add("postal_code", JsonNull.INSTANCE)
        addProperty("type", place["type"]?.asString ?: "OTHER")
    }
}
