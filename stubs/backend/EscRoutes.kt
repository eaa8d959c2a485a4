/*
 * Backend stand-in routes of the energy-saving-certificates flow: the carpooling-bonus
 * explanation (GET 1/energy_saving_certificates/explanation) built from collection "esc_content"
 * (object "explanation" with "title", "description", "sections": [{"title", "description"}] and
 * "more_info_url"), with the amount the signed-in user has already received from collection
 * "esc_payments" (objects with "user" and "amount") added to the description.
 *
 * The onboarding steps keep each user's application in collection "esc_applications" (keyed by
 * user id: "entry_point" seen, "first_name", "last_name", "street", "additional_info", "zip_code",
 * "city", "country", "voucher_type"). Each POST answers the next step the application still lacks
 * (NAME, then ADDRESS, then DRIVING_LICENCE_CAPTURE where content "steps" sets "driving_licence_required"
 * and no capture token was handed out yet (the token also makes the user an identity check applicant), then SUCCESSFUL_ESC_ONBOARDING); once name and address are in, the entry point's POST
 * leads to VOUCHER_SELECTION until a voucher is chosen (then NONE). A blank field answers 400
 * with its message. The labels come from collection "esc_content": "entry_point" (the welcome and
 * summary labels), "steps" (helper texts, vouchers) and "success".
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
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
        fun application(request: BackendRequest): JsonObject? = state.userFor(request)?.let { user ->
            state.collection("esc_applications").getOrPut(user.uuid) { JsonObject() }
        }
        fun content(name: String): JsonObject = state.collection("esc_content")[name] ?: JsonObject()
        fun filled(application: JsonObject, field: String) = !application.get(field)?.asString.isNullOrBlank()
        fun nextStep(application: JsonObject): JsonObject = JsonObject().apply {
            addProperty("next_step", when {
                !filled(application, "first_name") -> "NAME"
                !filled(application, "street") -> "ADDRESS"
                content("steps").get("driving_licence_required")?.asBoolean == true && !filled(application, "sdk_token") ->
                    "DRIVING_LICENCE_CAPTURE"
                else -> "SUCCESSFUL_ESC_ONBOARDING"
            })
        }
        fun labelled(source: JsonObject, status: String, vararg fields: String) = JsonObject().apply {
            addProperty("entry_point_status", status)
            fields.forEach { field -> source.get(field)?.let { add(field, it) } }
        }
        fun step(title: String, done: Boolean, available: Boolean) = JsonObject().apply {
            addProperty("status", if (done) "COMPLETED" else if (available) "TO_DO" else "UNAVAILABLE")
            addProperty("title", title)
            add("description", null)
            add("action", null)
        }
        fun invalid(request: BackendRequest, fields: List<String>): BackendResponse? {
            val blank = fields.filter { request.json.get(it)?.takeUnless(JsonElement::isJsonNull)?.asString.isNullOrBlank() }
            if (blank.isEmpty()) return null
            return server.json(JsonObject().apply {
                addProperty("error_message", "Please fill in every field.")
                blank.forEach { addProperty("${it}_error_message", "This field is required.") }
            }, 400)
        }

        server.route("GET", "6/energy_saving_certificates/entry_point") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            val labels = content("entry_point")
            val done = filled(application, "first_name") && filled(application, "street")
            server.json(when {
                application.get("entry_point") == null -> labelled(labels, "WELCOME", "header_title_label", "title_label",
                    "description_label", "requirements", "general_conditions_link_label", "general_conditions_link_url",
                    "partner_logo_label", "partner_logo_url", "privacy_details_label", "privacy_link_label",
                    "privacy_link_url", "cta_label")
                done -> labelled(labels, "SUMMARY_COMPLETED", "title_label", "cta_label", "banner_label", "description_label")
                else -> labelled(labels, "SUMMARY_IN_PROGRESS", "title_label", "cta_label", "banner_label").apply {
                    add("steps", JsonArray().apply {
                        add(step("Name", filled(application, "first_name"), true))
                        add(step("Address", filled(application, "street"), filled(application, "first_name")))
                    })
                    val user = state.userFor(request)!!
                    add("payments_description", JsonObject().apply {
                        addProperty("title", labels.get("payments_title")?.asString ?: "")
                        addProperty("description", labels.get("payments_description")?.asString ?: "")
                        add("payments", JsonArray().apply {
                            state.collection("esc_payments").values.filter { it.get("user")?.asString == user.uuid }.forEach {
                                add(JsonObject().apply {
                                    addProperty("title", it.get("title")?.asString ?: "")
                                    addProperty("description", it.get("description")?.asString ?: "")
                                    addProperty("amount_text", "${it.get("amount")?.asInt ?: 0} €")
                                })
                            }
                        })
                    })
                }
            })
        }
        server.route("POST", "2/energy_saving_certificates/entry_point") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            val status = request.json.get("entry_point_status")?.asString
            if (status != "WELCOME" && status != "SUMMARY") return@route server.error(400, "unknown entry point status")
            application.addProperty("entry_point", status)
            val next = nextStep(application)
            server.json(if (next.get("next_step").asString != "SUCCESSFUL_ESC_ONBOARDING") next else JsonObject().apply {
                addProperty("next_step", if (filled(application, "voucher_type")) "NONE" else "VOUCHER_SELECTION")
            })
        }
        server.route("GET", "1/energy_saving_certificates/steps/name") { request ->
            application(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { add("helper_text", content("steps").get("name_helper_text")) })
        }
        server.route("POST", "1/energy_saving_certificates/steps/name") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            invalid(request, listOf("first_name", "last_name"))?.let { return@route it }
            listOf("first_name", "last_name").forEach { application.add(it, request.json.get(it)) }
            server.json(nextStep(application))
        }
        server.route("GET", "1/energy_saving_certificates/steps/address") { request ->
            application(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { add("helper_text", content("steps").get("address_helper_text")) })
        }
        server.route("POST", "1/energy_saving_certificates/steps/address") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            invalid(request, listOf("street", "zip_code", "city", "country"))?.let { return@route it }
            listOf("street", "additional_info", "zip_code", "city", "country").forEach { application.add(it, request.json.get(it)) }
            server.json(nextStep(application))
        }
        server.route("GET", "1/energy_saving_certificates/steps/driving_licence") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            val applicationId = request.query["application_id"] ?: return@route server.error(400, "application_id is required")
            application.addProperty("sdk_token", "capture-$applicationId-${state.newId()}")
            // The token is the identity check applicant's, whose check the capture's end starts (initiate_check).
            state.collection("identity_check_applicants")[state.userFor(request)!!.uuid] = JsonObject().apply {
                listOf("first_name", "last_name", "sdk_token").forEach { add(it, application.get(it)) }
                addProperty("application_id", applicationId)
            }
            server.json(JsonObject().apply { add("sdk_token", application.get("sdk_token")) })
        }
        server.route("GET", "1/energy_saving_certificates/steps/vouchers") { request ->
            application(request) ?: return@route server.error(401, "user must log on this device")
            val steps = content("steps")
            server.json(JsonObject().apply {
                add("helper_text", steps.get("vouchers_helper_text"))
                addProperty("partner_logo_label", steps.get("partner_logo_label")?.asString ?: "")
                addProperty("partner_logo_url", steps.get("partner_logo_url")?.asString ?: "")
                add("types", steps.getAsJsonArray("vouchers") ?: JsonArray())
            })
        }
        server.route("POST", "1/energy_saving_certificates/steps/vouchers") { request ->
            val application = application(request) ?: return@route server.error(401, "user must log on this device")
            val type = request.json.get("type")?.asString
            val offered = content("steps").getAsJsonArray("vouchers")?.map { it.asJsonObject.get("type").asString }.orEmpty()
            if (type !in offered) return@route server.error(400, "unknown voucher type")
            application.addProperty("voucher_type", type)
            server.json(JsonObject().apply { addProperty("next_step", "SUCCESSFUL_VOUCHER_REQUEST") })
        }
        listOf("onboarding_success", "vouchers_success").forEach { name ->
            server.route("GET", "1/energy_saving_certificates/steps/$name") { request ->
                application(request) ?: return@route server.error(401, "user must log on this device")
                val success = content("success").getAsJsonObject(name) ?: return@route server.error(404, "no $name content")
                server.json(success)
            }
        }
    }
}
