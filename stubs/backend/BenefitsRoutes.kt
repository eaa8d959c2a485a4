/*
 * Backend stand-in routes of the benefits list: POST 2/benefits answers the signed-in
 * user's benefits (collection "benefits": id -> title, description, optional "user" (uuid; absent
 * for every user), optional "order", optional "cta" {type URL|SCREEN, title, url|screen}). A screen
 * call to action the app did not name among its supported_redirection_screens is sent as
 * unsupported; with no benefit for the user the state is null (the list is disabled).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

object BenefitsRoutes : BackendRoutes {
    private const val UNSUPPORTED = "com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitCtaDetails.Unsupported"

    override fun register(server: BackendServer) {
        val benefits = server.state.collection("benefits")

        server.route("POST", "2/benefits") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val supported = request.json.getAsJsonArray("supported_redirection_screens")?.map { it.asString }.orEmpty().toSet()
            val mine = benefits.entries
                .filter { (_, benefit) -> benefit.get("user")?.asString.let { it == null || it == user.uuid } }
                .sortedWith(compareBy({ it.value.get("order")?.asInt ?: Int.MAX_VALUE }, { it.key }))
                .map { it.value }

            fun ctaOf(cta: JsonObject): JsonObject = when (cta.get("type")?.asString) {
                "URL" -> JsonObject().apply {
                    addProperty("type", "URL")
                    addProperty("title", cta.get("title").asString)
                    addProperty("redirect_to_url", cta.get("url").asString)
                }
                "SCREEN" -> if (cta.get("screen").asString in supported) JsonObject().apply {
                    addProperty("type", "SCREEN")
                    addProperty("title", cta.get("title").asString)
                    addProperty("redirect_to_screen", cta.get("screen").asString)
                } else JsonObject().apply { addProperty("type", UNSUPPORTED) }
                else -> JsonObject().apply { addProperty("type", UNSUPPORTED) }
            }

            server.json(JsonObject().apply {
                if (mine.isEmpty()) add("benefits_state", JsonNull.INSTANCE)
                else add("benefits_state", JsonObject().apply {
                    addProperty("menu_entry_title", "Your benefits (${mine.size})")
                    add("benefits", JsonArray().apply {
                        mine.forEach { benefit ->
                            add(JsonObject().apply {
                                addProperty("title", benefit.get("title").asString)
                                addProperty("description", benefit.get("description").asString)
                                add("cta_details", benefit.getAsJsonObject("cta")?.let(::ctaOf) ?: JsonNull.INSTANCE)
                            })
                        }
                    })
                })
            })
        }
    }
}
