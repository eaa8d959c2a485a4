/*
 * Exposes two observable streams of login configuration: the legal links, and the settings for the
 * MiteVan and IdfmConnect logins. Each stream emits a sealed state that includes a Progress
 * variant, so observers can show loading before a Success or Error arrives.
 */
package auth.onboarding

import app.user2.LegalLink
import java.net.URI
import java.net.URL
import kotlinx.coroutines.flow.Flow

interface LoginConfigSource {

    fun observeLegalLinks(): Flow<LegalLinksState>

    fun observeConnectConfig(): Flow<ConnectConfigState>

    sealed interface LegalLinksState {

        data class LegalLinksSuccess(val legalLinks: List<LegalLink>) : LegalLinksState {
            override fun toString(): String = "Success(legalLinks=$legalLinks)"
        }

        data object LegalLinksProgress : LegalLinksState {
            override fun toString(): String = "Progress"
        }

        data object LegalLinksError : LegalLinksState {
            override fun toString(): String = "Error"
        }
    }

    sealed interface ConnectConfigState {

        /**
         * miteVanConfig is always present on success, while idfmConnectConfig may be null, so
         * callers must handle the case where only MiteVan is configured.
         */
        data class ConnectConfigSuccess(
            val miteVanConfig: MiteVanConfig,
            val idfmConnectConfig: IdfmConnectConfig?
        ) : ConnectConfigState {
            /**
             * The printed labels drop the ConnectConfig prefix, for example Success(...), Progress
             * and Error.
             */
            override fun toString(): String =
                "Success(miteVanConfig=$miteVanConfig, idfmConnectConfig=$idfmConnectConfig)"
        }

        data object ConnectConfigProgress : ConnectConfigState {
            override fun toString(): String = "Progress"
        }

        data object ConnectConfigError : ConnectConfigState {
            override fun toString(): String = "Error"
        }

        data class MiteVanConfig(val accessTokenKey: String, val loginPageUrl: URL)

        data class IdfmConnectConfig(
            val authorizationEndpointUrl: URL,
            val tokenEndpointUrl: URL,
            val redirectUri: URI
        )
    }
}
