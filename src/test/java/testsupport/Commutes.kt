package testsupport

import backend.BackendState
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Signs a user in with a weekday commute (home 08:00, back 17:00) and one trip instance, so the planning shows "My schedule". */
fun BackendRule.signedInCommuter(): BackendState.User {
    // Both places get the same coordinates; line1 repeats placeId.
    fun address(placeId: String, type: String) = JsonObject().apply {
        addProperty("place_id", placeId); addProperty("type", type); addProperty("line1", placeId)
        add("location", JsonObject().apply { addProperty("latitude", 48.85); addProperty("longitude", 2.35) })
    }
    fun trip(uuid: String, from: JsonObject, to: JsonObject, time: String) = JsonObject().apply {
        addProperty("uuid", uuid); addProperty("type", "COMMUTE_TRIP"); addProperty("user_uuid", "me")
        add("departure_address", from); add("arrival_address", to)
        addProperty("route_polyline", "line"); addProperty("driving", true)
        // Monday to Friday, each enabled at time, so the two trips give ten entries in all.
        add("schedule_entries", JsonArray().apply {
            listOf("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY").forEach { day ->
                add(JsonObject().apply { addProperty("recurring_day", day); addProperty("time", time); addProperty("enabled", true) })
            }
        })
    }
    // signIn also stores this token under phone_number_tokens and in the session.
    val user = signIn(phoneToken = "phone-token-1")
    val home = address("home-place", "HOME")
    val work = address("work-place", "WORK")
    server.state.collection("commute_trips")[user.uuid] = JsonObject().apply {
        add("departure_trip", trip("to-work", home, work, "08:00"))
        add("return_trip", trip("to-home", work, home, "17:00"))
    }
    // Uses the same "to-work" key as the outbound commute trip's uuid.
    server.state.collection("trip_instances")["to-work"] = JsonObject().apply {
        addProperty("user", user.uuid); addProperty("driver", true)
        addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
    }
    return user
}

/** Makes [ids], places of the stand-in's catalogue, the places [user] looked up last (the quick start's place steps suggest them). */
fun BackendRule.placesLookedUpBy(user: BackendState.User, vararg ids: String) {
    // Replaces any earlier history for the user, keeping ids in the order given; no ids give an
    // empty array.
    server.state.collection("place_history")[user.uuid] = JsonObject().apply { add("ids", JsonArray().apply { ids.forEach { add(it) } }) }
}
