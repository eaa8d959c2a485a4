/*
 * Backend stand-in routes of the meeting points of a trip request, {type} being "pickup"
 * or "dropoff", answered to the request's driver or passenger only (else 404):
 * - GET 1/request/{uuid}/{type}/meeting_points: the zone around the request's current point (its
 *   chosen place, else its trip instance's "from" for the pickup and "to" for the drop-off) and the
 *   points in it: the current one (uuid "{uuid}-{type}", as the carpool details name it) and every
 *   other place of the catalogue (collection "places") within the zone's radius (uuid its place id),
 *   with the trip instance the request belongs to.
 * - GET 1/request/{uuid}/{type}/meeting_points/{point}/route: the car route through that point (from
 *   it to the current drop-off for a pickup, from the current pickup to it for a drop-off); a point
 *   that is not in the zone is a 404.
 * - GET 1/request/{uuid}/{type}/route?latitude=&longitude=: the route through the zone's point nearest
 *   to that location, or OUT_OF_ZONE when the location is outside the zone.
 * - POST 1/request/{uuid}/{type}/meeting_point {"meeting_point_uuid"}: stores that point as the
 *   request's "{type}_meeting_point" (a place id) and answers its trip instance; a point not in the
 *   zone is a 422.
 * Distances are great-circle meters; a route's duration is its distance at 50 km/h.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

object MeetingPointRoutes : BackendRoutes {
    /** The zone's radius around the current point, in meters. */
    private const val ZONE_RADIUS = 5_000.0

    override fun register(server: BackendServer) {
        val state = server.state

        /** The request of the path, for one of its members. */
        fun tripRequest(request: BackendRequest): JsonObject? {
            val user = state.userFor(request) ?: return null
            return state.collection("trip_requests")[request.pathParams[0]]
                ?.takeIf { user.uuid == it.get("driver")?.asString || user.uuid == it.get("passenger")?.asString }
        }

        server.route("GET", "1/request/{uuid}/{type}/meeting_points") { request ->
            val tripRequest = tripRequest(request) ?: return@route server.error(404, "no such trip request")
            val (uuid, type) = request.pathParams
            val current = chosen(state, uuid, type) ?: return@route server.error(422, "the trip's addresses are unknown")
            val instanceId = tripRequest.get("trip_instance")?.asString
            val instance = state.collection("trip_instances")[instanceId] ?: return@route server.error(404, "no such trip instance")
            server.json(TripRequestRoutes.singleInstance(instanceId!!, instance).apply {
                add("meeting_points", JsonArray().apply {
                    zonePoints(state, uuid, type, current).forEach { (pointUuid, place) -> add(meetingPoint(pointUuid, place)) }
                })
                add("passenger_location", current["location"])
                add("zone", JsonObject().apply {
                    add("center", current["location"])
                    addProperty("radius", ZONE_RADIUS)
                    add("address", TripDetailsRoutes.address(current))
                })
            })
        }
        server.route("GET", "1/request/{uuid}/{type}/meeting_points/{point}/route") { request ->
            tripRequest(request) ?: return@route server.error(404, "no such trip request")
            val (uuid, type, pointUuid) = request.pathParams
            val current = chosen(state, uuid, type) ?: return@route server.error(422, "the trip's addresses are unknown")
            val place = zonePoints(state, uuid, type, current)[pointUuid] ?: return@route server.error(404, "no such meeting point")
            routeThrough(server, uuid, type, pointUuid, place)
        }
        server.route("GET", "1/request/{uuid}/{type}/route") { request ->
            tripRequest(request) ?: return@route server.error(404, "no such trip request")
            val (uuid, type) = request.pathParams
            val current = chosen(state, uuid, type) ?: return@route server.error(422, "the trip's addresses are unknown")
            val latitude = request.query["latitude"]?.toDoubleOrNull() ?: return@route server.error(400, "latitude missing")
            val longitude = request.query["longitude"]?.toDoubleOrNull() ?: return@route server.error(400, "longitude missing")
            val target = JsonObject().apply { addProperty("latitude", latitude); addProperty("longitude", longitude) }
            if (meters(current["location"].asJsonObject, target) > ZONE_RADIUS) {
                return@route server.json(JsonObject().apply { addProperty("status", "OUT_OF_ZONE") })
            }
            val (pointUuid, place) = zonePoints(state, uuid, type, current).entries
                .minBy { (_, place) -> meters(place["location"].asJsonObject, target) }
            routeThrough(server, uuid, type, pointUuid, place)
        }
        server.route("POST", "1/request/{uuid}/{type}/meeting_point") { request ->
            val tripRequest = tripRequest(request) ?: return@route server.error(404, "no such trip request")
            val (uuid, type) = request.pathParams
            val current = chosen(state, uuid, type) ?: return@route server.error(422, "the trip's addresses are unknown")
            val pointUuid = request.json.get("meeting_point_uuid")?.asString ?: return@route server.error(400, "meeting_point_uuid missing")
            val place = zonePoints(state, uuid, type, current)[pointUuid]
                ?: return@route server.error(422, "this meeting point is not in the zone")
            tripRequest.addProperty("${type}_meeting_point", place["id"].asString)
            val instanceId = tripRequest.get("trip_instance")?.asString
            val instance = state.collection("trip_instances")[instanceId] ?: return@route server.error(404, "no such trip instance")
            server.json(TripRequestRoutes.singleInstance(instanceId!!, instance))
        }
    }

    /**
     * The place of the request [uuid]'s [type] point: the one it chose, else its trip instance's
     * "from" (pickup) or "to" (drop-off); null when none is known.
     */
    internal fun chosen(state: BackendState, uuid: String, type: String): JsonObject? {
        val tripRequest = state.collection("trip_requests")[uuid] ?: return null
        tripRequest.get("${type}_meeting_point")?.asString?.let { id -> state.collection("places")[id]?.let { return it } }
        val instance = state.collection("trip_instances")[tripRequest.get("trip_instance")?.asString] ?: return null
        return TripDetailsRoutes.place(state, instance.get(if (type == "pickup") "from" else "to")?.asString)
    }

    /** The zone's points by uuid: the current one first, then the catalogue's places within the radius. */
    private fun zonePoints(state: BackendState, uuid: String, type: String, current: JsonObject): Map<String, JsonObject> =
        linkedMapOf("$uuid-$type" to current) + state.collection("places").values
            .filter { it["id"].asString != current["id"].asString }
            .filter { meters(current["location"].asJsonObject, it["location"].asJsonObject) <= ZONE_RADIUS }
            .associateBy { it["id"].asString }

    private fun meetingPoint(uuid: String, place: JsonObject) = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("name", place["line1"].asString)
        add("address", TripDetailsRoutes.address(place))
    }

    /** The request's car route through the point [pointUuid] at [place], with that point. */
    private fun routeThrough(server: BackendServer, uuid: String, type: String, pointUuid: String, place: JsonObject): BackendResponse {
        val state = server.state
        val other = chosen(state, uuid, if (type == "pickup") "dropoff" else "pickup")
            ?: return server.error(422, "the trip's addresses are unknown")
        val (from, to) = if (type == "pickup") place to other else other to place
        val distance = meters(from["location"].asJsonObject, to["location"].asJsonObject)
        val seconds = (distance / (50_000.0 / 3600)).toLong()
        val instance = state.collection("trip_instances")[state.collection("trip_requests")[uuid]?.get("trip_instance")?.asString]
        val departure = OffsetDateTime.of(
            LocalDate.parse(instance?.get("day")?.asString ?: LocalDate.now().toString()),
            LocalTime.parse((instance?.get("departure_time")?.asString ?: "08:00").take(5)),
            ZoneOffset.UTC,
        )
        fun address(place: JsonObject) = JsonObject().apply {
            add("place_id", place["id"])
            add("line1", place["line1"])
            add("location", place["location"])
        }
        return server.json(JsonObject().apply {
            addProperty("status", "OK")
            add("meeting_point", meetingPoint(pointUuid, place))
            add("route", JsonObject().apply {
                addProperty("id", "$uuid-route")
                addProperty("name", "Carpool")
                addProperty("label", "${from["line1"].asString} - ${to["line1"].asString}")
                add("legs", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("travel_mode", "CAR")
                        addProperty("distance", distance.toInt())
                        addProperty("duration", seconds)
                        addProperty("departure_datetime", departure.toString())
                        addProperty("arrival_datetime", departure.plusSeconds(seconds).toString())
                        addProperty("polyline", "")
                        add("departure_address", address(from))
                        add("arrival_address", address(to))
                    })
                })
            })
        })
    }

    /** Great-circle distance in meters between two {"latitude", "longitude"} objects. */
    private fun meters(a: JsonObject, b: JsonObject): Double {
        fun JsonObject.rad(axis: String) = Math.toRadians(get(axis).asDouble)
        val dLat = b.rad("latitude") - a.rad("latitude")
        val dLng = b.rad("longitude") - a.rad("longitude")
        val h = Math.sin(dLat / 2).let { it * it } + Math.cos(a.rad("latitude")) * Math.cos(b.rad("latitude")) * Math.sin(dLng / 2).let { it * it }
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h))
    }
}
