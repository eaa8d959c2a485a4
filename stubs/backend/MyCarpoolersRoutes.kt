/*
 * Backend stand-in routes of the user's carpoolers (the my-carpoolers screens): the members the signed-in user
 * has carpooled with.
 * GET 1/carpoolers answers "users": each other member of a trip request of collection "trip_requests" that is
 * ACCEPTED and has the user as "driver" or "passenger", with "nb_rides_shared" and "valid_trips_count" the number
 * of those requests, leaving out the members the user removed and those the user blocked (collection
 * "blocked_users", PlanningRoutes.block).
 * DELETE 1/carpoolers/{user_uuid} removes the member from the user's carpoolers: collection "removed_carpoolers",
 * one object per user and member (id "<user>:<member>").
 * Rules: signed-in user (else 401); DELETE names a member other than the user (else 404).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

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

        server.route("DELETE", "1/carpoolers/{user_uuid}") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val member = request.pathParams[0]
            if (state.users.values.none { it.uuid == member && it.uuid != user.uuid }) return@route server.error(404, "unknown carpooler")
            removed["${user.uuid}:$member"] = JsonObject().apply { addProperty("user", user.uuid); addProperty("removed", member) }
            server.json(JsonObject())
        }
    }
}
