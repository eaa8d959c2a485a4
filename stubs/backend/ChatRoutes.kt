/*
 * Backend stand-in routes of the chat: the app's chat endpoints (POST 1/third_party/chat/token,
 * POST 1/third_party/chat/get-or-create-room/{user_uuid}) and, under chat-service/, the chat service
 * that the chat SDK stand-in (stubs/io/getstream) talks to: connect with a chat token, query and
 * read channels, send and read messages, mark read, typing events.
 * Collections: "chat_tokens" (token -> user), "chat_channels" (id -> type, members, reads,
 * created_at, last_message_at), "chat_messages" (id -> cid, user, text, created_at, optionally the bot's "attachments":
 * type and content). Dates are epoch ms.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ChatRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val tokens = state.collection("chat_tokens")
        val channels = state.collection("chat_channels")
        val messages = state.collection("chat_messages")

        fun chatUser(request: BackendRequest): String? =
            request.headers["authorization"]?.let { tokens[it]?.get("user")?.asString }

        fun userJson(uuid: String) = JsonObject().apply {
            val profile = state.users.values.firstOrNull { it.uuid == uuid }?.profile
            addProperty("id", uuid)
            addProperty("name", profile?.get("first_name")?.asString.orEmpty())
            addProperty("image", profile?.get("photo_location")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
            addProperty("online", tokens.values.any { it.get("user")?.asString == uuid && it.get("connected")?.asBoolean == true })
        }

        fun members(channel: JsonObject) = channel.getAsJsonArray("members").map { it.asString }

        fun messageJson(message: JsonObject) = JsonObject().apply {
            listOf("id", "cid", "text", "type", "created_at").forEach { add(it, message.get(it)) }
            message.get("attachments")?.let { add("attachments", it) }
            add("user", userJson(message.get("user").asString))
        }

        fun channelMessages(cid: String) = messages.values.filter { it.get("cid").asString == cid }.sortedBy { it.get("created_at").asLong }

        fun channelJson(channel: JsonObject, messageLimit: Int, before: String? = null) = JsonObject().apply {
            val cid = channel.get("type").asString + ":" + channel.get("id").asString
            listOf("id", "type", "created_at", "last_message_at").forEach { key -> channel.get(key)?.let { add(key, it) } }
            add("members", JsonArray().apply { members(channel).forEach { add(JsonObject().apply { add("user", userJson(it)) }) } })
            val all = channelMessages(cid)
            val older = before?.let { id -> all.takeWhile { it.get("id").asString != id } } ?: all
            add("messages", JsonArray().apply { older.takeLast(messageLimit).forEach { add(messageJson(it)) } })
            add("read", JsonArray().apply {
                val reads = channel.getAsJsonObject("reads")
                members(channel).forEach { uuid ->
                    val lastRead = reads.get(uuid)?.asLong ?: 0L
                    add(JsonObject().apply {
                        add("user", userJson(uuid))
                        addProperty("last_read", lastRead)
                        addProperty("unread_messages", all.count { it.get("user").asString != uuid && it.get("created_at").asLong > lastRead })
                    })
                }
            })
        }

        fun newChannel(memberIds: List<String>) = JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("type", "messaging")
            addProperty("created_at", System.currentTimeMillis())
            add("members", JsonArray().apply { memberIds.forEach { add(it) } })
            add("reads", JsonObject())
        }.also { channels[it.get("id").asString] = it }

        server.route("POST", "1/third_party/chat/token") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val token = "chat." + state.newToken()
            tokens[token] = JsonObject().apply { addProperty("user", user.uuid) }
            server.json(mapOf("access_token" to token))
        }
        server.route("POST", "1/third_party/chat/get-or-create-room/{user_uuid}") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val other = request.pathParams[0]
            if (other == user.uuid) return@route server.error(400, "cannot chat with oneself")
            val channel = channels.values.firstOrNull { members(it).toSet() == setOf(user.uuid, other) } ?: newChannel(listOf(user.uuid, other))
            val id = channel.get("id").asString
            server.json(mapOf("room_id" to id, "room_cid" to "messaging:$id"))
        }

        server.route("POST", "chat-service/connect") { request ->
            val token = request.headers["authorization"]
            val entry = token?.let { tokens[it] } ?: return@route server.error(401, "invalid chat token")
            val userId = request.json.get("user_id")?.asString
            if (entry.get("user").asString != userId) return@route server.error(403, "the token belongs to another user")
            entry.addProperty("connected", true)
            server.json(JsonObject().apply {
                add("user", userJson(userId))
                addProperty("connection_id", state.newId())
            })
        }
        server.route("GET", "chat-service/channels") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            val wanted = request.query["members"]?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
            val type = request.query["type"]
            val found = channels.values
                .filter { c -> me in members(c) && members(c).containsAll(wanted) && (type == null || c.get("type").asString == type) }
                .sortedByDescending { it.get("last_message_at")?.asLong ?: it.get("created_at").asLong }
                .let { if (request.query["sort"]?.startsWith("-") == false) it.reversed() else it }
            val offset = request.query["offset"]?.toIntOrNull() ?: 0
            val limit = request.query["limit"]?.toIntOrNull() ?: 30
            val messageLimit = request.query["messages"]?.toIntOrNull() ?: 0
            server.json(JsonObject().apply {
                add("channels", JsonArray().apply { found.drop(offset).take(limit).forEach { add(channelJson(it, messageLimit)) } })
            })
        }
        fun channelFor(request: BackendRequest, me: String): JsonObject? =
            channels[request.pathParams[1]]?.takeIf { it.get("type").asString == request.pathParams[0] && me in members(it) }

        server.route("GET", "chat-service/channels/{type}/{id}") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            val channel = channelFor(request, me) ?: return@route server.error(404, "no such channel")
            server.json(JsonObject().apply {
                add("channel", channelJson(channel, request.query["messages"]?.toIntOrNull() ?: 30, request.query["before"]))
            })
        }
        server.route("POST", "chat-service/channels/{type}/{id}/message") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            val channel = channelFor(request, me) ?: return@route server.error(404, "no such channel")
            val text = request.json.get("text")?.asString?.trim().orEmpty()
            if (text.isEmpty()) return@route server.error(400, "empty message")
            val now = System.currentTimeMillis()
            val message = JsonObject().apply {
                addProperty("id", state.newId())
                addProperty("cid", "${request.pathParams[0]}:${request.pathParams[1]}")
                addProperty("text", text)
                addProperty("type", "regular")
                addProperty("user", me)
                addProperty("created_at", now)
            }
            messages[message.get("id").asString] = message
            channel.addProperty("last_message_at", now)
            channel.getAsJsonObject("reads").addProperty(me, now)
            server.json(JsonObject().apply { add("message", messageJson(message)) }, 201)
        }
        server.route("GET", "chat-service/channels/{type}/{id}/message/{message_id}") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            channelFor(request, me) ?: return@route server.error(404, "no such channel")
            val message = messages[request.pathParams[2]]?.takeIf { it.get("cid").asString == "${request.pathParams[0]}:${request.pathParams[1]}" }
                ?: return@route server.error(404, "no such message")
            server.json(JsonObject().apply { add("message", messageJson(message)) })
        }
        server.route("POST", "chat-service/channels/{type}/{id}/read") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            val channel = channelFor(request, me) ?: return@route server.error(404, "no such channel")
            channel.getAsJsonObject("reads").addProperty(me, System.currentTimeMillis())
            server.json(JsonObject())
        }
        server.route("POST", "chat-service/channels/{type}/{id}/event") { request ->
            val me = chatUser(request) ?: return@route server.error(401, "invalid chat token")
            channelFor(request, me) ?: return@route server.error(404, "no such channel")
            val type = request.json.get("type")?.asString
            if (type != "typing.start" && type != "typing.stop") return@route server.error(400, "unknown event type $type")
            server.json(JsonObject().apply {
                addProperty("type", type)
                addProperty("created_at", System.currentTimeMillis())
                add("user", userJson(me))
            })
        }
    }
}
