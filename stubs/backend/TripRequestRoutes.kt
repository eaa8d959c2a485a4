/*
 * Backend stand-in routes of the trip-request actions: the member a request was sent to
 * accepts or rejects it, either party cancels it, the sender pre-rejects it (its "cancelled_reason"
 * then DRV_CANCELLED or PGR_CANCELLED by the sender's role).
 * State: collection "trip_requests" (objects with "uuid", "sender", "driver", "passenger",
 * "status"); an answer adds "reason", "comment" and "block_user" (true blocks the request's other member as
 * POST 1/user/{user_id}/block does, PlanningRoutes.block).
 * Rules: only the two members of a request may act on it (else 403); only the receiver accepts or
 * rejects; only a PENDING request can be accepted, rejected or pre-rejected (else 422 with a
 * message and tracking tag); a receiver whose profile says "identity_check_status": "REQUIRED"
 * must first go through the identity check unless they skip it (has_skip_optional_id_check).
 * A request's incentive (GET 2/request/{id}/incentive) is the energy-saving certificates its driver
 * earns once it is accepted, 5 cents a kilometre of the straight line from its pickup to its drop-off
 * (else between its trip instance's places); the passenger, a pending request and one without
 * places have none.
 * Rejecting answers the trip instance the request belongs to ("trip_instance", collection
 * "trip_instances"; 404 without one) with its round trip, as the app reads a single trip instance.
 * Bodies and replies use the app's snake_case names.
 * POST 1/request/seen marks the listed requests ("request_uuids") seen by the user ("seen_by"); a
 * list naming a request the user is no member of is refused whole (404).
 * GET 1/route/request/{uuid} answers the request's route for its members: one leg (its "travel_mode", else CAR) from its pickup
 * to its drop-off (the places the quick start chose), its distance the straight line between them
 * (whole meters) and its duration that distance at 50 km/h, leaving at the request's departure (else
 * its trip instance's day and time); a request without both places has no route (404).
 * The search loading screen (GET 1/search/loading) shows the user's company as sponsor when the
 * profile names one ("company_name", "company_logo_url"), else no sponsor.
 * Sending the found carpoolers a request with a message (POST 1/trip_instance/message,
 * "message_content" and "trip_request_uuids"): each uuid is one the search results offer the user
 * ("<their trip instance>-<the carpooler's trip instance>", another member's instance) or a request
 * of theirs already stored; it is stored PENDING in "trip_requests" with the user as sender, the
 * driver and passenger from the two instances' roles, its "trip_instance" the user's, and the
 * message added to its "messages" ("from", "text"). A blank message or an empty list is a 400, an
 * unknown uuid a 404 (nothing stored then).
 * Sending them the requests without a message (POST 1/trip_instance/{id}/confirm_requests, query
 * "driving" the trip's role, "trip_request_ids"; a path the stand-in chose, as no API of the app names
 * it): each uuid resolves as above but on the trip instance {id}, which must be the user's (else 404;
 * the other role is a 422); they are stored PENDING and the answer is that trip instance ("type"
 * DEFAULT). An empty list is a 400, an unknown uuid a 404 (nothing stored then).
 * The recipients' pictures (POST 1/user/public, "user_uuids") list the public profiles of the
 * known members among them.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.roundToLong

object TripRequestRoutes : BackendRoutes {
    /** What the energy-saving certificates of a carpool bring its driver a kilometre, in cents. */
    private const val CERTIFICATE_CENTS_PER_KILOMETRE = 5

    override fun register(server: BackendServer) {
        val state = server.state
        val requests = state.collection("trip_requests")

        /** The request's straight-line length in meters: from its pickup to its drop-off, else between its trip instance's places; null without them. */
        fun lengthOf(tripRequest: JsonObject): Double? {
            val instance = tripRequest.get("trip_instance")?.asString?.let { state.collection("trip_instances")[it] }
            val from = tripRequest.getAsJsonObject("pickup") ?: TripDetailsRoutes.place(state, instance?.get("from")?.asString) ?: return null
            val to = tripRequest.getAsJsonObject("dropoff") ?: TripDetailsRoutes.place(state, instance?.get("to")?.asString) ?: return null
            return ModelsRoutes.distance(from.getAsJsonObject("location"), to.getAsJsonObject("location"))
        }

        /** The request and the acting user's uuid, or the reply that refuses the action. */
        fun act(request: BackendRequest, receiverOnly: Boolean): Pair<JsonObject?, BackendResponse?> {
            val user = state.userFor(request) ?: return null to server.error(401, "user must log on this device")
            val tripRequest = requests[request.pathParams[0]] ?: return null to server.error(404, "unknown request")
            val members = listOf(tripRequest.get("driver")?.asString, tripRequest.get("passenger")?.asString)
            if (user.uuid !in members || (receiverOnly && tripRequest.get("sender")?.asString == user.uuid)) {
                return null to server.error(403, "not a receiver of this request")
            }
            return tripRequest to null
        }

        fun notPending(tripRequest: JsonObject): BackendResponse? =
            if (tripRequest.get("status")?.asString == "PENDING") null
            else server.json(JsonObject().apply {
                addProperty("message", "This request is no longer pending")
                addProperty("tracking_tag", "request_not_pending")
            }, 422)

        /** Answers [tripRequest] with [status] and the body's reason; "block_user" true blocks the request's other member. */
        fun answer(tripRequest: JsonObject, status: String, request: BackendRequest) {
            val body = request.json
            tripRequest.addProperty("status", status)
            tripRequest.add("reason", body.get("reason"))
            tripRequest.add("comment", body.get("comment"))
            tripRequest.add("block_user", body.get("block_user"))
            if (body.get("block_user")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
                val user = state.userFor(request)!!
                listOf("driver", "passenger").mapNotNull { tripRequest.get(it)?.asString }.firstOrNull { it != user.uuid }
                    ?.let { PlanningRoutes.block(state, user, it) }
            }
        }

        /**
         * The request [uuid] of the user's trip instance [id] as it is sent: theirs already stored, or
         * the one the search results offer ("<id>-<another member's instance>"), new and PENDING; else null.
         */
        fun sendable(userUuid: String, id: String, uuid: String): JsonObject? {
            requests[uuid]?.takeIf { userUuid in listOf(it.get("driver")?.asString, it.get("passenger")?.asString) }?.let { return it }
            val instances = state.collection("trip_instances")
            val mine = instances[id]
            val other = instances[uuid.removePrefix("$id-")]
            if (!uuid.startsWith("$id-") || mine?.get("user")?.asString != userUuid || other == null ||
                other.get("user")?.asString == userUuid
            ) return null
            val driving = mine.get("driver")?.asBoolean == true
            return JsonObject().apply {
                addProperty("uuid", uuid)
                addProperty("trip_instance", id)
                addProperty("sender", userUuid)
                addProperty("driver", if (driving) userUuid else other.get("user").asString)
                addProperty("passenger", if (driving) other.get("user").asString else userUuid)
                addProperty("status", "PENDING")
            }
        }

        server.route("POST", "1/trip_instance/{id}/confirm_requests") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val id = request.pathParams[0]
            val instance = state.collection("trip_instances")[id]?.takeIf { it.get("user")?.asString == user.uuid }
                ?: return@route server.error(404, "no such trip instance")
            if ((instance.get("driver")?.asBoolean == true).toString() != request.query["driving"]) {
                return@route server.error(422, "the trip does not have this role")
            }
            val uuids = request.json.getAsJsonArray("trip_request_ids")?.map { it.asString }.orEmpty()
            if (uuids.isEmpty()) return@route server.error(400, "trip requests are needed")
            val sent = uuids.map { uuid -> sendable(user.uuid, id, uuid) ?: return@route server.error(404, "unknown request") }
            sent.forEach { requests[it.get("uuid").asString] = it }
            server.json(singleInstance(id, instance).apply { addProperty("type", "DEFAULT") })
        }
        server.route("GET", "1/search/loading") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val company = user.profile.get("company_name")?.asString
            val logo = user.profile.get("company_logo_url")?.asString
            server.json(JsonObject().apply {
                if (company != null && logo != null) {
                    add("sponsor", JsonObject().apply { addProperty("title", "Carpooling offered by $company"); addProperty("logo_url", logo) })
                } else {
                    add("sponsor", com.google.gson.JsonNull.INSTANCE)
                }
            })
        }
        server.route("GET", "2/request/{id}/incentive") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = false)
            if (refused != null) return@route refused
            // The driver of a request earns energy-saving certificates once it is accepted, by the kilometre carpooled.
            val user = state.userFor(request)!!
            val meters = lengthOf(tripRequest!!)
            val earns = tripRequest.get("driver")?.asString == user.uuid && tripRequest.get("status")?.asString == "ACCEPTED" && meters != null
            server.json(JsonObject().apply {
                if (earns) {
                    val cents = (meters!! / 1000 * CERTIFICATE_CENTS_PER_KILOMETRE).roundToLong()
                    add("incentive", JsonObject().apply {
                        add("reward", JsonObject().apply { addProperty("formatted_amount", PaymentRoutes.formatted(cents)); addProperty("type", "ENERGY_SAVING_CERTIFICATES") })
                        add("hint", JsonObject().apply { addProperty("type", "TEXT"); addProperty("text", "Energy-saving certificates") })
                    })
                } else {
                    add("incentive", com.google.gson.JsonNull.INSTANCE)
                }
            })
        }
        server.route("POST", "2/request/{id}/accept") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = true)
            if (refused != null) return@route refused
            notPending(tripRequest!!)?.let { return@route it }
            val user = state.userFor(request)!!
            val skipped = request.json.get("has_skip_optional_id_check")?.asBoolean == true
            if (user.profile.get("identity_check_status")?.asString == "REQUIRED" && !skipped) {
                return@route server.json(JsonObject().apply {
                    addProperty("type", "ID_CHECK_ONBOARDING")
                    addProperty("title", "Check your identity")
                    addProperty("description", "Members who carpool together check their identity first")
                    addProperty("is_mandatory", false)
                    addProperty("primary_cta_title", "Check my identity")
                    addProperty("secondary_cta_title", "Later")
                })
            }
            tripRequest.addProperty("status", "ACCEPTED")
            server.json(JsonObject().apply { addProperty("type", "DEFAULT"); addProperty("status", "OK") })
        }
        server.route("POST", "1/request/{id}/reject") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = true)
            if (refused != null) return@route refused
            notPending(tripRequest!!)?.let { return@route it }
            val instance = tripRequest.get("trip_instance")?.asString?.let { id -> state.collection("trip_instances")[id]?.let { id to it } }
                ?: return@route server.error(404, "no trip instance for this request")
            answer(tripRequest, "REJECTED", request)
            server.json(singleInstance(instance.first, instance.second))
        }
        server.route("POST", "1/request/{id}/pre-reject") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = false)
            if (refused != null) return@route refused
            notPending(tripRequest!!)?.let { return@route it }
            answer(tripRequest, "PRE_REJECTED", request)
            // Withdrawn by the member who pre-rejects it.
            tripRequest.addProperty("cancelled_reason", if (tripRequest.get("driver")?.asString == state.userFor(request)!!.uuid) "DRV_CANCELLED" else "PGR_CANCELLED")
            server.json(JsonObject().apply { addProperty("status", "OK") })
        }
        server.route("GET", "1/route/request/{id}") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = false)
            if (refused != null) return@route refused
            val pickup = tripRequest!!.getAsJsonObject("pickup") ?: return@route server.error(404, "no route for this request")
            val dropoff = tripRequest.getAsJsonObject("dropoff") ?: return@route server.error(404, "no route for this request")
            fun address(place: JsonObject) = JsonObject().apply {
                add("place_id", place.get("id"))
                add("line1", place.get("line1"))
                add("location", place.get("location"))
            }
            fun JsonObject.point(axis: String) = Math.toRadians(getAsJsonObject("location").get(axis).asDouble)
            val dLat = dropoff.point("latitude") - pickup.point("latitude")
            val dLng = dropoff.point("longitude") - pickup.point("longitude")
            val h = Math.sin(dLat / 2).let { it * it } +
                Math.cos(pickup.point("latitude")) * Math.cos(dropoff.point("latitude")) * Math.sin(dLng / 2).let { it * it }
            val meters = 2 * 6_371_000 * Math.asin(Math.sqrt(h))
            val seconds = (meters / (50_000.0 / 3600)).toLong()
            // The leg leaves at the request's departure, else at its trip instance's day and time.
            val instance = tripRequest.get("trip_instance")?.asString?.let { state.collection("trip_instances")[it] }
            val departure = tripRequest.get("departure_datetime")?.asString?.let(java.time.OffsetDateTime::parse)
                ?: java.time.OffsetDateTime.of(
                    java.time.LocalDate.parse(instance?.get("day")?.asString ?: java.time.LocalDate.now().toString()),
                    java.time.LocalTime.parse((instance?.get("departure_time")?.asString ?: "08:00").take(5)),
                    java.time.ZoneOffset.UTC,
                )
            server.json(JsonObject().apply {
                addProperty("id", tripRequest.get("uuid").asString)
                addProperty("name", "Carpool")
                addProperty("label", "${pickup.get("line1").asString} - ${dropoff.get("line1").asString}")
                add("legs", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("travel_mode", tripRequest.get("travel_mode")?.asString ?: "CAR")
                        addProperty("distance", meters.toInt())
                        addProperty("duration", seconds)
                        addProperty("departure_datetime", departure.toString())
                        addProperty("arrival_datetime", departure.plusSeconds(seconds).toString())
                        addProperty("polyline", "")
                        add("departure_address", address(pickup))
                        add("arrival_address", address(dropoff))
                    })
                })
            })
        }
        server.route("POST", "1/request/seen") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val listed = request.json.getAsJsonArray("request_uuids")?.map { it.asString }
                ?: return@route server.error(400, "request_uuids missing")
            val seen = listed.map { uuid ->
                requests[uuid]?.takeIf { user.uuid in listOf(it.get("driver")?.asString, it.get("passenger")?.asString) }
                    ?: return@route server.error(404, "unknown request")
            }
            seen.forEach { tripRequest ->
                val by = tripRequest.getAsJsonArray("seen_by") ?: JsonArray().also { tripRequest.add("seen_by", it) }
                by.add(user.uuid)
            }
            server.json(JsonObject())
        }
        server.route("POST", "1/trip_instance/message") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val text = request.json.get("message_content")?.asString.orEmpty()
            val uuids = request.json.getAsJsonArray("trip_request_uuids")?.map { it.asString }.orEmpty()
            if (text.isBlank() || uuids.isEmpty()) return@route server.error(400, "a message and trip requests are needed")
            val sent = uuids.map { uuid ->
                state.collection("trip_instances").keys.firstNotNullOfOrNull { id -> sendable(user.uuid, id, uuid) }
                    ?: return@route server.error(404, "unknown request")
            }
            sent.forEach { tripRequest ->
                requests[tripRequest.get("uuid").asString] = tripRequest
                val messages = tripRequest.getAsJsonArray("messages") ?: JsonArray().also { tripRequest.add("messages", it) }
                messages.add(JsonObject().apply { addProperty("from", user.uuid); addProperty("text", text) })
            }
            server.json(JsonObject())
        }
        server.route("POST", "1/user/public") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val wanted = request.json.getAsJsonArray("user_uuids")?.map { it.asString }.orEmpty()
            server.json(JsonArray().apply {
                state.users.values.filter { it.uuid in wanted }.forEach { member ->
                    val p = member.profile
                    add(JsonObject().apply {
                        addProperty("uuid", member.uuid)
                        addProperty("first_name", p.get("first_name")?.takeUnless { it.isJsonNull }?.asString ?: member.phone)
                        addProperty("age", p.get("age")?.asInt ?: 0)
                        addProperty("photo_location", p.get("photo_location")?.takeUnless { it.isJsonNull }?.asString.orEmpty())
                        listOf("phone_number", "unauthorized_contact_message", "posix_locale", "valid_trips_count", "answer_rate",
                            "blablacar_info", "company").forEach { add(it, com.google.gson.JsonNull.INSTANCE) }
                        addProperty("last_seen_delta", 0)
                        addProperty("chat_enabled", true)
                        addProperty("super_driver", false)
                        addProperty("email_verified", p.get("email_verified")?.asBoolean == true)
                        addProperty("identity_verified", p.get("identity_verified")?.asBoolean == true)
                    })
                }
            })
        }
        server.route("POST", "1/request/{id}/cancel") { request ->
            val (tripRequest, refused) = act(request, receiverOnly = false)
            if (refused != null) return@route refused
            answer(tripRequest!!, "CANCELLED", request)
            server.json(JsonObject().apply { addProperty("status", "OK") })
        }
    }

    /**
     * One trip instance as the app reads it: the instance ("trip_uuid" naming its trip), the round
     * trip holding that trip, and the status.
     */
    internal fun singleInstance(id: String, instance: JsonObject) = JsonObject().apply {
        val time = (instance.get("departure_time")?.asString ?: "08:00").take(5)
        add("instance", JsonObject().apply {
            addProperty("id", id)
            addProperty("trip_uuid", id)
            addProperty("departure_datetime", "${instance.get("day")?.asString}T$time:00+00:00")
            addProperty("cancelled", instance.get("cancelled")?.asBoolean == true)
            addProperty("driving", instance.get("driver")?.asBoolean == true)
        })
        add("trips", JsonArray().apply {
            add(JsonObject().apply {
                add("departure_trip", JsonObject().apply {
                    addProperty("uuid", id)
                    addProperty("type", if (instance.get("one_shot")?.asBoolean == true) "CUSTOM_TRIP" else "COMMUTE_TRIP")
                    add("user_uuid", instance.get("user"))
                    add("departure_address", JsonObject().apply { add("line1", instance.get("from")) })
                    add("arrival_address", JsonObject().apply { add("line1", instance.get("to")) })
                    addProperty("driving", instance.get("driver")?.asBoolean == true)
                    add("schedule_entries", JsonArray())
                })
            })
        })
        addProperty("status", "OK")
    }
}
