/*
 * Backend stand-in routes of the shared domain services: carpool preferences per user,
 * place search, suggestions and details over the stand-in's place catalogue, and route
 * suggestion between two catalogue places. Replies are computed from the request and the
 * in-memory state: preferences a user saved (collection "carpool_preferences"), places in the
 * collection "places" (seeded once with a few addresses, tests may add more) and the trips a
 * user searched from (collection "place_history").
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object ModelsRoutes : BackendRoutes {
    /** Categories the preferences screen lists, with their title and the three proposals. */
    private val preferenceCategories = linkedMapOf(
        "TALKING" to "Talking",
        "MUSIC" to "Music",
        "SMOKING" to "Smoking",
        "ANIMALS" to "Animals",
    )
    private val preferenceStatuses = listOf("OK", "PARTIAL", "NO")

    /** Shortest and longest carpool the route suggestion accepts, in meters. */
    const val MINIMUM_LENGTH = 2_000
    const val MAXIMUM_LENGTH = 150_000

    fun addPlace(state: BackendState, id: String, line1: String, line2: String, latitude: Double, longitude: Double, type: String = "OTHER") {
        state.collection("places")[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("line1", line1)
            addProperty("line2", line2)
            addProperty("type", type)
            add("location", JsonObject().apply { addProperty("latitude", latitude); addProperty("longitude", longitude) })
        }
    }

    /** Meters between two points on the earth's surface. */
    fun distance(a: JsonObject, b: JsonObject): Double {
        val la1 = Math.toRadians(a["latitude"].asDouble)
        val la2 = Math.toRadians(b["latitude"].asDouble)
        val dLa = la2 - la1
        val dLo = Math.toRadians(b["longitude"].asDouble - a["longitude"].asDouble)
        val h = sin(dLa / 2) * sin(dLa / 2) + cos(la1) * cos(la2) * sin(dLo / 2) * sin(dLo / 2)
        return 6_371_000 * 2 * atan2(sqrt(h), sqrt(1 - h))
    }

    /** Google's encoded polyline of the given points. */
    fun encodePolyline(points: List<JsonObject>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        fun encode(value: Long) {
            var v = if (value < 0) (value shl 1).inv() else value shl 1
            while (v >= 0x20) {
                out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                v = v shr 5
            }
            out.append((v + 63).toInt().toChar())
        }
        for (p in points) {
            val lat = (p["latitude"].asDouble * 1e5).roundToLong()
            val lng = (p["longitude"].asDouble * 1e5).roundToLong()
            encode(lat - lastLat)
            encode(lng - lastLng)
            lastLat = lat
            lastLng = lng
        }
        return out.toString()
    }

    private fun location(raw: String?): JsonObject? {
        val parts = raw?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() } ?: return null
        if (parts.size != 2) return null
        return JsonObject().apply { addProperty("latitude", parts[0]); addProperty("longitude", parts[1]) }
    }

    private fun autocompleteResult(place: JsonObject) = JsonObject().apply {
        addProperty("id", place["id"].asString)
        addProperty("line1", place["line1"].asString)
        addProperty("line2", place["line2"].asString)
        addProperty("type", place["type"].asString)
        addProperty("ask_precise_address", false)
    }

    private fun address(place: JsonObject) = JsonObject().apply {
        addProperty("place_id", place["id"].asString)
        addProperty("type", place["type"].asString)
        addProperty("line1", place["line1"].asString)
        addProperty("line2", place["line2"].asString)
        add("location", place["location"])
    }

    override fun register(server: BackendServer) {
        val state = server.state
        if (state.collection("places").isEmpty()) {
            addPlace(state, "place-gare-lyon", "Gare de Lyon", "Paris", 48.8443, 2.3744)
            addPlace(state, "place-la-defense", "La Défense", "Puteaux", 48.8919, 2.2380)
            addPlace(state, "place-bastille", "Place de la Bastille", "Paris", 48.8532, 2.3692)
            addPlace(state, "place-versailles", "Château de Versailles", "Versailles", 48.8049, 2.1204)
            addPlace(state, "place-lyon-part-dieu", "Gare de Lyon Part-Dieu", "Lyon", 45.7606, 4.8595)
        }
        val preferences = state.collection("carpool_preferences")
        val places = state.collection("places")
        val history = state.collection("place_history")

        fun preferencesOf(userUuid: String) = server.json(JsonObject().apply {
            addProperty("title", "Your carpool preferences")
            val saved = preferences[userUuid]
            add("preferences", JsonArray().apply {
                preferenceCategories.forEach { (category, title) ->
                    add(JsonObject().apply {
                        addProperty("category", category)
                        val status = saved?.get(category)
                        if (status == null) add("status", null) else addProperty("status", status.asString)
                        addProperty("title", title)
                        addProperty("description", when (status?.asString) {
                            "OK" -> "$title: fine with me"
                            "PARTIAL" -> "$title: it depends"
                            "NO" -> "$title: rather not"
                            else -> "$title: not set"
                        })
                        add("form", JsonObject().apply {
                            addProperty("title", title)
                            add("proposals", JsonArray().apply {
                                preferenceStatuses.forEach { type ->
                                    add(JsonObject().apply {
                                        addProperty("type", type)
                                        addProperty("description", when (type) { "OK" -> "Yes"; "PARTIAL" -> "Sometimes"; else -> "No" })
                                    })
                                }
                            })
                        })
                    })
                }
            })
        })

        // The user's statistics over the carpools a test recorded (collection "carpools": user_uuid,
        // distance_km, date "yyyy-MM-dd"): one all-time and one current-month period.
        server.route("GET", "1/user/stats") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val carpools = state.collection("carpools").values.filter { it.get("user_uuid")?.asString == user.uuid }
            val month = java.time.LocalDate.now().toString().take(7)
            fun period(type: String, title: String, items: List<JsonObject>) = JsonObject().apply {
                addProperty("type", type)
                addProperty("title", title)
                add("footnote", com.google.gson.JsonNull.INSTANCE)
                add("stats", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "CARPOOLS_COUNT"); addProperty("value", items.size.toString()); addProperty("description", "carpools")
                    })
                    add(JsonObject().apply {
                        addProperty("type", "DISTANCE"); addProperty("value", "${items.sumOf { it.get("distance_km")?.asInt ?: 0 }} km"); addProperty("description", "shared")
                    })
                })
            }
            server.json(JsonObject().apply {
                addProperty("title", "Your statistics")
                add("reporting_periods", JsonArray().apply {
                    add(period("ALL_TIME", "All time", carpools))
                    add(period("CURRENT_MONTH", "This month", carpools.filter { it.get("date")?.asString?.startsWith(month) == true }))
                })
            })
        }
        server.route("GET", "1/carpool_preferences") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            preferencesOf(user.uuid)
        }
        server.route("PATCH", "1/carpool_preferences") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val category = request.json["category"]?.takeIf { it.isJsonPrimitive }?.asString
            val status = request.json["status"]?.takeIf { it.isJsonPrimitive }?.asString
            if (category !in preferenceCategories) return@route server.error(400, "unknown category $category")
            if (status !in preferenceStatuses) return@route server.error(400, "unknown status $status")
            preferences.getOrPut(user.uuid) { JsonObject() }.addProperty(category!!, status)
            BackendResponse(204, "")
        }

        server.route("GET", "1/place/autocomplete") { request ->
            val input = request.query["input"]?.trim().orEmpty()
            if (input.isEmpty()) return@route server.error(400, "input is required")
            val near = location(request.query["location"])
            val found = places.values
                .filter { it["line1"].asString.contains(input, true) || it["line2"].asString.contains(input, true) }
                .sortedBy { place -> near?.let { distance(it, place["location"].asJsonObject) } ?: 0.0 }
            server.json(JsonObject().apply { add("predictions", JsonArray().apply { found.forEach { add(autocompleteResult(it)) } }) })
        }
        server.route("GET", "1/place/suggestions") { request ->
            // The places the user asked details of, most recent first, else the catalogue places
            // nearest to the given location.
            val user = state.userFor(request)
            val recent = user?.let { history[it.uuid] }?.getAsJsonArray("ids")?.mapNotNull { places[it.asString] }.orEmpty()
            val near = location(request.query["location"])
            val suggested = recent.ifEmpty {
                near?.let { here -> places.values.sortedBy { distance(here, it["location"].asJsonObject) }.take(3) }.orEmpty()
            }
            server.json(JsonObject().apply { add("places", JsonArray().apply { suggested.forEach { add(autocompleteResult(it)) } }) })
        }
        server.route("GET", "1/place/details") { request ->
            val place = places[request.query["place_id"]] ?: return@route server.error(404, "unknown place")
            state.userFor(request)?.let { user ->
                val ids = history.getOrPut(user.uuid) { JsonObject().apply { add("ids", JsonArray()) } }.getAsJsonArray("ids")
                ids.remove(com.google.gson.JsonPrimitive(place["id"].asString))
                val reordered = JsonArray().apply { add(place["id"].asString); ids.forEach { add(it) } }
                history[user.uuid]!!.add("ids", reordered)
            }
            server.json(JsonObject().apply {
                add("place_info", JsonObject().apply {
                    addProperty("id", place["id"].asString)
                    addProperty("line1", place["line1"].asString)
                    addProperty("line2", place["line2"].asString)
                    add("location", place["location"])
                    addProperty("type", place["type"].asString)
                })
            })
        }

        server.route("GET", "1/route/suggest") { request ->
            val departure = places[request.query["departure_place_id"]]
            val arrival = places[request.query["arrival_place_id"]]
            val restrictions = JsonObject().apply {
                addProperty("minimum_length", MINIMUM_LENGTH)
                addProperty("maximum_length", MAXIMUM_LENGTH)
            }
            // A place marked "routable": false is one no road reaches.
            if (departure == null || arrival == null || departure["routable"]?.asBoolean == false || arrival["routable"]?.asBoolean == false) {
                return@route server.json(JsonObject().apply { addProperty("status", "NOT_ROUTABLE") })
            }
            val from = departure["location"].asJsonObject
            val to = arrival["location"].asJsonObject
            val meters = distance(from, to)
            val status = when {
                meters < MINIMUM_LENGTH -> "TOO_SHORT"
                meters > MAXIMUM_LENGTH -> "TOO_LONG"
                else -> "OK"
            }
            server.json(JsonObject().apply {
                addProperty("status", status)
                add("location_restrictions", restrictions)
                if (status == "OK") {
                    val routeId = "route-${departure["id"].asString}-${arrival["id"].asString}"
                    add("routes", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("id", routeId)
                            addProperty("name", "${departure["line1"].asString} - ${arrival["line1"].asString}")
                            addProperty("label", "%.1f km".format(java.util.Locale.ROOT, meters / 1000))
                            add("legs", JsonArray().apply {
                                add(JsonObject().apply {
                                    addProperty("travel_mode", "CAR")
                                    addProperty("distance", meters.toFloat())
                                    // 50 km/h on average.
                                    addProperty("duration", (meters / 13.9).roundToLong())
                                    addProperty("polyline", encodePolyline(listOf(from, to)))
                                    add("departure_address", address(departure))
                                    add("arrival_address", address(arrival))
                                })
                            })
                        })
                    })
                    add("selected_routes", JsonArray().apply { add(routeId) })
                }
            })
        }
    }
}
