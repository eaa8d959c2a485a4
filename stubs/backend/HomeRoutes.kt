/*
 * Backend stand-in routes of the home screen: the settings summary whose badge label
 * counts the user's unseen settings notices (collection "settings_notices": objects with "user"
 * and "seen"), and the acknowledgement of the Galratra migration welcome screen, kept on the
 * user's profile.
 * A trip request's campaign (GET 1/request/{uuid}/campaign, for its two members): REFERRAL when one member was
 * referred by the other (collection "referrals": referee uuid -> "referrer"), else NONE; 404 for an unknown request.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object HomeRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/settings") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val unseen = state.collection("settings_notices").values.count {
                it.get("user")?.asString == user.uuid && it.get("seen")?.asBoolean != true
            }
            server.json(JsonObject().apply {
                addProperty("title", "Settings")
                if (unseen > 0) addProperty("badge_label", unseen)
                add("user_profile", JsonObject().apply {
                    addProperty("name", user.profile.get("first_name")?.asString ?: user.phone)
                    user.profile.get("photo_location")?.let { add("picture_url", it) }
                })
                add("sections", ProfileRoutes.settingsSections(state, user))
            })
        }
        server.route("POST", "1/user/acknowledge_galratra_migration") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            user.profile.addProperty("galratra_migration_acknowledged", true)
            BackendResponse(204, "")
        }
        server.route("GET", "1/request/{uuid}/campaign") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val stored = state.collection("trip_requests")[request.pathParams[0]]
            val members = listOfNotNull(stored?.get("driver")?.asString, stored?.get("passenger")?.asString)
            if (user.uuid !in members) return@route server.error(404, "no such trip request")
            val referral = members.any { referee -> state.collection("referrals")[referee]?.get("referrer")?.asString in members - referee }
            server.json(JsonObject().apply { addProperty("campaign", if (referral) "REFERRAL" else "NONE") })
        }
    }
}
