/*
 * Backend stand-in routes of the vehicle details: each user's vehicle is kept in the
 * collection "vehicles" (keyed by user uuid) and filled step by step (brand, model, colour,
 * motorization, licence plate); brands, models and colours come from the catalogue collections
 * "vehicle_brands" (uuid, name), "vehicle_models" (uuid, name, brand_uuid) and "vehicle_colors"
 * (hex_code, name) that a test or the seed below fills. Each submission answers the next step of
 * the flow among the steps the app says it supports.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object VehicleRoutes : BackendRoutes {
    private val flow = listOf("BRAND", "MODEL", "COLOR", "MOTORIZATION", "LICENSE_PLATE", "SUMMARY")
    private val plate = Regex("^[A-Z]{2}-?[0-9]{3}-?[A-Z]{2}$")

    /** The user's registered vehicle as its summary reads it: "brand model" and "colour · motorization · plate"; null without one. */
    internal fun summary(state: BackendState, userUuid: String): Pair<String, String>? {
        val vehicle = state.collection("vehicles")[userUuid]?.takeIf { it.has("model_uuid") } ?: return null
        val brand = state.collection("vehicle_brands")[vehicle.get("brand_uuid").asString]?.get("name")?.asString.orEmpty()
        val model = state.collection("vehicle_models")[vehicle.get("model_uuid").asString]?.get("name")?.asString.orEmpty()
        val details = listOfNotNull(
            vehicle.get("color_hex_code")?.asString?.let { state.collection("vehicle_colors")[it]?.get("name")?.asString },
            vehicle.get("motorization")?.asString?.lowercase(),
            vehicle.get("license_plate")?.asString,
        )
        return "$brand $model".trim() to details.joinToString(" · ")
    }

    override fun register(server: BackendServer) {
        val state = server.state
        val vehicles = state.collection("vehicles")
        val brands = state.collection("vehicle_brands")
        val models = state.collection("vehicle_models")
        val colors = state.collection("vehicle_colors")
        if (colors.isEmpty()) {
            listOf("#000000" to "Black", "#FFFFFF" to "White", "#808080" to "Grey").forEach { (hex, name) ->
                colors[hex] = JsonObject().apply { addProperty("hex_code", hex); addProperty("name", name) }
            }
        }

        fun nextStep(after: String, request: BackendRequest): BackendResponse {
            val supported = request.json.getAsJsonArray("supported_next_steps")?.map { it.asString }.orEmpty()
            val next = flow.drop(flow.indexOf(after) + 1).firstOrNull { it in supported } ?: "CLOSE_FLOW"
            return server.json(JsonObject().apply { addProperty("next_step", next) })
        }

        fun vehicleOf(request: BackendRequest): JsonObject? =
            state.userFor(request)?.let { user -> vehicles.getOrPut(user.uuid) { JsonObject() } }

        server.route("GET", "1/vehicle_details") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val (name, details) = summary(state, user.uuid) ?: return@route server.error(404, "no vehicle registered")
            server.json(JsonObject().apply {
                addProperty("name", name)
                addProperty("additional_informations", details)
                addProperty("is_company_vehicle", vehicles[user.uuid]?.get("is_company_vehicle")?.asBoolean ?: false)
            })
        }
        server.route("DELETE", "1/vehicle_details") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            vehicles.remove(user.uuid)
            BackendResponse(204, "")
        }
        server.route("POST", "1/vehicle_details/is_company_vehicle") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            if (!vehicle.has("model_uuid")) return@route server.error(404, "no vehicle registered")
            vehicle.addProperty("is_company_vehicle", request.json.get("is_company_vehicle")?.asBoolean ?: false)
            BackendResponse(204, "")
        }
        server.route("GET", "1/vehicle_details/brand/autocomplete") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val input = request.query["input"].orEmpty()
            server.json(JsonObject().apply {
                add("brands", JsonArray().apply {
                    brands.values.filter { it.get("name").asString.startsWith(input, ignoreCase = true) }
                        .sortedBy { it.get("name").asString }.forEach { add(it) }
                })
            })
        }
        server.route("POST", "1/vehicle_details/brand") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            val uuid = request.json.get("brand_uuid")?.asString
            if (uuid == null || uuid !in brands) return@route server.error(400, "unknown brand")
            vehicle.addProperty("brand_uuid", uuid)
            vehicle.remove("model_uuid")
            nextStep("BRAND", request)
        }
        server.route("GET", "1/vehicle_details/model/autocomplete") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            val input = request.query["input"].orEmpty()
            val brand = vehicle.get("brand_uuid")?.asString
            server.json(JsonObject().apply {
                add("models", JsonArray().apply {
                    models.values.filter { it.get("brand_uuid")?.asString == brand }
                        .filter { it.get("name").asString.startsWith(input, ignoreCase = true) }
                        .sortedBy { it.get("name").asString }
                        .forEach { add(JsonObject().apply { add("uuid", it.get("uuid")); add("name", it.get("name")) }) }
                })
            })
        }
        server.route("POST", "1/vehicle_details/model") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            val model = request.json.get("model_uuid")?.asString?.let { models[it] }
            if (model == null || model.get("brand_uuid")?.asString != vehicle.get("brand_uuid")?.asString) {
                return@route server.error(400, "unknown model for this brand")
            }
            vehicle.addProperty("model_uuid", model.get("uuid").asString)
            nextStep("MODEL", request)
        }
        server.route("GET", "1/vehicle_details/color") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply { add("colors", JsonArray().apply { colors.values.forEach { add(it) } }) })
        }
        server.route("POST", "1/vehicle_details/color") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            val hex = request.json.get("color_hex_code")?.asString
            if (hex == null || hex !in colors) return@route server.error(400, "unknown colour")
            vehicle.addProperty("color_hex_code", hex)
            nextStep("COLOR", request)
        }
        server.route("GET", "1/vehicle_details/motorization") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(JsonObject().apply {
                add("supported_motorizations", JsonArray().apply { listOf("ELECTRIC", "HYBRID", "OTHER").forEach { add(it) } })
            })
        }
        server.route("POST", "1/vehicle_details/motorization") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            when (request.json.get("step_state")?.asString) {
                "SELECTED" -> vehicle.add("motorization", request.json.get("motorization"))
                "SKIPPED" -> vehicle.remove("motorization")
                else -> return@route server.error(400, "step_state must be SELECTED or SKIPPED")
            }
            nextStep("MOTORIZATION", request)
        }
        server.route("POST", "1/vehicle_details/license_plate") { request ->
            val vehicle = vehicleOf(request) ?: return@route server.error(401, "user must log on this device")
            when (request.json.get("step_state")?.asString) {
                "SELECTED" -> {
                    val input = request.json.get("input")?.asString.orEmpty().uppercase()
                    if (!plate.matches(input)) return@route server.error(400, "The licence plate $input is not valid")
                    vehicle.addProperty("license_plate", input)
                }
                "SKIPPED" -> vehicle.remove("license_plate")
                else -> return@route server.error(400, "step_state must be SELECTED or SKIPPED")
            }
            nextStep("LICENSE_PLATE", request)
        }
    }
}
