/*
 * Backend stand-in routes of the consent copy (app.consent), which calls, where the app's endpoint setting
 * is set, <endpoint>/consent-sdk/ for its files and <endpoint>/consent-api/ for its API: POST consent-api/events
 * (one event object, or an array of them) stores each event in the collection "consent_events" (id -> the event as
 * sent: type, user, source, parameters) and answers their ids. The files (configuration, vendor list, purposes)
 * have no route: the stand-in has no data for them, its 404 leaves the copy on its bundled files.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ConsentRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val events = server.state.collection("consent_events")
        server.route("POST", "consent-api/events") { request ->
            val sent = runCatching { JsonParser.parseString(request.body) }.getOrNull()
                ?: return@route server.error(400, "events must be JSON")
            val list = if (sent.isJsonArray) sent.asJsonArray.map { it.asJsonObject } else listOf(sent.asJsonObject)
            val ids = JsonArray()
            list.forEach { event -> server.state.newId().also { events[it] = event; ids.add(it) } }
            server.json(JsonObject().apply { add("ids", ids) })
        }
    }
}
