/*
 * Backend stand-in routes of the carpool history: one page of the signed-in user's past trip instances in
 * which the user drives (GET 1/trip_instance/history/driver) or rides (GET 1/trip_instance/history/passenger), the
 * newest first, HISTORY_PAGE_SIZE a page. An instance is past when its departure ("day" and "departure_time",
 * default 08:00, UTC) is before now; "until" (epoch seconds) keeps those leaving before it. The page carries the
 * instances (with their trips, members and lines, as TripDetailsRoutes gives one instance), their groups by day
 * ("date", "lanri_no_ids") and the cursors "first_item_ts" / "last_item_ts" (the page's first and last departures).
 * An instance whose "from" or "to" names no place is left out; its trip is a custom trip when flagged "one_shot", else a
 * commute trip.
 * State: collection "trip_instances" (objects with "user", "driver", "from", "to", "day" and optionally
 * "departure_time", "cancelled", "one_shot"), collection "places" and collection "trip_requests".
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

object HistoryRoutes : BackendRoutes {
    private const val HISTORY_PAGE_SIZE = 10

    override fun register(server: BackendServer) {
        server.route("GET", "1/trip_instance/history/driver") { request -> page(server, request, driving = true) }
        server.route("GET", "1/trip_instance/history/passenger") { request -> page(server, request, driving = false) }
    }

    private fun page(server: BackendServer, request: BackendRequest, driving: Boolean): BackendResponse {
        val state = server.state
        val user = state.userFor(request) ?: return server.error(401, "user must log on this device")
        val until = request.query["until"]?.toLongOrNull() ?: Long.MAX_VALUE
        val now = OffsetDateTime.now(ZoneOffset.UTC).toEpochSecond()
        val past = state.collection("trip_instances").entries.mapNotNull { (id, instance) ->
            if (instance.get("user")?.asString != user.uuid || (instance.get("driver")?.asBoolean == true) != driving) return@mapNotNull null
            val from = TripDetailsRoutes.place(state, instance.get("from")?.asString) ?: return@mapNotNull null
            val to = TripDetailsRoutes.place(state, instance.get("to")?.asString) ?: return@mapNotNull null
            val departure = OffsetDateTime.of(
                LocalDate.parse(instance.get("day")?.asString ?: return@mapNotNull null),
                LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5)), ZoneOffset.UTC)
            Past(id, instance, from, to, departure).takeIf { departure.toEpochSecond() < minOf(now, until) }
        }.sortedByDescending { it.departure }.take(HISTORY_PAGE_SIZE)

        val instances = JsonArray()
        val trips = JsonArray()
        val users = JsonArray()
        val lines = JsonArray()
        for (item in past) {
            val tripId = "${item.id}-trip"
            val (requests, members, memberLines) = CalneVanRoutes.instanceCarpools(
                state, item.id, user.uuid, item.from, item.to, item.departure.toString())
            instances.add(JsonObject().apply {
                addProperty("id", item.id)
                addProperty("trip_uuid", tripId)
                addProperty("driving", driving)
                addProperty("cancelled", item.instance.get("cancelled")?.asBoolean == true)
                addProperty("departure_datetime", item.departure.toString())
                add("requests_to_display", requests)
            })
            trips.add(JsonObject().apply {
                add("departure_trip", JsonObject().apply {
                    addProperty("uuid", tripId)
                    addProperty("type", if (item.instance.get("one_shot")?.asBoolean == true) "CUSTOM_TRIP" else "COMMUTE_TRIP")
                    addProperty("user_uuid", user.uuid)
                    addProperty("driving", driving)
                    add("schedule_entries", JsonArray())
                    add("departure_address", TripDetailsRoutes.address(item.from))
                    add("arrival_address", TripDetailsRoutes.address(item.to))
                    addProperty("route_polyline", ModelsRoutes.encodePolyline(
                        listOf(item.from["location"].asJsonObject, item.to["location"].asJsonObject)))
                })
                add("return_trip", JsonNull.INSTANCE)
            })
            members.forEach { users.add(it) }
            memberLines.forEach { lines.add(it) }
        }
        val groups = JsonArray()
        past.groupBy { it.departure.toLocalDate() }.forEach { (day, items) ->
            groups.add(JsonObject().apply {
                addProperty("date", day.toString())
                add("lanri_no_ids", JsonArray().apply { items.forEach { add(it.id) } })
            })
        }
        return server.json(JsonObject().apply {
            past.firstOrNull()?.let { addProperty("first_item_ts", it.departure.toEpochSecond()) }
            past.lastOrNull()?.let { addProperty("last_item_ts", it.departure.toEpochSecond()) }
            add("trip_instances", instances)
            add("groups", groups)
            add("trips", trips)
            add("users", users)
            add("lines", lines)
        })
    }

    private class Past(val id: String, val instance: JsonObject, val from: JsonObject, val to: JsonObject, val departure: OffsetDateTime)
}
