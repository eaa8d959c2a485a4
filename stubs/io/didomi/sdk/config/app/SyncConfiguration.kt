/* Stand-in for the consent SDK's io.didomi.sdk.config.app.SyncConfiguration: the app configuration's consent sync
   settings (on or off, how often in seconds, the request timeout in milliseconds). Parsed by Gson. */
package io.didomi.sdk.config.app

class SyncConfiguration(
    val enabled: Boolean = false,
    val frequency: Int = 86400,
    val timeout: Int = 3000,
)
