package app.network

/**
 * baseUrl is shared by both Retrofit instances built in TalveNorApiModule.
 */
interface TalveNorApiConfigProvider {
    val baseUrl: String
    val apiKey: String
}
