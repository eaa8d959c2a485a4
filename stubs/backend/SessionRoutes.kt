/*
 * Backend stand-in routes of the user session and live tracking: the signed-in user's next live
 * window, read from the "live_times" collection (keyed by user uuid: "start", "end" as ISO offset
 * date-times, "interval" in seconds), which a test or another route may fill; and the user's own
 * update (POST 1/user/update): the fields sent are stored on the user's profile and the profile is
 * sent back; and the user's activity notice (POST 1/user/active, sent at sign-in and when the app
 * comes to the foreground): collection "active_users" keeps, by user uuid, "last_active" (ISO
 * offset date-time) and "count" (notices received).
 */
package backend

import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object SessionRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        server.route("GET", "1/user/next_live_times") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val window = server.state.collection("live_times")[user.uuid]
            server.json(JsonObject().apply {
                addProperty("current_datetime", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                addProperty("tracking_start_datetime", window?.get("start")?.asString)
                addProperty("tracking_end_datetime", window?.get("end")?.asString)
                addProperty("tracking_interval_seconds", window?.get("interval")?.asFloat)
            })
        }
        server.route("POST", "1/user/update") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            request.json.entrySet().forEach { (name, value) -> if (!value.isJsonNull) user.profile.add(name, value) }
            server.json(JsonObject().apply {
                add("user", user.json())
            })
        }
        server.route("POST", "1/user/active") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val active = server.state.collection("active_users").getOrPut(user.uuid) { JsonObject() }
            active.addProperty("last_active", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            active.addProperty("count", (active.get("count")?.asInt ?: 0) + 1)
            server.json(JsonObject())
        }
    }
}
