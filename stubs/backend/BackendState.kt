/*
 * Backend stand-in's data, kept in memory: users by token, and free-form collections that the
 * route objects read and write.
 */
package backend

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {
    class User(val uuid: String, val phone: String, val token: String, val profile: JsonObject = JsonObject())

    val users = ConcurrentHashMap<String, User>()

    /** Collections by name, each a map of id to object, for the routes of every part. */
    val collections = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    fun collection(name: String): MutableMap<String, JsonObject> = collections.getOrPut(name) { ConcurrentHashMap() }

    fun newId(): String = UUID.randomUUID().toString()

    /** Signs in the user with [phone], creating it the first time. */
    fun signIn(phone: String): User =
        users.values.firstOrNull { it.phone == phone } ?: User(newId(), phone, newId()).also { users[it.token] = it }

    fun userFor(request: BackendRequest): User? = request.token?.let { users[it] }
}
