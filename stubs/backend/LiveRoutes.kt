/*
 * Backend stand-in routes of the live carpool: the location records the live service
 * uploads (POST 1/user/location, body {"location_records": [...]}) are kept per user in collection
 * "user_locations" (objects with "user", "latitude", "longitude", "time_delta", "received_at"),
 * and a carpooler's last one is read back for a trip request (GET 1/request/{uuid}/corider_location)
 * from collection "trip_requests" (objects with "uuid", "driver", "passenger").
 * Photo check of a trip request: the captured photo the app uploads as multipart
 * (POST 1/request/{uuid}/photo_check_upload) is kept in collection "photo_checks" (objects with
 * "request", "user", "file_name", "size"); the check is asked for (POST 1/request/{uuid}/photo_check)
 * and its state read back (GET, OK once a photo was uploaded, else PENDING).
 * Location tracking explanation (GET 1/live/location_explanation): collection "live_content", object
 * "location_explanation" with "title" and "description", for a signed-in user.
 * Next live times (GET 1/live/next_live_times): each ACCEPTED trip request of the user (as driver or
 * passenger) is live from 15 minutes before the departure of its trip instance (collection
 * "trip_instances": "day" and "departure_time", UTC as CalneVanRoutes answers them) until an hour
 * after it. A live window that holds now gives LIVE_WITH_TRACKING with the seconds left in it, else
 * the next window to come gives LIVE_SCHEDULED_WITH_TRACKING with the seconds before it, else
 * NO_LIVE_SCHEDULED; the tracking interval is 15 seconds.
 * Pickup declaration (POST 1/request/{uuid}/declare_pickup, body {"current_location": {"accuracy",
 * "is_mock", "location"} or null}): a carpooler of the trip request declares the pickup, kept in
 * collection "pickup_declarations" (objects with "request", "user", "current_location",
 * "declared_at"); another user's request is refused (403). Its state (GET, the user's last
 * declaration): OK with a location, KO_LOCATION_TRACKING (with tips) when it came without one.
 * Live status of a trip request for a carpooler (GET 3/ and 2/request/{uuid}/live/status, query
 * geolocation_permission): a request no longer ACCEPTED answers 412 (the screen quits); without location sharing (DISABLED) the location is asked for (NOT_TRACKED);
 * once a carpooler declared the pickup the carpool is under way (FINISH_CARPOOL, its explanation linking
 * to the location explanation); before, the pickup is to be declared (BEFORE_PICKUP, DECLARE_PICKUP).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

object LiveRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val locations = state.collection("user_locations")

        server.route("GET", "1/live/location_explanation") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val content = state.collection("live_content")["location_explanation"]
                ?: return@route server.error(404, "no location tracking explanation")
            server.json(JsonObject().apply {
                add("title", content.get("title"))
                add("description", content.get("description"))
            })
        }

        server.route("GET", "1/live/next_live_times") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val now = Instant.now()
            val windows = state.collection("trip_requests").values
                .filter { it.get("status")?.asString == "ACCEPTED" && user.uuid in listOf(it.get("driver")?.asString, it.get("passenger")?.asString) }
                .mapNotNull { state.collection("trip_instances")[it.get("trip_instance")?.asString ?: return@mapNotNull null] }
                .map { instance ->
                    val day = LocalDate.parse(instance.get("day")?.asString ?: LocalDate.now(ZoneOffset.UTC).toString())
                    val departure = day.atTime(LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5))).toInstant(ZoneOffset.UTC)
                    departure.minus(Duration.ofMinutes(15)) to departure.plus(Duration.ofHours(1))
                }
            val live = windows.filter { (start, end) -> !now.isBefore(start) && now.isBefore(end) }.maxOfOrNull { it.second }
            val next = windows.map { it.first }.filter { it.isAfter(now) }.minOrNull()
            fun seconds(to: Instant) = Duration.between(now, to).toMillis() / 1000f
            server.json(JsonObject().apply {
                when {
                    live != null -> {
                        addProperty("status", "LIVE_WITH_TRACKING")
                        addProperty("seconds_remaining_before_end_live", seconds(live))
                        addProperty("tracking_interval_seconds", 15f)
                    }
                    next != null -> {
                        addProperty("status", "LIVE_SCHEDULED_WITH_TRACKING")
                        addProperty("seconds_remaining_before_live", seconds(next))
                        addProperty("tracking_interval_seconds", 15f)
                    }
                    else -> addProperty("status", "NO_LIVE_SCHEDULED")
                }
            })
        }

        server.route("POST", "1/user/location") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val records = request.json.getAsJsonArray("location_records")
                ?: return@route server.error(400, "location_records is required")
            val now = System.currentTimeMillis()
            records.map { it.asJsonObject }.forEach { record ->
                val location = record.getAsJsonObject("location") ?: return@forEach
                locations[state.newId()] = JsonObject().apply {
                    addProperty("user", user.uuid)
                    add("latitude", location.get("latitude"))
                    add("longitude", location.get("longitude"))
                    add("time_delta", record.get("time_delta"))
                    // The record says how many seconds before the upload it was taken.
                    addProperty("received_at", now - (record.get("time_delta")?.asLong ?: 0L) * 1000)
                }
            }
            server.json(JsonObject())
        }

        server.route("GET", "1/request/{uuid}/corider_location") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val tripRequest = state.collection("trip_requests").entries
                .firstOrNull { (id, it) -> id == request.pathParams[0] || it.get("uuid")?.asString == request.pathParams[0] }?.value
                ?: return@route server.error(404, "no trip request ${request.pathParams[0]}")
            val driver = tripRequest.get("driver")?.asString
            val passenger = tripRequest.get("passenger")?.asString
            val corider = when (user.uuid) {
                driver -> passenger
                passenger -> driver
                else -> return@route server.error(403, "not a carpooler of this request")
            }
            val last = locations.values.filter { it.get("user")?.asString == corider }
                .maxByOrNull { it.get("received_at").asLong }
            server.json(JsonObject().apply {
                add("last_location", last?.let {
                    JsonObject().apply {
                        add("location", JsonObject().apply {
                            add("latitude", it.get("latitude"))
                            add("longitude", it.get("longitude"))
                        })
                    }
                } ?: JsonNull.INSTANCE)
            })
        }
    

        val declarations = state.collection("pickup_declarations")
        /** The signed-in user, a carpooler of the path's trip request, or the refusal to answer. */
        fun carpoolerOf(request: BackendRequest): Pair<String, BackendResponse?> {
            val user = state.userFor(request) ?: return "" to server.error(401, "user must log on this device")
            val tripRequest = state.collection("trip_requests").entries
                .firstOrNull { (id, it) -> id == request.pathParams[0] || it.get("uuid")?.asString == request.pathParams[0] }?.value
                ?: return "" to server.error(404, "no trip request ${request.pathParams[0]}")
            if (user.uuid !in listOf(tripRequest.get("driver")?.asString, tripRequest.get("passenger")?.asString)) {
                return "" to server.error(403, "not a carpooler of this request")
            }
            return user.uuid to null
        }

        server.route("POST", "1/request/{uuid}/declare_pickup") { request ->
            val (user, refused) = carpoolerOf(request)
            refused?.let { return@route it }
            declarations[state.newId()] = JsonObject().apply {
                addProperty("request", request.pathParams[0])
                addProperty("user", user)
                add("current_location", request.json.get("current_location") ?: JsonNull.INSTANCE)
                addProperty("declared_at", System.currentTimeMillis())
            }
            BackendResponse(204, "")
        }

        server.route("GET", "1/request/{uuid}/declare_pickup") { request ->
            val (user, refused) = carpoolerOf(request)
            refused?.let { return@route it }
            val declaration = declarations.values
                .filter { it.get("request").asString == request.pathParams[0] && it.get("user").asString == user }
                .maxByOrNull { it.get("declared_at").asLong }
                ?: return@route server.error(404, "no pickup declared")
            server.json(JsonObject().apply {
                if (declaration.get("current_location").isJsonObject) {
                    addProperty("state", "OK")
                } else {
                    addProperty("state", "KO_LOCATION_TRACKING")
                    addProperty("title", "Your location could not be found")
                    add("tips", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("type", "OUTDOOR_LOCATION")
                            addProperty("title", "Go outdoors")
                            addProperty("description", "Your phone finds its location better in the open")
                        })
                    })
                    addProperty("cta", "Try again")
                }
            })
        }

        // The live status of a trip request for one of its carpoolers (GET 3/ and 2/request/{uuid}/live/status).
        for (version in listOf("2", "3")) server.route("GET", "$version/request/{uuid}/live/status") { request ->
            val (_, refused) = carpoolerOf(request)
            refused?.let { return@route it }
            val uuid = request.pathParams[0]
            // A carpool no longer accepted (cancelled, ended) has no live status.
            if (state.collection("trip_requests").values.none { it.get("uuid")?.asString == uuid && it.get("status")?.asString == "ACCEPTED" }) {
                return@route server.error(412, "the carpool of request $uuid is not running")
            }
            val (status, action) = when {
                request.query["geolocation_permission"] == "DISABLED" ->
                    "NOT_TRACKED" to JsonObject().apply { addProperty("type", "REQUEST_MANDATORY_GEOLOCATION_FOR_TRIP") }
                declarations.values.any { it.get("request").asString == uuid } -> "CARPOOL_UNDER_WAY" to JsonObject().apply {
                    addProperty("type", "FINISH_CARPOOL")
                    addProperty("cta_title", "Finish the carpool")
                    add("text_with_redirection", JsonObject().apply {
                        addProperty("text", "The carpool ends by itself once you part ways. Why share my location?")
                        addProperty("text_redirection", "Why share my location?")
                    })
                }
                else -> "BEFORE_PICKUP" to JsonObject().apply {
                    addProperty("type", "DECLARE_PICKUP")
                    addProperty("cta_title", "Declare the pickup")
                    addProperty("description", "Declare the pickup once you are together")
                    addProperty("progression_title", "Pickup")
                    addProperty("loading_text", "Declaring the pickup")
                    addProperty("trip_request_uuid", uuid)
                }
            }
            server.json(JsonObject().apply { addProperty("status", status); add("trip_request_action", action) })
        }

        val photoChecks = state.collection("photo_checks")
        fun uploaded(requestUuid: String) = photoChecks.values.any { it.get("request")?.asString == requestUuid }

        server.route("POST", "1/request/{uuid}/photo_check_upload") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val contentType = request.headers["content-type"].orEmpty()
            if (!contentType.startsWith("multipart/form-data")) return@route server.error(400, "a multipart upload is required")
            val part = Regex("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").find(request.body)
                ?: return@route server.error(400, "the photo part is missing")
            val content = request.uploadedFile
            if (content.isEmpty()) return@route server.error(400, "the photo is empty")
            photoChecks[state.newId()] = JsonObject().apply {
                addProperty("request", request.pathParams[0])
                addProperty("user", user.uuid)
                addProperty("part", part.groupValues[1])
                addProperty("file_name", part.groupValues[2])
                addProperty("size", content.length)
            }
            BackendResponse(204, "")
        }

        server.route("POST", "1/request/{uuid}/photo_check") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            BackendResponse(204, "")
        }

        server.route("GET", "1/request/{uuid}/photo_check") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply {
                addProperty("state", if (uploaded(request.pathParams[0])) "OK" else "PENDING")
                addProperty("retry_delay_in_seconds", if (uploaded(request.pathParams[0])) 0 else 5)
            })
        }
    }
}
