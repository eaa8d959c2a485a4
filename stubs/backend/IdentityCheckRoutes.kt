/*
 * Backend stand-in routes of the identity check (part 20): the signed-in user's identity check
 * status, computed from the user's profile ("identity_verified", "identity_check_pending") and
 * the "identity_check" collection (feature switch and banner level, by user uuid).
 */
package backend

import com.google.gson.JsonObject

object IdentityCheckRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/identity_check/status") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val settings = state.collection("identity_check")[user.uuid]
            val verified = user.profile.get("identity_verified")?.asBoolean == true
            val pending = user.profile.get("identity_check_pending")?.asBoolean == true
            server.json(JsonObject().apply {
                addProperty("is_feature_enabled", settings?.get("enabled")?.asBoolean ?: true)
                addProperty("user_status", if (verified) "VERIFIED" else if (pending) "PENDING" else "NOT_VERIFIED")
                val level = settings?.get("banner_level")?.asString
                if (!verified && level != null) {
                    add("incentivization_banner", JsonObject().apply {
                        addProperty("content_description", "Check your identity to carpool with more members.")
                        addProperty("incentivization_level", level)
                    })
                }
            })
        }
    }
}
