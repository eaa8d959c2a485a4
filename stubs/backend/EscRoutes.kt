/*
 * Backend stand-in routes of the energy-saving-certificates flow (part 14): the carpooling-bonus
 * explanation (GET 1/energy_saving_certificates/explanation) built from collection "esc_content"
 * (object "explanation" with "title", "description", "sections": [{"title", "description"}] and
 * "more_info_url"), with the amount the signed-in user has already received from collection
 * "esc_payments" (objects with "user" and "amount") added to the description.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object EscRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/energy_saving_certificates/explanation") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val content = state.collection("esc_content")["explanation"]
                ?: return@route server.error(404, "no carpooling-bonus explanation")
            val received = state.collection("esc_payments").values
                .filter { it.get("user")?.asString == user.uuid }
                .sumOf { it.get("amount")?.asInt ?: 0 }
            server.json(JsonObject().apply {
                addProperty("title", content.get("title").asString)
                addProperty("description", content.get("description").asString + if (received > 0) " You have received $received €." else "")
                add("explanations", JsonArray().apply {
                    content.getAsJsonArray("sections")?.forEach { section ->
                        add(JsonObject().apply {
                            addProperty("title", section.asJsonObject.get("title").asString)
                            addProperty("description", section.asJsonObject.get("description").asString)
                        })
                    }
                })
                add("more_info", JsonObject().apply {
                    addProperty("text", "More about the carpooling bonus")
                    addProperty("text_link", "carpooling bonus")
                    addProperty("link", content.get("more_info_url")?.asString ?: "https://bonus.example/")
                })
            })
        }
    }
}
