/*
 * Backend stand-in's data, kept in memory: users by token, and free-form collections that the
 * route objects read and write.
 */
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {
    class User(val uuid: String, val phone: String, val token: String, val profile: JsonObject = JsonObject()) {
        /**
         * The user as the app reads it in a reply's "user": the profile with its uuid, first_name at
         * least empty, the age its birth date gives and the phone number.
         */
        fun json(): JsonObject = profile.deepCopy().apply {
            addProperty("uuid", uuid)
            if (!has("first_name")) addProperty("first_name", "")
            profile.get("birth_date")?.asString?.let { addProperty("age", Period.between(LocalDate.parse(it), LocalDate.now()).years) }
            add("phone_number", phoneNumber())
        }

        /** The phone number as the app reads it: the profile's country (else FR), its dialing code, the national number and the whole number. */
        fun phoneNumber(): JsonObject = JsonObject().apply {
            val country = profile.get("country_code")?.takeUnless { it.isJsonNull }?.asString
            val dialing = AuthenticationRoutes.countries[country] ?: 33
            addProperty("country_code", country ?: "FR")
            addProperty("country_number", dialing)
            addProperty("user_number", phone.removePrefix("+$dialing").toLongOrNull() ?: 0L)
            addProperty("formatted_number", phone)
        }
    }

    val users = ConcurrentHashMap<String, User>()

    /** Collections by name, each a map of id to object, for the routes of every area. */
    val collections = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    fun collection(name: String): MutableMap<String, JsonObject> = collections.getOrPut(name) { ConcurrentHashMap() }

    fun newId(): String = UUID.randomUUID().toString()

    /** A user token shaped like a JWT (the app reads its expiry), valid for a day. */
    fun newToken(): String {
        fun part(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        val exp = System.currentTimeMillis() / 1000 + 86_400
        return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part("{\"jti\":\"${newId()}\",\"exp\":$exp}") + ".stand-in"
    }

    /** Signs in the user with [phone], creating it the first time. */
    fun signIn(phone: String): User =
        users.values.firstOrNull { it.phone == phone } ?: User(newId(), phone, newToken()).also { users[it.token] = it }

    fun userFor(request: BackendRequest): User? = request.token?.let { users[it] }
}
