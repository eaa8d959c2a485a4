/*
 * Backend stand-in routes of the carpooling-bonus eligibility (asked by the trip creation once its
 * commute is stored): GET 1/energy_saving_certificates/eligibility answers "is_eligible", true for a user whose
 * stored commute (collection "commute_trips") is driven and who has received no bonus yet (collection
 * "esc_payments", objects with "user").
 */
package backend

import com.google.gson.JsonObject

object EscEligibilityRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "1/energy_saving_certificates/eligibility") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val driving = state.collection("commute_trips")[user.uuid]?.getAsJsonObject("departure_trip")?.get("driving")?.asBoolean ?: false
            val paid = state.collection("esc_payments").values.any { it.get("user")?.asString == user.uuid }
            server.json(JsonObject().apply { addProperty("is_eligible", driving && !paid) })
        }
    }
}
