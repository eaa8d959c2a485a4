/* Stand-in for the consent SDK's io.didomi.sdk.DidomiInitializeParameters (not served by any registry): the API key
   the app passes, and the optional settings the app's copy of the SDK reads (configuration sources,
   notice ids, language, TV support), with the SDK's defaults. */
package io.didomi.sdk

class DidomiInitializeParameters @JvmOverloads constructor(
    val apiKey: String,
    val localConfigurationPath: String? = null,
    val remoteConfigurationUrl: String? = null,
    val providerId: String? = null,
    val disableDidomiRemoteConfig: Boolean = true,
    val languageCode: String? = null,
    val noticeId: String? = null,
    val tvNoticeId: String? = null,
    val androidTvEnabled: Boolean = false,
)
