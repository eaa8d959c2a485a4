/*
 * Backend stand-in: a small HTTP server on localhost that answers the endpoints the app's Retrofit
 * interfaces call. It keeps its data in memory (BackendState) and computes each reply from the
 * request and that state. Routes are registered by the *Routes objects beside this file.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendRequest(
    val method: String,
    val path: String,
    val pathParams: List<String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
) {
    /** The request body as JSON, or an empty object when the body is empty or not JSON. */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(body).asJsonObject }.getOrDefault(JsonObject())
    }

    /** The user token sent as `Authorization: JWT <token>`, if any. */
    val token: String? get() = headers["authorization"]?.removePrefix("JWT ")?.trim()

    /** Form or multipart fields are left raw in [body]; urlencoded forms are decoded here. */
    val form: Map<String, String> by lazy { parseQuery(body) }

    /** A one-file multipart body's file: what stands between its part's headers and the closing boundary. */
    val uploadedFile: String get() = body.substringAfter("\r\n\r\n", "").substringBeforeLast("\r\n--", "")
}

class BackendResponse(val status: Int, val body: String, val contentType: String = "application/json")

class BackendServer(val state: BackendState = BackendState()) {
    private class Route(val method: String, val pattern: Regex, val handler: (BackendRequest) -> BackendResponse)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    val gson = Gson()

    /** Requests received, newest last, each once its reply is computed: tests read what the app sent and what it changed. */
    val received = java.util.concurrent.CopyOnWriteArrayList<BackendRequest>()

    /** [path] is matched whole, with an optional leading slash; `{x}` parts become [BackendRequest.pathParams]. */
    fun route(method: String, path: String, handler: (BackendRequest) -> BackendResponse) {
        val regex = path.trimStart('/').split('/').joinToString("/") {
            if (it.startsWith("{")) "([^/]+)" else Regex.escape(it)
        }
        routes += Route(method, Regex("/?$regex/?"), handler)
    }

    fun json(value: Any?, status: Int = 200) = BackendResponse(status, if (value is JsonElement) value.toString() else gson.toJson(value))

    fun error(status: Int, message: String) = json(mapOf("message" to message, "error" to message), status)

    fun start(port: Int = 0): BackendServer {
        for (routes in allRoutes) routes.register(this)
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return this
    }

    val port: Int get() = server!!.address.port

    /** The base URL the app's endpoint setting points at. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = uri.rawPath
        val method = exchange.requestMethod
        val response = try {
            val match = routes.firstNotNullOfOrNull { route ->
                if (route.method != method) null else route.pattern.matchEntire(path)?.let { route to it }
            }
            if (match == null) {
                error(404, "No route for $method $path")
            } else {
                val request = BackendRequest(
                    method, path, match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") },
                    parseQuery(uri.rawQuery), headers, body,
                )
                try {
                    match.first.handler(request)
                } finally {
                    received += request
                }
            }
        } catch (e: Exception) {
            error(500, e.toString())
        }
        val bytes = response.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The routes of every area: each area's *Routes object is listed here. */
        val allRoutes: List<BackendRoutes> = listOf(
            CoreRoutes,
            HomeRoutes,
            AuthenticationRoutes,
            SessionRoutes,
            ModelsRoutes,
            AnalyticsPushRoutes,
            PlanningRoutes,
            LiveRoutes,
            EscRoutes,
            ChatRoutes,
            ReferralRoutes,
            VehicleRoutes,
            PaymentRoutes,
            CompanyRoutes,
            ProfileRoutes,
            QuickstartRoutes,
            AvailabilitiesRoutes,
            MyCarpoolersRoutes,
            IdentityCheckRoutes,
            TripRequestRoutes,
            TripDetailsRoutes,
            SyviTraRoutes,
            BenefitsRoutes,
            CalneVanRoutes,
            PublicProfileRoutes,
            TripScheduleRoutes,
            ChooseRouteRoutes,
            BalanceRoutes,
            KycRoutes,
            PartnerRoutes,
            HistoryRoutes,
            MeetingPointRoutes,
            EscEligibilityRoutes,
            ConsentRoutes,
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Backend stand-in on ${server.baseUrl}")
        }
    }
}

interface BackendRoutes {
    fun register(server: BackendServer)
}

internal fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
