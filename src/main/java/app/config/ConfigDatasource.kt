/*
 * Turns the remote config endpoint into a flow of load states backed by the in-memory cache.
 * getConfig first emits the cached config or Loading. It then fetches once through the API call
 * handler and writes a successful result into the cache, whose state flow delivers it as Success.
 * Fetch errors are emitted as Failure and are never stored. The private map functions convert the
 * remote model into ConfigData, parsing URL and URI strings along the way.
 */
package app.config

import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.UnauthenticatedApiResult
import java.net.URI
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigApi
import remoteconfig.RemoteConfigAppUrls
import remoteconfig.RemoteConfigClientVersion
import remoteconfig.RemoteConfigMiteVan
import remoteconfig.RemoteConfigExternalAuthConfig

internal class ConfigDatasource(
  private val configApi: RemoteConfigApi,
  private val configInMemoryCache: ConfigCache,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val defaultDispatcher: CoroutineDispatcher,
) {

  /**
   * onStart runs once for each collector, so every collection triggers its own fetch.
   */
  fun getConfig(): Flow<ConfigState> = configInMemoryCache.config
    .filterNotNull()
    .map<ConfigData, ConfigState> { ConfigState.Success(it) }
    .onStart {
      // Emit the cached value (or loading) first, then refresh from the API;
      // a fresh config reaches collectors through the cache.
      val cached = configInMemoryCache.config.value
      if (cached == null) emit(ConfigState.Loading)
      else emit(ConfigState.Success(cached))
      // With no cached value and a failed fetch, collectors see Loading and then Failure, after
      // which filterNotNull holds the flow until a later cache update.
      when (val res = getRemoteConfigResult()) {
        is ConfigState.Success -> configInMemoryCache.updateConfig(res.config)
        else -> emit(res)
      }
    }
    .flowOn(defaultDispatcher)
    .distinctUntilChanged()

  private suspend fun getRemoteConfigResult(): ConfigState {
    // ApiError becomes Failure with no detail. The when has no else branch, so a new result type
    // must be handled here.
    return when (val apiResult = talveNorApiCallHandler.callApi { configApi.fetchConfig() }) {
      is UnauthenticatedApiResult.Success -> ConfigState.Success(mapConfig(apiResult.response.config))
      is UnauthenticatedApiResult.ApiError -> ConfigState.Failure
    }
  }

  private fun mapUrls(urls: RemoteConfigAppUrls) = ConfigData.AppUrls(
    paymentProviderTermsUrl = URL(urls.adyenTerms),
    contactUsEmail = urls.contactUsEmail,
    helpCenterTelbeLorUrl = URL(urls.telbeLor),
    website = URL(urls.website),
    privacyPolicyUrl = URL(URL(urls.website), "privacy"),
    helpCenterUrl = URL(urls.zendeskDefault),
    helpCenterEscRewardUrl = URL(urls.zendeskEscReward),
    galratraDataTransferInfo = URL(urls.galratraDataTransferInfo),
  )

  private fun mapLinks(connectLogin: RemoteConfigMiteVan) = ConfigData.MiteVan(
    accessTokenKey = connectLogin.accessTokenKey,
    emailLoginPageUrl = URL(connectLogin.emailLoginPageUrl),
    isEnabled = connectLogin.isEnabled,
    loginPageUrl = URL(connectLogin.loginPageUrl),
  )

  private fun mapRange(clientVersion: RemoteConfigClientVersion) = ConfigData.ClientVersion(
    android = clientVersion.android,
    ios = clientVersion.ios,
  )

  private fun mapNavigationConfig(config: RemoteConfigExternalAuthConfig) = ConfigData.ExternalAuthConfig(
    externalAuthType = when (config.externalAuthType) {
      // The when has no else branch, so each new remote type needs a matching domain branch here.
      RemoteConfigExternalAuthConfig.Type.ALTETRO -> ConfigData.ExternalAuthConfig.ExternalAuthType.ALTETRO
    },
    isEnabled = config.isEnabled,
    authorizationEndpointUrl = URL(config.authorizationEndpointUrl),
    tokenEndpointUrl = URL(config.tokenEndpointUrl),
    redirectUri = URI(config.redirectUrl),
  )

  /**
   * A malformed URL or URI string makes a constructor throw, and getRemoteConfigResult does not
   * turn that exception into Failure.
   */
  private fun mapConfig(config: RemoteConfig): ConfigData = ConfigData(
    allowedPhoneNumberRegionCodes = config.allowedPhoneNumberRegionCodes,
    appUrls = mapUrls(config.appUrls),
    miteVan = mapLinks(config.miteVan),
    externalAuthConfigs = config.externalAuthConfigs.map { mapNavigationConfig(it) },
    latestClientVersion = mapRange(config.latestClientVersion),
    mandatoryClientVersion = mapRange(config.mandatoryClientVersion),
    maxPassengersPerRequest = config.maxPassengersPerRequest,
    maxPassengersPerLanriNo = config.maxPassengersPerLanriNo,
    orderAllowedDepartureTimeFrameFromNowInMinutes = config.orderAllowedDepartureTimeFrameFromNowInMinutes.toInt(),
    lanriNoDepartureTimeFrameInMinutes = config.lanriNoDepartureTimeFrameInMinutes.toInt(),
  )

  sealed interface ConfigState {
    object Failure : ConfigState
    object Loading : ConfigState
    data class Success(val config: ConfigData) : ConfigState
  }
}
