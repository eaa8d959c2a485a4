/*
 * Backend stand-in routes of the route choice of a trip: the routes suggested for one of
 * the user's trips (GET 1/trip/{uuid}/route/suggest) and the route the user picks for it (POST
 * 1/trip/{uuid}/route). The trip is one of the user's trip instances (its "from" and "to" name
 * places of the catalogue, collection "places") or a trip of the user's commute (collection
 * "commute_trips", whose addresses carry their place and location). The suggestions are the direct
 * route and, when one of the other catalogue places lies on the way (at most half again as long),
 * the route through the one making the shortest detour; lengths and polylines come from the
 * places' locations, 50 km/h on average. The picked route ids are kept per trip (collection
 * "trip_routes": "route_ids") and come back as the trip's selected routes; by default the direct
 * route is selected. An unknown trip is a 404; a picked route that is not among the trip's
 * suggestions is a 422.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.roundToLong

object ChooseRouteRoutes : BackendRoutes {
    /** The trip's two ends as places ("id", "line1", "line2", "type", "location"), or null when the user has no such trip. */
    private fun ends(state: BackendState, userUuid: String, tripId: String): Pair<JsonObject, JsonObject>? {
        state.collection("trip_instances")[tripId]?.takeIf { it.get("user")?.asString == userUuid }?.let { instance ->
            val from = TripDetailsRoutes.place(state, instance.get("from")?.asString) ?: return null
            val to = TripDetailsRoutes.place(state, instance.get("to")?.asString) ?: return null
            return from to to
        }
        val commute = state.collection("commute_trips")[userUuid] ?: return null
        val trip = listOf("departure_trip", "return_trip").mapNotNull { commute.get(it)?.takeIf { t -> t.isJsonObject }?.asJsonObject }
            .firstOrNull { it.get("uuid")?.asString == tripId } ?: return null
        fun place(address: JsonObject) = JsonObject().apply {
            addProperty("id", address.get("place_id").asString)
            addProperty("line1", address.get("line1")?.asString ?: "")
            addProperty("line2", address.get("line2")?.asString ?: "")
            addProperty("type", address.get("type")?.asString ?: "OTHER")
            add("location", address.get("location"))
        }
        return place(trip.getAsJsonObject("departure_address")) to place(trip.getAsJsonObject("arrival_address"))
    }

    private fun address(place: JsonObject) = JsonObject().apply {
        addProperty("place_id", place["id"].asString)
        addProperty("type", place["type"].asString)
        addProperty("line1", place["line1"].asString)
        addProperty("line2", place["line2"].asString)
        add("location", place["location"])
    }

    private fun meters(a: JsonObject, b: JsonObject) = ModelsRoutes.distance(a["location"].asJsonObject, b["location"].asJsonObject)

    /** A car route along the given places, one leg between each two. */
    private fun route(id: String, name: String, stops: List<JsonObject>) = JsonObject().apply {
        val total = stops.zipWithNext { a, b -> meters(a, b) }.sum()
        addProperty("id", id)
        addProperty("name", name)
        addProperty("label", "%.1f km".format(java.util.Locale.ROOT, total / 1000))
        addProperty("extra_info", "${(total / 13.9 / 60).roundToLong()} min")
        add("legs", JsonArray().apply {
            stops.zipWithNext { a, b ->
                add(JsonObject().apply {
                    addProperty("travel_mode", "CAR")
                    addProperty("distance", meters(a, b).toFloat())
                    addProperty("duration", (meters(a, b) / 13.9).roundToLong())
                    addProperty("polyline", ModelsRoutes.encodePolyline(listOf(a["location"].asJsonObject, b["location"].asJsonObject)))
                    add("departure_address", address(a))
                    add("arrival_address", address(b))
                })
            }
        })
    }

    private fun suggestions(state: BackendState, from: JsonObject, to: JsonObject): List<JsonObject> {
        val direct = meters(from, to)
        val via = state.collection("places").values
            .filter { it["id"].asString != from["id"].asString && it["id"].asString != to["id"].asString }
            .map { it to meters(from, it) + meters(it, to) }
            .filter { it.second <= direct * 1.5 }
            .minByOrNull { it.second }?.first
        return listOfNotNull(
            route("direct-${from["id"].asString}-${to["id"].asString}", "${from["line1"].asString} - ${to["line1"].asString}", listOf(from, to)),
            via?.let { route("via-${it["id"].asString}", "Via ${it["line1"].asString}", listOf(from, it, to)) },
        )
    }

    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/trip/{uuid}/route/suggest") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val tripId = request.pathParams[0]
            val (from, to) = ends(state, user.uuid, tripId) ?: return@route server.error(404, "no such trip")
            val routes = suggestions(state, from, to)
            val picked = state.collection("trip_routes")[tripId]?.getAsJsonArray("route_ids")
            server.json(JsonObject().apply {
                add("routes", JsonArray().apply { routes.forEach(::add) })
                add("selected_routes", picked ?: JsonArray().apply { add(routes.first()["id"].asString) })
            })
        }
        server.route("POST", "1/trip/{uuid}/route") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val tripId = request.pathParams[0]
            val (from, to) = ends(state, user.uuid, tripId) ?: return@route server.error(404, "no such trip")
            val known = suggestions(state, from, to).map { it["id"].asString }
            val ids = request.json.getAsJsonArray("routes")?.map { it.asJsonObject.get("id").asString }.orEmpty()
            if (ids.isEmpty() || ids.any { it !in known }) return@route server.error(422, "unknown route")
            state.collection("trip_routes")[tripId] = JsonObject().apply { add("route_ids", JsonArray().apply { ids.forEach(::add) }) }
            server.json(JsonObject())
        }
    }
}
