/*
 * Backend stand-in routes of the KYC flow. The account's "kyc" object of collection
 * "payment_accounts" holds the requirement per item (address, first_name, last_name,
 * upload_identity_document, upload_bank_statement: NONE, OPTIONAL or MANDATORY); the user state
 * (CoreRoutes) and the balance's transfer reasons (PaymentRoutes) read it. PATCH 1/payments/account
 * stores the address sent by the KYC address step (street, postal code, city and country required,
 * 400 otherwise) in the account and clears the address requirement.
 */
package backend

import com.google.gson.JsonObject

object KycRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val accounts = server.state.collection("payment_accounts")
        server.route("PATCH", "1/payments/account") { request ->
            val user = server.state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val address = request.json.getAsJsonObject("address") ?: return@route server.error(400, "address is required")
            fun field(vararg names: String) = names.firstNotNullOfOrNull { address.get(it)?.takeIf { v -> !v.isJsonNull }?.asString?.trim() }
            val stored = JsonObject().apply {
                addProperty("street", field("street"))
                addProperty("postal_code", field("postal_code", "postalCode"))
                addProperty("city", field("city"))
                addProperty("country", field("country"))
                addProperty("state_or_province", field("state_or_province", "stateOrProvince"))
            }
            val missing = listOf("street", "postal_code", "city", "country").filter { stored.get(it)?.takeIf { v -> !v.isJsonNull }?.asString.isNullOrEmpty() }
            if (missing.isNotEmpty()) return@route server.error(400, "missing ${missing.joinToString()}")
            val account = accounts.getOrPut(user.uuid) { JsonObject() }
            account.add("address", stored)
            account.getAsJsonObject("kyc")?.addProperty("address", "NONE")
            server.json(JsonObject())
        }
    }
}
