/*
 * Backend stand-in routes of the partner subscription and of the partner's sign-in (a plain
 * OpenID Connect stand-in). The partner is offered while the "altetro" collection holds its settings
 * ("eligible": whether a linked account is eligible, true unless set). The partner's token endpoint
 * (POST altetro/token) exchanges an authorization code for tokens kept in "altetro_tokens"; linking
 * (POST 1/user/external/link) takes tokens this endpoint issued and keeps the link in "partner_links"
 * (keyed by user uuid); unlinking removes it. GET 1/partner_subscription/state answers from the link.
 * The issued access tokens also sign in (POST 2/sign_in with IDFM_CONNECT, AuthenticationRoutes).
 */
package backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject

object PartnerRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val links = state.collection("partner_links")
        val tokens = state.collection("altetro_tokens")

        server.route("POST", "altetro/token") { request ->
            val form = request.form
            // Any non-blank authorization code is accepted here, any number of times, and the
            // tokens issued never lapse even though expires_in says 3600 seconds. An OAuth 2.0
            // token endpoint, by contrast, grants tokens only for a code it issued itself, honours
            // each code once, and refuses it after use or expiry.
            if (form["grant_type"] != "authorization_code" || form["code"].isNullOrBlank()) {
                return@route server.json(JsonObject().apply { addProperty("error", "invalid_grant") }, 400)
            }
            val access = state.newId()
            tokens[access] = JsonObject().apply { addProperty("code", form["code"]); addProperty("refresh_token", state.newId()) }
            server.json(JsonObject().apply {
                addProperty("access_token", access)
                addProperty("refresh_token", tokens[access]!!.get("refresh_token").asString)
                addProperty("token_type", "Bearer")
                addProperty("expires_in", 3600)
            })
        }

        server.route("POST", "1/user/external/link") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            if (request.json.get("external_auth_id")?.asString != "ALTETRO") return@route server.error(422, "unknown partner")
            val sent = request.json.getAsJsonObject("external_auth_tokens") ?: JsonObject()
            val access = sent.get("access_token")?.asString
            val issued = access?.let { tokens[it] }
            if (issued == null || issued.get("refresh_token").asString != sent.get("refresh_token")?.asString) {
                return@route server.error(422, "the partner did not issue these tokens")
            }
            links[user.uuid] = JsonObject().apply { addProperty("access_token", access) }
            BackendResponse(204, "")
        }

        server.route("POST", "1/user/external/unlink") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            if (request.json.get("external_auth_id")?.asString != "ALTETRO") return@route server.error(422, "unknown partner")
            links.remove(user.uuid)
            BackendResponse(204, "")
        }

        server.route("GET", "1/partner_subscription/state") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val settings = state.collection("altetro").values.firstOrNull()
                ?: return@route server.json(JsonObject().apply { add("partner_subscription_state", JsonNull.INSTANCE) })
            val hub = request.query["mode"].equals("hub", ignoreCase = true)
            val idfm = if (links.containsKey(user.uuid)) {
                val eligible = settings.get("eligible")?.asBoolean ?: true
                JsonObject().apply {
                    addProperty("account_link_status", "LINKED")
                    addProperty("title", "Your transport pass account is linked")
                    addProperty("body", if (hub) "Your carpools count for your pass" else "Your carpools are sent to your pass")
                    addProperty("eligibility_status", if (eligible) "ELIGIBLE" else "NOT_ELIGIBLE")
                    addProperty("eligibility_status_title", if (eligible) "Eligible" else "Not eligible")
                    add("eligibility_banner_body", JsonNull.INSTANCE)
                    add("eligibility_banner_url", JsonNull.INSTANCE)
                    add("eligibility_helper_text", if (eligible) JsonNull.INSTANCE else com.google.gson.JsonPrimitive("Carpool more to become eligible"))
                    addProperty("unlink_confirmation_message", "Your carpools will no longer be sent to your pass")
                }
            } else {
                JsonObject().apply {
                    addProperty("account_link_status", "NOT_LINKED")
                    addProperty("title", "Link your transport pass account")
                    addProperty("body", "Your carpools can count for your pass")
                    addProperty("cta", "Link my account")
                }
            }
            server.json(JsonObject().apply {
                add("partner_subscription_state", JsonObject().apply {
                    addProperty("partner", "ALTETRO")
                    addProperty("image_url", "${server.baseUrl}altetro/logo.png")
                    addProperty("menu_item_title", "Transport pass")
                    addProperty("menu_item_subtitle", if (links.containsKey(user.uuid)) "Linked" else "Not linked")
                    add("idfm_state", idfm)
                })
            })
        }
    }
}
