/*
 * Backend stand-in routes of the user's carpoolers (the my-carpoolers screens): the members the signed-in user
 * has carpooled with.
 * GET 1/carpoolers answers "users": each other member of a trip request of collection "trip_requests" that is
 * ACCEPTED and has the user as "driver" or "passenger", with "nb_rides_shared" and "valid_trips_count" the number
 * of those requests, leaving out the members the user removed and those the user blocked (collection
 * "blocked_users", PlanningRoutes.block).
 * DELETE 1/carpoolers/{user_uuid} removes the member from the user's carpoolers: collection "removed_carpoolers",
 * one object per user and member (id "<user>:<member>").
 * GET 1/carpoolers/{user_uuid}/availabilities answers the member's coming trips to ask to carpool with, by "status":
 * NO_AVAILABILITIES when the member has no trip instance from today on that is not cancelled; SAME_DRIVING_MODE when
 * every such trip of the member and every coming trip of the user has the same role; else OK with one availability per
 * such trip (by day and departure time): its "from" and "to" as the cities, "day" and "departure_time" (HH:mm, default
 * 08:00, UTC) as departure and pickup time, "driving" true when the member drives, and the trip instance id as
 * "trip_request_uuid" (collection "trip_instances", as AvailabilitiesRoutes reads it).
 * Rules: signed-in user (else 401); DELETE and the availabilities name a member other than the user (else 404).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

object MyCarpoolersRoutes : BackendRoutes {

    override fun register(server: BackendServer) {
        val state = server.state
        val removed = state.collection("removed_carpoolers")

        server.route("GET", "1/carpoolers") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val shared = state.collection("trip_requests").values
                .filter { it.get("status")?.asString == "ACCEPTED" }
                .mapNotNull { tripRequest ->
                    val driver = tripRequest.get("driver")?.asString
                    val passenger = tripRequest.get("passenger")?.asString
                    when (user.uuid) {
                        driver -> passenger
                        passenger -> driver
                        else -> null
                    }
                }
                .filter { "${user.uuid}:$it" !in removed && "${user.uuid}:$it" !in state.collection("blocked_users") }
                .groupingBy { it }.eachCount()
            val users = JsonArray()
            for ((uuid, rides) in shared) {
                val member = state.users.values.firstOrNull { it.uuid == uuid } ?: continue
                users.add(JsonObject().apply {
                    addProperty("uuid", uuid)
                    addProperty("first_name", member.profile.get("first_name")?.asString ?: "")
                    member.profile.get("last_name")?.let { add("last_name", it) }
                    member.profile.get("photo_location")?.let { add("photo_location", it) }
                    addProperty("age", member.profile.get("age")?.asInt ?: 0)
                    addProperty("show_as_favorited", true)
                    addProperty("last_seen_delta", 0)
                    addProperty("valid_trips_count", rides)
                    addProperty("chat_enabled", true)
                    addProperty("nb_rides_shared", rides)
                })
            }
            server.json(JsonObject().apply { add("users", users) })
        }

        server.route("GET", "1/carpoolers/{user_uuid}/availabilities") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val member = state.users.values.firstOrNull { it.uuid == request.pathParams[0] && it.uuid != user.uuid }
                ?: return@route server.error(404, "unknown carpooler")
            val today = LocalDate.now(ZoneOffset.UTC)
            fun tripsOf(uuid: String) = state.collection("trip_instances").entries
                .filter { (_, trip) -> trip.get("user")?.asString == uuid && trip.get("cancelled")?.asBoolean != true }
                .filter { (_, trip) -> !LocalDate.parse(trip.get("day").asString).isBefore(today) }
            fun departure(trip: JsonObject) = LocalDate.parse(trip.get("day").asString)
                .atTime(LocalTime.parse(trip.get("departure_time")?.asString ?: "08:00")).atOffset(ZoneOffset.UTC).toString()
            fun address(city: String?) = JsonObject().apply {
                addProperty("city", city)
                add("location", JsonObject().apply { addProperty("latitude", 0.0); addProperty("longitude", 0.0) })
            }
            val trips = tripsOf(member.uuid)
            val mine = tripsOf(user.uuid)
            val status = when {
                trips.isEmpty() -> "NO_AVAILABILITIES"
                mine.isNotEmpty() && (trips + mine).map { it.value.get("driver")?.asBoolean == true }.toSet().size == 1 -> "SAME_DRIVING_MODE"
                else -> "OK"
            }
            val availabilities = JsonArray()
            if (status == "OK") {
                trips.sortedBy { (_, trip) -> departure(trip) }.forEach { (id, trip) ->
                    availabilities.add(JsonObject().apply {
                        addProperty("trip_request_uuid", id)
                        add("departure_address", address(trip.get("from")?.asString))
                        add("arrival_address", address(trip.get("to")?.asString))
                        addProperty("departure_datetime", departure(trip))
                        addProperty("pickup_datetime", departure(trip))
                        addProperty("driving", trip.get("driver")?.asBoolean == true)
                    })
                }
            }
            server.json(JsonObject().apply { addProperty("status", status); add("availabilities", availabilities) })
        }

        server.route("DELETE", "1/carpoolers/{user_uuid}") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val member = request.pathParams[0]
            if (state.users.values.none { it.uuid == member && it.uuid != user.uuid }) return@route server.error(404, "unknown carpooler")
            removed["${user.uuid}:$member"] = JsonObject().apply { addProperty("user", user.uuid); addProperty("removed", member) }
            server.json(JsonObject())
        }
    }
}
