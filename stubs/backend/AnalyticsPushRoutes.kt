/*
 * Backend stand-in routes of push handling: the signed-in user's push token registration
 * (collection "push_tokens", one object per user) and the reception acknowledgement of a push
 * (collection "push_receptions", one object per push uuid, with the user's notifications status).
 */
package backend

import com.google.gson.JsonObject

object AnalyticsPushRoutes : BackendRoutes {
    private val notificationStatuses = setOf("ENABLED", "DISABLED", "UNKNOWN")

    override fun register(server: BackendServer) {
        val state = server.state
        server.route("POST", "1/push_notification/register") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val token = request.json.get("registration_id")?.takeIf { it.isJsonPrimitive }?.asString
            if (token.isNullOrBlank()) return@route server.error(400, "registration_id is required")
            state.collection("push_tokens")[user.uuid] = JsonObject().apply {
                addProperty("user", user.uuid)
                addProperty("registration_id", token)
            }
            BackendResponse(204, "")
        }
        server.route("POST", "1/push_notification/{push_uuid}/received") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val status = request.json.get("notifications_status")?.takeIf { it.isJsonPrimitive }?.asString
            if (status !in notificationStatuses) return@route server.error(400, "notifications_status must be one of $notificationStatuses")
            state.collection("push_receptions")[request.pathParams[0]] = JsonObject().apply {
                addProperty("user", user.uuid)
                addProperty("notifications_status", status)
            }
            BackendResponse(204, "")
        }
    }
}
