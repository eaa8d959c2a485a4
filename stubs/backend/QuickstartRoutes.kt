/*
 * Backend stand-in routes of the quick-start flow: a signed-in user sets up a carpool
 * with another member (the carpooler, a user of the stand-in) step by step, and the summary step
 * sends the trip request.
 * State: collection "quickstart", one object per user and carpooler (id "<user>:<carpooler>") with
 * "driving_mode", "departure_datetime", "pickup" and "dropoff" (each place an object with "id",
 * "line1", "latitude", "longitude"); collection "trip_requests" gets the request the summary sends
 * (objects with "uuid", "sender", "driver", "passenger", "status", "departure_datetime", "pickup", "dropoff").
 * The entry point first answers the user's identity check step when one is due (IdentityCheckRoutes).
 * Each POST answers the next step: the first of driving mode, date, pickup and drop-off still
 * unset, then SUMMARY, then SUCCESS once the request is sent.
 * Rules: the carpooler must be a member other than the user (else 404); the departure must fall in
 * the next seven days (else 418 with a message and tracking tag); the drop-off must differ from
 * the pickup (else 418 "quickstart_error_min_distance"); the summary needs every step set (else 400).
 * The pickup and drop-off steps suggest the places the user and the carpooler know (their commutes'
 * addresses, then the catalogue places the user looked up, ModelsRoutes) and take one of those or
 * any place of the catalogue (collection "places", which the place search answers from); an
 * unknown place is a 400. The summary's price is the straight line from the pickup to the drop-off
 * at 10 cents a kilometre.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong

object QuickstartRoutes : BackendRoutes {
    private fun place(id: String, line1: String, lat: Double, lng: Double, type: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("line1", line1)
        addProperty("line2", "Paris")
        add("location", JsonObject().apply { addProperty("latitude", lat); addProperty("longitude", lng) })
        addProperty("type", type)
    }

    /**
     * The places the user and the carpooler know, each once: the addresses of their commutes
     * (collection "commute_trips"), then the catalogue places the user looked up last (ModelsRoutes'
     * "place_history").
     */
    private fun knownPlaces(state: BackendState, user: String, carpooler: String): List<JsonObject> {
        val commutes = listOf(user, carpooler).mapNotNull { state.collection("commute_trips")[it] }.flatMap { commute ->
            listOf("departure_trip", "return_trip").mapNotNull { commute.get(it)?.takeIf { trip -> trip.isJsonObject }?.asJsonObject }
                .flatMap { listOf(it.getAsJsonObject("departure_address"), it.getAsJsonObject("arrival_address")) }
                .map { address ->
                    JsonObject().apply {
                        add("id", address.get("place_id"))
                        listOf("line1", "line2", "location", "type").forEach { key -> address.get(key)?.let { add(key, it) } }
                    }
                }
        }
        val lookedUp = state.collection("place_history")[user]?.getAsJsonArray("ids")?.mapNotNull { state.collection("places")[it.asString] }
        return (commutes + lookedUp.orEmpty()).distinctBy { it.get("id").asString }
    }

    /** What the passenger pays a kilometre, in cents. */
    private const val CENTS_PER_KILOMETRE = 10

    /** The trip's price: its straight-line distance from the pickup to the drop-off at [CENTS_PER_KILOMETRE]. */
    private fun priceCents(setup: JsonObject): Long {
        val meters = ModelsRoutes.distance(setup.getAsJsonObject("pickup").getAsJsonObject("location"), setup.getAsJsonObject("dropoff").getAsJsonObject("location"))
        return (meters / 1000 * CENTS_PER_KILOMETRE).roundToLong()
    }

    private fun nextStep(type: String, carpooler: String) = JsonObject().apply {
        addProperty("next_step", type)
        addProperty("carpooler_uuid", carpooler)
    }

    private fun step(setup: JsonObject, carpooler: String): JsonObject = nextStep(
        when {
            setup.has("request_uuid") -> "SUCCESS"
            !setup.has("driving_mode") -> "DRIVING_MODE_SELECTION"
            !setup.has("departure_datetime") -> "DATE_SELECTION"
            !setup.has("pickup") -> "PICKUP_SELECTION"
            !setup.has("dropoff") -> "DROPOFF_SELECTION"
            else -> "SUMMARY"
        },
        carpooler,
    )

    private fun quickstartError(server: BackendServer, message: String, tag: String) =
        server.json(JsonObject().apply { addProperty("message", message); addProperty("tracking_tag", tag) }, 418)

    override fun register(server: BackendServer) {
        val state = server.state
        val setups = state.collection("quickstart")

        /** The user's setup with the carpooler the request names, or the reply that refuses it. */
        fun setupOf(request: BackendRequest, carpooler: String?): Pair<JsonObject?, BackendResponse?> {
            val user = state.userFor(request) ?: return null to server.error(401, "user must log on this device")
            val other = state.users.values.firstOrNull { it.uuid == carpooler && it.uuid != user.uuid }
                ?: return null to server.error(404, "unknown carpooler")
            return setups.getOrPut("${user.uuid}:${other.uuid}") { JsonObject() } to null
        }

        fun carpoolerOf(request: BackendRequest) = request.json.get("carpooler_uuid")?.asString ?: request.query["carpooler_uuid"]

        server.route("POST", "2/quickstart/entrypoint") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            refused ?: server.json(IdentityCheckRoutes.quickstartStep(state.userFor(request)!!, state) ?: step(setup!!, carpooler!!))
        }
        server.route("POST", "2/quickstart/driving_mode") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            val mode = request.json.get("driving_mode")?.asString
            if (mode != "DRIVER" && mode != "PASSENGER") return@route server.error(400, "driving_mode must be DRIVER or PASSENGER")
            setup!!.addProperty("driving_mode", mode)
            server.json(step(setup, carpooler!!))
        }
        server.route("GET", "1/quickstart/departure_datetime") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            val start = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).plusHours(1)
            val suggested = setup!!.get("departure_datetime")?.asString ?: start.plusDays(1).withHour(8).toString()
            server.json(JsonObject().apply {
                addProperty("start_datetime", start.toString())
                addProperty("end_datetime", start.plusDays(7).toString())
                addProperty("step_seconds", 900)
                addProperty("suggested_datetime", suggested)
                addProperty("title", "When do you leave?")
                addProperty("cta", "Next")
                addProperty("possible_redirection", "NONE")
            })
        }
        server.route("POST", "2/quickstart/departure_datetime") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            val departure = runCatching { OffsetDateTime.parse(request.json.get("departure_datetime").asString) }.getOrNull()
                ?: return@route server.error(400, "departure_datetime must be an ISO date-time")
            val now = OffsetDateTime.now(ZoneOffset.UTC)
            if (departure.isBefore(now) || departure.isAfter(now.plusDays(7))) {
                return@route quickstartError(server, "Pick a departure within the next seven days", "quickstart_error_departure_datetime")
            }
            setup!!.addProperty("departure_datetime", departure.toString())
            server.json(step(setup, carpooler!!))
        }
        for (kind in listOf("pickup", "dropoff")) {
            server.route("GET", "1/quickstart/$kind") { request ->
                val carpooler = carpoolerOf(request)
                val (_, refused) = setupOf(request, carpooler)
                refused ?: server.json(JsonObject().apply {
                    add("suggestions", JsonArray().apply { knownPlaces(state, state.userFor(request)!!.uuid, carpooler!!).forEach { add(it) } })
                })
            }
            server.route("POST", "2/quickstart/$kind") { request ->
                val carpooler = carpoolerOf(request)
                val (setup, refused) = setupOf(request, carpooler)
                if (refused != null) return@route refused
                val chosen = when (request.json.get("type")?.asString) {
                    // A place the step suggested, or one of the catalogue that the place search found.
                    "PLACE" -> request.json.get("place_id")?.asString?.let { id ->
                        knownPlaces(state, state.userFor(request)!!.uuid, carpooler!!).firstOrNull { it.get("id").asString == id }
                            ?: state.collection("places")[id]
                    }?.deepCopy() ?: return@route server.error(400, "unknown place")
                    "CURRENT_LOCATION" -> {
                        val location = request.json.getAsJsonObject("location")
                        place("current-location", "Current location", location.get("latitude").asDouble, location.get("longitude").asDouble, "OTHER")
                    }
                    else -> return@route server.error(400, "type must be PLACE or CURRENT_LOCATION")
                }
                val other = setup!!.getAsJsonObject(if (kind == "pickup") "dropoff" else "pickup")
                if (other != null && other.getAsJsonObject("location") == chosen.getAsJsonObject("location")) {
                    return@route quickstartError(server, "Pickup and drop-off are too close", "quickstart_error_min_distance")
                }
                setup.add(kind, chosen)
                server.json(step(setup, carpooler!!))
            }
        }
        server.route("POST", "1/quickstart/switch_meeting_points") { request ->
            val (setup, refused) = setupOf(request, carpoolerOf(request))
            if (refused != null) return@route refused
            val pickup = setup!!.remove("pickup")
            val dropoff = setup.remove("dropoff")
            if (dropoff != null) setup.add("pickup", dropoff)
            if (pickup != null) setup.add("dropoff", pickup)
            server.json(JsonObject())
        }
        server.route("GET", "2/quickstart/summary") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            if (step(setup!!, carpooler!!).get("next_step").asString != "SUMMARY") return@route server.error(400, "quick start not complete")
            val other = state.users.values.first { it.uuid == carpooler }
            val departure = OffsetDateTime.parse(setup.get("departure_datetime").asString)
            server.json(JsonObject().apply {
                addProperty("carpooler_uuid", carpooler)
                addProperty("contact_name", other.profile.get("first_name")?.asString ?: other.phone)
                addProperty("driving_mode", setup.get("driving_mode").asString)
                add("pickup", setup.get("pickup"))
                addProperty("pickup_datetime", departure.toString())
                add("dropoff", setup.get("dropoff"))
                addProperty("dropoff_datetime", departure.plusMinutes(30).toString())
                add("picture_url", other.profile.get("photo_location"))
                add("payment_information", JsonObject().apply {
                    add("payment", JsonObject().apply { addProperty("formatted_price", PaymentRoutes.formatted(priceCents(setup))) })
                })
                addProperty("show_esc_onboarding", false)
            })
        }
        server.route("POST", "2/quickstart/summary") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            if (step(setup!!, carpooler!!).get("next_step").asString != "SUMMARY") return@route server.error(400, "quick start not complete")
            val user = state.userFor(request)!!
            val driving = setup.get("driving_mode").asString == "DRIVER"
            val id = state.newId()
            state.collection("trip_requests")[id] = JsonObject().apply {
                addProperty("uuid", id)
                addProperty("sender", user.uuid)
                addProperty("driver", if (driving) user.uuid else carpooler)
                addProperty("passenger", if (driving) carpooler else user.uuid)
                addProperty("status", "PENDING")
                add("departure_datetime", setup.get("departure_datetime"))
                add("pickup", setup.get("pickup"))
                add("dropoff", setup.get("dropoff"))
            }
            setup.addProperty("request_uuid", id)
            server.json(step(setup, carpooler))
        }
        server.route("GET", "1/quickstart/success") { request ->
            val carpooler = carpoolerOf(request)
            val (setup, refused) = setupOf(request, carpooler)
            if (refused != null) return@route refused
            if (!setup!!.has("request_uuid")) return@route server.error(400, "no request sent")
            server.json(JsonObject().apply {
                addProperty("title", "Your request is sent")
                addProperty("subtitle", "You will be told when your carpooler answers")
            })
        }
    }
}
