package app.auth.signin

import app.config.ConfigData
import app.config.ConfigDatasource
import app.network3.logConfig
import app.user2.LegalLink
import auth.onboarding.LoginConfigSource
import auth.onboarding.LoginConfigSource.ConnectConfigState
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigError
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigProgress
import auth.onboarding.LoginConfigSource.ConnectConfigState.ConnectConfigSuccess
import auth.onboarding.LoginConfigSource.LegalLinksState
import auth.onboarding.LoginConfigSource.LegalLinksState.LegalLinksError
import auth.onboarding.LoginConfigSource.LegalLinksState.LegalLinksProgress
import auth.onboarding.LoginConfigSource.LegalLinksState.LegalLinksSuccess
import java.net.URL
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Adapts the shared config stream into login-specific states. Each getter re-collects
 * configDatasource.config, so every collector gets its own mapping and its own start log.
 */
class ConfigRepositoryImpl(
    private val configDatasource: ConfigDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : LoginConfigSource {

  companion object {

    private val logger = Logger.getLogger(ConfigRepositoryImpl::class.java.simpleName)

  }

  /**
   * flowOn moves the upstream collection, the start log and the mapping onto defaultDispatcher,
   * while collectors keep their own context. Loading and Failure carry no data, so only Success
   * yields links.
   */
  override fun observeLegalLinks(): Flow<LegalLinksState> =
      configDatasource.getConfig()
          .onStart { logger.logConfig("🔓 Fetching global configuration from datasource (potentially cached)") }
          .map { state ->
            when (state) {
              is ConfigDatasource.ConfigState.Loading -> LegalLinksProgress
              is ConfigDatasource.ConfigState.Failure -> LegalLinksError
              is ConfigDatasource.ConfigState.Success -> LegalLinksSuccess(
                  state.config.appUrls.toLegalLinks()
              )
            }
          }
          .flowOn(defaultDispatcher)

  override fun observeConnectConfig(): Flow<ConnectConfigState> =
      configDatasource.getConfig()
          .onStart { logger.logConfig("🔓 Fetching global configuration from datasource (potentially cached)") }
          .map { state ->
            when (state) {
              is ConfigDatasource.ConfigState.Failure -> ConnectConfigError
              is ConfigDatasource.ConfigState.Loading -> ConnectConfigProgress
              is ConfigDatasource.ConfigState.Success -> ConnectConfigSuccess(
                  state.config.miteVan.toExternalAuthConfig(),
                  state.config.externalAuthConfigs.findAltetroConfig()
              )
            }
          }
          .flowOn(defaultDispatcher)


  /**
   * There are always four links, in this order. Terms follows java.net.URL resolution against
   * website: a base path ending in "/" gets "terms" appended, otherwise "terms" replaces its last
   * path segment.
   */
  private fun ConfigData.AppUrls.toLegalLinks(): List<LegalLink> =
      listOf(
          LegalLink.DataTransferLink(url = galratraDataTransferInfo),
          LegalLink.OtherLink(url = paymentProviderTermsUrl),
          LegalLink.PrivacyLink(url = privacyPolicyUrl),
          LegalLink.TermsLink(url = URL(website, "terms"))
      )

  private fun ConfigData.MiteVan.toExternalAuthConfig() =
      ConnectConfigState.MiteVanConfig(
          accessTokenKey = accessTokenKey,
          loginPageUrl = loginPageUrl
      )

  /**
   * Only the first ALTETRO entry is used and later duplicates are ignored. No match or an empty
   * list gives null.
   */
  private fun List<ConfigData.ExternalAuthConfig>.findAltetroConfig() =
      this.firstOrNull { it.externalAuthType == ConfigData.ExternalAuthConfig.ExternalAuthType.ALTETRO }
          .let {
            when (it) {
              null -> null
              else -> ConnectConfigState.IdfmConnectConfig(
                  authorizationEndpointUrl = it.authorizationEndpointUrl,
                  tokenEndpointUrl = it.tokenEndpointUrl,
                  redirectUri = it.redirectUri
              )
            }
          }
}
