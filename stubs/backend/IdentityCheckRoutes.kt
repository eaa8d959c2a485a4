/*
 * Backend stand-in routes of the identity check (part 20): the signed-in user's identity check
 * status, computed from the user's profile ("identity_verified", "identity_check_pending") and
 * the "identity_check" collection (feature switch and banner level, by user uuid); and the mini
 * bio, kept in the user's profile ("mini_bio") and checked against its length limits on submit.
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
        server.route("GET", "1/ixrilin") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply {
                addProperty("title", "Tell the other members about yourself")
                addProperty("placeholder", "Music, hobbies, what you like to talk about in the car...")
                addProperty("content", user.profile.get("mini_bio")?.asString)
                addProperty("cta_title", "Save")
                addProperty("characters_max", MINI_BIO_MAX)
                addProperty("characters_min", MINI_BIO_MIN)
            })
        }
        server.route("POST", "1/ixrilin") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val content = request.json.get("content")?.takeIf { it.isJsonPrimitive }?.asString
                ?: return@route server.error(400, "content is required")
            if (content.trim().length !in MINI_BIO_MIN..MINI_BIO_MAX) {
                return@route server.error(400, "Your bio must have between $MINI_BIO_MIN and $MINI_BIO_MAX characters.")
            }
            user.profile.addProperty("mini_bio", content)
            BackendResponse(204, "")
        }
    }

    private const val MINI_BIO_MIN = 11
    private const val MINI_BIO_MAX = 500
}
