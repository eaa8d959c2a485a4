/*
 * Backend stand-in routes of the carpooler-availabilities screen: the signed-in user
 * sees the coming trips of a carpooler (another member) to ask to carpool with.
 * GET 1/quickstart/carpooler_availabilities?carpooler_uuid=... answers, by "availability_status":
 * HOLIDAY_MODE when the carpooler's profile has "vacation_mode"; NO_AVAILABILITIES when the
 * carpooler has no trip instance from today on that is not cancelled; BOTH_DRIVERS or
 * BOTH_PASSENGERS when every such trip of the carpooler and every trip of the user has the same role;
 * else OK with one availability per such trip (by day and departure time): its "from" and "to" as
 * the cities, "day" and "departure_time" (HH:mm, default 08:00, UTC) as departure and pickup time,
 * "driving" true when the user drives (the carpooler's trip is a passenger's), and the trip
 * instance id as "trip_request_uuid".
 * POST 2/quickstart/carpooler_availabilities (the list's send button) sends one trip request per
 * selected availability ("selected_trip_request_uuids", each a coming trip instance of the carpooler
 * named by "carpooler_uuid", else 404; none selected is a 400) into collection "trip_requests" (the
 * user drives when the carpooler's trip is a passenger's) and answers the SUCCESS step, the setup
 * of the pair in collection "quickstart" keeping the last request ("request_uuid") for the success screen.
 * POST 1/carpoolers/{user_uuid}/availabilities/fix_for_status with "SAME_DRIVING_MODE" (the both
 * drivers / both passengers screens) switches the role of the user's coming trips; other statuses are a 400.
 * Prices: a trip's price is the sum of its lines in collection "price_lines" (PaymentRoutes, "trip" = the trip instance id);
 * the OK reply carries the highest listed price as "max_price_payment_information", and POST
 * 1/carpoolers/{user_uuid}/availabilities/payment_information answers the total of the selected "trip_request_uuids"
 * (a trip without price lines is a 404, none selected a 400).
 * State: the users' profiles ("first_name", "vacation_mode") and collection "trip_instances"
 * (objects with "user", "driver", "from", "to", "day", optionally "departure_time", "cancelled").
 * Rules: signed-in user (else 401); the carpooler must be a member other than the user (else 404).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

object AvailabilitiesRoutes : BackendRoutes {

    private fun address(city: String?) = JsonObject().apply {
        addProperty("city", city)
        add("location", JsonObject().apply { addProperty("latitude", 0.0); addProperty("longitude", 0.0) })
    }

    private fun notice(status: String, title: String, text: String) = JsonObject().apply {
        addProperty("availability_status", status)
        addProperty("title", title)
        addProperty("informative_text", text)
    }

    private fun priceCents(state: BackendState, trip: String) = state.collection("price_lines").values
        .filter { it.get("trip")?.asString == trip }.map { it.get("amount_cents").asLong }.takeIf { it.isNotEmpty() }?.sum()

    private fun paymentInformation(cents: Long) = JsonObject().apply {
        add("payment", JsonObject().apply { addProperty("formatted_price", PaymentRoutes.formatted(cents)); add("formatted_discounted_price", JsonNull.INSTANCE) })
        add("payment_hint", JsonNull.INSTANCE); add("payment_method", JsonNull.INSTANCE)
    }

    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/quickstart/carpooler_availabilities") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val carpooler = state.users.values.firstOrNull { it.uuid == request.query["carpooler_uuid"] && it.uuid != user.uuid }
                ?: return@route server.error(404, "unknown carpooler")
            val name = carpooler.profile.get("first_name")?.asString ?: carpooler.phone
            val today = LocalDate.now(ZoneOffset.UTC)
            fun tripsOf(uuid: String) = state.collection("trip_instances").entries
                .filter { (_, trip) -> trip.get("user")?.asString == uuid && trip.get("cancelled")?.asBoolean != true }
                .filter { (_, trip) -> !LocalDate.parse(trip.get("day").asString).isBefore(today) }
            val trips = tripsOf(carpooler.uuid)
            val mine = tripsOf(user.uuid)
            val roles = (trips + mine).map { it.value.get("driver")?.asBoolean == true }.toSet()
            val reply = when {
                carpooler.profile.get("vacation_mode")?.asBoolean == true ->
                    notice("HOLIDAY_MODE", "$name is on holiday", "$name has no trips for now")
                trips.isEmpty() -> notice("NO_AVAILABILITIES", "$name has no coming trips", "Ask $name about their trips")
                mine.isNotEmpty() && roles == setOf(true) ->
                    notice("BOTH_DRIVERS", "You both drive", "One of you has to ride as a passenger")
                mine.isNotEmpty() && roles == setOf(false) ->
                    notice("BOTH_PASSENGERS", "You are both passengers", "One of you has to drive")
                else -> notice("OK", "Trips of $name", "Choose the trips to ask $name for").apply {
                    add("availabilities", JsonArray().apply {
                        trips.sortedBy { (_, trip) -> trip.get("day").asString + (trip.get("departure_time")?.asString ?: "08:00") }
                            .forEach { (id, trip) ->
                                val departure = LocalDate.parse(trip.get("day").asString)
                                    .atTime(LocalTime.parse(trip.get("departure_time")?.asString ?: "08:00")).atOffset(ZoneOffset.UTC)
                                add(JsonObject().apply {
                                    add("departure_address", address(trip.get("from")?.asString))
                                    add("arrival_address", address(trip.get("to")?.asString))
                                    addProperty("departure_datetime", departure.toString())
                                    addProperty("pickup_datetime", departure.toString())
                                    addProperty("driving", trip.get("driver")?.asBoolean != true)
                                    addProperty("trip_request_uuid", id)
                                })
                            }
                    })
                    trips.mapNotNull { (id, _) -> priceCents(state, id) }.maxOrNull()?.let { add("max_price_payment_information", paymentInformation(it)) }
                }
            }
            server.json(reply)
        }
        server.route("POST", "2/quickstart/carpooler_availabilities") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val carpooler = request.json.get("carpooler_uuid")?.asString
            if (state.users.values.none { it.uuid == carpooler && it.uuid != user.uuid }) return@route server.error(404, "unknown carpooler")
            val selected = request.json.getAsJsonArray("selected_trip_request_uuids")?.map { it.asString }.orEmpty()
            if (selected.isEmpty()) return@route server.error(400, "no availability selected")
            val trips = selected.map { id ->
                state.collection("trip_instances")[id]?.takeIf { it.get("user")?.asString == carpooler }
                    ?: return@route server.error(404, "unknown availability $id")
            }
            val setup = state.collection("quickstart").getOrPut("${user.uuid}:$carpooler") { JsonObject() }
            trips.zip(selected).forEach { (trip, instance) ->
                val userDrives = trip.get("driver")?.asBoolean != true
                val id = state.newId()
                state.collection("trip_requests")[id] = JsonObject().apply {
                    addProperty("uuid", id)
                    addProperty("sender", user.uuid)
                    addProperty("driver", if (userDrives) user.uuid else carpooler)
                    addProperty("passenger", if (userDrives) carpooler else user.uuid)
                    addProperty("status", "PENDING")
                    addProperty("trip_instance", instance)
                }
                setup.addProperty("request_uuid", id)
            }
            server.json(JsonObject().apply { addProperty("next_step", "SUCCESS"); addProperty("carpooler_uuid", carpooler) })
        }
        server.route("POST", "1/carpoolers/{user_uuid}/availabilities/payment_information") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            if (state.users.values.none { it.uuid == request.pathParams[0] && it.uuid != user.uuid }) return@route server.error(404, "unknown carpooler")
            val selected = request.json.getAsJsonArray("trip_request_uuids")?.map { it.asString }.orEmpty()
            if (selected.isEmpty()) return@route server.error(400, "no availability selected")
            val prices = selected.map { id -> priceCents(state, id) ?: return@route server.error(404, "no price for $id") }
            server.json(JsonObject().apply { add("payment_information", paymentInformation(prices.sum())) })
        }
        server.route("POST", "1/carpoolers/{user_uuid}/availabilities/fix_for_status") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            if (state.users.values.none { it.uuid == request.pathParams[0] && it.uuid != user.uuid }) return@route server.error(404, "unknown carpooler")
            if (request.json.get("availability_status")?.asString != "SAME_DRIVING_MODE") return@route server.error(400, "status cannot be fixed")
            val today = LocalDate.now(ZoneOffset.UTC)
            state.collection("trip_instances").values
                .filter { it.get("user")?.asString == user.uuid && !LocalDate.parse(it.get("day").asString).isBefore(today) }
                .forEach { it.addProperty("driver", it.get("driver")?.asBoolean != true) }
            server.json(JsonObject())
        }
    }
}
