/*
 * Backend stand-in routes of the user's company: companies are a catalogue in the
 * collection "companies" (uuid, display_name, logo_url, affiliation_needed) that a test fills; the
 * user's pick is kept in "user_companies" (keyed by user uuid: company_uuid, affiliated).
 * The affiliation state follows from the company and from the user's affiliation (POST
 * 2/company/affiliation with a link under the company's "affiliation_uri").
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

object CompanyRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val companies = state.collection("companies")
        val picks = state.collection("user_companies")

        fun companyOf(userUuid: String): JsonObject? {
            val pick = picks[userUuid] ?: return null
            val company = companies[pick.get("company_uuid").asString] ?: return null
            val affiliation = when {
                company.get("affiliation_needed")?.asBoolean != true -> "NO_AFFILIATION_NEEDED"
                pick.get("affiliated")?.asBoolean == true -> "AFFILIATED"
                else -> "NOT_AFFILIATED"
            }
            return JsonObject().apply {
                add("display_name", company.get("display_name"))
                add("logo_url", company.get("logo_url") ?: JsonNull.INSTANCE)
                addProperty("affiliation_state", affiliation)
            }
        }

        server.route("GET", "2/company") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { add("company", companyOf(user.uuid) ?: JsonNull.INSTANCE) })
        }
        server.route("POST", "2/company") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val uuid = request.json.get("company_uuid")?.asString
            val company = uuid?.let { companies[it] } ?: return@route server.error(400, "unknown company")
            picks[user.uuid] = JsonObject().apply { addProperty("company_uuid", uuid); addProperty("affiliated", false) }
            val next = if (company.get("affiliation_needed")?.asBoolean == true) "COMPANY_AFFILIATION" else "NONE"
            server.json(JsonObject().apply { addProperty("next_step", next) })
        }
        server.route("DELETE", "2/company") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            picks.remove(user.uuid)
            BackendResponse(204, "")
        }
        server.route("GET", "2/company/modify") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val companyUuid = picks[user.uuid]?.get("company_uuid")?.asString
            server.json(JsonObject().apply {
                addProperty("help_url", "${server.baseUrl}company/modify" + (companyUuid?.let { "?company=$it" } ?: ""))
            })
        }
        // The how-to-affiliate text is the picked company's own ("affiliation_scheme" in the catalogue).
        server.route("GET", "2/company/how_to_affiliate") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val company = picks[user.uuid]?.let { companies[it.get("company_uuid").asString] }
                ?: return@route server.error(404, "no company")
            val scheme = company.get("affiliation_scheme")?.asString ?: return@route server.error(404, "no affiliation scheme")
            server.json(JsonObject().apply { add("title", company.get("display_name")); addProperty("content", scheme) })
        }
        // An affiliation link is accepted when it starts with the picked company's "affiliation_uri".
        server.route("POST", "2/company/affiliation") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val pick = picks[user.uuid] ?: return@route server.error(409, "no company to affiliate to")
            val company = companies[pick.get("company_uuid").asString] ?: return@route server.error(409, "no company to affiliate to")
            if (company.get("affiliation_needed")?.asBoolean != true) return@route server.error(422, "no affiliation needed")
            val origin = request.json.get("origin_uri")?.asString.orEmpty()
            val prefix = company.get("affiliation_uri")?.asString
            if (prefix == null || !origin.startsWith(prefix)) return@route server.error(403, "link of another company")
            pick.addProperty("affiliated", true)
            picks[user.uuid] = pick
            BackendResponse(204, "")
        }
        server.route("GET", "2/company/autocomplete") { request ->
            // The sign-up company step searches under the sign-up token.
            if (state.userFor(request) == null && request.token !in state.collection("sign_ups")) {
                return@route server.error(401, "user must log on this device")
            }
            val input = request.query["input"].orEmpty()
            val offset = request.query["offset"]?.toIntOrNull() ?: 0
            val limit = request.query["limit"]?.toIntOrNull() ?: 20
            val found = companies.values.filter { it.get("display_name").asString.contains(input, ignoreCase = true) }
                .sortedBy { it.get("display_name").asString }.drop(offset).take(limit)
            server.json(JsonObject().apply {
                add("companies", JsonArray().apply {
                    found.forEach { c ->
                        add(JsonObject().apply { add("uuid", c.get("uuid")); add("display_name", c.get("display_name")); add("logo_url", c.get("logo_url") ?: JsonNull.INSTANCE) })
                    }
                })
            })
        }
    }
}
