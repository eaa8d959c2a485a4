/*
 * Backend stand-in routes of the planning tab: the home actions of the signed-in user
 * (GET 2/user/home/actions) and the actions of the user's trip instances
 * (POST 1/trip_instance/actions).
 * and the planning header (GET 1/home/header: the logos of the user's company, "company_logo_url",
 * and of the user's transport partner, "partner_logo_url", on the profile; no header without either).
 * The home campaign (GET 1/home/campaign) asks a user whose profile names a company
 * ("company_name", "company_logo_url") not yet joined ("company_affiliated") to join it, else a user
 * whose "identity_check_status" is "REQUIRED" to check their identity, else shows none.
 * A member's block (POST 1/user/{user_id}/block: the quick-start strip, the chat, the profile; and a trip request
 * rejected, pre-rejected or cancelled with "block_user", TripRequestRoutes) is kept in collection "blocked_users"
 * with the member's name and photo, as the blocked members list reads it.
 * The user's planning (GET 1/planning): one entry a day ("day", ISO date) with the user's trip
 * instances of that day in departure order ("departure_time", HH:mm, default 08:00), each with
 * the options its state allows, its accepted trip requests (collection "trip_requests" with
 * status "ACCEPTED" and "trip_instance") and its pending ones (status "PENDING"); a user without
 * any trip instance gets the inactive card, and "vacation_mode" on the profile gives the
 * vacation card. "new_trip_request_ids" lists the pending requests sent to the user.
 * The actions of trip instances (POST 1/trip_instance/actions) offer the carpoolers of the other
 * role on the same route and day, and "start now" on a trip flagged "start_now_allowed" ("change departure time" on one flagged "departure_time_editable").
 * The operations on one of the user's trip instances: cancel and uncancel (the "cancelled"
 * flag; a cancel also cancels the instance's PENDING and ACCEPTED trip requests, "cancelled_reason"
 * DRV_CANCELLED or PGR_CANCELLED by the instance's role), modify (the "departure_time" or the "driver" role), start now (refused with 422 on a
 * cancelled trip, else sets "started") and the deletion of a one-shot trip (refused with 422 on
 * a trip without the "one_shot" flag). Another user's trip instance or an unknown id is a 404.
 * State: the user's profile ("photo_location"), collection "trip_requests" (objects with
 * "driver", "passenger" and "status") and collection "trip_instances" (objects with "user",
 * "driver", "from", "to", "day" and optionally "departure_time", "cancelled", "started",
 * "one_shot").
 * The actions of an accepted trip request (GET 1/request/{id}/actions), asked for a trip with a
 * single one: declaring the pick-up once its trip instance is "started"; a request of another
 * user or an unknown id is a 404.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object PlanningRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "2/user/home/actions") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val actions = JsonArray()
            if (user.profile.get("photo_location") == null) {
                actions.add(JsonObject().apply { addProperty("type", "SHOW_REGISTER_PROFILE_PICTURE") })
            }
            val missed = state.collection("trip_requests").values.filter {
                it.get("status")?.asString == "MISSED" &&
                    (it.get("driver")?.asString == user.uuid || it.get("passenger")?.asString == user.uuid)
            }
            if (missed.isNotEmpty()) {
                val asPassenger = missed.filter { it.get("passenger")?.asString == user.uuid }
                val asDriver = missed.filter { it.get("driver")?.asString == user.uuid }
                actions.add(JsonObject().apply {
                    addProperty("type", "SHOW_MISSED_REQUESTS")
                    add("request_as_passenger_uuids", uuids(asPassenger, "uuid"))
                    add("request_as_driver_uuids", uuids(asDriver, "uuid"))
                    add("driver_uuids", uuids(asPassenger, "driver"))
                    add("passenger_uuids", uuids(asDriver, "passenger"))
                })
            }
            server.json(JsonObject().apply {
                add("actions", actions)
                add("users", JsonArray())
            })
        }
        server.route("GET", "1/home/header") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val leading = user.profile.get("company_logo_url")
            val trailing = user.profile.get("partner_logo_url")
            server.json(JsonObject().apply {
                if (leading == null && trailing == null) {
                    add("header", com.google.gson.JsonNull.INSTANCE)
                } else {
                    add("header", JsonObject().apply {
                        add("leading_logo_url", leading)
                        add("trailing_logo_url", trailing)
                    })
                }
            })
        }
        server.route("GET", "1/home/campaign") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val company = user.profile.get("company_name")?.asString
            val campaign = JsonObject()
            when {
                company != null && user.profile.get("company_affiliated")?.asBoolean != true -> {
                    campaign.addProperty("type", "COMPANY_AFFILIATION")
                    campaign.addProperty("description", "Carpool with your colleagues at $company")
                    campaign.add("logo_url", user.profile.get("company_logo_url"))
                }
                user.profile.get("identity_check_status")?.asString == "REQUIRED" -> campaign.addProperty("type", "IDENTITY_CHECK")
                else -> campaign.addProperty("type", "NONE")
            }
            server.json(campaign)
        }
        server.route("POST", "1/user/{user_id}/block") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            if (!block(state, user, request.pathParams[0])) return@route server.error(404, "no such user")
            BackendResponse(204, "")
        }
        server.route("GET", "1/planning") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(planning(server, user))
        }
        server.route("POST", "1/trip_instance/{id}/cancel") { request ->
            ownInstance(server, request) { instance ->
                instance.addProperty("cancelled", true)
                // Its pending and accepted requests are cancelled with it, by its driver or passenger.
                state.collection("trip_requests").values.filter {
                    it.get("trip_instance")?.asString == request.pathParams[0] && it.get("status")?.asString in listOf("PENDING", "ACCEPTED")
                }.forEach {
                    it.addProperty("status", "CANCELLED")
                    it.addProperty("cancelled_reason", if (instance.get("driver")?.asBoolean == true) "DRV_CANCELLED" else "PGR_CANCELLED")
                }
                BackendResponse(204, "")
            }
        }
        server.route("POST", "1/trip_instance/{id}/uncancel") { request ->
            ownInstance(server, request) { instance ->
                instance.addProperty("cancelled", false)
                BackendResponse(204, "")
            }
        }
        server.route("POST", "1/trip_instance/{id}/modify") { request ->
            ownInstance(server, request) { instance ->
                val body = runCatching { request.json }.getOrNull() ?: JsonObject()
                body.get("departure_time")?.takeIf { !it.isJsonNull }?.let { instance.addProperty("departure_time", it.asString) }
                body.get("driving")?.takeIf { !it.isJsonNull }?.let { instance.addProperty("driver", it.asBoolean) }
                BackendResponse(204, "")
            }
        }
        server.route("POST", "1/trip_instance/{id}/start_now") { request ->
            ownInstance(server, request) { instance ->
                if (instance.get("cancelled")?.asBoolean == true) {
                    refusal(server, "This trip is disabled", "trip_disabled")
                } else {
                    instance.addProperty("started", true)
                    BackendResponse(204, "")
                }
            }
        }
        server.route("DELETE", "1/trip_instance/one_shot/{id}") { request ->
            ownInstance(server, request) { instance ->
                if (instance.get("one_shot")?.asBoolean != true) {
                    refusal(server, "Only a one-shot trip can be removed", "not_one_shot")
                } else {
                    state.collection("trip_instances").remove(request.pathParams[0])
                    BackendResponse(204, "")
                }
            }
        }
        server.route("GET", "1/request/{id}/actions") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val tripRequest = state.collection("trip_requests")[request.pathParams[0]]
                ?.takeIf { r -> listOf("driver", "passenger").any { r.get(it)?.asString == user.uuid } }
                ?: return@route server.error(404, "no such trip request")
            val instance = state.collection("trip_instances")[tripRequest.get("trip_instance")?.asString ?: ""]
            val actions = JsonArray()
            if (tripRequest.get("status")?.asString == "ACCEPTED" && instance?.get("started")?.asBoolean == true) {
                actions.add(JsonObject().apply {
                    addProperty("type", "DECLARE_PICKUP"); addProperty("trip_request_uuid", request.pathParams[0])
                    addProperty("title", "Your carpool has started"); addProperty("description", "Tell us once you have met")
                    addProperty("cta_title", "Declare the pick-up")
                })
            }
            server.json(JsonObject().apply { add("trip_request_actions", actions) })
        }
        server.route("POST", "1/trip_instance/actions") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            // Two generations of the app call this endpoint: one sends "lanri_no_ids" and reads
            // "lanri_no_actions", the other sends "trip_instance_ids" and reads
            // "trip_instance_actions".
            val body = runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val snakeCase = body?.has("trip_instance_ids") == true
            val ids = runCatching { body!!.getAsJsonArray(if (snakeCase) "trip_instance_ids" else "lanri_no_ids") }
                .getOrNull() ?: return@route server.error(400, "lanri_no_ids is required")
            val instances = state.collection("trip_instances")
            val actions = JsonArray()
            for (id in ids.map { it.asString }) {
                val instance = instances[id] ?: continue
                if (instance.get("user")?.asString != user.uuid) continue
                val driving = instance.get("driver")?.asBoolean == true
                // Carpoolers of the other role on the same route and day.
                val available = instances.values.count {
                    it.get("user")?.asString != user.uuid &&
                        (it.get("driver")?.asBoolean == true) != driving &&
                        it.get("from")?.asString == instance.get("from")?.asString &&
                        it.get("to")?.asString == instance.get("to")?.asString &&
                        it.get("day")?.asString == instance.get("day")?.asString
                }
                if (snakeCase) {
                    val role = if (driving) "PASSENGERS" else "DRIVERS"
                    actions.add(JsonObject().apply {
                        addProperty("type", "SHOW_${role}_AVAILABLE")
                        addProperty("trip_instance_id", id)
                        addProperty("already_created_requests", false)
                        addProperty("suggest_create_requests", available > 0)
                        addProperty("num_${role.lowercase()}_available", available)
                        addProperty("title", if (available > 0) "See the $available ${role.lowercase()} available" else null)
                    })
                    if (instance.get("cancelled")?.asBoolean != true && instance.get("start_now_allowed")?.asBoolean == true) {
                        actions.add(JsonObject().apply { addProperty("type", "START_NOW"); addProperty("trip_instance_id", id) })
                    }
                    if (instance.get("cancelled")?.asBoolean != true && instance.get("departure_time_editable")?.asBoolean == true) {
                        actions.add(JsonObject().apply { addProperty("type", "CHANGE_DEPARTURE_TIME"); addProperty("trip_instance_id", id) })
                    }
                    continue
                }
                actions.add(JsonObject().apply {
                    addProperty("lanri_no_id", id)
                    addProperty("suggest_create_requests", available > 0)
                    if (driving) {
                        addProperty("type", "SHOW_PASSENGERS_AVAILABLE")
                        addProperty("num_passengers_available", available)
                        addProperty("title", "$available passengers available")
                    } else {
                        addProperty("type", "SHOW_DRIVERS_AVAILABLE")
                        addProperty("num_drivers_available", available)
                        addProperty("title", "$available drivers available")
                    }
                })
            }
            server.json(JsonObject().apply { add(if (snakeCase) "trip_instance_actions" else "lanri_no_actions", actions) })
        }
    }

    private fun planning(server: BackendServer, user: BackendState.User): JsonObject {
        val requests = server.state.collection("trip_requests")
        val mine = server.state.collection("trip_instances").entries.filter { it.value.get("user")?.asString == user.uuid }
        val days = mine.groupBy { it.value.get("day")?.asString ?: "" }.toSortedMap()
        val entries = JsonArray()
        for ((day, instances) in days) {
            val date = java.time.LocalDate.parse(day)
            val trips = JsonArray()
            for ((id, instance) in instances.sortedBy { it.value.get("departure_time")?.asString ?: "08:00" }) {
                val time = java.time.LocalTime.parse((instance.get("departure_time")?.asString ?: "08:00").take(5))
                val departure = java.time.OffsetDateTime.of(date, time, java.time.ZoneOffset.UTC)
                val enabled = instance.get("cancelled")?.asBoolean != true
                val driving = instance.get("driver")?.asBoolean == true
                val ofTrip = requests.entries.filter { it.value.get("trip_instance")?.asString == id }
                val accepted = ofTrip.filter { it.value.get("status")?.asString == "ACCEPTED" }
                val pending = ofTrip.filter { it.value.get("status")?.asString == "PENDING" }
                trips.add(JsonObject().apply {
                    addProperty("trip_instance_id", id)
                    addProperty("departure_time", departure.toString())
                    addProperty("driving", driving)
                    addProperty("title", "${instance.get("from")?.asString ?: ""} → ${instance.get("to")?.asString ?: ""}")
                    addProperty("enabled", enabled)
                    add("options", JsonArray().apply {
                        fun option(type: String) = add(JsonObject().apply { addProperty("type", type) })
                        if (!enabled) option("ENABLE_TRIP") else {
                            add(JsonObject().apply {
                                addProperty("type", "EDIT_DEPARTURE_TIME"); addProperty("departure_label", time.toString())
                            })
                            option(if (driving) "SWITCH_TO_PASSENGER" else "SWITCH_TO_DRIVER")
                            option("CONSULT_ITINERARY")
                            add(JsonObject().apply {
                                addProperty("type", "EDIT_ITINERARY"); addProperty("trip_uuid", instance.get("trip")?.asString ?: id)
                            })
                            option("DISABLE_TRIP")
                        }
                        if (instance.get("one_shot")?.asBoolean == true) option("REMOVE_TRIP")
                    })
                    add("accepted_requests", JsonArray().apply {
                        accepted.forEach { (requestId, request) ->
                            add(JsonObject().apply {
                                addProperty("trip_request_id", requestId)
                                addProperty("time", departure.toString())
                                addProperty("label", if (driving) "Pick-up" else "Ride")
                                // The carpooler is the request's other member unless the request names one.
                                val carpooler = request.get("carpooler")?.asString
                                    ?: request.get(if (driving) "passenger" else "driver")?.asString ?: ""
                                addProperty("carpooler_uuid", carpooler)
                                addProperty("carpooler_name", request.get("carpooler_name")?.asString
                                    ?: server.state.users.values.firstOrNull { it.uuid == carpooler }?.profile?.get("first_name")?.asString ?: "")
                                addProperty("carpooler_profile_picture_location", "")
                                addProperty("formatted_price", request.get("price")?.asString ?: "")
                            })
                        }
                    })
                    if (pending.isNotEmpty()) add("pending_requests", JsonObject().apply {
                        addProperty("total_count", pending.size)
                        add("carpooler_profile_picture_locations", JsonArray())
                        addProperty("formatted_price", pending.first().value.get("price")?.asString ?: "")
                    })
                })
            }
            entries.add(JsonObject().apply {
                addProperty("formatted_date", date.format(java.time.format.DateTimeFormatter.ofPattern("EEEE d MMMM", java.util.Locale.ENGLISH)))
                add("trip_instances", trips)
            })
        }
        val vacation = user.profile.get("vacation_mode")?.asBoolean == true
        return JsonObject().apply {
            // A user with a commute (TripScheduleRoutes) gets the headline that opens its schedule edition.
            if (server.state.collection("commute_trips").containsKey(user.uuid)) addProperty("headline", "My schedule")
            else add("headline", com.google.gson.JsonNull.INSTANCE)
            if (vacation || mine.isEmpty()) {
                add("inactive", JsonObject().apply {
                    addProperty("status", if (vacation) "VACATION_MODE" else "UNINITIALIZED")
                    addProperty("title", if (vacation) "You are on vacation" else "No trip planned")
                    addProperty("content", if (vacation) "Your trips are paused" else "Publish your schedule to find carpoolers")
                    addProperty("cta_label", if (vacation) "Resume my trips" else "Publish my schedule")
                })
            } else add("inactive", com.google.gson.JsonNull.INSTANCE)
            add("new_trip_request_ids", JsonArray().apply {
                requests.entries.filter {
                    // A request another member sent to the user (TripRequestRoutes keeps its "sender").
                    it.value.get("status")?.asString == "PENDING" && it.value.get("sender")?.asString.let { sender -> sender != null && sender != user.uuid } &&
                        user.uuid in listOf(it.value.get("driver")?.asString, it.value.get("passenger")?.asString)
                }.forEach { add(it.key) }
            })
            add("planning_entries", entries)
        }
    }

    /**
     * Keeps [user]'s block of the member [blocked] as the blocked members list (GET 2/user/blocked, ProfileRoutes) reads
     * it, with the member's first name and photo; false when no other member has that uuid.
     */
    fun block(state: BackendState, user: BackendState.User, blocked: String): Boolean {
        val member = state.users.values.firstOrNull { it.uuid == blocked && it.uuid != user.uuid } ?: return false
        state.collection("blocked_users")["${user.uuid}:$blocked"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("blocked", blocked)
            addProperty("first_name", member.profile.get("first_name")?.asString ?: blocked)
            addProperty("description", "")
            member.profile.get("photo_location")?.let { add("photo_location", it) }
        }
        return true
    }

    /** Runs [block] on the caller's own trip instance named by the path, else answers 401 or 404. */
    private fun ownInstance(server: BackendServer, request: BackendRequest, block: (JsonObject) -> BackendResponse): BackendResponse {
        val user = server.state.userFor(request) ?: return server.error(401, "user must log on this device")
        val instance = server.state.collection("trip_instances")[request.pathParams[0]]
            ?.takeIf { it.get("user")?.asString == user.uuid }
            ?: return server.error(404, "no such trip instance")
        return block(instance)
    }

    private fun refusal(server: BackendServer, message: String, trackingTag: String) =
        server.json(JsonObject().apply { addProperty("message", message); addProperty("tracking_tag", trackingTag) }, 422)

    private fun uuids(items: List<JsonObject>, key: String) =
        JsonArray().apply { items.mapNotNull { it.get(key)?.asString }.forEach { add(it) } }
}
