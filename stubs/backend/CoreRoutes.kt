/*
 * Backend stand-in routes of the start: service configuration and the user's state.
 */
package backend

import com.google.gson.JsonObject

object CoreRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        server.route("GET", "1/config") { server.json(server.state.collection("config")["config"] ?: JsonObject()) }
        server.route("GET", "1/user/state") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { addProperty("uuid", user.uuid) })
        }
    }
}
