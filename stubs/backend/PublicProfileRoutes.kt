/*
 * Backend stand-in route of the public profile: GET 1/user/{user_id} gives the member's public
 * profile, read from their stored profile (first name, date of birth, picture, verifications, mini bio,
 * company) and from "super_driver" (enrolled). Registered after the other 1/user/<name> routes,
 * as its path would match them too.
 */
package backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period

object PublicProfileRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/user/{user_id}") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val member = state.users.values.firstOrNull { it.uuid == request.pathParams[0] }
                ?: return@route server.error(404, "no such member")
            val p = member.profile
            fun text(key: String) = p.get(key)?.takeUnless { it.isJsonNull }?.asString
            val birth = text("birth_date")?.let(LocalDate::parse)
            server.json(JsonObject().apply {
                add("user", JsonObject().apply {
                    addProperty("uuid", member.uuid)
                    addProperty("first_name", text("first_name") ?: member.phone)
                    addProperty("age", birth?.let { Period.between(it, LocalDate.now()).years } ?: 0)
                    addProperty("photo_location", text("photo_location").orEmpty())
                    listOf("phone_number", "unauthorized_contact_message", "posix_locale", "valid_trips_count", "answer_rate", "blablacar_info")
                        .forEach { add(it, JsonNull.INSTANCE) }
                    addProperty("last_seen_delta", 0)
                    addProperty("chat_enabled", true)
                    add("company", text("company_name")?.let { name ->
                        JsonObject().apply { addProperty("display_name", name); addProperty("logo_url", text("company_logo_url")) }
                    } ?: JsonNull.INSTANCE)
                    addProperty("super_driver", state.collection("super_driver")[member.uuid]?.get("enrolled")?.asBoolean == true)
                    addProperty("email_verified", p.get("email_verified")?.asBoolean ?: false)
                    addProperty("identity_verified", p.get("identity_verified")?.asBoolean ?: false)
                    addProperty("ixrilin", text("mini_bio"))
                })
            })
        }
    }
}
